// Stand-in for the data server's client properties: read from the system properties.
package com.lanvebex.catweb.cdmaBOM.utils;

public class cdmaProperties {

    /** True when the system property of that name is "true". */
    public static boolean getBoolean(String key) {
        return Boolean.getBoolean(key);
    }
}
