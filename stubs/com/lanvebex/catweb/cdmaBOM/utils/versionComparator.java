// Stand-in for the data server's level comparison.
package com.lanvebex.catweb.cdmaBOM.utils;

public class versionComparator {

    /**
     * Compares dotted levels number by number: 0 when equal, 1 when a is higher, 2 when a is lower.
     */
    public static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0,
                    i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0)
                return d > 0 ? 1 : 2;
        }
        return 0;
    }
}
