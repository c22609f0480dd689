// Stand-in for the portal host's listener of data server (VPM) events.
package com.lanvebex.catweb.cdmaBOM.event;

import java.util.EventListener;

public interface VPMListener extends EventListener {
    void VPMEventPerformed(VPMEvent event);
}
