// Stand-in for the graph library's transformer: a scale and a translation,
// x' = sx * x + tx and y' = sy * y + ty, with positive scales.
package ilog.views;

public class IlvTransformer {
    double sx = 1, sy = 1, tx = 0, ty = 0;

    public IlvTransformer() {
    }

    public IlvTransformer(double sx, double sy, double tx, double ty) {
        this.sx = sx;
        this.sy = sy;
        this.tx = tx;
        this.ty = ty;
    }

    public IlvTransformer(IlvTransformer t) {
        this(t.sx, t.sy, t.tx, t.ty);
    }

    public void apply(IlvPoint p) {
        p.setLocation(sx * p.x + tx, sy * p.y + ty);
    }

    public void apply(IlvRect r) {
        r.setRect(sx * r.x + tx, sy * r.y + ty, sx * r.width, sy * r.height);
    }

    public void inverse(IlvPoint p) {
        p.setLocation((p.x - tx) / sx, (p.y - ty) / sy);
    }

    /** The vertical scale, by which text is zoomed. */
    public double zoomFactor() {
        return sy;
    }
}
