// Stand-in for the portal host's listener of CATIA V5 session events.
package com.lanvebex.catweb.event;

import java.util.EventListener;

public interface CATIAV5Listener extends EventListener {
    void CATIAV5EventPerformed(CATIAV5Event event);
}
