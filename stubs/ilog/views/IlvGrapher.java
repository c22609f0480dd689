// Stand-in for the graph library's grapher: a manager whose nodes are joined by links.
package ilog.views;

import java.util.Vector;

public class IlvGrapher extends IlvManager {

    public void addNode(IlvGraphic node, int layer, boolean redraw) {
        addObject(node, layer, redraw);
    }

    public void addLink(IlvLinkImage link, int layer, boolean redraw) {
        addObject(link, layer, redraw);
    }

    /** A node takes its links with it. */
    public void removeObject(IlvGraphic obj, boolean redraw) {
        if (!(obj instanceof IlvLinkImage)) {
            Object[] links = links(obj, true, true).toArray();
            for (int i = 0; i < links.length; i++)
                super.removeObject((IlvGraphic) links[i], false);
        }
        super.removeObject(obj, redraw);
    }

    /** The new node takes the links of the old one. */
    public void replaceObject(IlvGraphic old, IlvGraphic obj, boolean redraw) {
        Object[] links = links(old, true, true).toArray();
        for (int i = 0; i < links.length; i++) {
            IlvLinkImage link = (IlvLinkImage) links[i];
            if (link.from == old)
                link.from = obj;
            if (link.to == old)
                link.to = obj;
        }
        super.replaceObject(old, obj, redraw);
    }

    private Vector links(IlvGraphic node, boolean from, boolean to) {
        Vector links = new Vector();
        Object[] objs = toArray();
        for (int i = 0; i < objs.length; i++)
            if (objs[i] instanceof IlvLinkImage) {
                IlvLinkImage link = (IlvLinkImage) objs[i];
                if ((from && link.from == node) || (to && link.to == node))
                    links.addElement(link);
            }
        return links;
    }

    public IlvGraphicEnumeration getLinksFrom(IlvGraphic node) {
        return new IlvGraphicEnumeration(links(node, true, false).toArray());
    }

    public IlvGraphicEnumeration getLinksTo(IlvGraphic node) {
        return new IlvGraphicEnumeration(links(node, false, true).toArray());
    }

    public int getLinksFromCount(IlvGraphic node) {
        return links(node, true, false).size();
    }

    public int getLinksToCount(IlvGraphic node) {
        return links(node, false, true).size();
    }

    /** The nodes joined to the node by a link, either way. */
    public IlvGraphicEnumeration getNeighbors(IlvGraphic node) {
        Vector links = links(node, true, true);
        Vector neighbors = new Vector();
        for (int i = 0; i < links.size(); i++) {
            IlvLinkImage link = (IlvLinkImage) links.elementAt(i);
            IlvGraphic other = link.from == node ? link.to : link.from;
            if (!neighbors.contains(other))
                neighbors.addElement(other);
        }
        return new IlvGraphicEnumeration(neighbors.toArray());
    }
}
