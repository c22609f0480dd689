// Stand-in for the graph library's scrolled view: a panel holding the view, which scrolls with
// the keys and the mouse (the stand-in shows no scroll bars).
package ilog.views.awt;

import ilog.views.IlvManagerView;

import java.awt.BorderLayout;
import java.awt.Panel;

public class IlvScrollManagerView extends Panel {

    public IlvScrollManagerView(IlvManagerView view) {
        super(new BorderLayout());
        add(view, BorderLayout.CENTER);
    }

    /** The stand-in view is always double-buffered. */
    public void setDoubleBuffering(boolean doubleBuffering) {
    }
}
