// Stand-in for the graph library's drag rectangle interactor: drags a rectangle on the view from
// a press to the release, then pops itself and tells its listeners.
package ilog.views.interactor;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvRect;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class IlvDragRectangleInteractor extends IlvManagerViewInteractor {
    private final Vector listeners = new Vector();
    private int startX, startY;
    private IlvRect rect = null;

    public IlvDragRectangleInteractor() {
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public void addRectangleDraggedListener(RectangleDraggedListener listener) {
        listeners.addElement(listener);
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            startX = e.getX();
            startY = e.getY();
            rect = new IlvRect(startX, startY, 0, 0);
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED && rect != null) {
            processMouseMotionEvent(e);
            IlvRect r = rect;
            rect = null;
            IlvManagerView view = getManagerView();
            dragged(r);
            view.popInteractor();
            view.repaint();
            RectangleDraggedEvent event = new RectangleDraggedEvent(this, r);
            Object[] l = listeners.toArray();
            for (int i = 0; i < l.length; i++)
                ((RectangleDraggedListener) l[i]).rectangleDragged(event);
        }
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        if (rect == null)
            return;
        rect.reshape(Math.min(startX, e.getX()), Math.min(startY, e.getY()),
                Math.abs(e.getX() - startX), Math.abs(e.getY() - startY));
        getManagerView().repaint();
    }

    /** Called with the rectangle, in view coordinates, before the interactor pops itself. */
    protected void dragged(IlvRect rect) {
    }

    /** The dash pattern of the rectangle; null draws it solid. */
    protected float[] getLineStyle() {
        return null;
    }

    protected void drawGhost(Graphics g) {
        if (rect == null)
            return;
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(getManagerView().getDefaultGhostColor());
        float[] style = getLineStyle();
        g2.setStroke(style == null ? new BasicStroke(1f)
                : new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, style, 0f));
        g2.draw(rect);
    }
}
