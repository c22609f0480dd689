package com.lanvebex.psn.event;

/**
 * Listens to the changes of a PSNTreeModel.
 */
public interface PSNTreeModelListener {

	public void treeModelEventPerformed(PSNTreeModelEvent e);
}
