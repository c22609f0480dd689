// Stand-in for the graph library's accelerator that fits the view to all that it shows.
package ilog.views.accelerator;

import ilog.views.IlvAccelerator;
import ilog.views.IlvManagerView;

public class IlvFitToSizeAccelerator extends IlvAccelerator {

    public IlvFitToSizeAccelerator(int type, int key, int modifiers) {
        super(type, key, modifiers);
    }

    protected boolean handleEvent(IlvManagerView view) {
        view.fitTransformerToContent();
        return true;
    }
}
