// Stand-in for the portal host's event from a CATIA V5 session.
package com.lanvebex.catweb.event;

import java.util.EventObject;

public class CATIAV5Event extends EventObject {
    private final int type;
    private final Object value;

    public CATIAV5Event(Object source, int type, Object value) {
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
