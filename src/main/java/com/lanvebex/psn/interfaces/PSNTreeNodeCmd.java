package com.lanvebex.psn.interfaces;

/**
 * A command run on selected nodes, directly or through its URL.
 */
public interface PSNTreeNodeCmd {

	public String getAlias();

	/**
	 * The submenus the command stands in, or null.
	 */
	public String[] getPath();

	public boolean isEnabled();

	public void run();

	public String getCmdURL();
}
