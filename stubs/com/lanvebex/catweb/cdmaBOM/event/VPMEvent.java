// Stand-in for the portal host's event from a data server (VPM).
package com.lanvebex.catweb.cdmaBOM.event;

import java.util.EventObject;

public class VPMEvent extends EventObject {
    private final int type;
    private final Object value;

    public VPMEvent(Object source, int type, Object value) {
        super(source);
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }
}
