// Stand-in for the portal host's trace: the trace of a name is active, with level N, when the
// system property trace.<name> is N; it prints on standard output.
package com.lanvebex.catweb.base.util;

import java.util.Hashtable;

public class Trace {
    private static final Hashtable traces = new Hashtable();
    private final String name;

    private Trace(String name) {
        this.name = name;
    }

    public static synchronized Trace getInstance(String name) {
        Trace t = (Trace) traces.get(name);
        if (t == null) {
            t = new Trace(name);
            traces.put(name, t);
        }
        return t;
    }

    public int getLevel() {
        try {
            return Integer.parseInt(System.getProperty("trace." + name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getActive() {
        return getLevel() > 0;
    }

    public void println(String msg) {
        println(msg, 1);
    }

    public void println(String msg, int level) {
        if (getActive() && level <= getLevel())
            System.out.println(msg);
    }
}
