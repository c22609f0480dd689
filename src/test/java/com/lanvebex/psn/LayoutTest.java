/*
 * Checks the toolbar controls that drive the layouts: link style on the tree layout, the flow
 * cycle of the Rotate button, radial against level mode, the hierarchical layout used for root X1
 * with its level indexes, and the overview window, which is found among all frames by its title.
 */
package com.lanvebex.psn;

import static java.awt.event.InputEvent.BUTTON1_MASK;
import static org.junit.Assert.*;

import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManagerView;
import ilog.views.IlvRect;
import ilog.views.graphlayout.hierarchical.IlvHierarchicalLayout;
import ilog.views.graphlayout.tree.IlvTreeLayout;

import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.util.Vector;

import org.junit.Test;

/** The layouts, their parameters and the overview. */
public class LayoutTest extends BrowserFixture {

	private double y(String alias) {
		return box(node(alias)).getCenterY();
	}

	private double distanceToEngine(String alias) {
		IlvRect a = box(node(alias)), b = box(node("Engine"));
		return Point2D.distance(a.getCenterX(), a.getCenterY(), b.getCenterX(), b.getCenterY());
	}

	/**
	 * Only displayable frames count, since Frame.getFrames can still list an overview after it is
	 * disposed.
	 */
	private Vector<Frame> overviews() {
		Vector<Frame> shown = new Vector<Frame>();
		for (Frame f : Frame.getFrames())
			if (f.getTitle().equals("MML Graph Overview") && f.isDisplayable())
				shown.add(f);
		return shown;
	}

	@Test
	public void linkStyleChangesTheLinksOfTheLayout() {
		open("R1", false);
		choose("Straight");
		IlvGraphicEnumeration e = browser.grapher.getObjects();
		int links = 0;
		while (e.hasMoreElements()) {
			Object g = e.nextElement();
			if (g instanceof IlvLinkImage) {
				assertFalse(((IlvLinkImage) g).isOrthogonal());
				links++;
			}
		}
		// Straight must clear the orthogonal flag on every link; counting four links keeps an
		// empty loop from passing.
		assertEquals(4, links);
		choose("Orthogonal");
		// Orthogonal sets the tree layout's global link style to 2.
		assertEquals(2, ((IlvTreeLayout) browser.layout).getGlobalLinkStyle());
	}

	@Test
	public void rotateTurnsTheFlowAndRadialDisablesLinkStyle() {
		open("R1", false);
		IlvTreeLayout layout = (IlvTreeLayout) browser.layout;
		press("Rotate");
		// The first Rotate sets flow direction 4, which puts Crankcase above Engine; the next
		// three presses give 1, 8 and 2.
		assertEquals(4, layout.getFlowDirection());
		assertTrue(y("Crankcase") < y("Engine"));
		int[] cycle = new int[3];
		for (int i = 0; i < 3; i++) {
			press("Rotate");
			cycle[i] = layout.getFlowDirection();
		}
		assertArrayEquals(new int[] {1, 8, 2}, cycle);

		choose("Radial");
		// Radial sets layout mode 2, disables the link style chooser and places Crankcase and
		// Piston set at the same distance from Engine, within 0.5; Level sets mode 1 and enables
		// the chooser again.
		assertEquals(2, layout.getLayoutMode());
		assertFalse(browser.linkStylechooser.isEnabled());
		assertEquals(distanceToEngine("Crankcase"), distanceToEngine("Piston set"), 0.5);
		choose("Level");
		assertEquals(1, layout.getLayoutMode());
		assertTrue(browser.linkStylechooser.isEnabled());
	}

	@Test
	public void hierarchicalRowsFollowTheLinkWays() {
		open("X1", false);
		click("Change 42", BUTTON1_MASK, 2);
		IlvHierarchicalLayout layout = (IlvHierarchicalLayout) browser.layout;
		// After Change 42 is expanded, the layout holds level indexes 126 for Gearbox, 127 for
		// Drawing and 129 for Supplier, and the rows run top to bottom as Gearbox, Drawing, Change
		// 42, Supplier.
		assertEquals(127, layout.getSpecNodeLevelIndex(node("Drawing")));
		assertEquals(126, layout.getSpecNodeLevelIndex(node("Gearbox")));
		assertEquals(129, layout.getSpecNodeLevelIndex(node("Supplier")));
		assertTrue(y("Gearbox") < y("Drawing") && y("Drawing") < y("Change 42") && y("Change 42") < y("Supplier"));
		press("OverView");
		assertEquals(1, overviews().size());
	}

	@Test
	public void overviewShowsTheMainViewAndMovesIt() {
		open("R1", false);
		press("OverView");
		// Pressing OverView a second time still leaves only one overview window.
		press("OverView");
		assertEquals(1, overviews().size());
		Frame frame = overviews().firstElement();
		IlvManagerView overview = (IlvManagerView) frame.getComponent(0);
		double x = box(node("Engine")).x;
		// Dragging 10 pixels right in the overview moves Engine left in the main view.
		drag(overview, 100, 100, 110, 100, BUTTON1_MASK);
		assertTrue(box(node("Engine")).x < x);

		Button close = (Button) find(frame, "Close");
		// Close disposes the overview, and a later press opens a new one.
		close.dispatchEvent(new ActionEvent(close, ActionEvent.ACTION_PERFORMED, "Close"));
		assertTrue(overviews().isEmpty());
		press("OverView");
		assertEquals(1, overviews().size());
	}
}
