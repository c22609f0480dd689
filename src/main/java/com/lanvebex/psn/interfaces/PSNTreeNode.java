package com.lanvebex.psn.interfaces;

/**
 * A node of a PSNTreeModel.
 */
public interface PSNTreeNode {

	public String getAlias();

	public String getUID();

	public String getProperty(String key);

	public void setProperty(String key, String value);

	public boolean isExpanded();

	public PSNTreeNode[] children(int option);

	public void remove(PSNTreeNode node);

	/**
	 * Reads the alias again from the data server.
	 */
	public void updateAlias();

	public String getLockInfo();
}
