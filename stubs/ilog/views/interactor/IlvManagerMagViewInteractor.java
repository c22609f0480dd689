// Stand-in for the graph library's magnifier of an overview: draws the area that the main view
// shows, and dragging on the overview moves the main view.
package ilog.views.interactor;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.AWTEvent;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

public class IlvManagerMagViewInteractor extends IlvManagerViewInteractor {
    private final IlvManagerView target;
    private int lastX, lastY;

    /** The flag is not used by the stand-in. */
    public IlvManagerMagViewInteractor(IlvManagerView target, boolean flag) {
        this.target = target;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    /** The stand-in draws one plain rectangle, moved and never resized. */
    public void setDrawingStyle(int style) {
    }

    public void setResizingAllowed(boolean allowed) {
    }

    public void setResizeHandleSize(int size) {
    }

    public int getLineWidth() {
        return 1;
    }

    public void setAutoTranslating(boolean translating) {
    }

    /** The main view's area, in the coordinates of this interactor's view. */
    public IlvRect getVisibleArea() {
        IlvTransformer t = target.getTransformer();
        IlvPoint a = new IlvPoint(0, 0), b = new IlvPoint(target.getWidth(), target.getHeight());
        t.inverse(a);
        t.inverse(b);
        IlvRect r = new IlvRect(a.x, a.y, b.x - a.x, b.y - a.y);
        getManagerView().getTransformer().apply(r);
        return r;
    }

    protected void drawGhost(Graphics g) {
        g.setColor(getManagerView().getDefaultGhostColor());
        ((Graphics2D) g).draw(getVisibleArea());
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            lastX = e.getX();
            lastY = e.getY();
        }
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        if (e.getID() != MouseEvent.MOUSE_DRAGGED)
            return;
        double scale = target.getTransformer().zoomFactor() / getManagerView().getTransformer().zoomFactor();
        target.translate((float) ((lastX - e.getX()) * scale), (float) ((lastY - e.getY()) * scale), true);
        lastX = e.getX();
        lastY = e.getY();
    }
}
