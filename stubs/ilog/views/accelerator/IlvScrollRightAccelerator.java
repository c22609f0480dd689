// Stand-in for the graph library's accelerator that scrolls the view right by a tenth of its width.
package ilog.views.accelerator;

import ilog.views.IlvAccelerator;
import ilog.views.IlvManagerView;

public class IlvScrollRightAccelerator extends IlvAccelerator {

    public IlvScrollRightAccelerator(int type, int key, int modifiers) {
        super(type, key, modifiers);
    }

    protected boolean handleEvent(IlvManagerView view) {
        view.translate(-view.getWidth() / 10f, 0, true);
        return true;
    }
}
