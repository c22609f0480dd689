// Stand-in for the graph library's tree layout: the tree spans from the root through the links
// (other nodes start trees of their own). In level mode each depth has its own column or row, in
// the flow direction (1 left, 2 right, 4 top, 8 bottom); in radial mode (2) the depths lie on
// circles about the root, joined by straight links. The other modes lay out as level mode; the
// root keeps its place.
package ilog.views.graphlayout.tree;

import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvRect;
import ilog.views.graphlayout.IlvGraphLayout;

import java.awt.geom.Point2D;
import java.util.Hashtable;
import java.util.Vector;

public class IlvTreeLayout extends IlvGraphLayout {
    private Object root = null;
    private int flowDirection = 8;
    private int layoutMode = 1;

    public void setRoot(Object root) {
        this.root = root;
    }

    public void setFlowDirection(int direction) {
        flowDirection = direction;
    }

    public int getFlowDirection() {
        return flowDirection;
    }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    /** The stand-in centres each node in its level. */
    public void setLevelAlignment(int alignment) {
    }

    /** Radial links are straight. */
    protected boolean isOrthogonal() {
        return layoutMode != 2 && super.isOrthogonal();
    }

    protected Object getAnchor(Vector nodes) {
        return nodes.contains(root) ? root : nodes.firstElement();
    }

    protected Hashtable layout(Vector nodes, IlvGrapher grapher) {
        // Depths and children, breadth first from the root, then from each node not reached yet.
        Hashtable depth = new Hashtable(), children = new Hashtable();
        Vector roots = new Vector(), starts = new Vector(nodes);
        starts.insertElementAt(getAnchor(nodes), 0);
        int maxDepth = 0;
        for (int s = 0; s < starts.size(); s++) {
            Object start = starts.elementAt(s);
            if (depth.containsKey(start))
                continue;
            roots.addElement(start);
            depth.put(start, Integer.valueOf(0));
            Vector queue = new Vector();
            queue.addElement(start);
            while (!queue.isEmpty()) {
                IlvGraphic n = (IlvGraphic) queue.remove(0);
                int d = ((Integer) depth.get(n)).intValue();
                maxDepth = Math.max(maxDepth, d);
                Vector kids = new Vector();
                children.put(n, kids);
                IlvGraphicEnumeration e = grapher.getNeighbors(n);
                while (e.hasMoreElements()) {
                    IlvGraphic k = e.nextElement();
                    if (nodes.contains(k) && !depth.containsKey(k)) {
                        depth.put(k, Integer.valueOf(d + 1));
                        kids.addElement(k);
                        queue.addElement(k);
                    }
                }
            }
        }
        // Leaves take the next slot, a parent the middle of its children's.
        Hashtable slot = new Hashtable();
        int[] next = {0};
        for (int i = 0; i < roots.size(); i++)
            placeInSlots(roots.elementAt(i), children, slot, next);

        boolean horizontal = flowDirection == 1 || flowDirection == 2;
        float[] extent = new float[maxDepth + 1];
        float breadth = 0;
        for (int i = 0; i < nodes.size(); i++) {
            IlvGraphic n = (IlvGraphic) nodes.elementAt(i);
            int d = ((Integer) depth.get(n)).intValue();
            IlvRect box = n.boundingBox();
            float w = box.width, h = box.height;
            extent[d] = Math.max(extent[d], horizontal ? w : h);
            breadth = Math.max(breadth, horizontal ? h : w);
        }
        float[] offset = new float[maxDepth + 1];
        for (int d = 1; d <= maxDepth; d++)
            offset[d] = offset[d - 1] + extent[d - 1] / 2 + LEVEL_GAP + extent[d] / 2;

        Hashtable centres = new Hashtable();
        float sign = flowDirection == 1 || flowDirection == 4 ? -1 : 1;
        for (int i = 0; i < nodes.size(); i++) {
            Object n = nodes.elementAt(i);
            int d = ((Integer) depth.get(n)).intValue();
            double s = ((Double) slot.get(n)).doubleValue();
            if (layoutMode == 2) {
                double angle = 2 * Math.PI * s / Math.max(next[0], 1);
                double radius = d * (Math.max(extent[d], breadth) + LEVEL_GAP);
                centres.put(n, new Point2D.Double(radius * Math.cos(angle), radius * Math.sin(angle)));
            } else if (horizontal)
                centres.put(n, new Point2D.Double(sign * offset[d], s * (breadth + NODE_GAP)));
            else
                centres.put(n, new Point2D.Double(s * (breadth + NODE_GAP), sign * offset[d]));
        }
        return centres;
    }

    private void placeInSlots(Object n, Hashtable children, Hashtable slot, int[] next) {
        Vector kids = (Vector) children.get(n);
        if (kids.isEmpty()) {
            slot.put(n, Double.valueOf(next[0]++));
            return;
        }
        for (int i = 0; i < kids.size(); i++)
            placeInSlots(kids.elementAt(i), children, slot, next);
        double first = ((Double) slot.get(kids.firstElement())).doubleValue();
        double last = ((Double) slot.get(kids.lastElement())).doubleValue();
        slot.put(n, Double.valueOf((first + last) / 2));
    }
}
