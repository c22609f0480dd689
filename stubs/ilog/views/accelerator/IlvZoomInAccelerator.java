// Stand-in for the graph library's accelerator that zooms the view in about its centre.
package ilog.views.accelerator;

import ilog.views.IlvAccelerator;
import ilog.views.IlvManagerView;
import ilog.views.IlvPoint;

public class IlvZoomInAccelerator extends IlvAccelerator {

    public IlvZoomInAccelerator(int type, int key, int modifiers) {
        super(type, key, modifiers);
    }

    protected boolean handleEvent(IlvManagerView view) {
        view.zoom(new IlvPoint(view.getWidth() / 2f, view.getHeight() / 2f), 2, 2, true);
        return true;
    }
}
