// Stand-in for the graph library's listener of dragged rectangles.
package ilog.views.interactor;

import java.util.EventListener;

public interface RectangleDraggedListener extends EventListener {
    void rectangleDragged(RectangleDraggedEvent event);
}
