// Stand-in for the graph library's manager view: an AWT component drawing the visible objects of a
// manager, layer after layer (links, then nodes), through its transformer. Its mouse events go to
// the interactor on top of its stack, its key presses to the manager's accelerators.
package ilog.views;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.BitSet;
import java.util.Vector;

public class IlvManagerView extends Canvas {
    private final IlvManager manager;
    private IlvTransformer transformer;
    private final Vector interactors = new Vector();
    private final BitSet hiddenLayers = new BitSet();
    private Color ghostColor = Color.black;
    /** Insets of a fit asked before the view had a size, done once it has one. */
    private Insets pendingFit = null;

    public IlvManagerView(IlvManager manager, IlvTransformer t) {
        this.manager = manager;
        transformer = t == null ? new IlvTransformer() : new IlvTransformer(t);
        manager.views.addElement(this);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
    }

    public IlvManager getManager() {
        return manager;
    }

    public synchronized IlvTransformer getTransformer() {
        return new IlvTransformer(transformer);
    }

    public synchronized void setTransformer(IlvTransformer t) {
        transformer = new IlvTransformer(t);
        manager.reDraw();
    }

    public synchronized void translate(float dx, float dy, boolean redraw) {
        transformer.tx += dx;
        transformer.ty += dy;
        if (redraw)
            manager.reDraw();
    }

    /** Zooms about a point of the view. */
    public synchronized void zoom(IlvPoint p, double sx, double sy, boolean redraw) {
        transformer = new IlvTransformer(transformer.sx * sx, transformer.sy * sy,
                p.x - (p.x - transformer.tx) * sx, p.y - (p.y - transformer.ty) * sy);
        if (redraw)
            manager.reDraw();
    }

    public void fitTransformerToContent() {
        fitTransformerToContent(new Insets(0, 0, 0, 0));
    }

    /** Shows all the visible objects, keeping the aspect ratio. */
    public synchronized void fitTransformerToContent(Insets in) {
        int w = getWidth() - in.left - in.right, h = getHeight() - in.top - in.bottom;
        if (w <= 0 || h <= 0) {
            pendingFit = in;
            return;
        }
        pendingFit = null;
        IlvRect box = null;
        Object[] objs = manager.toArray();
        for (int i = 0; i < objs.length; i++) {
            IlvGraphic g = (IlvGraphic) objs[i];
            if (g.isVisible()) {
                if (box == null)
                    box = g.boundingBox();
                else
                    box.add(g.boundingBox());
            }
        }
        if (box == null)
            return;
        double s = Math.min(w / Math.max(box.width, 1f), h / Math.max(box.height, 1f));
        transformer = new IlvTransformer(s, s, in.left + (w - box.width * s) / 2 - box.x * s,
                in.top + (h - box.height * s) / 2 - box.y * s);
        manager.reDraw();
    }

    /** Scrolls a rectangle of the view to its middle. */
    public void ensureVisible(IlvRect r) {
        translate((float) (getWidth() / 2 - r.getCenterX()), (float) (getHeight() / 2 - r.getCenterY()), true);
    }

    /** The stand-in's transformer always keeps the aspect ratio. */
    public void setKeepingAspectRatio(boolean keep) {
    }

    public void setVisible(int layer, boolean visible) {
        hiddenLayers.set(layer, !visible);
        repaint();
    }

    boolean isVisible(int layer) {
        return !hiddenLayers.get(layer);
    }

    public void setDefaultGhostColor(Color color) {
        ghostColor = color;
    }

    public Color getDefaultGhostColor() {
        return ghostColor;
    }

    /** The stand-in draws its ghosts over a double-buffered picture, with no XOR. */
    public void setDefaultXORColor(Color color) {
    }

    /** The stand-in view never fits itself to its contents. */
    public void setAutoFitToContents(boolean fit) {
    }

    public synchronized void setInteractor(IlvManagerViewInteractor inter) {
        interactors.removeAllElements();
        pushInteractor(inter);
    }

    public synchronized IlvManagerViewInteractor getInteractor() {
        return interactors.isEmpty() ? null : (IlvManagerViewInteractor) interactors.lastElement();
    }

    public synchronized void pushInteractor(IlvManagerViewInteractor inter) {
        inter.attach(this);
        interactors.addElement(inter);
    }

    public synchronized IlvManagerViewInteractor popInteractor() {
        return interactors.isEmpty() ? null : (IlvManagerViewInteractor) interactors.remove(interactors.size() - 1);
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        if (getWidth() <= 0 || getHeight() <= 0)
            return;
        if (pendingFit != null)
            fitTransformerToContent(pendingFit);
        Image buffer = createImage(getWidth(), getHeight());
        Graphics2D bg = (Graphics2D) buffer.getGraphics();
        bg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        bg.setColor(getBackground());
        bg.fillRect(0, 0, getWidth(), getHeight());
        IlvTransformer t = getTransformer();
        for (int layer = 0; layer < manager.getLayersCount(); layer++) {
            Object[] objs = isVisible(layer) ? manager.toArray(layer) : new Object[0];
            for (int i = 0; i < objs.length; i++)
                if (((IlvGraphic) objs[i]).isVisible())
                    ((IlvGraphic) objs[i]).draw(bg, t);
        }
        Object[] inters = interactors.toArray();
        for (int i = 0; i < inters.length; i++)
            ((IlvManagerViewInteractor) inters[i]).drawGhost(bg);
        bg.dispose();
        g.drawImage(buffer, 0, 0, null);
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED)
            requestFocus();
        IlvManagerViewInteractor inter = getInteractor();
        if (inter != null)
            inter.processEvent(e);
        super.processMouseEvent(e);
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        IlvManagerViewInteractor inter = getInteractor();
        if (inter != null)
            inter.processEvent(e);
        super.processMouseMotionEvent(e);
    }

    protected void processKeyEvent(KeyEvent e) {
        if (manager.processAccelerators(e, this))
            e.consume();
        super.processKeyEvent(e);
    }
}
