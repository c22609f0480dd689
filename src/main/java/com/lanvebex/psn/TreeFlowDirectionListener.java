/*
 * Steps a tree layout's flow direction through a fixed four-value cycle on each action, then asks
 * the owning browser to redraw.
 */
package com.lanvebex.psn;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TreeFlowDirectionListener
                     implements ActionListener {
    
    private final PSNBrowserComponent.localTreeLayout layout;
    
    TreeFlowDirectionListener(PSNBrowserComponent.localTreeLayout layout) {
        this.layout = layout;        
    }

    // Rotates the tree flow direction to the next one in the cycle
    public void actionPerformed(ActionEvent e) {
        // The cycle is 1, 8, 2, 4, then back to 1; any other value is left unchanged, but the
        // graph is still redrawn.
        switch(layout.getFlowDirection()) {
        case 1:
            layout.setFlowDirection
                (8);
            break;
        case 2:
            layout.setFlowDirection
                (4);
            break;
        case 4:
            layout.setFlowDirection
                (1);
            break;
        case 8:
            layout.setFlowDirection
                (2);
            break;
        }
        layout.owner.updateGraph();
    }
}
