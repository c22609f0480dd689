// Stand-in for the graph library's accelerator that scrolls the view up by a tenth of its height.
package ilog.views.accelerator;

import ilog.views.IlvAccelerator;
import ilog.views.IlvManagerView;

public class IlvScrollUpAccelerator extends IlvAccelerator {

    public IlvScrollUpAccelerator(int type, int key, int modifiers) {
        super(type, key, modifiers);
    }

    protected boolean handleEvent(IlvManagerView view) {
        view.translate(0, view.getHeight() / 10f, true);
        return true;
    }
}
