// Stand-in for the graph library's accelerator that shows the manager at scale 1, untranslated.
package ilog.views.accelerator;

import ilog.views.IlvAccelerator;
import ilog.views.IlvManagerView;
import ilog.views.IlvTransformer;

public class IlvIdentityAccelerator extends IlvAccelerator {

    public IlvIdentityAccelerator(int type, int key, int modifiers) {
        super(type, key, modifiers);
    }

    protected boolean handleEvent(IlvManagerView view) {
        view.setTransformer(new IlvTransformer());
        return true;
    }
}
