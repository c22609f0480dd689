// Stand-in for the graph library's layout of a grapher: the subclass gives the centres of the
// accepted nodes; the nodes are moved there, the first one (the anchor) keeping its place, and the
// links take the layout's link style (1 straight, 2 orthogonal).
package ilog.views.graphlayout;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvRect;

import java.awt.geom.Point2D;
import java.util.Hashtable;
import java.util.Vector;

public abstract class IlvGraphLayout {
    /** Space between nodes along a level, and between levels. */
    protected static final float NODE_GAP = 20f, LEVEL_GAP = 60f;
    private IlvGrapherAdapter model = null;
    private int linkStyle = 1;

    public void attach(IlvGrapher grapher) {
        model = new IlvGrapherAdapter(grapher);
    }

    public IlvGraphModel getGraphModel() {
        return model;
    }

    public void setGlobalLinkStyle(int style) {
        linkStyle = style;
    }

    public int getGlobalLinkStyle() {
        return linkStyle;
    }

    /** Whether the links are drawn orthogonal. */
    protected boolean isOrthogonal() {
        return linkStyle == 2;
    }

    /** The centre of each node, by node. */
    protected abstract Hashtable layout(Vector nodes, IlvGrapher grapher);

    /** The node that keeps its place. */
    protected Object getAnchor(Vector nodes) {
        return nodes.firstElement();
    }

    public void performLayout(boolean force, boolean redraw) throws IlvGraphLayoutException {
        if (model == null)
            throw new IlvGraphLayoutException("no grapher attached");
        IlvGrapher grapher = model.getGrapher();
        IlvGraphicEnumeration objs = grapher.getObjects();
        while (objs.hasMoreElements()) {
            IlvGraphic g = objs.nextElement();
            if (g instanceof IlvLinkImage)
                ((IlvLinkImage) g).setOrthogonal(isOrthogonal());
        }
        Vector nodes = model.getNodes();
        if (!nodes.isEmpty()) {
            Hashtable centres = layout(nodes, grapher);
            IlvGraphic anchor = (IlvGraphic) getAnchor(nodes);
            Point2D a = (Point2D) centres.get(anchor);
            IlvRect box = anchor.boundingBox();
            double dx = box.getCenterX() - a.getX(), dy = box.getCenterY() - a.getY();
            for (int i = 0; i < nodes.size(); i++) {
                IlvGraphic node = (IlvGraphic) nodes.elementAt(i);
                Point2D c = (Point2D) centres.get(node);
                IlvRect b = node.boundingBox();
                node.translate((float) (c.getX() + dx - b.getCenterX()), (float) (c.getY() + dy - b.getCenterY()));
            }
        }
        if (redraw)
            grapher.reDraw();
    }
}
