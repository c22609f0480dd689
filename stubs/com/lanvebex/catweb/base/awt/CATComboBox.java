// Stand-in for the portal host's combo box: an AWT Choice that only keeps the editable flag
// (a Choice takes no typed text).
package com.lanvebex.catweb.base.awt;

import java.awt.Choice;

public class CATComboBox extends Choice {
    private boolean editable = false;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
