// Stand-in for the graph library's model of a grapher: its nodes that the filter accepts.
package ilog.views.graphlayout;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;

import java.util.Vector;

public class IlvGrapherAdapter extends IlvGraphModel {
    private final IlvGrapher grapher;
    private IlvLayoutGraphicFilter filter = null;

    public IlvGrapherAdapter(IlvGrapher grapher) {
        this.grapher = grapher;
    }

    public IlvGrapher getGrapher() {
        return grapher;
    }

    public void setFilter(IlvLayoutGraphicFilter filter) {
        this.filter = filter;
    }

    /** The accepted nodes, in the grapher's order. */
    public Vector getNodes() {
        Vector nodes = new Vector();
        IlvGraphicEnumeration objs = grapher.getObjects();
        while (objs.hasMoreElements()) {
            IlvGraphic g = objs.nextElement();
            if (!(g instanceof IlvLinkImage) && (filter == null || filter.accept(g)))
                nodes.addElement(g);
        }
        return nodes;
    }
}
