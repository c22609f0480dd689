// Stand-in for the graph library's manager: graphic objects by layer, the views showing them and
// the keyboard accelerators of those views.
package ilog.views;

import java.awt.event.KeyEvent;
import java.util.Vector;

public class IlvManager {
    private final Vector layers = new Vector();
    private final Vector accelerators = new Vector();
    final Vector views = new Vector();

    public synchronized void addObject(IlvGraphic obj, int layer, boolean redraw) {
        if (obj.manager == this)
            return;
        while (layers.size() <= layer)
            layers.addElement(new Vector());
        ((Vector) layers.elementAt(layer)).addElement(obj);
        obj.manager = this;
        if (redraw)
            reDraw();
    }

    public synchronized void removeObject(IlvGraphic obj, boolean redraw) {
        for (int i = 0; i < layers.size(); i++)
            ((Vector) layers.elementAt(i)).removeElement(obj);
        if (obj.manager == this)
            obj.manager = null;
        if (redraw)
            reDraw();
    }

    /** The new object takes the place of the old one. */
    public synchronized void replaceObject(IlvGraphic old, IlvGraphic obj, boolean redraw) {
        for (int i = 0; i < layers.size(); i++) {
            Vector layer = (Vector) layers.elementAt(i);
            int index = layer.indexOf(old);
            if (index >= 0) {
                layer.setElementAt(obj, index);
                old.manager = null;
                obj.manager = this;
            }
        }
        if (redraw)
            reDraw();
    }

    public synchronized int getLayersCount() {
        return layers.size();
    }

    /** All the objects, layer after layer. */
    public IlvGraphicEnumeration getObjects() {
        return new IlvGraphicEnumeration(toArray());
    }

    /** The topmost visible node under a point of the view. */
    public IlvGraphic getObject(IlvPoint p, IlvManagerView view) {
        IlvTransformer t = view.getTransformer();
        IlvPoint mp = new IlvPoint(p.x, p.y);
        t.inverse(mp);
        for (int layer = getLayersCount() - 1; layer >= 0; layer--) {
            Object[] objs = view.isVisible(layer) ? toArray(layer) : new Object[0];
            for (int i = objs.length - 1; i >= 0; i--) {
                IlvGraphic g = (IlvGraphic) objs[i];
                // The stub skips links here, so a point on a link finds the node beneath it or
                // nothing, whereas the library's manager also returns a link that lies under the
                // point.
                if (!(g instanceof IlvLinkImage) && g.isVisible() && g.contains(mp, p, t))
                    return g;
            }
        }
        return null;
    }

    synchronized Object[] toArray(int layer) {
        return ((Vector) layers.elementAt(layer)).toArray();
    }

    synchronized Object[] toArray() {
        Vector all = new Vector();
        for (int i = 0; i < layers.size(); i++)
            all.addAll((Vector) layers.elementAt(i));
        return all.toArray();
    }

    public void addAccelerator(IlvAccelerator accelerator) {
        accelerators.addElement(accelerator);
    }

    /** Runs the first accelerator that takes the key. */
    boolean processAccelerators(KeyEvent e, IlvManagerView view) {
        Object[] acc = accelerators.toArray();
        for (int i = 0; i < acc.length; i++)
            if (((IlvAccelerator) acc[i]).matches(e) && ((IlvAccelerator) acc[i]).handleEvent(view))
                return true;
        return false;
    }

    public void reDraw() {
        Object[] v = views.toArray();
        for (int i = 0; i < v.length; i++)
            ((IlvManagerView) v[i]).repaint();
    }
}
