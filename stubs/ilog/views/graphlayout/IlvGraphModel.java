// Stand-in for the graph library's graph model of a layout: the stand-in checks no links and no
// connection points.
package ilog.views.graphlayout;

public abstract class IlvGraphModel {

    public void setLinkCheckEnabled(boolean enabled) {
    }

    public void setConnectionPointCheckEnabled(boolean enabled) {
    }
}
