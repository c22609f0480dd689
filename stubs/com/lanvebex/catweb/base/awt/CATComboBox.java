// Stand-in for the portal host's combo box: a Swing combo box that takes typed text once
// setEditable(true) is called, its list opening in a heavyweight popup over the graph view.
package com.lanvebex.catweb.base.awt;

import javax.swing.JComboBox;

public class CATComboBox extends JComboBox<String> {

    public CATComboBox() {
        setLightWeightPopupEnabled(false);
    }

    public void select(int index) {
        setSelectedIndex(index);
    }

    /** The chosen item, or the text typed in the box (the selected index is then -1). */
    public String getSelectedItem() {
        return (String) super.getSelectedItem();
    }
}
