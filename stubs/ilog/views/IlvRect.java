// Stand-in for the graph library's rectangle.
package ilog.views;

import java.awt.geom.Rectangle2D;

public class IlvRect extends Rectangle2D.Float {

    public IlvRect() {
    }

    public IlvRect(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public IlvRect(IlvRect r) {
        super(r.x, r.y, r.width, r.height);
    }

    public void reshape(float x, float y, float width, float height) {
        setRect(x, y, width, height);
    }

    public void resize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
