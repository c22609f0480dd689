// Stand-in for the graph library's control bar: a panel keeping the view and its select
// interactor; the stand-in shows no buttons.
package ilog.views.awt;

import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;

import java.awt.Panel;

public class IlvManagerViewControlBar extends Panel {
    private IlvManagerView view;
    private IlvManagerViewInteractor selectInteractor;

    public void setView(IlvManagerView view) {
        this.view = view;
    }

    public void setSelectInteractor(IlvManagerViewInteractor inter) {
        selectInteractor = inter;
    }

    public IlvManagerViewInteractor getSelectInteractor() {
        return selectInteractor;
    }

    public void setPanButtonAvailable(boolean available) {
    }

    public void setSelectButtonAvailable(boolean available) {
    }
}
