package com.lanvebex.psn.interfaces;

import com.lanvebex.psn.event.PSNTreeModelEvent;
import com.lanvebex.psn.event.PSNTreeModelListener;

/**
 * The product structure a PSN browser shows, served by the data server.
 */
public interface PSNTreeModel {

	public void addPSNTreeModelListener(PSNTreeModelListener listener);

	public void removePSNTreeModelListener(PSNTreeModelListener listener);

	/**
	 * Hands the event to every listener.
	 */
	public void firePSNTreeEvent(PSNTreeModelEvent event);

	public PSNTreeNode getRoot(String uid);

	/**
	 * Loads the children of the node, which is then expanded.
	 */
	public PSNTreeNode[] getChildren(PSNTreeNode node, int option);

	public boolean isExpandable(PSNTreeNode node);

	/**
	 * Reads the root again from the data server.
	 */
	public void updateRoot(PSNTreeNode root);

	/**
	 * Marks two nodes as instances of the same object.
	 */
	public void setAsMultipleNode(PSNTreeNode first, PSNTreeNode second);

	public void setShowLocks(boolean showLocks);

	public PSNTreeNodeCmdManager getCommandManager();
}
