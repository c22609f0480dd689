package com.lanvebex.psn.event;

import com.lanvebex.psn.interfaces.PSNTreeNode;

import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

/**
 *  PSNTreeModelEvent signals that a PSNTreeModel has been updated in some way.
 *  <p><b>Note: </b>
 *  A PSNTreeModelEvent contains a PSNNode, some event types need a newNode, an array of newNodes or no newNode at all.
 *  If no newNode is required, just pass an empty array as a newNodes array.
 */

public class PSNTreeModelEvent extends EventObject {
  /** Update PSNNode Event modication type */
    public static final int UPDATE_NODE			= 1;
  /** Cut PSNNode Event modication type */
    public static final int CUT_NODE			= 2;
  /** Add PSNNode Event modication type */
    public static final int ADD_NODE			= 3;
  /** Expand PSNNode Event modication type */
    public static final int EXPAND			= 4;
  /** Expand All PSNNode Event modication type */
    public static final int EXPAND_ALL			= 41;
  /** Collapse PSNNode Event modication type */
    public static final int COLLAPSE			= 5;
  /** Reset Highlight Event modication type (None param)*/
    public static final int RESET_HIGHLIGHT		= 6;
  /** Highlight PSNGraphNode Event modication type */
    public static final int HIGHLIGHT				= 7;
  /** UnHighlight PSNGraphNode Event modication type  */
    public static final int UNHIGHLIGHT			= 8;
  /** Force Full Graph construction */
	public static final int REFRESH =100 ;


    int _type =0;
    Hashtable psn_nodes = new Hashtable();
    Vector _origin = new Vector();


  /**
   * @param source PSNGraph.
   * @param type event type 
   */
  public PSNTreeModelEvent(Object source, int type) {super(source); _type = type;}


  /**
   * add a node.
   * @param oldNode old PSNNode (before operation).
   * @param newNodes new array of PSNNode (after operation).
   */
    public void setNodes(PSNTreeNode oldNode, PSNTreeNode[] newNodes) {
		if (newNodes == null || oldNode == null)
			return;

		setNode(oldNode);
		psn_nodes.put(oldNode, newNodes );
    }

    public void setNode(PSNTreeNode oldNode) {
		if (oldNode != null)
			_origin.addElement(oldNode);
    }

  /**
   * @return event type.
   */
    public int getType() {return _type;}

  /**
   * @return old PSNNodes.
   */
    public PSNTreeNode[] getOrigines() {
			PSNTreeNode[] array = new PSNTreeNode[_origin.size()];
		  _origin.copyInto(array);
		  return array;
    }

  /**
   * @return an array of PSNNodes.
   */
    public PSNTreeNode[] getNodes(PSNTreeNode pNode) {
		return (PSNTreeNode[])psn_nodes.get(pNode);
    }


}
