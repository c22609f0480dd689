/*
 * Forwards an overview button action from a tree layout to its owning browser, which then shows
 * the overview.
 */
package com.lanvebex.psn;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeLayoutOverviewListener
                     implements ActionListener {
    
    private final PSNBrowserComponent.localTreeLayout layout;
    
    TreeLayoutOverviewListener(PSNBrowserComponent.localTreeLayout layout) {
        this.layout = layout;
    }

    public void actionPerformed(ActionEvent e) {        
        layout.owner.displayOverView();
    }
}
