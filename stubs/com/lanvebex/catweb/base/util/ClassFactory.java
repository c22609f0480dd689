// Stand-in for the portal host's class factory: loads a class by name.
package com.lanvebex.catweb.base.util;

public class ClassFactory {

    /** The class of that name, or null (the failure is printed) when it cannot be loaded. */
    public static Class createClassForName(String name) {
        try {
            return Class.forName(name);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
