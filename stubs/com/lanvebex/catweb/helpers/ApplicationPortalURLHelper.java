// Stand-in for the portal host's helper that hands a URL to the portal: it prints the URL on
// standard output.
package com.lanvebex.catweb.helpers;

public class ApplicationPortalURLHelper {

    public void firePortalURLEvent(String url) {
        System.out.println("PortalURL: " + url);
    }
}
