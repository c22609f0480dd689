package com.lanvebex.psn.catlet;

import java.util.ResourceBundle;

/**
 * Reads the texts of the PSN browser widgets.
 */
public class PSNImpactLanguage {

	public static String getWidgetsString(String key) {
		return ResourceBundle.getBundle("com.lanvebex.psn.catlet.PSNImpactWidgets").getString(key);
	}
}
