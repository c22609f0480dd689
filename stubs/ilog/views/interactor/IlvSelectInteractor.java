// Stand-in for the graph library's select interactor. The stand-in manager keeps no selection of
// its own: the project selects through its own graphics. With multiple selection mode and dragging
// allowed, a press on empty space starts the multiple selection interactor (a rubber band).
package ilog.views.interactor;

import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.event.ManagerSelectionChangedEvent;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;

public class IlvSelectInteractor extends IlvManagerViewInteractor {
    private boolean multipleSelectionMode = false;
    private boolean dragAllowed = false;
    private float[] lineStyle = null;

    public IlvSelectInteractor() {
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public void setMultipleSelectionMode(boolean mode) {
        multipleSelectionMode = mode;
    }

    public void setDragAllowed(boolean allowed) {
        dragAllowed = allowed;
    }

    public void setLineStyle(float[] style) {
        lineStyle = style;
    }

    public float[] getLineStyle() {
        return lineStyle;
    }

    public boolean isMultipleSelectionModifierDown(MouseEvent e) {
        return e.isShiftDown();
    }

    protected IlvManagerViewInteractor getMultipleSelectionInteractor() {
        return new IlvSelectInteractorMultipleSelection(this);
    }

    /** Told of each graphic that the multiple selection interactor takes. */
    public void selectionChanged(ManagerSelectionChangedEvent e) {
    }

    /** There is no manager selection to clear in the stand-in. */
    public void deSelectAll() {
    }

    protected void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED && multipleSelectionMode && dragAllowed
                && getManager().getObject(new IlvPoint(e.getX(), e.getY()), getManagerView()) == null) {
            IlvManagerViewInteractor inter = getMultipleSelectionInteractor();
            getManagerView().pushInteractor(inter);
            if (inter instanceof IlvDragRectangleInteractor)
                ((IlvDragRectangleInteractor) inter).processMouseEvent(e);
        }
    }
}
