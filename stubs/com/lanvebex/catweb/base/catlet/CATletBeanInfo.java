// Stand-in for the portal host's CATlet bean info: describes the CATlet named like the bean info
// without "BeanInfo", and its published event sets.
package com.lanvebex.catweb.base.catlet;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.SimpleBeanInfo;

public class CATletBeanInfo extends SimpleBeanInfo {

    public BeanDescriptor getBeanDescriptor() {
        String name = getClass().getName();
        return new BeanDescriptor(getClass(name.substring(0, name.length() - "BeanInfo".length())));
    }

    public EventSetDescriptor[] getPublishedEventDescriptors() {
        return null;
    }

    public EventSetDescriptor[] getEventSetDescriptors() {
        return getPublishedEventDescriptors();
    }

    protected Class getClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(name, e);
        }
    }
}
