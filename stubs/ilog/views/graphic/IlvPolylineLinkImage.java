// Stand-in for the graph library's polyline link: the stand-in's links take their bends from the
// layout, so the given points are not used.
package ilog.views.graphic;

import ilog.views.IlvGraphic;
import ilog.views.IlvLinkImage;
import ilog.views.IlvPoint;

public class IlvPolylineLinkImage extends IlvLinkImage {

    public IlvPolylineLinkImage(IlvGraphic from, IlvGraphic to, boolean oriented, IlvPoint[] points) {
        super(from, to, oriented);
    }
}
