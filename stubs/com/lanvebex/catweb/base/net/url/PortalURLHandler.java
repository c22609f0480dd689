// Stand-in for the portal host's type of a CATlet that the portal hands its URLs.
package com.lanvebex.catweb.base.net.url;

public interface PortalURLHandler {
    void handlePortalURL(PortalURL[] portalurl);
}
