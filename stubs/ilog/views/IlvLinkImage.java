// Stand-in for the graph library's link: a line between the centres of its two nodes, straight or
// orthogonal as the layout sets it. The stand-in draws no arrowheads.
package ilog.views;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

public class IlvLinkImage extends IlvGraphic {
    IlvGraphic from, to;
    private Color foreground = Color.black;
    private float[] lineStyle = null;
    private float lineWidth = 1f;
    private boolean orthogonal = false;

    public IlvLinkImage(IlvGraphic from, IlvGraphic to, boolean oriented) {
        this.from = from;
        this.to = to;
    }

    public IlvGraphic getFrom() {
        return from;
    }

    public IlvGraphic getTo() {
        return to;
    }

    public void setForeground(Color color) {
        foreground = color;
    }

    /** The dash pattern; fewer than two lengths draw a solid line. */
    public void setLineStyle(float[] style) {
        lineStyle = style;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setOrthogonal(boolean orthogonal) {
        this.orthogonal = orthogonal;
    }

    public boolean isOrthogonal() {
        return orthogonal;
    }

    /** Centre to centre, through two bends when orthogonal. */
    private Path2D.Float path(IlvTransformer t) {
        IlvRect a = from.boundingBox(t), b = to.boundingBox(t);
        float x1 = (float) a.getCenterX(), y1 = (float) a.getCenterY();
        float x2 = (float) b.getCenterX(), y2 = (float) b.getCenterY();
        Path2D.Float p = new Path2D.Float();
        p.moveTo(x1, y1);
        if (orthogonal && Math.abs(x2 - x1) >= Math.abs(y2 - y1)) {
            p.lineTo((x1 + x2) / 2, y1);
            p.lineTo((x1 + x2) / 2, y2);
        } else if (orthogonal) {
            p.lineTo(x1, (y1 + y2) / 2);
            p.lineTo(x2, (y1 + y2) / 2);
        }
        p.lineTo(x2, y2);
        return p;
    }

    public void draw(Graphics g, IlvTransformer t) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setColor(foreground);
        g2.setStroke(lineStyle == null || lineStyle.length < 2 ? new BasicStroke(lineWidth)
                : new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, lineStyle, 0f));
        g2.draw(path(t));
    }

    public IlvRect boundingBox(IlvTransformer t) {
        java.awt.geom.Rectangle2D r = path(t).getBounds2D();
        return new IlvRect((float) r.getX(), (float) r.getY(), (float) r.getWidth(), (float) r.getHeight());
    }

    /** A link follows its nodes. */
    public void applyTransform(IlvTransformer t) {
    }
}
