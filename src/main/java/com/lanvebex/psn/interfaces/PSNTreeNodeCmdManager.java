package com.lanvebex.psn.interfaces;

/**
 * Gives the commands available on a selection of nodes.
 */
public interface PSNTreeNodeCmdManager {

	public PSNTreeNodeCmd[] getCommands(PSNTreeNode[] nodes);
}
