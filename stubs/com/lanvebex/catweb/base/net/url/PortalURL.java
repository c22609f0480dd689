// Stand-in for the portal host's URL: the arguments of its query.
package com.lanvebex.catweb.base.net.url;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class PortalURL {
    private final String url;

    public PortalURL(String url) {
        this.url = url;
    }

    /**
     * The value of the query argument, or null when the URL has none of that name.
     */
    public String getValueOfArgument(String name) {
        String query = url.substring(url.indexOf('?') + 1);
        String[] args = query.split("&");
        for (int i = 0; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            if (eq > 0 && args[i].substring(0, eq).equals(name))
                return URLDecoder.decode(args[i].substring(eq + 1), StandardCharsets.UTF_8);
        }
        return null;
    }

    public String toString() {
        return url;
    }
}
