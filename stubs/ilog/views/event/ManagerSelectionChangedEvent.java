// Stand-in for the graph library's selection event: a graphic selected in a manager, maybe one of
// a series (adjusting), the last of which is the end of the adjustment.
package ilog.views.event;

import ilog.views.IlvGraphic;
import ilog.views.IlvManager;

import java.util.EventObject;

public class ManagerSelectionChangedEvent extends EventObject {
    private final IlvGraphic graphic;
    private final boolean adjusting, adjustmentEnd;

    public ManagerSelectionChangedEvent(IlvManager manager, IlvGraphic graphic, boolean adjusting,
            boolean adjustmentEnd) {
        super(manager);
        this.graphic = graphic;
        this.adjusting = adjusting;
        this.adjustmentEnd = adjustmentEnd;
    }

    public IlvGraphic getGraphic() {
        return graphic;
    }

    public boolean isAdjusting() {
        return adjusting;
    }

    public boolean isAdjustmentEnd() {
        return adjustmentEnd;
    }
}
