// Stand-in for the graph library's graphic set: graphics drawn and moved together, in order.
package ilog.views.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;

import java.awt.Graphics;
import java.util.Vector;

public class IlvGraphicSet extends IlvGraphic {
    private final Vector objects = new Vector();

    public void addObject(IlvGraphic obj, boolean redraw) {
        addObjectAt(obj, objects.size(), redraw);
    }

    public void addObjectAt(IlvGraphic obj, int index, boolean redraw) {
        objects.insertElementAt(obj, index);
        if (redraw)
            reDraw();
    }

    public IlvGraphic getObject(int index) {
        return (IlvGraphic) objects.elementAt(index);
    }

    public int getCardinal() {
        return objects.size();
    }

    public void reshapeObject(IlvGraphic obj, IlvRect rect, boolean redraw) {
        obj.moveResize(rect);
        if (redraw)
            reDraw();
    }

    /** The union of the children's boxes that are not empty; an empty rect when none is. */
    public IlvRect boundingBox(IlvTransformer t) {
        IlvRect box = null;
        for (int i = 0; i < objects.size(); i++) {
            IlvRect r = getObject(i).boundingBox(t);
            if (r.isEmpty())
                continue;
            if (box == null)
                box = r;
            else
                box.add(r);
        }
        return box == null ? new IlvRect() : box;
    }

    public void draw(Graphics g, IlvTransformer t) {
        for (int i = 0; i < objects.size(); i++)
            if (getObject(i).isVisible())
                getObject(i).draw(g, t);
    }

    public void applyTransform(IlvTransformer t) {
        for (int i = 0; i < objects.size(); i++)
            getObject(i).applyTransform(t);
    }
}
