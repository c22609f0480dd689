// Stand-in for the graph library's relief label: a relief rectangle with a text in its middle.
package ilog.views.graphic;

import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Font;
import java.awt.Graphics;

public class IlvReliefLabel extends IlvReliefRectangle {
    private final IlvZoomableLabel text;

    public IlvReliefLabel(IlvRect rect, String label) {
        super(rect);
        text = new IlvZoomableLabel(new IlvPoint(), label);
    }

    public void setFont(Font font) {
        text.setFont(font);
    }

    /** The box of the text, centred in the rectangle. */
    public IlvRect getLabelBBox(IlvTransformer t) {
        IlvRect size = text.boundingBox(null);
        return transformed(new IlvRect((float) rect.getCenterX() - size.width / 2,
                (float) rect.getCenterY() - size.height / 2, size.width, size.height), t);
    }

    /** Sizes the rectangle to the text with a margin, keeping its top-left corner. */
    public void fitToLabel() {
        IlvRect size = text.boundingBox(null);
        rect.resize(size.width + 8, size.height + 8);
    }

    public void draw(Graphics g, IlvTransformer t) {
        super.draw(g, t);
        IlvRect r = getLabelBBox(t);
        text.setFillPaint(getForeground());
        text.drawAt(g, r.x, r.y, t == null ? 1 : t.zoomFactor());
    }
}
