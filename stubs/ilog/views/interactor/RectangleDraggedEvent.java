// Stand-in for the graph library's event of a rectangle dragged on a view.
package ilog.views.interactor;

import ilog.views.IlvRect;

import java.util.EventObject;

public class RectangleDraggedEvent extends EventObject {
    private final IlvRect rectangle;

    public RectangleDraggedEvent(Object source, IlvRect rectangle) {
        super(source);
        this.rectangle = rectangle;
    }

    /** In view coordinates. */
    public IlvRect getRectangle() {
        return rectangle;
    }
}
