/*
 * Checks how the browser follows its PSNTreeModel and the data server: drawing a root without a
 * host, rebuilding on Refresh or on a VPM event after the data file changes, lock labels, tree
 * events fired through the model, group links, and the colour of multiple instances. Tests that
 * change data first copy the sample file to a temp file and point psn.data at it. restoreData
 * clears that property and the others a test may set, then deletes the copy, so each test starts
 * again from the shared sample.
 */
package com.lanvebex.psn;

import static java.awt.event.InputEvent.BUTTON1_MASK;
import static org.junit.Assert.*;

import com.lanvebex.catweb.base.event.Hookup;
import com.lanvebex.catweb.cdmaBOM.event.VPMEvent;
import com.lanvebex.catweb.cdmaBOM.psn.FileTreeModel;
import com.lanvebex.psn.event.PSNTreeModelEvent;
import com.lanvebex.psn.interfaces.PSNTreeModel;
import com.lanvebex.psn.interfaces.PSNTreeNode;
import com.lanvebex.psn.renderer.DefaultPSNNodeRenderer;

import ilog.views.graphic.IlvRectangle;

import java.awt.Color;
import java.awt.Container;
import java.awt.Panel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;

/** The browser following its model and the data server. */
public class ModelTest extends BrowserFixture {
	private Path data;

	@After
	public void restoreData() throws Exception {
		System.clearProperty("psn.data");
		System.clearProperty("vpm.level");
		System.clearProperty("trace.ImpactObjectDriver");
		// data stays null in tests that never call copyData, so only a copy is ever deleted.
		if (data != null)
			Files.delete(data);
	}

