// Stand-in for the graph library's filter of the graphics a layout moves.
package ilog.views.graphlayout;

import ilog.views.IlvGraphic;

public class IlvLayoutGraphicFilter {

    public boolean accept(IlvGraphic graphic) {
        return true;
    }
}
