// Stand-in for the graph library's rubber band of a select interactor: each visible node inside
// the dragged rectangle goes to the select interactor's selectionChanged, the last one marked as
// the end of the adjustment.
package ilog.views.interactor;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.event.ManagerSelectionChangedEvent;

import java.util.Vector;

public class IlvSelectInteractorMultipleSelection extends IlvDragRectangleInteractor {
    private final IlvSelectInteractor select;

    public IlvSelectInteractorMultipleSelection(IlvSelectInteractor select) {
        this.select = select;
    }

    protected float[] getLineStyle() {
        return select.getLineStyle();
    }

    protected void dragged(IlvRect rect) {
        IlvTransformer t = getManagerView().getTransformer();
        Vector inside = new Vector();
        IlvGraphicEnumeration objs = getManager().getObjects();
        while (objs.hasMoreElements()) {
            IlvGraphic g = objs.nextElement();
            if (!(g instanceof IlvLinkImage) && g.isVisible() && rect.contains(g.boundingBox(t)))
                inside.addElement(g);
        }
        for (int i = 0; i < inside.size(); i++)
            select.selectionChanged(new ManagerSelectionChangedEvent(getManager(), (IlvGraphic) inside.elementAt(i),
                    true, i == inside.size() - 1));
    }
}
