// Stand-in for the portal host's event hookup: keeps the subscribers per listener interface name,
// and hands them the events the host receives from a CAD session or the data server.
package com.lanvebex.catweb.base.event;

import java.lang.reflect.Method;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

public class Hookup {
    private static final Hashtable subscribers = new Hashtable();

    /** The stand-in host wires nothing from its publishers. */
    public static void addPublisher(Object publisher) {
    }

    public static synchronized void subscribe(Object listener, String listenerInterface) {
        Vector v = (Vector) subscribers.get(listenerInterface);
        if (v == null) {
            v = new Vector();
            subscribers.put(listenerInterface, v);
        }
        v.addElement(listener);
    }

    public static synchronized void unsubscribe(Object listener, String listenerInterface) {
        Vector v = (Vector) subscribers.get(listenerInterface);
        if (v != null)
            v.removeElement(listener);
    }

    /**
     * Calls, on each subscriber of the interface, the listener method that takes the event.
     */
    public static void fireEvent(String listenerInterface, EventObject event) throws Exception {
        Vector v = (Vector) subscribers.get(listenerInterface);
        if (v == null)
            return;
        Method[] methods = Class.forName(listenerInterface).getMethods();
        Object[] listeners = v.toArray();
        for (int i = 0; i < listeners.length; i++)
            for (int m = 0; m < methods.length; m++) {
                Class[] params = methods[m].getParameterTypes();
                if (params.length == 1 && params[0].isInstance(event))
                    methods[m].invoke(listeners[i], new Object[] {event});
            }
    }
}
