// Stand-in for the graph library's rectangle: filled with its background, outlined with its
// foreground.
package ilog.views.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class IlvRectangle extends IlvGraphic {
    protected final IlvRect rect;
    private Color background = Color.white;
    private Color foreground = Color.black;

    public IlvRectangle(IlvRect rect) {
        this.rect = new IlvRect(rect);
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color color) {
        background = color;
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color color) {
        foreground = color;
    }

    public IlvRect boundingBox(IlvTransformer t) {
        return transformed(rect, t);
    }

    public void draw(Graphics g, IlvTransformer t) {
        Rectangle r = boundingBox(t).getBounds();
        g.setColor(background);
        g.fillRect(r.x, r.y, r.width, r.height);
        g.setColor(foreground);
        g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
    }

    public void applyTransform(IlvTransformer t) {
        t.apply(rect);
    }

    public void moveResize(IlvRect r) {
        rect.setRect(r);
    }
}
