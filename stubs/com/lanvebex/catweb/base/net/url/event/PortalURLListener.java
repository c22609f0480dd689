// Stand-in for the portal host's listener of selected portal URLs.
package com.lanvebex.catweb.base.net.url.event;

import java.util.EventListener;
import java.util.EventObject;

public interface PortalURLListener extends EventListener {
    void portalURLSelected(EventObject event);
}
