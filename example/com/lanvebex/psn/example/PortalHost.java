package com.lanvebex.psn.example;

import com.lanvebex.catweb.base.net.url.PortalURL;
import com.lanvebex.psn.catlet.PSNBrowserCATlet;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Does the portal host's part: shows the CATlet in a window, starts it and hands it the portal
 * URL given on the command line, such as
 * "model=com.lanvebex.catweb.cdmaBOM.psn.FileTreeModel&amp;root=R1". Closing the window ends it.
 */
public class PortalHost {

	public static void main(String[] args) {
		Frame frame = new Frame("PSN Graph Browser");
		PSNBrowserCATlet catlet = new PSNBrowserCATlet();
		frame.add(catlet);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				catlet.stop();
				System.exit(0);
			}
		});
		catlet.start();
		frame.setSize(1000, 700);
		frame.setVisible(true);
		catlet.handlePortalURL(new PortalURL[] {new PortalURL(args[0])});
	}
}
