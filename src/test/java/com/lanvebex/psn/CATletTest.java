/*
 * Runs the CATlet through the fixture's portal URL and checks what it draws and which layout it
 * picks for each root. It also checks that start() and stop() attach and detach the browser from
 * the CATIA V5 highlight events sent through Hookup. The bean info test reads the class by
 * introspection only, with no window.
 */
package com.lanvebex.psn;

import static org.junit.Assert.*;

import com.lanvebex.catweb.base.event.Hookup;
import com.lanvebex.catweb.event.CATIAV5Event;
import com.lanvebex.psn.catlet.PSNBrowserCATlet;

import java.awt.Container;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.util.Hashtable;

import org.junit.Test;

/** The CATlet as the portal host runs it. */
public class CATletTest extends BrowserFixture {

	/**
	 * Builds the value the browser reads: a RootId string and a one-element Uuids array, fired as
	 * event type 1 to every CATIAV5Listener hookup.
	 */
	private void highlight(String rootId, String uuid) throws Exception {
		Hashtable<String, Object> value = new Hashtable<String, Object>();
		value.put("RootId", rootId);
		value.put("Uuids", new String[] {uuid});
		Hookup.fireEvent("com.lanvebex.catweb.event.CATIAV5Listener", new CATIAV5Event(this, 1, value));
	}

	@Test
	public void portalURLDrawsTheRootExpandedOneLevel() throws Exception {
		open("R1", false);
		assertEquals(1, nodes("Engine").size());
		assertEquals(1, nodes("Crankcase").size());
		assertEquals(1, nodes("Cover").size());
		assertTrue(nodes("Piston").isEmpty());
		assertTrue(browser.layout instanceof PSNBrowserComponent.localTreeLayout);
		assertFalse(find((Container) browser.getGUI(), "All").getParent().isVisible());

		// start() subscribed the browser to the CATIA V5 events, stop() unsubscribes it.
		highlight("", "7a01a002");
		assertEquals(node("Piston set"), browser.vSelection.firstElement());
		catlet.stop();
		highlight("", "7a01a001");
		// This highlight comes after stop(), so it must leave the selection as it was, with Piston
		// set still first.
		assertEquals(node("Piston set"), browser.vSelection.firstElement());
	}

	@Test
	public void aNewRepresentationShowsExpandDepthAndLeavesTheRootClosed() {
		open("X1", false);
		assertTrue(browser.layout instanceof PSNBrowserComponent.localHierarchicalLayout);
		assertFalse(node("Change 42").getSource().isExpanded());
		assertTrue(find((Container) browser.getGUI(), "All").getParent().isVisible());
	}

	@Test
	public void highlightSelectsOnlyWhenRootIdHoldsTheRoot() throws Exception {
		open("R1", false);
		// This highlight selects three nodes. A RootId that does not hold the root then leaves the
		// selection unchanged, while the same RootId in lower case is accepted, so the root match
		// ignores case.
		highlight("V5:3F2A11D08C1E", "7A01A00");
		assertEquals(3, browser.vSelection.size());
		highlight("V5:0000", "7a01a001");
		assertEquals(3, browser.vSelection.size());
		highlight("v5:3f2a11d08c1e", "7a01a001");
		assertEquals(node("Crankcase"), browser.vSelection.firstElement());
		assertEquals(1, browser.vSelection.size());
	}

	@Test
	public void beanInfoNamesTheBrowserAndThePortalURLEvents() throws Exception {
		BeanInfo info = Introspector.getBeanInfo(PSNBrowserCATlet.class);
		assertEquals("PSN Graph Browser", info.getBeanDescriptor().getDisplayName());
		EventSetDescriptor[] events = info.getEventSetDescriptors();
		// Exactly one event set is published, named PortalURL, with addPortalURLListener as its
		// add method.
		assertEquals(1, events.length);
		assertEquals("PortalURL", events[0].getName());
		assertEquals("addPortalURLListener", events[0].getAddListenerMethod().getName());
	}
}
