/*
 * Forwards an overview button action from a hierarchical layout to its owning browser, which then
 * displays the overview; the layout is fixed at construction.
 */
package com.lanvebex.psn;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HierarchicalLayoutOverviewListener
                     implements ActionListener {
    
    private final PSNBrowserComponent.localHierarchicalLayout layout;
    
    HierarchicalLayoutOverviewListener(PSNBrowserComponent.localHierarchicalLayout layout) {
        this.layout = layout;
    }

    public void actionPerformed(ActionEvent e) {        
        layout.owner.displayOverView();
    }
}
