// Stand-in for the graph library's hierarchical layout: one row per specified level index, the
// rows in the order of their indexes, from the same left edge.
package ilog.views.graphlayout.hierarchical;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.graphlayout.IlvGraphLayout;

import java.awt.geom.Point2D;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Places nodes in rows by specified level index alone, ignoring links, so unspecified nodes share
 * the row of index -1; the library's hierarchical layout derives levels from link direction.
 */
public class IlvHierarchicalLayout extends IlvGraphLayout {
    private final Hashtable levels = new Hashtable();

    public void setSpecNodeLevelIndex(Object node, int index) {
        levels.put(node, Integer.valueOf(index));
    }

    /** -1 when none is specified. */
    public int getSpecNodeLevelIndex(Object node) {
        Integer index = (Integer) levels.get(node);
        return index == null ? -1 : index.intValue();
    }

    protected Hashtable layout(Vector nodes, IlvGrapher grapher) {
        TreeMap rows = new TreeMap();
        float rowHeight = 0;
        for (int i = 0; i < nodes.size(); i++) {
            IlvGraphic node = (IlvGraphic) nodes.elementAt(i);
            Integer level = Integer.valueOf(getSpecNodeLevelIndex(node));
            if (!rows.containsKey(level))
                rows.put(level, new Vector());
            ((Vector) rows.get(level)).addElement(node);
            rowHeight = Math.max(rowHeight, node.boundingBox().height);
        }
        Hashtable centres = new Hashtable();
        Object[] row = rows.values().toArray();
        for (int r = 0; r < row.length; r++) {
            Vector inRow = (Vector) row[r];
            float x = 0;
            for (int i = 0; i < inRow.size(); i++) {
                IlvGraphic node = (IlvGraphic) inRow.elementAt(i);
                float w = node.boundingBox().width;
                centres.put(node, new Point2D.Float(x + w / 2, r * (rowHeight + LEVEL_GAP)));
                x += w + NODE_GAP;
            }
        }
        return centres;
    }
}
