// Stand-in for the portal host's toolbar container: a plain AWT panel.
package com.lanvebex.catweb.base.awt;

import java.awt.Panel;

public class AWTToolbarContainer extends Panel {
}
