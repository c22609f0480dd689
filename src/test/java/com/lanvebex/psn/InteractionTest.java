/*
 * Drives the browser opened on root R1 with synthetic events on its manager view. It covers double
 * clicks that expand to a typed depth and then toggle, plain, Ctrl and Shift-drag selection, the
 * right-press popup of node commands, and the zoom, scroll, fit and centre keys. Positions are
 * always read through box() after each step rather than fixed, since every key and drag moves the
 * graph.
 */
package com.lanvebex.psn;

import static java.awt.event.InputEvent.*;
import static org.junit.Assert.*;

import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvRectangle;

import java.awt.Color;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** The user's mouse and keys on the view. */
public class InteractionTest extends BrowserFixture {
	/**
	 * Manager view of the browser, set by openEngine() before each test.
	 */
	IlvManagerView view;

	@Before
	public void openEngine() {
		view = open("R1", false).mgrview;
	}

	@Test
	public void doubleClickExpandsToTheTypedDepthThenTogglesTheSubtree() {
		// Typing 4 in the combo box holding "All" sets the expand depth. The first double click
		// then opens Piston set down to Ring, the second hides the whole subtree, and the third
		// shows it again.
		type("All", "4");
		click("Piston set", BUTTON1_MASK, 2);
		assertTrue(node("Ring").isVisible());
		click("Piston set", BUTTON1_MASK, 2);
		assertFalse(node("Piston").isVisible());
		assertFalse(node("Ring").isVisible());
		click("Piston set", BUTTON1_MASK, 2);
		assertTrue(node("Ring").isVisible());

		// Cover has no children: only Shift forces it open.
		click("Cover", BUTTON1_MASK, 2);
		assertFalse(node("Cover").getSource().isExpanded());
		click("Cover", BUTTON1_MASK | SHIFT_MASK, 2);
		assertTrue(node("Cover").getSource().isExpanded());
	}

	@Test
	public void clicksAndShiftDragSelect() {
		// Saved background of the rectangle at index 1 of Cover's renderer, compared after the
		// final deselection.
		Color normal = ((IlvRectangle) node("Cover").getObject(1)).getBackground();
		click("Crankcase", BUTTON1_MASK, 1);
		// A Ctrl click adds Cover to the selection, a second Ctrl click removes it, and a plain
		// click replaces the selection with one node.
		click("Cover", BUTTON1_MASK | CTRL_MASK, 1);
		assertEquals(2, browser.vSelection.size());
		click("Cover", BUTTON1_MASK | CTRL_MASK, 1);
		assertFalse(node("Cover").isSelected());
		click("Piston set", BUTTON1_MASK, 1);
		assertEquals(1, browser.vSelection.size());
		assertFalse(node("Crankcase").isSelected());

		// The rubber band toggles the nodes inside it.
		IlvRect a = box(node("Crankcase")), b = box(node("Cover"));
		// The band runs from 5 pixels above and left of Crankcase to 5 pixels below and right of
		// Cover. Afterwards the test expects Crankcase and Cover selected and Piston set not, two
		// nodes in all, and the view's interactor back to ExpandInteractor.
		drag(view, (int) a.x - 5, (int) a.y - 5, (int) (b.x + b.width) + 5, (int) (b.y + b.height) + 5, BUTTON1_MASK | SHIFT_MASK);
		assertTrue(node("Crankcase").isSelected());
		assertFalse(node("Piston set").isSelected());
		assertTrue(node("Cover").isSelected());
		assertEquals(2, browser.vSelection.size());
		assertTrue(view.getInteractor() instanceof PSNBrowserComponent.ExpandInteractor);

		// Selected twice, a node still gets its colour back once deselected.
		node("Cover").select(true);
		click("Cover", BUTTON1_MASK | CTRL_MASK, 1);
		assertEquals(normal, ((IlvRectangle) node("Cover").getObject(1)).getBackground());
	}

	private PopupMenu rightPress(String alias) throws Exception {
		IlvRect r = box(node(alias));
		mouse(view, MouseEvent.MOUSE_PRESSED, (int) r.getCenterX(), (int) r.getCenterY(), BUTTON3_MASK, 1, true);
		// Reads the private popups field that java.awt.Component declares, by reflection; the last
		// PopupMenu added to psnBrowser is the one this press opened.
		Field popups = java.awt.Component.class.getDeclaredField("popups");
		popups.setAccessible(true);
		return (PopupMenu) ((Vector<?>) popups.get(browser.psnBrowser)).lastElement();
	}

