package com.lanvebex.psn.impl;

import com.lanvebex.BOInterfaces.BODataInterfaces.type.BOparameters;
import com.lanvebex.psn.interfaces.PSNTreeNode;
import com.lanvebex.psn.interfaces.PSNTreeNodeCmd;

public class DefaultPSNTreeNodeCmd implements PSNTreeNodeCmd {

	/**
	 * Recover cmd alias
	 */
	protected String _alias;

	/**
	 * Recover cmd URL
	 */
	protected String _url;

	/** all the parameters */
	protected BOparameters _params;

	/**
	 * The node on which this command is called (not mandatory)
	 */
	protected PSNTreeNode[] _node = null;

	/**
	 * The path on which this cmd is called,if the cmd is aplied on the path.
	 * Null otherwise.
	 */
	protected String[] _path = null;

	/**
	 * Constructor
	 * 
	 * @param alias name of the command
	 * @param url url of the command
	 * @param params command parameters
	 */
	public DefaultPSNTreeNodeCmd(String alias, String url, BOparameters params) {
		// The alias, URL and parameters are kept as given; the path stays null with this
		// constructor.
		_alias = alias;
		_url = url;
		_params = params;
	}

	/**
	 * Constructor
	 * 
	 * @param alias name of the command
	 * @param url url of the command
	 * @param params command parameters
	 * @param _path the path on which the command is applied.
	 */
	public DefaultPSNTreeNodeCmd(String alias, String url,
			BOparameters params, String[] _path) {
		_alias = alias;
		_url = url;
		_params = params;
		this._path = _path;
	}

	public String[] getPath() {
		return _path;
	}

	/**
	 * Does nothing by default; subclasses may override it to apply an action.
	 */
	public void run() {
	};

	/**
	 * Set the nodes on which this command is called
	 */
	public void setNodes(PSNTreeNode[] nodes) {
		_node = nodes;
	}

	/**
	 * Gets the command alias.
	 * 
	 * @return the recovered alias.
	 */
	public String getAlias() {
		return _alias;
	}

	/**
	 * Gets the command enabled state
	 * 
	 * @return if the command can be applied on specified node
	 */
	public boolean isEnabled() {
		// Enabled only once setNodes has been called with at most one node; an empty array also
		// counts as enabled.
		if (_node != null && _node.length <= 1)
			return true;

		return false;
	}

	/**
	 * Gets the current command URL.
	 * 
	 * @return The recovered command URL.
	 */
	public String getCmdURL() {
		String cmdURL = _url;
		// Without parameters the URL is returned as is; with an empty parameter list it ends with
		// a bare "?".
		if (_params != null) {
			cmdURL += "?";
			String[] listOfParameters = _params.getListOfParameters();
			for (int i = 0; i < listOfParameters.length; i++) {
				String p = _params.getParameterValue(listOfParameters[i]);
				// A value like "bo.name" is replaced by the first node's "name" property, so nodes
				// must be set before building a URL that has such values; with no node it is empty.
				if (p.startsWith("bo.")) {
					String prop = p.substring(p.indexOf(".") + 1);
					p = _node.length > 0 ? _node[0].getProperty(prop) : "";
				}
				// Pairs are joined with "&", for example "cmd.jsp?a=1&b=2".
				cmdURL += listOfParameters[i] + "=" + p;
				if (i < listOfParameters.length - 1)
					cmdURL += "&";
			}
		}
		return cmdURL;
	}

	public BOparameters getParameters() {
		return _params;
	}

}
