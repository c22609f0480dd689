/*
 * Checks DefaultPSNTreeNodeCmd against a FileTreeModel built in place: how getCmdURL fills its
 * query from BOparameters and the selected nodes, and for which node counts isEnabled holds.
 */
package com.lanvebex.psn.impl;

import static org.junit.Assert.*;

import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOparameters;
import com.lanvebex.catweb.cdmaBOM.psn.FileTreeModel;
import com.lanvebex.psn.interfaces.PSNTreeNode;

import org.junit.Test;

/** The URL of a command and its enabled state. */
public class DefaultPSNTreeNodeCmdTest {
	private final FileTreeModel model = new FileTreeModel();
	private final PSNTreeNode[] two = {model.getRoot("P1"), model.getRoot("P2")};

	@Test
	public void urlTakesItsBoValuesFromTheFirstNode() {
		BOparameters params = new BOparameters();
		// A value starting with "bo." is read from the first node, giving CATCON.7a01-0001 for P1,
		// while other values are copied as they are. With no nodes that value is empty, and with
		// null parameters the URL has no query.
		params.addParameter("id", "bo._VPMUuid");
		params.addParameter("format", "pdf");
		DefaultPSNTreeNodeCmd cmd = new DefaultPSNTreeNodeCmd("Report", "report.jsp", params);
		cmd.setNodes(two);
		assertEquals("report.jsp?id=CATCON.7a01-0001&format=pdf", cmd.getCmdURL());
		cmd.setNodes(new PSNTreeNode[0]);
		assertEquals("report.jsp?id=&format=pdf", cmd.getCmdURL());
		assertEquals("open.jsp", new DefaultPSNTreeNodeCmd("Open", "open.jsp", null).getCmdURL());
	}

	@Test
	public void enabledOnAtMostOneNode() {
		// With a path given, the command is disabled before setNodes, enabled for zero or one
		// node, and disabled for two.
		DefaultPSNTreeNodeCmd cmd = new DefaultPSNTreeNodeCmd("Open", "open.jsp", null, new String[] {"View"});
		assertFalse(cmd.isEnabled());
		cmd.setNodes(new PSNTreeNode[0]);
		assertTrue(cmd.isEnabled());
		cmd.setNodes(new PSNTreeNode[] {two[0]});
		assertTrue(cmd.isEnabled());
		cmd.setNodes(two);
		assertFalse(cmd.isEnabled());
	}
}
