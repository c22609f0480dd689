/*
 * Describes the PSN browser CATlet to bean introspection: it publishes one PortalURL event set
 * bound to the CATlet's add and remove listener methods, supplies no icon, and gives the bean a
 * localized display name.
 */
package com.lanvebex.psn.catlet;

import com.lanvebex.catweb.base.catlet.CATletBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;

public class PSNBrowserCATletBeanInfo extends CATletBeanInfo {
  public static String catletClassname = "com.lanvebex.psn.catlet.PSNBrowserCATlet";
  public static String copyright = "(c) Copyright Example Software 1998.";

  public EventSetDescriptor[] getPublishedEventDescriptors() {
        try {
      Class theClass = getClass(catletClassname);
      Class listener = getClass("com.lanvebex.catweb.base.net.url.event.PortalURLListener");

      String[] names = new String[1];
      names[0] = "portalURLSelected";
      // The event set pairs the listener type with a single listener method name; the add and
      // remove method names must match those declared on the CATlet, or construction fails with an
      // IntrospectionException.
      EventSetDescriptor portal = new EventSetDescriptor(theClass,
                                                             "PortalURL",
                                                             listener,
                                                             names,
                                                             "addPortalURLListener",
                                                             "removePortalURLListener");
      portal.setDisplayName("PortalURL Selected");

      EventSetDescriptor[] eventSets = {portal};
      
      return eventSets;
        }
        catch (IntrospectionException ie) {
      // An introspection failure is rethrown as an Error carrying only the message text.
      throw new Error(ie.toString());
    }
  }    

  public Image getIcon(int iconKind) {
    return null;
  }
  
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor result = super.getBeanDescriptor();
    result.setDisplayName(PSNImpactLanguage.getWidgetsString("PSNBrowserTitle"));
    return result;
  }
}
