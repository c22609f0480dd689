// Stand-in for the data server (VPM) services: its level, from the system property vpm.level,
// and the conversion of its uuids to CATIA V5 ones.
package com.lanvebex.catweb.cdmaBOM.utils;

public class vpmDataServices {

    public static String getVPMLevel() {
        return System.getProperty("vpm.level", "01.05.36");
    }

    /** The uuid's hex digits, upper-cased, without separators. */
    public static String toCV5Uuid(String vpmUuid) {
        return vpmUuid.replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
    }
}
