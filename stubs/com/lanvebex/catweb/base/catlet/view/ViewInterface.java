// Stand-in for the portal host's CATlet view type.
package com.lanvebex.catweb.base.catlet.view;

import java.awt.Component;
import java.beans.PropertyChangeEvent;

public interface ViewInterface {
    Component getGUI();

    void propertyChange(PropertyChangeEvent event);
}
