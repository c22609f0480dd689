package com.lanvebex.psn;

import ilog.views.graphlayout.tree.IlvTreeLayout;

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
        if ((String) ie.getItem() == "Level") {
            if(layout.owner.linkStylechooser != null)
                layout.owner.linkStylechooser.setEnabled(true); 		
        	((IlvTreeLayout) layout).setLayoutMode(1);
        	}
         
        else if((String) ie.getItem() == "Radial") {
            if(layout.owner.linkStylechooser != null)
                layout.owner.linkStylechooser.setEnabled(false); 		
        	((IlvTreeLayout) layout).setLayoutMode(2);
        	}
        else if((String) ie.getItem() == "OVER") {
        	((IlvTreeLayout) layout).setLayoutMode(10);
        	}
        else if((String) ie.getItem() == "ROOTS OVER") {
        	((IlvTreeLayout) layout).setLayoutMode(5);
        	}
        else if((String) ie.getItem() == "LEAVES OVER") {
        	((IlvTreeLayout) layout).setLayoutMode(4);
        	}
        else if((String) ie.getItem() == "ROOTS-LEAVES OVER") {
        	((IlvTreeLayout) layout).setLayoutMode(6);
        	}
        layout.owner.updateGraph();
    }
}