	/** Serves a copy of the sample data, to be changed by the test. */
	private void copyData() throws Exception {
		data = Files.createTempFile("psn", ".txt");
		// REPLACE_EXISTING is needed because createTempFile has already made an empty file at that
		// path.
		Files.copy(Paths.get("stubs/data/psn.txt"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		System.setProperty("psn.data", data.toString());
	}

	private void changeData(String from, String to) throws Exception {
		// A plain text replace over the whole file, so every occurrence changes; for example,
		// "alias=Cover" becomes "alias=Lid" wherever it appears.
		Files.write(data, new String(Files.readAllBytes(data)).replace(from, to).getBytes());
	}

	private void fire(int type, String alias) {
		// The event is built on the browser's own model and fired to all of that model's
		// listeners, with the source node of the drawn renderer as its node.
		PSNTreeModelEvent e = new PSNTreeModelEvent(browser.PSNmodel, type);
		e.setNode(node(alias).getSource());
		browser.PSNmodel.firePSNTreeEvent(e);
	}

	private Color background(DefaultPSNNodeRenderer r) {
		// Background of the rectangle at index 1 of the renderer, the same object InteractionTest
		// compares.
		return ((IlvRectangle) r.getObject(1)).getBackground();
	}

	@Test
	public void aBrowserOpenedDirectlyDrawsItsRootAlone() {
		// Built directly, without a CATlet, the browser draws its root alone and unexpanded; an
		// unknown model class leaves the grapher empty.
		browser = new PSNBrowserComponent(MODEL, "R1", false);
		assertTrue(browser.getGUI() instanceof Panel);
		assertEquals(1, nodes("Engine").size());
		assertTrue(nodes("Crankcase").isEmpty());
		browser = new PSNBrowserComponent("no.such.Model", "R1", false);
		assertFalse(browser.grapher.getObjects().hasMoreElements());
	}

	@Test
	public void refreshRebuildsTheGraphFromTheReloadedData() throws Exception {
		copyData();
		open("R1", false);
		changeData("alias=Crankcase", "alias=Crank housing");
		// P3 is dropped from R1's children line, so after Refresh Cover is gone and Engine has two
		// links into it.
		changeData("children|R1|P1|P2|P3", "children|R1|P1|P2");
		press("Refresh");
		assertEquals(1, nodes("Crank housing").size());
		assertTrue(nodes("Crankcase").isEmpty());
		assertTrue(nodes("Cover").isEmpty());
		assertEquals(2, browser.grapher.getLinksToCount(node("Engine")));
	}

	@Test
	public void vpmUpdateRefreshesTheAliasAndLabel() throws Exception {
		copyData();
		open("R1", false);
		changeData("alias=Crankcase", "alias=Crank housing");
		changeData("alias=Cover", "alias=Lid");
		Hashtable<String, Object> value = new Hashtable<String, Object>();
		// The UUID list names one node in upper case. Afterwards Crankcase shows its new alias,
		// while Cover, not in the list, keeps its old alias even though the file changed.
		value.put("_UuidList", new String[] {"7A01-0001"});
		Hookup.fireEvent("com.lanvebex.catweb.cdmaBOM.event.VPMListener", new VPMEvent(this, 1, value));
		assertEquals("Crank housing", nodes("Crank housing").firstElement().getLabel());
		assertEquals(1, nodes("Cover").size());
	}

	@Test
	public void showLocksLabelsTheCATCONNodesOnly() {
		open("R1", false);
		press("Show locks");
		// Show locks adds the lock holder on a second line of Crankcase's label but leaves Piston
		// set's label alone; the button then reads Hide locks.
		assertEquals("Crankcase\nLocked by jdoe", node("Crankcase").getLabel());
		assertEquals("Piston set", node("Piston set").getLabel());
		press("Hide locks");
		assertEquals("Crankcase", node("Crankcase").getLabel());

		// vpm.level decides whether a newly built browser has a Show locks button: absent at
		// 01.05.35, present at 01.06.
		System.setProperty("vpm.level", "01.05.35");
		assertNull(find((Container) new PSNBrowserComponent().getGUI(), "Show locks"));
		System.setProperty("vpm.level", "01.06");
		assertNotNull(find((Container) new PSNBrowserComponent().getGUI(), "Show locks"));
	}

	@Test
	public void modelEventsReplaceAddAndCutNodes() {
		open("R1", false);
		PSNTreeModel model = browser.PSNmodel;
		DefaultPSNNodeRenderer crankcase = node("Crankcase");
		fire(PSNTreeModelEvent.UPDATE_NODE, "Crankcase");
		// UPDATE_NODE replaces Crankcase's renderer with a new one, still drawn once and with its
		// one outgoing link.
		assertNotSame(crankcase, node("Crankcase"));
		assertEquals(1, nodes("Crankcase").size());
		assertEquals(1, browser.grapher.getLinksFromCount(node("Crankcase")));

		PSNTreeNode set = node("Piston set").getSource();
		PSNTreeModelEvent add = new PSNTreeModelEvent(model, PSNTreeModelEvent.ADD_NODE);
		// ADD_NODE with the children from getChildren draws Pin; CUT_NODE with the same node's
		// children then removes Pin, Piston and Bolt.
		add.setNodes(set, model.getChildren(set, 1));
		model.firePSNTreeEvent(add);
		assertEquals(1, nodes("Pin").size());
		PSNTreeModelEvent cut = new PSNTreeModelEvent(model, PSNTreeModelEvent.CUT_NODE);
		cut.setNodes(set, set.children(1));
		model.firePSNTreeEvent(cut);
		assertTrue(nodes("Pin").isEmpty() && nodes("Piston").isEmpty() && nodes("Bolt").isEmpty());
	}

	@Test
	public void modelEventsExpandCollapseExpandAllAndCloseGraph() {
		open("R1", false);
		fire(PSNTreeModelEvent.EXPAND, "Crankcase");
		// Expected sequence: the first EXPAND shows Bolt, a second EXPAND hides it, COLLAPSE shows
		// it again, and EXPAND_ALL on Piston set draws Ring once.
		assertTrue(node("Bolt").isVisible());
		fire(PSNTreeModelEvent.EXPAND, "Crankcase");
		assertFalse(node("Bolt").isVisible());
		fire(PSNTreeModelEvent.COLLAPSE, "Crankcase");
		assertTrue(node("Bolt").isVisible());
		fire(PSNTreeModelEvent.EXPAND_ALL, "Piston set");
		assertEquals(1, nodes("Ring").size());
		// A node that is not drawn is left alone.
		PSNTreeModelEvent undrawn = new PSNTreeModelEvent(browser.PSNmodel, PSNTreeModelEvent.EXPAND);
		// X1's root is not drawn in this graph, so this event must pass without error or change.
		undrawn.setNode(browser.PSNmodel.getRoot("X1"));
		browser.PSNmodel.firePSNTreeEvent(undrawn);

		// After closeGraph the browser ignores model events, so COLLAPSE leaves Bolt visible.
		browser.closeGraph();
		fire(PSNTreeModelEvent.COLLAPSE, "Crankcase");
		assertTrue(node("Bolt").isVisible());
	}

	@Test
	public void groupLinkLinksADrawnChildAgain() {
		open("R1", true);
		click("Crankcase", BUTTON1_MASK, 2);
		click("Piston set", BUTTON1_MASK, 2);
		assertEquals(1, nodes("Bolt").size());
		// With group link on, Bolt, reached through both Crankcase and Piston set, is drawn once
		// with two links. close() runs here so the next open starts fresh.
		assertEquals(2, browser.grapher.getLinksFromCount(node("Bolt")));
		close();

		// Tracing at level 2 shows the Group Link box, which then decides.
		System.setProperty("trace.ImpactObjectDriver", "2");
		open("R1", false);
		// Choosing Yes in the Group Link box turns group link on even though the URL said false.
		choose("Yes");
		click("Crankcase", BUTTON1_MASK, 2);
		click("Piston set", BUTTON1_MASK, 2);
		assertEquals(1, nodes("Bolt").size());
	}

	@Test
	public void onlyTheNewRepresentationMarksMultipleInstances() {
		open("R1", false);
		click("Crankcase", BUTTON1_MASK, 2);
		click("Piston set", BUTTON1_MASK, 2);
		// Without group link, Bolt is drawn twice, and on R1 the last copy gets (102,102,179); on
		// X1 both Shaft instances get the model's MULTIPLE_BACKGROUND.
		assertEquals(2, nodes("Bolt").size());
		assertEquals(new Color(102, 102, 179), background(nodes("Bolt").lastElement()));
		close();

		open("X1", false);
		click("Change 42", BUTTON1_MASK, 2);
		click("Drawing", BUTTON1_MASK, 2);
		click("Gearbox", BUTTON1_MASK, 2);
		assertEquals(2, nodes("Shaft").size());
		Color multiple = Color.decode(FileTreeModel.MULTIPLE_BACKGROUND);
		assertEquals(multiple, background(nodes("Shaft").firstElement()));
		assertEquals(multiple, background(nodes("Shaft").lastElement()));
	}
}
