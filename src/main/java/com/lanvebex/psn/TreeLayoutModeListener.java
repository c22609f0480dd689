/*
 * Maps the chosen item of a layout-mode selector to a numeric mode on the tree layout, toggles the
 * owner's link style chooser for the two basic modes, then redraws.
 */
package com.lanvebex.psn;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class TreeLayoutModeListener
                     implements ItemListener {

    private final PSNBrowserComponent.localTreeLayout layout;
    
    TreeLayoutModeListener(PSNBrowserComponent.localTreeLayout layout) {
        this.layout = layout;
    }

    public void itemStateChanged(ItemEvent ie) {
        String key = (String) ie.getItem();
        // "Level" enables the link style chooser and "Radial" disables it; the null check skips
        // this when the owner has no chooser.
        if (key == "Level") {
            if(layout.owner.linkStylechooser != null)
                layout.owner.linkStylechooser.setEnabled(true); 		
        	layout.setLayoutMode(1);
        	}
         
        else if(key == "Radial") {
            if(layout.owner.linkStylechooser != null)
                layout.owner.linkStylechooser.setEnabled(false); 		
        	layout.setLayoutMode(2);
        	}
        else if(key == "OVER") {
        	layout.setLayoutMode(10);
        	}
        else if(key == "ROOTS OVER") {
        	layout.setLayoutMode(5);
        	}
        else if(key == "LEAVES OVER") {
        	layout.setLayoutMode(4);
        	}
        else if(key == "ROOTS-LEAVES OVER") {
        	layout.setLayoutMode(6);
        	}
        // Redraws even for an unmatched item, which leaves the mode as it was.
        layout.owner.updateGraph();
    }
}
