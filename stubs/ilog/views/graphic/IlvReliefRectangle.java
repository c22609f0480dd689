// Stand-in for the graph library's relief rectangle: a rectangle in its background colour with a
// raised border of some thickness.
package ilog.views.graphic;

import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Graphics;
import java.awt.Rectangle;

public class IlvReliefRectangle extends IlvRectangle {
    private int thickness = 2;

    public IlvReliefRectangle(IlvRect rect) {
        super(rect);
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    public IlvRect getDefinitionRect() {
        return new IlvRect(rect);
    }

    public void draw(Graphics g, IlvTransformer t) {
        Rectangle r = boundingBox(t).getBounds();
        g.setColor(getBackground());
        g.fillRect(r.x, r.y, r.width, r.height);
        for (int i = 0; i < thickness; i++)
            g.draw3DRect(r.x + i, r.y + i, r.width - 2 * i - 1, r.height - 2 * i - 1, true);
    }
}
