package com.lanvebex.psn.interfaces;

import com.lanvebex.catweb.base.catlet.view.ViewInterface;

/**
 * A PSN graph browser, shown by PSNView through ViewInterface.getGUI().
 */
public interface PSNBrowserIF extends ViewInterface {

	/**
	 * Draws the root of the model and, when expandRoot is set, expands it.
	 */
	public void init(PSNTreeModel model, String root, boolean groupLink, boolean expandRoot);
}