	private String run(MenuItem item) {
		// Swaps System.out to capture what the command prints; finally puts the old stream back
		// even when the action throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
		} finally {
			System.setOut(out);
		}
		return printed.toString().trim();
	}

	@Test
	public void rightClickOnTheSelectionListsItsCommands() throws Exception {
		click("Crankcase", BUTTON1_MASK, 1);
		PopupMenu menu = rightPress("Crankcase");
		// For Crankcase there are three items: two commands, then an Impact submenu holding Where
		// used and Report. The first item prints its portal URL and the second prints that it ran.
		assertEquals(3, menu.getItemCount());
		Menu impact = (Menu) menu.getItem(2);
		assertEquals("Impact", impact.getLabel());
		assertEquals("Where used", impact.getItem(0).getLabel());
		assertEquals("Report", impact.getItem(1).getLabel());
		assertTrue(impact.isEnabled() && menu.getItem(0).isEnabled());
		assertEquals("PortalURL: /portal/open.jsp?id=CATCON.7a01-0001&name=Crankcase", run(menu.getItem(0)));
		assertEquals("Run: Check on Crankcase", run(menu.getItem(1)));

		// With Crankcase and Cover both selected, the first item and the Impact submenu are
		// disabled.
		click("Cover", BUTTON1_MASK | CTRL_MASK, 1);
		menu = rightPress("Cover");
		assertFalse(menu.getItem(0).isEnabled());
		assertFalse(((Menu) menu.getItem(2)).isEnabled());
	}

	@Test
	public void keysZoomScrollAndFitTheView() {
		key(KeyEvent.VK_Z, CTRL_MASK);
		// Ctrl+Z doubles the zoom from 1 to 2, and Ctrl+U brings it back to 1.
		assertEquals(2, view.getTransformer().zoomFactor(), 1e-9);
		key(KeyEvent.VK_U, CTRL_MASK);
		assertEquals(1, view.getTransformer().zoomFactor(), 1e-9);
		IlvRect before = box(node("Engine"));
		// Right and Down scroll the content left and up, so both of Engine's coordinates shrink.
		key(KeyEvent.VK_RIGHT, 0);
		key(KeyEvent.VK_DOWN, 0);
		assertTrue(box(node("Engine")).x < before.x && box(node("Engine")).y < before.y);
		key(KeyEvent.VK_I, 0);
		assertEquals(node("Engine").boundingBox(), box(node("Engine")));
		key(KeyEvent.VK_F, 0);
		// F fits the graph: Engine at the left edge and Cover's right edge at the view width, each
		// within one pixel.
		assertEquals(0, box(node("Engine")).x, 1);
		assertEquals(view.getWidth(), box(node("Cover")).getMaxX(), 1);
	}

	@Test
	public void cCentresTheSelectionOrFitsTheGraph() {
		// With nothing selected, C leaves Engine at about x = 20; once Cover is selected, C
		// centres Cover in the view.
		key(KeyEvent.VK_C, 0);
		IlvRect engine = box(node("Engine"));
		assertEquals(20, engine.x, 1);
		click("Cover", BUTTON1_MASK, 1);
		key(KeyEvent.VK_C, 0);
		assertEquals(view.getWidth() / 2, box(node("Cover")).getCenterX(), 1);
		assertEquals(view.getHeight() / 2, box(node("Cover")).getCenterY(), 1);
	}

	@Test
	public void leftDragPansAndRightDragZooms() {
		IlvRect before = box(node("Engine"));
		drag(view, 600, 400, 650, 420, BUTTON1_MASK);
		// A left drag of (50, 20) pans the graph by exactly that delta, and a right drag 80 pixels
		// down zooms out below 0.9.
		assertEquals(before.x + 50, box(node("Engine")).x, 0.01);
		assertEquals(before.y + 20, box(node("Engine")).y, 0.01);
		drag(view, 600, 400, 600, 480, BUTTON3_MASK);
		assertTrue(view.getTransformer().zoomFactor() < 0.9);
		assertTrue(view.getInteractor() instanceof PSNBrowserComponent.ExpandInteractor);
	}
}
