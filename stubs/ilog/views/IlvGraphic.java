// Stand-in for the graph library's graphic object: what a manager holds, draws and moves.
package ilog.views;

import java.awt.Graphics;

public abstract class IlvGraphic {
    private boolean visible = true;
    /** The manager holding the object, or null. */
    IlvManager manager = null;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public abstract IlvRect boundingBox(IlvTransformer t);

    public IlvRect boundingBox() {
        return boundingBox(null);
    }

    public abstract void draw(Graphics g, IlvTransformer t);

    /** p is the point in manager coordinates, tp the same point through t. */
    public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t) {
        return boundingBox(t).contains(tp);
    }

    public abstract void applyTransform(IlvTransformer t);

    public void translate(float dx, float dy) {
        applyTransform(new IlvTransformer(1, 1, dx, dy));
    }

    public void resize(float width, float height) {
        IlvRect r = boundingBox();
        moveResize(new IlvRect(r.x, r.y, width, height));
    }

    public void moveResize(IlvRect rect) {
        IlvRect r = boundingBox();
        double sx = r.width > 0 ? rect.width / r.width : 1;
        double sy = r.height > 0 ? rect.height / r.height : 1;
        applyTransform(new IlvTransformer(sx, sy, rect.x - sx * r.x, rect.y - sy * r.y));
    }

    /** Only the graphics the project defines can be copied in the stand-in. */
    public IlvGraphic copy() {
        throw new UnsupportedOperationException("copy of " + getClass().getName());
    }

    /** Asks the views showing the object to paint it again. */
    public void reDraw() {
        if (manager != null)
            manager.reDraw();
    }

    /** A copy of r through t (t may be null). */
    protected static IlvRect transformed(IlvRect r, IlvTransformer t) {
        IlvRect c = new IlvRect(r);
        if (t != null)
            t.apply(c);
        return c;
    }
}
