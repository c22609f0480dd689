// Stand-in for the graph library's view interactor: receives the mouse events of the view it is
// pushed on, and may draw over that view.
package ilog.views;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class IlvManagerViewInteractor {
    private long eventMask = 0;
    private IlvManagerView view = null;

    protected void enableEvents(long mask) {
        eventMask |= mask;
    }

    void attach(IlvManagerView view) {
        this.view = view;
    }

    public IlvManagerView getManagerView() {
        return view;
    }

    public IlvManager getManager() {
        return view == null ? null : view.getManager();
    }

    protected void processEvent(AWTEvent event) {
        if (!(event instanceof MouseEvent))
            return;
        int id = event.getID();
        if (id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_DRAGGED) {
            if ((eventMask & AWTEvent.MOUSE_MOTION_EVENT_MASK) != 0)
                processMouseMotionEvent((MouseEvent) event);
        } else if ((eventMask & AWTEvent.MOUSE_EVENT_MASK) != 0)
            processMouseEvent((MouseEvent) event);
    }

    protected void processMouseEvent(MouseEvent event) {
    }

    protected void processMouseMotionEvent(MouseEvent event) {
    }

    /** Draws over the view, in view coordinates. */
    protected void drawGhost(Graphics g) {
    }
}
