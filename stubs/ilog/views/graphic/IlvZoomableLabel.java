// Stand-in for the graph library's zoomable label: lines of text from a point (their top-left
// corner), zoomed with the view.
package ilog.views.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

public class IlvZoomableLabel extends IlvGraphic {
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    private final IlvPoint point;
    private String label;
    private Font font = new Font("Dialog", Font.PLAIN, 12);
    private Paint fillPaint = Color.black;

    public IlvZoomableLabel(IlvPoint point, String label) {
        this.point = new IlvPoint(point.x, point.y);
        this.label = label;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setFillPaint(Paint paint) {
        fillPaint = paint;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private String[] lines() {
        return String.valueOf(label).split("\n", -1);
    }

    public IlvRect boundingBox(IlvTransformer t) {
        String[] lines = lines();
        float width = 0;
        for (int i = 0; i < lines.length; i++)
            width = Math.max(width, (float) font.getStringBounds(lines[i], FRC).getWidth());
        float height = lines.length * font.getLineMetrics("Ag", FRC).getHeight();
        return transformed(new IlvRect(point.x, point.y, width, height), t);
    }

    public void draw(Graphics g, IlvTransformer t) {
        IlvRect r = boundingBox(t);
        drawAt(g, r.x, r.y, t == null ? 1 : t.zoomFactor());
    }

    /** Draws the lines from a top-left corner, with the font zoomed. */
    void drawAt(Graphics g, float x, float y, double zoom) {
        Graphics2D g2 = (Graphics2D) g;
        Font f = font.deriveFont((float) (font.getSize2D() * zoom));
        g2.setFont(f);
        g2.setPaint(fillPaint);
        LineMetrics metrics = f.getLineMetrics("Ag", FRC);
        float lineHeight = metrics.getHeight(), ascent = metrics.getAscent();
        String[] lines = lines();
        for (int i = 0; i < lines.length; i++)
            g2.drawString(lines[i], x, y + ascent + i * lineHeight);
    }

    public void applyTransform(IlvTransformer t) {
        t.apply(point);
        if (t.zoomFactor() != 1)
            font = font.deriveFont((float) (font.getSize2D() * t.zoomFactor()));
    }
}
