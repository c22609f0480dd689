// Stand-in for the graph library's icon: an image drawn in a rectangle.
package ilog.views.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

public class IlvIcon extends IlvGraphic {
    private final IlvRect rect;
    private Image image;

    public IlvIcon(Image image, IlvRect rect) {
        this.image = image;
        this.rect = new IlvRect(rect);
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public IlvRect boundingBox(IlvTransformer t) {
        return transformed(rect, t);
    }

    public void draw(Graphics g, IlvTransformer t) {
        Rectangle r = boundingBox(t).getBounds();
        if (image != null)
            g.drawImage(image, r.x, r.y, r.width, r.height, null);
    }

    public void applyTransform(IlvTransformer t) {
        t.apply(rect);
    }
}
