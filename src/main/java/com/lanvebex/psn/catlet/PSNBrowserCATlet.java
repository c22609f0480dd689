/*
 * Wraps a PSN graph browser view as a CATlet that also handles portal URLs. The constructor builds
 * a single PSNView and registers the CATlet as a publisher. start adds the view's GUI and
 * subscribes its browser to two listener types, which stop unsubscribes again. handlePortalURL
 * reads the browser, model, root and groupLink arguments from the first URL and passes them to the
 * view to start the graph.
 */
package com.lanvebex.psn.catlet;

import com.lanvebex.catweb.base.catlet.CATlet;
import com.lanvebex.catweb.base.catlet.model.Model;
import com.lanvebex.catweb.base.catlet.view.ViewInterface;
import com.lanvebex.catweb.base.event.Hookup;
import com.lanvebex.catweb.base.net.url.PortalURL;
import com.lanvebex.catweb.base.net.url.PortalURLHandler;
import com.lanvebex.catweb.base.net.url.event.PortalURLListener;
import com.lanvebex.catweb.base.util.Trace;
import com.lanvebex.psn.catlet.view.PSNView;

import java.awt.BorderLayout;
import java.util.Vector;

/*
 * Provide a CATlet wrapper for the PSN Graph Browser
 */
public class PSNBrowserCATlet extends CATlet implements PortalURLHandler

{

        /**
         * Holds listeners registered through the PortalURL event set that the bean info declares.
         */
        public Vector portalListeners = new Vector();
        private Trace traceImpact = Trace.getInstance("ImpactObjectDriver");


        public PSNBrowserCATlet()
        {
			super();
			setLayout(new BorderLayout(0,0));

			super.views = new ViewInterface[1];
			PSNView view = new PSNView();
			super.views[0] = view;


			// One model slot is allocated but left empty; the view creates its own model when a
			// graph starts.
			super.models = new Model[1];
              
			Hookup.addPublisher(this);

        }

     
      public void addPortalURLListener(PortalURLListener listener)
    {
      portalListeners.addElement(listener);
    }

      public void removePortalURLListener(PortalURLListener listener)
    {
      portalListeners.removeElement(listener);
    }

    public void activate()
    {}

    public void deactivate()
    {}

    public void start()
    {
		PSNView view = (PSNView)super.views[0];
        // getGUI creates the browser on first use, so the subscriptions below have a browser to
        // register.
        add(view.getGUI());
 	    Hookup.subscribe(view.getPSNBrowser(), "com.lanvebex.catweb.event.CATIAV5Listener");
 	    Hookup.subscribe(view.getPSNBrowser(), "com.lanvebex.catweb.cdmaBOM.event.VPMListener");
	}

    public void stop()
    {
		PSNView view = (PSNView)super.views[0];
 	    Hookup.unsubscribe(view.getPSNBrowser(), "com.lanvebex.catweb.event.CATIAV5Listener");
 	    Hookup.unsubscribe(view.getPSNBrowser(), "com.lanvebex.catweb.cdmaBOM.event.VPMListener");
	}

    public void cleanup()
    {}


	   
    public void handlePortalURL(PortalURL[] portalurl)
    {
		
		if((portalurl == null) || (portalurl.length == 0))
        	return;
	
		//based on the input portalurl args, show the PSNGraph impact
        PortalURL pURL = portalurl[0];
 
		String strGroupLink = pURL.getValueOfArgument("groupLink");

		// Only a non-empty groupLink is parsed; "true" in any letter case gives true, and anything
		// else or a missing argument gives false.
		boolean bGroupLink = (strGroupLink != null && strGroupLink.length()>0) ? Boolean.valueOf(strGroupLink).booleanValue() : false;

		 ((PSNView)super.views[0]).startGraph(pURL.getValueOfArgument("browser"),
											pURL.getValueOfArgument("model"), 
											pURL.getValueOfArgument("root"), 
                                            bGroupLink);
    }



}
