/*
 * Shows a tree model as an interactive graph inside an AWT panel: initializeView builds the view,
 * toolbar and interactors, and init hands over the model and root key, after which InitializeGraph
 * picks a tree or hierarchical layout from the root's graphRep property. Model events arrive in
 * treeModelEventPerformed, and expansion runs through the layout's recursive expand into
 * drawChildren and linkChildToParent, which add node renderers, optional link-icon renderers and
 * polyline links to the shared grapher. The psn_node table maps each getPSNKey key to a renderer
 * and is how events, highlights and collapses find graphics again. vSelection holds the selected
 * renderers and is shared by the interactors, the center key and the highlight handler. init must
 * run before any menu, button or event that reads PSNmodel or aPSNRootRenderer.
 */
package com.lanvebex.psn;

import com.lanvebex.catweb.base.awt.CATComboBox;
import com.lanvebex.catweb.base.util.ClassFactory;
import com.lanvebex.catweb.base.util.CommonSupport;
import com.lanvebex.catweb.base.util.Trace;
import com.lanvebex.catweb.cdmaBOM.event.VPMEvent;
import com.lanvebex.catweb.cdmaBOM.event.VPMListener;
import com.lanvebex.catweb.cdmaBOM.utils.cdmaProperties;
import com.lanvebex.catweb.cdmaBOM.utils.versionComparator;
import com.lanvebex.catweb.cdmaBOM.utils.vpmDataServices;
import com.lanvebex.catweb.event.CATIAV5Event;
import com.lanvebex.catweb.event.CATIAV5Listener;
import com.lanvebex.catweb.helpers.ApplicationPortalURLHelper;
import com.lanvebex.psn.event.PSNTreeModelEvent;
import com.lanvebex.psn.event.PSNTreeModelListener;
import com.lanvebex.psn.interfaces.PSNBrowserIF;
import com.lanvebex.psn.interfaces.PSNTreeModel;
import com.lanvebex.psn.interfaces.PSNTreeNode;
import com.lanvebex.psn.interfaces.PSNTreeNodeCmd;
import com.lanvebex.psn.renderer.DefaultPSNLinkRenderer;
import com.lanvebex.psn.renderer.DefaultPSNNodeRenderer;

import ilog.views.IlvAccelerator;
import ilog.views.IlvGrapher;
import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvLinkImage;
import ilog.views.IlvManager;
import ilog.views.IlvManagerView;
import ilog.views.IlvManagerViewInteractor;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.accelerator.IlvFitToSizeAccelerator;
import ilog.views.accelerator.IlvIdentityAccelerator;
import ilog.views.accelerator.IlvScrollDownAccelerator;
import ilog.views.accelerator.IlvScrollLeftAccelerator;
import ilog.views.accelerator.IlvScrollRightAccelerator;
import ilog.views.accelerator.IlvScrollUpAccelerator;
import ilog.views.accelerator.IlvZoomInAccelerator;
import ilog.views.accelerator.IlvZoomOutAccelerator;
import ilog.views.awt.IlvManagerViewControlBar;
import ilog.views.awt.IlvScrollManagerView;
import ilog.views.event.ManagerSelectionChangedEvent;
import ilog.views.graphic.IlvPolylineLinkImage;
import ilog.views.graphlayout.IlvGraphLayout;
import ilog.views.graphlayout.IlvGraphLayoutException;
import ilog.views.graphlayout.IlvGraphModel;
import ilog.views.graphlayout.IlvGrapherAdapter;
import ilog.views.graphlayout.IlvLayoutGraphicFilter;
import ilog.views.graphlayout.hierarchical.IlvHierarchicalLayout;
import ilog.views.graphlayout.tree.IlvTreeLayout;
import ilog.views.interactor.IlvDragRectangleInteractor;
import ilog.views.interactor.IlvManagerMagViewInteractor;
import ilog.views.interactor.IlvPanInteractor;
import ilog.views.interactor.IlvSelectInteractor;
import ilog.views.interactor.IlvSelectInteractorMultipleSelection;
import ilog.views.interactor.RectangleDraggedEvent;
import ilog.views.interactor.RectangleDraggedListener;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class PSNBrowserComponent: Main class of MML Graph functionalities, based on ilog graph layouts
 * 
 */

public class PSNBrowserComponent implements PSNBrowserIF, PSNTreeModelListener, CATIAV5Listener, VPMListener{
	
	// MML Graph
	// Graph, layout and views
	IlvGrapher grapher = new IlvGrapher();
	/**
	 * Either a localTreeLayout or a localHierarchicalLayout, chosen in InitializeGraph; it is also
	 * cast to IlvGraphLayout for attach and performLayout, and to ItemListener for the link-style
	 * choice.
	 */
	PSNBrowserLayoutIF layout = null;
	/**
	 * Main view on the grapher; interactors are pushed and popped on it by the pan, zoom and
	 * multi-selection interactors.
	 */
	IlvManagerView mgrview;
	/**
	 * Scrolling wrapper that is placed in the center of psnBrowser; its height is read once in
	 * InitializeGraph to shift the view.
	 */
	IlvScrollManagerView scmg;
	// Overview
	private Frame	myOverViewFrame = null;
	private IlvManagerView myOverView = null;
	//
	private IlvGraphModel graphModel = null;
	/**
	 * Foreground colour given to every link built in linkChildToParent.
	 */
	Color color = new Color(0x66, 0x66, 0xB3);
	
	/**
	 * Tree model that supplies the root, children, commands and expandability; it is set in
	 * InitializeGraph and read by most handlers.
	 */
	PSNTreeModel PSNmodel = null;
	/**
	 * Action listener shared by every menu item; it is built on the first showMenu call and kept
	 * afterwards.
	 */
	CmdActionListener cmdListener = null;
	/**
	 * Current popup menu; showMenu removes it from psnBrowser before attaching the next one.
	 */
	PopupMenu	popup = null;
	
	/**
	 * Maps the key built by getPSNKey to the renderer drawn for that tree node. Entries are added
	 * by InitializeGraph, checkMultiInstances and the selection code, replaced by UPDATE_NODE, and
	 * removed by CUT_NODE and removeGraphChildren. A later put under the same key overwrites the
	 * earlier renderer.
	 */
	private Hashtable psn_node = new Hashtable();
	//
	String	_model,_root;
	Panel	psnBrowser = null;
	Choice	linkStylechooser = null;
	/**
	 * When true, drawChildren may reuse a renderer already present in psn_node instead of drawing
	 * a second one for the same key.
	 */
	boolean	_groupLink = false;
	/**
	 * Trace channel used for all diagnostic output; its active flag and level also decide whether
	 * the Group Link box is shown and read.
	 */
	private Trace traceImpact = Trace.getInstance("ImpactObjectDriver");

	/**
	 * Toolbar slot that InitializeGraph fills with the layout's own parameter panel.
	 */
	private Panel 	SpecificLayoutParameters = null; 
	/**
	 * Holds the expand-depth box; InitializeGraph shows it only when _NewGraphRep is true.
	 */
	private Panel 	expandDepthPanel = null; 
	private Panel 	toolsbar = null; 
	private CATComboBox depthChoice = null;
	private Button showLocksButton = null;
	
	/**
	 * True unless the root's graphRep is "Instance" or "Reference"; it switches link direction to
	 * _ExpandedMode, duplicate-key linking in checkMultiInstances, and link-icon aliases.
	 */
	private boolean _NewGraphRep = false;
	/**
	 * Toggled by the lock button and pushed to the model with setShowLocks before the labels are
	 * refreshed.
	 */
	private boolean showLocks = false;
	private CATComboBox GroupLinkCCB= null;
	
	/**
	 * Read once when the class is loaded; it enables rectangle multi-selection and changes how a
	 * single click treats the existing selection in ExpandInteractor.
	 */
	private static boolean	isMultiSelectionRequired = cdmaProperties.getBoolean("MMLGraph_MultiSelectionRequired");

	/**
	 * Control bar bound to mgrview; its select interactor is replaced by an ExpandInteractor in
	 * initializeView.
	 */
	IlvManagerViewControlBar controlBar = null;
	
	/**
	 * Renderer of the tree root, used as the starting point for highlight, property update, lock
	 * relabel, refresh and the Refresh button.
	 */
	private DefaultPSNNodeRenderer	aPSNRootRenderer = null;	
	/**
	 * Selected node renderers, in selection order; CenterAccelerator uses it to frame the
	 * selection.
	 */
	Vector vSelection = new Vector();

	/**
	 * Builds only the view; init has to be called later with a model instance.
	 */
	public PSNBrowserComponent() {
		this(null, null);
	}
	
	/**
	 * Same as the three-argument form with group linking off.
	 */
	public PSNBrowserComponent(String model, String root) {
		this(model, root, false);		
	}
	
	/**
	 * Builds the view first, because init selects an item in GroupLinkCCB, which initializeView
	 * creates.
	 */
	public	PSNBrowserComponent(String model, String root, boolean groupLink) {	
		
		_model = model;
		_root = root;
		_groupLink = groupLink;

		initializeView();
			
		if (_model!=null && _root!=null) {
			// The model class is named by a string and instantiated through its no-argument
			// constructor; with a null model or root nothing beyond the view is built.
			Class	c = ClassFactory.createClassForName(_model);
			try {
				init( (PSNTreeModel) c.newInstance(), _root, _groupLink,false);
			} catch(Exception ex) {
				// A failing model class or cast only prints the stack trace, leaving the browser
				// with an empty graph.
				ex.printStackTrace();
			}
		}

	}
	
	/**
	 * Shows the popup menu of the commands available on the given nodes.
	 * 
	 * @param nodes	the nodes to put commands over
	 * @param lx the x-coordinate of the popup menu's position
	 * @param ly the y-coordinate of the popup menu's position
	 */
	
	public void	showMenu(PSNTreeNode[] nodes, int lx, int ly) {
		// Only the first call builds the listener, so later calls keep the one created then.
		if(cmdListener == null)
			cmdListener = new CmdActionListener(nodes);
		// Commands come from the model's command manager for the given nodes; a null array means
		// no menu is shown at all.
		PSNTreeNodeCmd[] cmds =	PSNmodel.getCommandManager().getCommands(nodes);
		traceImpact.println("showMenu cmds = " + cmds);
		if(cmds != null) {
			traceImpact.println("showMenu cmds length=" + cmds.length);

			// AWT needs a popup attached to a component before it can be shown, so the previous
			// popup is detached here and the new one is added just before show.
			if(popup != null)
				psnBrowser.remove(popup);
			popup =	new	PopupMenu();
			MenuItem	item;
			Menu 		subMenu = null,itemPath = null;
			Hashtable	subMenuTable=null;
			String[]	path = null;
			boolean		subMenuEnabled = false, itemEnabled;
			String		previousPath="";
			// Commands with a path are placed in nested submenus; commands without one go straight
			// onto the popup.
			for	(int i=0; i<cmds.length; ++i) {
				if	(cmds[i].getPath() != null) {
					path = cmds[i].getPath();
					// subMenuTable keeps the submenus built for the current group of commands. It
					// is cleared when a command's first path segment differs from the previous
					// one. For paths [Edit], [Edit] and [View, Zoom], the first two share one Edit
					// submenu and the third clears the table and builds View with Zoom inside it.
					if(subMenuTable == null) {	
							subMenuTable = new Hashtable();
							subMenuEnabled = false;
						}	
						else
							if(path.length <1 || !path[0].equals(previousPath)){
								subMenuTable.clear();
								subMenuEnabled = false;
							}
								
					// The walk starts at the popup, and itemPath ends on the deepest submenu,
					// which receives the item.
					itemPath = popup;
					// An empty path records the command alias as the group name, so the next
					// command with a non-empty path starts a fresh table.
					previousPath = path.length>0?path[0]:cmds[i].getAlias();
					for(int p=0;p<path.length;++p) {
						// Submenus are looked up by segment name in the table; a missing one is
						// created and added under the current menu.
						subMenu = (Menu)subMenuTable.get(path[p]);
						if(subMenu == null) {
							subMenu = new Menu(path[p]);
							subMenuTable.put(path[p],subMenu);
							itemPath.add(subMenu);
						}
						itemPath = subMenu;
					}
					item = new PSNItem(this, cmds[i]);
					itemEnabled = cmds[i].isEnabled();
					item.setEnabled(itemEnabled);
					item.addActionListener(cmdListener);	
					itemPath.add(item);
					// subMenuEnabled accumulates over the group, so the deepest menu is enabled as
					// soon as any item added to it, or earlier in the same group, is enabled.
					subMenuEnabled = subMenuEnabled || itemEnabled;	
					itemPath.setEnabled(subMenuEnabled);
				}
				else {
					// Commands without a path become plain entries on the popup, each with its own
					// enabled state.
					item = new PSNItem(this, cmds[i]);
					item.setEnabled(cmds[i].isEnabled());
					item.addActionListener(cmdListener);
					popup.add(item);
				}
			}
			// The popup is attached to the browser panel before show, as AWT requires, in place
			// of the previous one.
			psnBrowser.add(popup);
			// Coordinates are relative to the manager view, which is where ExpandInteractor takes
			// them from.
			popup.show(mgrview, lx, ly);
		}
	}
	
	
	/**
	 * Stops listening to the tree model.
	 */
	public	void	closeGraph(){
		// After this call, model events no longer reach treeModelEventPerformed; PSNmodel must
		// already be set.
		PSNmodel.removePSNTreeModelListener(this);
	}

	/**
	 * Panel holding the toolbar and the scrolling graph view; callers place it in their own
	 * container.
	 */
	public Component getGUI() {
		return	psnBrowser;
	}
	
	/**
	 * Builds every widget once and wires the buttons; the model-dependent parts are added later in
	 * InitializeGraph.
	 */
	private void	initializeView(){

		//Add base objects to MMLG graph 
	
		mgrview = new IlvManagerView(grapher, null);
		// The aspect ratio is kept, so zooms change both axes by the same factor, as
		// ZoomInteractor passes the same z for x and y.
		mgrview.setKeepingAspectRatio(true);
		mgrview.setBackground(new Color(0xA5, 0xA9, 0xDC));

		// Keyboard accelerators are registered on the grapher itself, so they act in any view of
		// it.
		initAccelerators(grapher);
		
		controlBar = new IlvManagerViewControlBar();
		controlBar.setPanButtonAvailable(false);
		controlBar.setSelectButtonAvailable(true);
		controlBar.setView(mgrview);
		// The browser is passed twice, as owner and as target, together with vSelection, so clicks
		// and the popup share the browser's selection.
		controlBar.setSelectInteractor(new ExpandInteractor(this,this, vSelection));

		// ExpandInteractor is the resting interactor; pan, zoom and rectangle selection are pushed
		// over it and removed again on release.
		mgrview.setInteractor(controlBar.getSelectInteractor());
		
		// Double buffering on the scroll view avoids flicker while layouts animate.
		scmg = new IlvScrollManagerView(mgrview);
		scmg.setDoubleBuffering(true);
		psnBrowser = new	Panel();
		psnBrowser.setLayout(new BorderLayout(0, 0));	
		psnBrowser.add("Center", scmg); 

		toolsbar = new Panel();
		psnBrowser.add("North", toolsbar);
		// Layout specific parameters panel
		FlowLayout f = new FlowLayout(FlowLayout.LEFT);
		toolsbar.setLayout(f);
		toolsbar.add(controlBar);
		SpecificLayoutParameters = new Panel();
		toolsbar.add(SpecificLayoutParameters);

		Container panel = new Panel(); 
		Label lab;
		lab = new Label("Link Style:");
		panel.add(lab);
		// Its item listener is the layout, registered in InitializeGraph once the layout exists.
		linkStylechooser = new Choice();
		panel.add(linkStylechooser);
		linkStylechooser.setForeground(Color.black);
		linkStylechooser.addItem("Straight");
		linkStylechooser.addItem("Orthogonal");
		linkStylechooser.select("Orthogonal");
		toolsbar.add(panel);
		
		expandDepthPanel = new Panel(); 
				
		lab = new Label("Expand depth:");
		expandDepthPanel.add(lab);
		// The box's items are read by getExpandDepth; the last item, "All", is treated by position
		// rather than by text.
		depthChoice = new CATComboBox();
		// The box is editable, and getExpandDepth keeps depth 1 for text that is not a number.
		depthChoice.setEditable(true);		
		depthChoice.setBackground(Color.white);
		depthChoice.setForeground(Color.black);
		depthChoice.addItem("1");
		depthChoice.addItem("2");
		depthChoice.addItem("3");
		depthChoice.addItem("All");
		depthChoice.select(0);		// Default depth = 1
		expandDepthPanel.add(depthChoice);
		toolsbar.add(expandDepthPanel);
		// Hidden until InitializeGraph finds a graph representation that uses it.
		expandDepthPanel.setVisible(false);
		// The lock button exists only when versionComparator.compare on the current level and
		// "01.05.36" returns something other than 2; otherwise showLocksButton stays null.
		if(versionComparator.compare(vpmDataServices.getVPMLevel(),"01.05.36") != 2) {
				showLocksButton = new Button("Show locks");
				toolsbar.add(showLocksButton);
				showLocksButton.addActionListener(new ActionListener() {
				  public void actionPerformed(ActionEvent e)
					{
						// Flips showLocks and the button label between "Show locks" and "Hide
						// locks".
						if(showLocks== false){
							showLocks = true;
							showLocksButton.setLabel("Hide locks");
						}
						else {
							showLocks = false;
							showLocksButton.setLabel("Show locks");
						}
						// The model gets the new flag first, so the labels rebuilt by
						// updateLabelOnAllTree can reflect it.
						PSNmodel.setShowLocks(showLocks);
						updateLabelOnAllTree();
					 }
					}
				);
		}
		// Refresh fires a REFRESH event for the root node through the model, so it comes back into
		// treeModelEventPerformed like any model event.
		Button refresh = new Button("Refresh");
		refresh.setForeground(Color.black);
		refresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent a) {
					PSNTreeModelEvent event = new		PSNTreeModelEvent(aPSNRootRenderer.getSource(), PSNTreeModelEvent.REFRESH); 
					event.setNode(aPSNRootRenderer.getSource());
					PSNmodel.firePSNTreeEvent(event);
				}});
		toolsbar.add(refresh);
		
		Container panelG = new Panel(); 
		panelG.add(new Label("Group Link : "));
		GroupLinkCCB = new CATComboBox();
		GroupLinkCCB.addItem("Yes");
		GroupLinkCCB.addItem("No");
		// Index 0 is "Yes" and index 1 is "No", matching _groupLink true and false.
		GroupLinkCCB.select(_groupLink?0:1);
		panelG.add(GroupLinkCCB);	
		
		// Group link option is only shown when tracing is active
		if( traceImpact.getActive() && traceImpact.getLevel() > 1)
			toolsbar.add(panelG);
	}
	/**
	 * Relabels every node reachable from the root whose _VPMUuid contains the fixed criterion
	 * string, then redraws once. It follows links in the direction given by the root's
	 * _ExpandedMode, which therefore has to be set on the root.
	 */
	private void	updateLabelOnAllTree(){
		String mode = aPSNRootRenderer.getSource().getProperty("_ExpandedMode");
		
		boolean isForwardDir = false;
		
		// "Impacted By" roots are searched along outgoing links; any other mode walks incoming
		// links.
		if	(mode.equals("Impacted By"))
			isForwardDir = true;
	
		String[] vUuids = new String[1];
		vUuids[0] = "CATCON";
		Vector vTargetNode = new Vector();
		locateInGraph(aPSNRootRenderer, "_VPMUuid", vUuids, vTargetNode, isForwardDir);
		
		traceImpact.println("\t nb Founded In Graph = " + vTargetNode.size());			
		Vector vDefaultPSNNodeRenderer = new Vector();						
		// locateInGraph adds a renderer each time it is reached, so a node met on several link
		// paths appears several times; this loop keeps the first occurrence only.
		for(int i=0;i<vTargetNode.size();++i) {
			DefaultPSNNodeRenderer	psn = (DefaultPSNNodeRenderer)vTargetNode.elementAt(i);
			if( (vDefaultPSNNodeRenderer.indexOf(psn)) == -1 )
				vDefaultPSNNodeRenderer.addElement(psn);
		}
		vTargetNode.removeAllElements();
		DefaultPSNNodeRenderer[] rs =  new DefaultPSNNodeRenderer[vDefaultPSNNodeRenderer.size()];
		vDefaultPSNNodeRenderer.copyInto(rs);		
		
		// With no match nothing is relabelled and the grapher is not redrawn.
		if(rs.length > 0) {
			for(int i=0;i<rs.length;++i) 
				rs[i].updateLabel();
			grapher.reDraw();					
		}
				
		
	}
	void	initAccelerators(IlvManager theManager){
		theManager.addAccelerator(new IlvIdentityAccelerator(KeyEvent.KEY_PRESSED, KeyEvent.VK_I, 0));
		theManager.addAccelerator(new IlvZoomOutAccelerator(KeyEvent.KEY_PRESSED, KeyEvent.VK_U, InputEvent.CTRL_MASK));
		theManager.addAccelerator(new IlvZoomInAccelerator(KeyEvent.KEY_PRESSED, KeyEvent.VK_Z, InputEvent.CTRL_MASK));
		theManager.addAccelerator(new IlvFitToSizeAccelerator(KeyEvent.KEY_PRESSED, KeyEvent.VK_F, 0));
		theManager.addAccelerator(new IlvScrollUpAccelerator(KeyEvent.KEY_PRESSED, KeyEvent.VK_UP, 0));
		theManager.addAccelerator(new IlvScrollDownAccelerator(KeyEvent.KEY_PRESSED, KeyEvent.VK_DOWN, 0));
		theManager.addAccelerator(new IlvScrollRightAccelerator(KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT, 0));
		theManager.addAccelerator(new IlvScrollLeftAccelerator(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT, 0));
		theManager.addAccelerator(new CenterAccelerator(this, KeyEvent.KEY_PRESSED, KeyEvent.VK_C, 0));

	}
	
/**
 * Empty; property changes have no effect on the browser.
 */
public void propertyChange(PropertyChangeEvent evt) {
}
	
	/**
	 * The Group Link box is synced to the flag before the null check, so it changes even when no
	 * graph is built.
	 */
	public	void	init(PSNTreeModel model, String root, boolean groupLink, boolean expandRoot){
		_root = root;
		_groupLink = groupLink;		
		GroupLinkCCB.select(_groupLink?0:1);
		if (model!=null && _root!=null) {
			// _model is replaced by the actual model class name so that it matches the instance in
			// use.
			_model = model.getClass().getName();			
			InitializeGraph(model, _root, expandRoot);
		}
	
	}
	/**
	 * Must run once per browser: it adds the root renderer, the layout's panel and a link-style
	 * listener, and a second call would add them again.
	 */
	private void InitializeGraph(PSNTreeModel model, String root, boolean expandRoot) {
	
		PSNmodel = model;	
		// Registration comes first so that any events fired while the root is fetched or expanded
		// already reach this browser.
		PSNmodel.addPSNTreeModelListener(this);
		
		PSNTreeNode		rootNode = PSNmodel.getRoot(root);				
		String graphRep		= rootNode.getProperty("graphRep");
		// A missing or empty graphRep becomes "?", which counts as a new graph representation in
		// the next line.
		graphRep = (graphRep != null && graphRep.length()>0)?graphRep:"?";
		// For example "Instance" gives false, while "xImpacts" or "?" give true.
		_NewGraphRep =  graphRep.equals("Instance") || graphRep.equals("Reference")? false : true ;
		expandDepthPanel.setVisible(_NewGraphRep);
	
 		// The root renderer is registered under its key so that events naming the root find it.
 		aPSNRootRenderer = new DefaultPSNNodeRenderer(rootNode);		
 		psn_node.put(getPSNKey(rootNode), aPSNRootRenderer);
 		
		// Nodes go on layer 1 and links on layer 0, so links are drawn beneath nodes.
		grapher.addNode(aPSNRootRenderer, 1, false);

		// Only graphRep "xImpacts" uses the hierarchical layout, whose level indexes
		// linkChildToParent sets; every other value uses the tree layout.
		if(graphRep.equals("xImpacts"))
			layout = new localHierarchicalLayout(this);
		else
			layout = new localTreeLayout(this);
		// The layout's own controls go into the reserved toolbar slot, and validate re-lays out
		// the toolbar to show them.
		SpecificLayoutParameters.add(layout.getParameters());
		toolsbar.validate();
		linkStylechooser.addItemListener((ItemListener)layout);

		((IlvGraphLayout)layout).attach(grapher);
		layout.setAsRoot(aPSNRootRenderer);
		// The root starts at level 0x80, so levels above and below it can be assigned by
		// linkChildToParent without going negative.
		layout.setLevel(aPSNRootRenderer, 0x80);
		
		graphModel = ((IlvGraphLayout)layout).getGraphModel();
		graphModel.setLinkCheckEnabled(false);
		graphModel.setConnectionPointCheckEnabled(false);
		// Lays out only the visible graphics
		((IlvGrapherAdapter)graphModel).setFilter(new IlvLayoutGraphicFilter() {
			public boolean accept(IlvGraphic graphic)
			{
				return graphic.isVisible();
			}
		});	
		
		// Moves the view down by half the scroll view's height, applied as a translation on the
		// view transform.
		mgrview.translate(0.0f, scmg.getHeight()/2, true);
		// The root is expanded only when asked and for the older Instance or Reference
		// representations; otherwise just the root is laid out.
		if( expandRoot && !_NewGraphRep )
			expand(aPSNRootRenderer);
		else
			updateGraph();
							 
	}
	
	
	//Common
	private int	getExpandDepth() {
		
		traceImpact.println(" getSelectedIndex() = "+depthChoice.getSelectedIndex());
		traceImpact.println(" getItemCount() = "+depthChoice.getItemCount());
		traceImpact.println(" getSelectedItem() = "+depthChoice.getSelectedItem());
		
		int depth = 1;
		
		// The last item ("All") gives 0x400, the same depth expandAll uses. Any other item is
		// parsed as an integer; text that is not one keeps depth 1.
		if(depthChoice.getSelectedIndex() == (depthChoice.getItemCount()-1))
			depth =  0x400;
		else try {
			// Typed text such as "5" gives depth 5, so the box accepts depths beyond the listed
			// ones.
			depth= new Integer(depthChoice.getSelectedItem()).intValue();
		} catch(NumberFormatException ex) {
		}
			
		traceImpact.println(" getExpandDepth / depth = "+depth);
		
		return depth;
	}
	/**
	 * Expands one level without forcing, so nodes the model reports as not expandable stay closed.
	 */
	void	expand(DefaultPSNNodeRenderer node) {	
		expand(node,false);
	}
	/**
	 * Depth 0x400 is 1024 levels; the recursion still stops where the model returns no children.
	 */
	public	void	expandAll(DefaultPSNNodeRenderer node) {	
		expand(node,0x400,false);
	}
	public	void	expand(DefaultPSNNodeRenderer node,boolean forcedExpand) {	
		expand(node,1,forcedExpand);
	}
	public	void	expand(DefaultPSNNodeRenderer node, int depth,boolean forcedExpand) {	
		// The layout recurses down to depth levels, calling drawChildren at each level.
		layout.expand(node,depth,forcedExpand);
		
	}
			
	protected void	updateRenderer(DefaultPSNNodeRenderer aRenderer){
		updateRenderer(aRenderer,false);
	}
	/**
	 * Colours come from the node's background and foreground properties, parsed by Color.decode,
	 * so they must be numeric colour strings; the icon is reloaded only when updImage is true.
	 */
	private void	updateRenderer(DefaultPSNNodeRenderer aRenderer, boolean updImage){
		if(aRenderer.getSource().getProperty("background") != null)
			aRenderer.setBackground(Color.decode(aRenderer.getSource().getProperty("background")));
		if(aRenderer.getSource().getProperty("foreground") != null)
				aRenderer.setForeground(Color.decode(aRenderer.getSource().getProperty("foreground")));
		if(updImage && aRenderer.getSource().getProperty("icon")!= null)
				aRenderer.setImage(DefaultPSNNodeRenderer.getImage(aRenderer.getSource().getProperty("icon")));
	}
	/**
	 * Same as the full form, running the layout after the children are drawn.
	 */
	DefaultPSNNodeRenderer[]
	drawChildren(DefaultPSNNodeRenderer parent,	PSNTreeNode[] children) {
		return drawChildren(parent,	children,true);
	}
	/**
	 * Draws each child under parent and returns the renderers actually linked, which the layouts
	 * then expand further. With group linking on and a child key already in psn_node, the existing
	 * renderer's link-icon neighbours decide whether the child is skipped, drawn anew, or linked
	 * again through the existing renderer.
	 */
	DefaultPSNNodeRenderer[]
	drawChildren(DefaultPSNNodeRenderer parent,	PSNTreeNode[] children,	boolean doFitTransformer) {
		
		Vector	aVector = new Vector();
		DefaultPSNNodeRenderer	renderB = null;

		// The waiting cursor is shown for the whole loop and cleared before returning.
		CommonSupport.showWaitingCursor();	
		String _parentKey = getPSNKey(parent.getSource());

		boolean drawChild = true;
		Object neighbourId = null;
		
		traceImpact.println(" Drawing nb Children  = "+children.length+",\t  _groupLink = "+_groupLink+",\t  GroupLinkCCB = "+(GroupLinkCCB.getSelectedIndex()==0));
		// The Group Link box overrides the constructor flag only while it is visible, which needs
		// active tracing above level 1.
		if( traceImpact.getActive() && traceImpact.getLevel() > 1 )
			_groupLink = GroupLinkCCB.getSelectedIndex()==0;
		
		traceImpact.println(" Draw childen loop  / _groupLink  = "+_groupLink);
		
		for	(int j=0; j<children.length; ++j) {
			
			// Both values are reset per child, since the neighbour scan below may change them.
			drawChild = true;
			neighbourId = null;
			
			String uid = getPSNKey(children[j]);
			traceImpact.println("\n\n ==> Alias("+j+") = "+children[j].getAlias()+"\n     uid = "+uid+"\n     _parentKey = "+_parentKey+"\n     drawChild = "+drawChild);
			// Only with group linking on is an existing renderer for the same key considered for
			// reuse.
			if( _groupLink && (psn_node.get(uid) != null) ){		// Already existing object: Have to check if links aren't the same
					renderB = (DefaultPSNNodeRenderer) psn_node.get(uid);
					String refPSNType = renderB.getSource().getProperty("Type");
					String childPSNType = (children[j].getProperty("Type"));
					traceImpact.println("\t Link  / Name = " + childPSNType +", type = " + refPSNType);
					// The scan goes node, link-icon renderer, node: it looks at neighbours of the
					// existing renderer that are link renderers, and at their node neighbours.
					IlvGraphicEnumeration neighbours = grapher.getNeighbors(renderB);
					if(neighbours != null) {				
						while(neighbours.hasMoreElements() && drawChild) {
							neighbourId = neighbours.nextElement();
							// Neighbours that are not link renderers are skipped, so a child
							// linked straight to its parent without an icon never stops the
							// drawing.
							if(neighbourId instanceof DefaultPSNLinkRenderer) {
								IlvGraphicEnumeration subNeighbours = grapher.getNeighbors((IlvGraphic)neighbourId);
								while(subNeighbours.hasMoreElements() && drawChild) {
									Object targetNeighbourId = subNeighbours.nextElement();
									if(targetNeighbourId instanceof DefaultPSNNodeRenderer) {
										DefaultPSNNodeRenderer sR = (DefaultPSNNodeRenderer)targetNeighbourId;
										String targetUid = getPSNKey(sR.getSource());
										String UidRef = getPSNKey(renderB.getSource());
										traceImpact.println("\t   neighbor / Child Key = "+targetUid);
										traceImpact.println("\t   neighbor /  Ref. Key = "+UidRef);
										// The existing renderer appears among its own icon's
										// neighbours and is skipped.
										if(!targetUid.equals(UidRef)) {													 
											 traceImpact.println("\t   neighbor / Same Parent = "+(targetUid.equals(_parentKey))+", "+(sR==parent));
											 // A match on the parent key means an icon already
											 // joins this child to a node with the current
											 // parent's key.
											 drawChild = !targetUid.equals(_parentKey);
												if(!drawChild) {				 		
												traceImpact.println("\t   neighbor / Same Link Type = "+(childPSNType.equals(refPSNType)));
													// If that node is another renderer with the parent's
													// key, the child gets a fresh renderer. If it is
													// this parent, a different link Type gives a fresh
													// renderer, and the same Type leaves drawChild
													// false, skipping the duplicate.
													if(sR != parent) {
														renderB = new DefaultPSNNodeRenderer(children[j]);
														checkMultiInstances(renderB);
														drawChild = true;
													} else if( !childPSNType.equals(refPSNType) ) {
														renderB = new DefaultPSNNodeRenderer(children[j]);
														checkMultiInstances(renderB);
														drawChild = true;
													}																	 
												} else {
													// An icon leading to some other parent gives the
													// child a fresh renderer, but the scan goes on while
													// drawChild stays true.
													if(sR != parent) {
														renderB = new DefaultPSNNodeRenderer(children[j]);
														checkMultiInstances(renderB);
													}
												}
											} 
										
										}
								}
							}
						}
					}
			} else {
				// Without group linking, or for a new key, a fresh renderer is built and
				// registered through checkMultiInstances.
				renderB = new DefaultPSNNodeRenderer(children[j]);
				checkMultiInstances(renderB);
			}
			// Example: child X is already linked to parent P through an icon of Type T. Drawing X
			// under P with Type T skips it; with Type U it draws a new X renderer. If no icon
			// neighbour is found, the existing X renderer is linked to P a second time.
			if(drawChild){
				linkChildToParent(parent, children[j], renderB,doFitTransformer);		
				aVector.addElement(renderB);
			}
		}
		// With doFitTransformer false the caller has to run the layout itself, as
		// the ADD_NODE case of treeModelEventPerformed does once after all origins.
		if(doFitTransformer)
			updateGraph(false,true);

		CommonSupport.hideWaitingCursor();
		
		// Only the renderers that were linked are returned, so skipped duplicates are not expanded
		// again.
		DefaultPSNNodeRenderer[] rs =  new DefaultPSNNodeRenderer[aVector.size()];
		aVector.copyInto(rs);
		return rs;
	}
	/**
	 * Adds the child's renderer and the links joining it to parent, either directly or through an
	 * intermediate link-icon renderer. Link direction and hierarchical level come from the child's
	 * Link_Way, replaced by _ExpandedMode for the new representation, with parent-to-child as the
	 * default.
	 */
	DefaultPSNNodeRenderer
	linkChildToParent(DefaultPSNNodeRenderer parent, PSNTreeNode node,
						 DefaultPSNNodeRenderer pprB, boolean doFitTransformer) {
		
		DefaultPSNLinkRenderer[] linkRi;

		IlvLinkImage[] links = null;

		 // A passed renderer is used as is; only a renderer built here goes through
		 // checkMultiInstances.
		 DefaultPSNNodeRenderer psnNode = pprB != null? pprB: new DefaultPSNNodeRenderer(node);
		if( pprB == null) {
			checkMultiInstances(psnNode);
		}
		grapher.addNode(psnNode, 1, doFitTransformer);
		
		// Every link built here shares this single-point array as its intermediate points.
		IlvPoint[] pts = new IlvPoint[1];
		pts[0]=new IlvPoint();
		String way = node.getProperty("Link_Way");
		String icon = null;
		traceImpact.println("\t ==> LinkChildToParent :");
		traceImpact.println(" way = "+way);
		traceImpact.println(" Link_Icon = "+node.getProperty("Link_Icon"));
		traceImpact.println(" Level / parent = "+layout.getLevel(parent));
		
		if(way != null)
		{		
			// For the new representation, the child's _ExpandedMode replaces Link_Way, but only
			// when a Link_Way exists.
			way = _NewGraphRep?node.getProperty("_ExpandedMode"):way;
			icon = node.getProperty("Link_Icon");
			// A Link_Icon property inserts a PSNLinkNode renderer between parent and child, so two
			// links are drawn instead of one.
			if(icon != null) {	
				PSNLinkNode lNode = new PSNLinkNode(parent.getSource(),node);
				
				// The icon node is given the view's background colour as a decimal RGB integer
				// string.
				lNode.setProperty("background", Integer.toString(mgrview.getBackground().getRGB()));
				
				linkRi = new DefaultPSNLinkRenderer[1];
				
				linkRi[0] = new	DefaultPSNLinkRenderer(lNode);
				grapher.addNode(linkRi[0], 1, doFitTransformer);	
				links = new IlvPolylineLinkImage[2];
				
				// "Impacted By" places the icon and the child below the parent's level: with the
				// parent at 128, the icon gets 127 and the child 126; the links run parent to icon
				// to child.
				if(way.equals("Impacted By") )
				{	
					layout.setLevel(linkRi[0],	layout.getLevel(parent)-1);
					layout.setLevel(psnNode,	layout.getLevel(linkRi[0])-1);
					traceImpact.println(" Level / icon = "+layout.getLevel(linkRi[0]) + ",  psnNode = " + layout.getLevel(psnNode));
					links[0] = new IlvPolylineLinkImage(parent,	linkRi[0], true, pts);
					links[1] = new IlvPolylineLinkImage(linkRi[0], psnNode, true, pts);
				}
				else if(way.equals("Impact On"))
				{
					// "Impact On" goes upward: with the parent at 128, the icon gets 129 and the
					// child 130, and the links run child to icon to parent.
					layout.setLevel(linkRi[0],	layout.getLevel(parent)+1);
					layout.setLevel(psnNode,	layout.getLevel(linkRi[0])+1);
					traceImpact.println(" Level / icon = "+layout.getLevel(linkRi[0]) + ",  psnNode = " + layout.getLevel(psnNode));
					links[0] = new IlvPolylineLinkImage(psnNode, linkRi[0], true, pts);
					links[1] = new IlvPolylineLinkImage(linkRi[0], parent, true, pts);
				}
				else {
					// For any other way, _ExpandedMode picks the step: -1 for "Impacted By", +1
					// otherwise, and these links are built with orientation off.
					String newWay = node.getProperty("_ExpandedMode");
					int iLevel = newWay!= null && newWay.equals("Impacted By")?-1:1;
					layout.setLevel(linkRi[0],	layout.getLevel(parent)+iLevel);
					layout.setLevel(psnNode,	layout.getLevel(linkRi[0])+iLevel);
					traceImpact.println(" Level / icon = "+layout.getLevel(linkRi[0]) + ",  psnNode = " +layout.getLevel(psnNode));
					if(iLevel > 0) {
						links[0] = new IlvPolylineLinkImage(psnNode, linkRi[0], false, pts);
						links[1] = new IlvPolylineLinkImage(linkRi[0], parent, false, pts);							
					}else {
						links[0] = new IlvPolylineLinkImage(parent, linkRi[0], false, pts);
						links[1] = new IlvPolylineLinkImage(linkRi[0], psnNode, false, pts);						
					}
					
				}
			}
			else { // no Icon
				// Without an icon, one link joins child and parent, and the level moves by one in
				// the same directions as above.
				links = new IlvPolylineLinkImage[1];
				if(way.equals("Impacted By")) {
					layout.setLevel(psnNode,	layout.getLevel(parent)-1);
					links[0] = new IlvPolylineLinkImage(parent, psnNode, true, pts);	
				}
				else if(way.equals("Impact On")) {
					layout.setLevel(psnNode,	layout.getLevel(parent)+1);
					links[0] = new IlvPolylineLinkImage(psnNode, parent, true, pts);
				}
				else {
					// Same sign rule as the icon case: "Impacted By" gives -1 and a link from
					// parent to child, anything else +1 and a link from child to parent.
					String newWay = node.getProperty("_ExpandedMode");
					int iLevel = newWay!= null && newWay.equals("Impacted By")?-1:1;
					layout.setLevel(psnNode,	layout.getLevel(parent)+iLevel);
					if(iLevel > 0)
						links[0] = new IlvPolylineLinkImage(psnNode, parent, false, pts);
					else	
						links[0] = new IlvPolylineLinkImage(parent, psnNode, false, pts);
				}
			}
		} else {
			// Without Link_Way the child goes one level below the parent, joined by a single
			// oriented link from parent to child.
			layout.setLevel(psnNode,	layout.getLevel(parent)+1);
			links = new IlvPolylineLinkImage[1];
			links[0]	= new IlvPolylineLinkImage(parent, psnNode, true, pts);
		}
		// With the tree layout these setLevel calls do nothing and getLevel returns 0; only the
		// hierarchical layout keeps the levels.
		float[] Solid_Pattern = new float[]{1.0f};
		for(int i=0;i<links.length;++i) {
			links[i].setForeground(color);
			links[i].setLineStyle(Solid_Pattern);
			links[i].setLineWidth(2.0f);
			// Links go on layer 0, below the nodes on layer 1.
			grapher.addLink(links[i], 0,doFitTransformer); 				
		}
		
		return psnNode;
	
	}    
	/**
	 * Runs the layout with both flags passed as false and true.
	 */
	protected	void	updateGraph(){
		updateGraph(false,true);
	}
	/**
	 * The two flags go straight into the layout's performLayout; a layout exception is printed and
	 * the graph keeps its previous positions.
	 */
	private void updateGraph(boolean updateFit, boolean updateAnimation){
		try {
			((IlvGraphLayout) layout).performLayout(updateFit,updateAnimation);
		} catch(IlvGraphLayoutException e) {
			e.printStackTrace();
		}

		
	}
	/**
	 * Only type 1, a highlight request, is handled: it replaces the selection with every reachable
	 * node whose _V5Uuid contains one of the given Uuids. Other types are ignored.
	 */
	public void	CATIAV5EventPerformed(CATIAV5Event event){
		Hashtable value = null;
		traceImpact.println("\n\n\n\t CATIAV5EventPerformed / Event Type = " + event.getType());
		traceImpact.println("\n\n");
		switch(event.getType()){
		case 1:{	// highlight
										value = (Hashtable)event.getValue();
										String rootId = (String)value.get("RootId");
										
										traceImpact.println("\t HIGHLIGHT ..." );
										traceImpact.println("\t      RootId = "+rootId+" /");
										
                                        String strV5UuidRoot = rootId;
                                        // When RootId is non-empty, the root's _VPMUuidRoot is
                                        // converted with toCV5Uuid and must appear in RootId,
                                        // ignoring case, or the event is dropped.
                                        if(rootId.length() > 0) {
                                            String strVPMUuidRoot = aPSNRootRenderer.getSource().getProperty("_VPMUuidRoot");
                                            strV5UuidRoot = vpmDataServices.toCV5Uuid(strVPMUuidRoot);

                                            traceImpact.println("\t VPMUuidRoot = "+strVPMUuidRoot);
                                            traceImpact.println("\t     strUuid = "+strV5UuidRoot+" / "+rootId.toUpperCase().indexOf(strV5UuidRoot.toUpperCase()));
					}
										
										if( rootId.toUpperCase().indexOf(strV5UuidRoot.toUpperCase()) == -1)									        
											break;
									
										String[] strUuids = (String[])value.get("Uuids");
										traceImpact.println("\t   strUuids  = "+strUuids);			
										
										//Locate 										
										String mode = aPSNRootRenderer.getSource().getProperty("_ExpandedMode");
										
										boolean isForwardDir = false;
										
										// The walk direction follows the root's _ExpandedMode, as
										// in updateLabelOnAllTree.
										if	(mode.equals("Impacted By"))
											isForwardDir = true;
										
										Vector vTargetNode = new Vector();
										locateInGraph(aPSNRootRenderer, "_V5Uuid", strUuids, vTargetNode, isForwardDir);
										
										traceImpact.println("\t nb Founded In Graph = " + vTargetNode.size());			
										Vector vDefaultPSNNodeRenderer = new Vector();						
										// Duplicate hits from several paths are removed, keeping
										// the first.
										for(int i=0;i<vTargetNode.size();++i) {
											DefaultPSNNodeRenderer	psn = (DefaultPSNNodeRenderer)vTargetNode.elementAt(i);
											if( (vDefaultPSNNodeRenderer.indexOf(psn)) == -1 )
												vDefaultPSNNodeRenderer.addElement(psn);
										}
										vTargetNode.removeAllElements();
										DefaultPSNNodeRenderer[] rs =  new DefaultPSNNodeRenderer[vDefaultPSNNodeRenderer.size()];
										vDefaultPSNNodeRenderer.copyInto(rs);		
										
										// With no match the current selection is left alone;
										// otherwise the old selection is cleared and the matches
										// become vSelection, in walk order.
										if(rs.length > 0) {
											for(int i=0;i<vSelection.size();++i)
												((DefaultPSNNodeRenderer)vSelection.elementAt(i)).select(false);
											vSelection.removeAllElements();
											for(int i=0;i<rs.length;++i) {
												rs[i].select(true);
												vSelection.addElement(rs[i]);
											}
											
											grapher.reDraw();					
										}
										
										}break;
										
		}
		
	}
	/**
	 * Only type 1 is handled: each reachable node whose _VPMUuid contains an entry of _UuidList
	 * refreshes its alias from the model data and its label, followed by one redraw.
	 */
	public void	VPMEventPerformed(VPMEvent event){
		Hashtable value = null;
		traceImpact.println("\n\n\n\t VPMEventPerformed / Event Type = " + event.getType());
		traceImpact.println("\n\n");
		switch(event.getType()){
		case 1:{	// properties update
										value = (Hashtable)event.getValue();
										String[] strUuids = (String[])value.get("_UuidList");
										traceImpact.println("\t   strUuids  = "+strUuids);			
										
										//Locate 										
										String mode = aPSNRootRenderer.getSource().getProperty("_ExpandedMode");
										
										boolean isForwardDir = false;
										
										if	(mode.equals("Impacted By"))
											isForwardDir = true;
										
										Vector vTargetNode = new Vector();
										locateInGraph(aPSNRootRenderer, "_VPMUuid", strUuids, vTargetNode, isForwardDir);
										
										traceImpact.println("\t nb Founded In Graph = " + vTargetNode.size());			
										Vector vDefaultPSNNodeRenderer = new Vector();						
										for(int i=0;i<vTargetNode.size();++i) {
											DefaultPSNNodeRenderer	psn = (DefaultPSNNodeRenderer)vTargetNode.elementAt(i);
											if( (vDefaultPSNNodeRenderer.indexOf(psn)) == -1 )
												vDefaultPSNNodeRenderer.addElement(psn);
										}
										vTargetNode.removeAllElements();
										DefaultPSNNodeRenderer[] rs =  new DefaultPSNNodeRenderer[vDefaultPSNNodeRenderer.size()];
										vDefaultPSNNodeRenderer.copyInto(rs);		
										
										// Nodes are relabelled only when at least one was found,
										// and the grapher is redrawn once for all of them.
										if(rs.length > 0) {
											for(int i=0;i<rs.length;++i) {
													rs[i].getSource().updateAlias();
													rs[i].updateLabel();
											}
											grapher.reDraw();					
										}
										
										}break;
										
		}
		
	}
	 	
	/**
	 * Dispatches model events by type; each case works on the renderers that psn_node holds for
	 * the event's origins, and a null origins array does nothing in every case.
	 */
	public	void	treeModelEventPerformed(PSNTreeModelEvent e){
		
		DefaultPSNNodeRenderer	renderB		= null;
		DefaultPSNNodeRenderer  renderA 	= null;

		traceImpact.println("\n\n\n\t treeModelEventPerformed type=" + e.getType());
		traceImpact.println("\n\n");
		PSNTreeNode[] origines = e.getOrigines();
		switch(e.getType()){
			
		// Node replace event
		case PSNTreeModelEvent.UPDATE_NODE:{
			// Each origin gets a fresh renderer that takes the old one's place in the grapher and
			// in psn_node, so links to the old renderer move to the new one.
			if	(origines != null) {
				for	(int i=0; i<origines.length; ++i) { 
					traceImpact.println("\t PSNKey origines["+i+"] = " + getPSNKey(origines[i]));
					traceImpact.println("\t PSNKey origines["+i+"] is defined = " + psn_node.containsKey(getPSNKey(origines[i])));
					renderA = (DefaultPSNNodeRenderer) psn_node.remove(getPSNKey(origines[i]));
					renderB = new DefaultPSNNodeRenderer(origines[i]);
					traceImpact.println(" parent = " +(renderA != null ? renderA.getSource().getAlias() : "null"));
					traceImpact.println(" aRenderer = " +renderB.getSource().getAlias());
					psn_node.put(getPSNKey(origines[i]), renderB);
					grapher.replaceObject(renderA, renderB, true);
				}
			}
		} break;
			// Node collapsing and children removing event
			case PSNTreeModelEvent.CUT_NODE:{
			
			// Removes the renderers of the children listed in the event from psn_node and the
			// grapher, and runs one layout per origin that had children.
			if	(origines != null) {
				CommonSupport.showWaitingCursor();	
	
				for	(int i=0; i<origines.length; ++i) { 
					
					PSNTreeNode	 children[] =  e.getNodes(origines[i]);
					boolean hasChildren = (children != null && children.length >0);
					renderA = (DefaultPSNNodeRenderer) psn_node.get(getPSNKey(origines[i]));
					traceImpact.println("\t origines["+i+"] = " + renderA.getSource().getAlias() + ", has Children = " + hasChildren);
					
					if(hasChildren) {
						for (int j=0;j<children.length;++j) 
						{
							// Children are looked up in psn_node, so each listed child must still
							// have a renderer there.
							renderB = (DefaultPSNNodeRenderer) psn_node.get(getPSNKey(children[j]));
							traceImpact.println("\t remove children["+j+"] = " + renderB.getSource().getAlias());
							psn_node.remove(getPSNKey(renderB.getSource()));
							grapher.removeObject(renderB, false);
						}
						updateGraph();
					}
				}
				CommonSupport.hideWaitingCursor();	
			}
		} break;
			// Node Update event
			case PSNTreeModelEvent.ADD_NODE:{

				// Children of every known origin are drawn without a layout each time, then one
				// layout runs for all of them; origins without a renderer are skipped.
				if	(origines != null) {
					for	(int i=0; i<origines.length; ++i) { 
						renderA = (DefaultPSNNodeRenderer) psn_node.get(getPSNKey(origines[i]));
						if(renderA != null)
							drawChildren(renderA, e.getNodes(origines[i]), false); 				
					}
					updateGraph();
				}
	
		} break;

		// Node Expand event	
		case PSNTreeModelEvent.EXPAND:{
			// Each origin is looked up in psn_node; origins with no renderer are skipped in both
			// branches.
			if	(origines != null) {
				for	(int i=0; i<origines.length; ++i) { 
					renderA = (DefaultPSNNodeRenderer) psn_node.get(getPSNKey(origines[i]));
										
					// A second expand on an already expanded node is turned into a collapse toggle
					// (COLLAPSE). The model's isExpandable answer is negated into forcedExpand, so a
					// node the model reports as not expandable is forced open.
					if(renderA != null && !renderA.getSource().isExpanded()) {
										// The depth comes from the depth box, so "All" expands up
										// to 1024 levels.
										CommonSupport.showWaitingCursor();	
										 expand(renderA,getExpandDepth(),!PSNmodel.isExpandable(origines[i]));
										CommonSupport.hideWaitingCursor();											
					}
					else if(renderA != null)
							{
								// Collapse :
	 							PSNTreeModelEvent psnEvent = new PSNTreeModelEvent(renderA,PSNTreeModelEvent.COLLAPSE);
								psnEvent.setNode(renderA.getSource());
								treeModelEventPerformed(psnEvent);
							}					 		
									
				}
			}
			
		} break;



		// Node Collapsing event
		case PSNTreeModelEvent.COLLAPSE:{
			// Toggles visibility of the graph on one side of each origin without asking the model,
			// then forces one layout and a redraw for all origins.
			if	(origines != null) {
				for	(int i=0; i<origines.length; ++i) { 
					traceImpact.println("\t COLLAPSE / PSNKey origines["+i+"] = " + getPSNKey(origines[i]));
					traceImpact.println("\t PSNKey origines["+i+"] is defined = " + psn_node.containsKey(getPSNKey(origines[i])));
					renderA = (DefaultPSNNodeRenderer) psn_node.get(getPSNKey(origines[i]));
					
					// isCollapsed is "0" or "1" and lives on the tree node; a missing value counts
					// as "0", so the first COLLAPSE hides.
					String isCollapsed = renderA.getSource().getProperty("isCollapsed");
					
					if(isCollapsed == null) { 
						isCollapsed = "0";
						renderA.getSource().setProperty("isCollapsed", isCollapsed);
					}
					
					boolean isForwardDir = false;
					// The origin's own _ExpandedMode picks the side: outgoing links for "Impacted
					// By", incoming links otherwise, so the property has to be set on the origin.
					String mode = renderA.getSource().getProperty("_ExpandedMode");
					if	(mode.equals("Impacted By"))
						isForwardDir = true;
					
					if(isCollapsed.equals("0")) {
						collapseGraphNode(renderA,isForwardDir);	
						// Mark the node as collapsed
						renderA.getSource().setProperty("isCollapsed", "1");
					} else {
						// Re-showing starts at level -1 and uses the current box depth;
						// expandGraphNode doubles it to allow for link-icon nodes.
						expandGraphNode(renderA, -1, getExpandDepth(),isForwardDir);	
						renderA.getSource().setProperty("isCollapsed", "0");
					}
				}
				updateGraph(true,true);
				grapher.reDraw();
			}
		} break;

		// Node Expand all event
		case PSNTreeModelEvent.EXPAND_ALL:
			// Expands each known, unexpanded origin up to 1024 levels; expanded or unknown origins
			// are skipped.
			if	(origines != null) {
				for	(int i=0; i<origines.length; ++i) { 
					renderA = (DefaultPSNNodeRenderer) psn_node.get(getPSNKey(origines[i]));
					if(renderA == null)	continue;						
					if(!renderA.getSource().isExpanded()) {
										CommonSupport.showWaitingCursor();	
										expandAll(renderA);
										CommonSupport.hideWaitingCursor();											
					}
				}
			}
			
		break;

		// Refresh event	
		case PSNTreeModelEvent.REFRESH:{
				// Every origin leads to the same rebuild of the root: its graph descendants in
				// both directions and its model children are removed, the model refreshes the
				// root, and it is expanded again to the box depth.
				traceImpact.println("\t REFRESH / Origines  = " + origines);

				if	(origines != null) {
					CommonSupport.showWaitingCursor();	
					for	(int i=0; i<origines.length; ++i) { 
						renderA = (DefaultPSNNodeRenderer) psn_node.get(getPSNKey(origines[i]));
						traceImpact.println("\t origines["+i+"] = " + renderA.getSource().getAlias());
						// The origin's renderer is used only for tracing; the work below applies
						// to the root renderer.
						renderA = aPSNRootRenderer;
						traceImpact.println("\t aPSNRootRenderer = " + renderA.getSource().getAlias());
						removeChildrenFromGraph(renderA);
						removeChildrenFromNode(renderA.getSource());
						PSNmodel.updateRoot(renderA.getSource());
						renderA.updateLabel();
						// The force flag is the negation of the model's isExpandable answer for
						// the origin, as in EXPAND.
						expand(renderA,getExpandDepth(),!PSNmodel.isExpandable(origines[i]));
											
						grapher.reDraw();
					}
					CommonSupport.hideWaitingCursor();	
				}
			} break;

			// Other event types are ignored.
			default:
		}
	}

	/**
	 * Depth-first walk from psn along outgoing links when isForwardDir is true, incoming links
	 * otherwise. A node is added once per visit when its criteria property contains any of
	 * strUuids as a substring, ignoring case; for example "AB12;CD34" matches "cd34". Nodes
	 * without the property are not added but the walk still passes through them.
	 */
	private void	locateInGraph(DefaultPSNNodeRenderer psn, String criteria, String[] strUuids, Vector vResult, boolean isForwardDir) {
				
		traceImpact.println("\t Alias = " + psn.getSource().getAlias() + "\t / " + psn.getSource().getUID());
		String strPub = psn.getSource().getProperty(criteria);				
		traceImpact.println("\t strPub = " + strPub);
		if(strPub != null){ 						
			strPub = strPub.toUpperCase();									
			traceImpact.println("\t VPMUuidRoot = " + psn.getSource().getProperty("_VPMUuidRoot"));
			
			for(int j=0;j<strUuids.length;++j) {
				
				String strUuid = strUuids[j].toUpperCase();
				traceImpact.println("\t uuids["+j+"] = "+strUuid+ " / " + strPub.indexOf(strUuid));					

				if( strPub.indexOf(strUuid) != -1) {
					vResult.addElement(psn);
					// One match is enough; the other uuids are not checked for this node.
					break;
				}
			}
			
		}
		IlvGraphicEnumeration enumLink = null;
		
		if	(isForwardDir) {
			traceImpact.println("\t Nb Links From = " + grapher.getLinksFromCount(psn));
			enumLink = grapher.getLinksFrom(psn);
		}
		else {
			traceImpact.println("\t Nb Links to = " + grapher.getLinksToCount(psn));
			enumLink = grapher.getLinksTo(psn);
		}
				
		IlvLinkImage	currentLink;
		
		while(enumLink.hasMoreElements()) {
			currentLink = (IlvLinkImage) enumLink.nextElement();
			DefaultPSNNodeRenderer pNode;
			if	(isForwardDir) {
				// The far end of each link is visited next; for outgoing links it is the
				// destination, for incoming links the source.
				pNode = ((DefaultPSNNodeRenderer) currentLink.getTo());
				traceImpact.println("\t Alias = " + pNode.getSource().getAlias() + "\t / " + pNode.getSource().getUID());
			}
			else {
				pNode = ((DefaultPSNNodeRenderer) currentLink.getFrom());
				traceImpact.println("\t Alias = " + pNode.getSource().getAlias() + "\t / " + pNode.getSource().getUID());
			}
			locateInGraph(pNode, criteria, strUuids, vResult, isForwardDir);
		}			
	}
	
	/**
	 * Clears everything reachable on both sides of r; r itself stays in the graph and in psn_node.
	 */
	private void removeChildrenFromGraph(DefaultPSNNodeRenderer r) {
		
		removeGraphChildren(r, "From");
		removeGraphChildren(r, "To");
	}
	/**
	 * Removes, deepest first, every renderer reachable from r through outgoing links ("From") or
	 * incoming links (any other value), dropping each from psn_node and the grapher.
	 */
	private void removeGraphChildren(DefaultPSNNodeRenderer r,String where) {
		
		boolean isForwardDir = where.equals("From");
		traceImpact.println("\t removeChildrenFromGraph("+isForwardDir+")");
		// n is the link count taken before any removal, and the outer loop fetches a fresh link
		// enumeration n times.
		int n = 0;
		if(isForwardDir)	
			n = grapher.getLinksFromCount(r);
		else
			n = grapher.getLinksToCount(r);
		traceImpact.println("\t Nb Links = " + n);
		DefaultPSNNodeRenderer c;
		for(int i=0;i<n;++i) {	
			c = null;
			IlvGraphicEnumeration enumLink = null;
			if(isForwardDir)	
				enumLink = grapher.getLinksFrom(r);
			else
				enumLink = grapher.getLinksTo(r);
			IlvLinkImage	link;
			while(enumLink.hasMoreElements()) {
				link = (IlvLinkImage) enumLink.nextElement();
				DefaultPSNNodeRenderer pNode = null;
				if(isForwardDir)	
					pNode = ((DefaultPSNNodeRenderer) link.getTo());
				else
					pNode = ((DefaultPSNNodeRenderer) link.getFrom());
				// Descendants are removed before the node itself, so each recursive call still
				// finds the links it needs.
				removeGraphChildren(pNode,where);
				traceImpact.println("\t remove = " + pNode.getSource().getAlias());
				psn_node.remove(getPSNKey(pNode.getSource()));
				grapher.removeObject(pNode, false);
			}
		}	
	}
	/**
	 * Detaches the tree children of expanded nodes, deepest first; collapsed nodes and nodes
	 * returning null children are left as they are.
	 */
	private void removeChildrenFromNode(PSNTreeNode n) {
	
		traceImpact.println("\t removeChildrenFromNode");
		if (n.isExpanded()) {	
			PSNTreeNode[] c = n.children(1);
			traceImpact.println("\t children = " + c);
			if(c == null) return;
			traceImpact.println("\t children.length = " + c.length);
			for(int i=0;i<c.length;++i) {	
				removeChildrenFromNode(c[i]);
				traceImpact.println("\t remove("+i+") = " + c[i].getAlias());
				n.remove(c[i]);
			}	
		}	
	}	
	/**
	 * Shows the hidden graph on one side of pNod, down to 2 * depth link steps, since a child can
	 * sit behind a link-icon node. With depth 1, the root runs at iLevel 0, an icon at 1 and a
	 * child at 2; the child is shown by the icon's loop but not explored further.
	 */
	protected void	expandGraphNode(DefaultPSNNodeRenderer pNod, int iLevel, int depth, boolean isForwardDir) {
	
		++iLevel;
        traceImpact.println(" expandGraphNode / Node = " + pNod.getSource().getAlias()+ ", Level = " + iLevel + " / " + depth,2);
		// The caller passes -1, so the first node runs at level 0.
		if(iLevel >= 2*depth) return;
	
		IlvGraphicEnumeration enumLink = null;
		Vector vDefaultPSNNodeRenderer = new Vector();
		
		if	(isForwardDir) {
			enumLink = grapher.getLinksFrom(pNod);
			traceImpact.println("\t Nb Links From = " + grapher.getLinksFromCount(pNod),5);
		}
		else {
			enumLink = grapher.getLinksTo(pNod);
			traceImpact.println("\t Nb Links To = " + grapher.getLinksToCount(pNod),5);
		}
					
		IlvLinkImage	currentLink = null;
		while(enumLink.hasMoreElements()) {
			currentLink = (IlvLinkImage) enumLink.nextElement();
			DefaultPSNNodeRenderer child;
			if	(isForwardDir) {
				child = (DefaultPSNNodeRenderer) currentLink.getTo();
				traceImpact.println("\t Nb Links To = " + grapher.getLinksToCount(child),5);
			}
			else {
				child = (DefaultPSNNodeRenderer) currentLink.getFrom();
				traceImpact.println("\t Nb Links From = " + grapher.getLinksFromCount(child),5);
			}	
			vDefaultPSNNodeRenderer.addElement(child);
			// Recursion comes before setVisible, so deeper nodes are shown before their parent's
			// neighbours.
			expandGraphNode(child,iLevel, depth,isForwardDir);
			child.setVisible(true);
			currentLink.setVisible(true);
		}	
		// A node marked collapsed is unmarked once a neighbour visited here is visible; since the
		// loop shows each neighbour, any node with at least one neighbour on that side ends marked
		// "0".
		String isCollapsed = pNod.getSource().getProperty("isCollapsed");
		if(isCollapsed != null &&  isCollapsed.equals("1")) {	
			int nbNode = vDefaultPSNNodeRenderer.size();
			for(int i=0;i<nbNode;++i) {
				if( ((DefaultPSNNodeRenderer)(vDefaultPSNNodeRenderer.elementAt(i))).isVisible()) {
					pNod.getSource().setProperty("isCollapsed","0");
					return;
				}
			}
		}
	}				
	/**
	 * Hides every neighbour on one side of pNod and the links to them, recursing into neighbours
	 * that were still visible and marking those "1". The result counts the direct links hidden: a
	 * node with three links on that side returns 3.
	 */
	protected int	collapseGraphNode(DefaultPSNNodeRenderer pNod,boolean isForwardDir) {
					
		traceImpact.println(" collapseGraphNode / Node = " + pNod.getSource().getAlias(),2);
		IlvGraphicEnumeration enumLink = null;
		
		if	(isForwardDir) {
			enumLink = grapher.getLinksFrom(pNod);
			traceImpact.println("\t Nb Links From = " + grapher.getLinksFromCount(pNod),5);
		}
		else {
			enumLink = grapher.getLinksTo(pNod);
			traceImpact.println("\t Nb Links To = " + grapher.getLinksToCount(pNod));
		}
					
		IlvLinkImage	link;
		int nbNodeHide = 0;
		DefaultPSNNodeRenderer child;
		while(enumLink.hasMoreElements()) {
			
			++nbNodeHide;
			link = (IlvLinkImage) enumLink.nextElement();
			if	(isForwardDir)
				child = (DefaultPSNNodeRenderer) link.getTo();
			else
				child = (DefaultPSNNodeRenderer) link.getFrom();
	
			// Neighbours that were already hidden are not descended into and keep their
			// isCollapsed value.
			if(child.isVisible()){
				collapseGraphNode(child,isForwardDir);
				child.getSource().setProperty("isCollapsed","1");
			}
			child.setVisible(false);
			link.setVisible(false);
		}
		return nbNodeHide;
	}

	/**
	 * Registers aRenderB in psn_node under its key, replacing any earlier renderer with the same
	 * key. For the new representation it first looks for an existing key that contains this node's
	 * key without its Type prefix, and tells the model the two nodes are multiple instances.
	 */
	protected void checkMultiInstances(DefaultPSNNodeRenderer aRenderB) {
		
		PSNTreeNode node = aRenderB.getSource();
		String uid = getPSNKey(node);
		String prefixType = node.getProperty("Type");
		int idx = prefixType != null? prefixType.length():0;
		// Key without its type prefix
		String uidWithoutType = uid.substring(idx); 
		if(_NewGraphRep) {		
				// Hashtable keys come in no set order, and only the first matching key is used
				// because of the break.
				Enumeration keys = psn_node.keys();
				while(keys.hasMoreElements()) {
					String key =(String)keys.nextElement();
					if(key.indexOf(uidWithoutType)!=-1) {
						DefaultPSNNodeRenderer parent = (DefaultPSNNodeRenderer)(psn_node.get(key));
						// The existing node is passed first and the new one second; both renderers
						// then re-read their colours, which the model may have changed.
						PSNmodel.setAsMultipleNode(parent.getSource(),aRenderB.getSource());
						updateRenderer(parent);
						updateRenderer(aRenderB);
						break;
						}
					}
				}
		// The put comes after the search, so the new renderer never matches itself.
		psn_node.put(uid, aRenderB);
	}

	/**
	 * The key is Type, then alias, then UID and path upper-cased, for example "Doc" + "a" + "X1P".
	 * A null UID or path is added as the text NULL, and a null Type is left out.
	 */
	private String	getPSNKey(PSNTreeNode node) {
		String psnKey = node.getAlias()+(node.getUID()+node.getProperty("path")).toUpperCase();
		String type = node.getProperty("Type");
		psnKey = type != null? type+psnKey:psnKey;
		return psnKey;
	}
	/**
	 * Menu item that carries its command; the command alias is the label.
	 */
	static	class PSNItem	extends MenuItem {
		PSNTreeNodeCmd	_cmd;
		private final PSNBrowserComponent owner;
		
		public	PSNItem(PSNBrowserComponent inOwner, PSNTreeNodeCmd cmd){ 
			super(cmd.getAlias());
			this.owner = inOwner;
			_cmd = cmd;
		}
		/**
		 * Runs the command in place; used when the command has no URL.
		 */
		public	void	run(){
			_cmd.run();
		}
		public String getURL() {
			
			return _cmd.getCmdURL();
		}
	}
	/**
	 * Handles every PSNItem click: a command without a URL, or with an empty one, runs directly,
	 * and one with a URL is handed to ApplicationPortalURLHelper as a portal URL event.
	 */
	class	CmdActionListener	implements	ActionListener { 
		private PSNTreeNode[] mySelected = null; 
		
		public	CmdActionListener(PSNTreeNode[] selected){
			mySelected = selected;					
		}
		public	void	actionPerformed(ActionEvent	e) {
			String urlToStart = null;
			if	(e.getSource() instanceof PSNItem) {
				urlToStart = ((PSNItem)e.getSource()).getURL();
				traceImpact.println("urlToStart = " +  urlToStart);
				if ((urlToStart == null)||(urlToStart.length()==0))
					((PSNItem)e.getSource()).run();
				else{
					// Portal part
					ApplicationPortalURLHelper portalEvent = new ApplicationPortalURLHelper();
					portalEvent.firePortalURLEvent(urlToStart);
					}
			}	
		}	
	} 	
	/**
	 * Resting interactor of the view. It handles all mouse events itself without calling the
	 * inherited handler: node popups, pan and zoom on empty space, rectangle selection,
	 * double-click expand or collapse, and click selection kept in the shared vector.
	 */
	static	class	ExpandInteractor extends IlvSelectInteractor {
    			IlvGraphic highlighted;
    			PSNBrowserComponent browser;
    			Vector current_selection = null;
    			private final PSNBrowserComponent owner;
    			public	ExpandInteractor(PSNBrowserComponent inOwner, PSNBrowserComponent b, Vector sel){
				owner = inOwner;
    				highlighted = null;
    				// Mouse and motion events are enabled here so that they reach
    				// processMouseEvent.
    				this.enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    				browser = b;
    				current_selection = sel;
    			}	
			/**
			 * A popup trigger on a selected node opens the menu for the whole selection, not only
			 * the node under the mouse.
			 */
			protected void	processMouseEvent(MouseEvent event){
					
					if (event.isPopupTrigger())	{
					 	IlvPoint	p = new	IlvPoint(event.getX(), event.getY());
						IlvGraphic gr = getManager().getObject(p,getManagerView());
						if (gr instanceof DefaultPSNNodeRenderer && ((DefaultPSNNodeRenderer) gr).isSelected()) {
							PSNTreeNode[]	nodes =	new	PSNTreeNode[current_selection.size()];
							for( int i=0;i<current_selection.size();++i)	
								nodes[i] = ((DefaultPSNNodeRenderer)current_selection.elementAt(i)).getSource();
							browser.showMenu(nodes, event.getX(), event.getY());
							event.consume();	
							return;
						}
					}
					// A popup trigger that shows no menu (on X11 the right press is one) is handled like any
					// other event, so that a right-drag on empty space zooms there too.
					{
						IlvPoint p = new IlvPoint(event.getX(), event.getY());
						IlvGraphic gr = getManager().getObject(p, getManagerView());
						// A press on empty space with no multi-selection modifier starts pan or
						// zoom. getModifiers must equal the button mask exactly, so a press with
						// an extra modifier does neither.
						if (gr == null && 
							!isMultipleSelectionModifierDown(event) && 
							event.getID() == MouseEvent.MOUSE_PRESSED)
						{
							// Left button: a PanInteractor is pushed and handed this press so that
							// the drag starts from it; it pops itself on release.
							if(event.getModifiers() == InputEvent.BUTTON1_MASK) {
								PanInteractor inter = new PanInteractor(owner,getManagerView());
								owner.mgrview.pushInteractor(inter);
								inter.processMouseEvent(event);		
							}
							else if(event.getModifiers() == InputEvent.BUTTON3_MASK) {
								// Right button: a ZoomInteractor is pushed, centred on the press
								// point.
								IlvPoint center = new IlvPoint(event.getX(), event.getY());
								ZoomInteractor interA = new ZoomInteractor(owner,getManagerView(),center);	
								owner.mgrview.pushInteractor(interA);			
								interA.processMouseEvent(event);										
							}
						} else {	
							// With multi-selection enabled, a modifier press on empty space starts
							// a rectangle selection that adds to the shared selection.
							if (gr == null && isMultiSelectionRequired && isMultipleSelectionModifierDown(event) ) {
								MultiSelInteractor	multiSel = new MultiSelInteractor(owner,getManagerView(),owner.vSelection);
								multiSel.activate(event);
							} else {
						    // Only releases on node renderers reach the click logic, and only
						    // renderers of type NODE, so link-icon renderers are left alone.
						    if ((event.getID() == MouseEvent.MOUSE_RELEASED) && gr != null && gr instanceof DefaultPSNNodeRenderer)
						    {
						    	DefaultPSNNodeRenderer	psn = (DefaultPSNNodeRenderer)gr;
						    	owner.traceImpact.println(" MouseEvent.MOUSE_RELEASED / event.getClickCount() = "+event.getClickCount());
												    	
						    	if(psn.getType().equals(DefaultPSNNodeRenderer.NODE)) {
								 	// A double click expands an unexpanded node to the box depth,
								 	// forcing it when Shift is held and dropping it from the
								 	// selection; on an expanded node it sends a COLLAPSE event
								 	// instead.
								 	if(event.getClickCount() > 1) {
										if( !psn.getSource().isExpanded() ) {
								   		 	browser.expand(psn,owner.getExpandDepth(),event.isShiftDown());
								   		 	if (psn.isSelected()) {
												psn.select(false);
												current_selection.removeElement(gr);
								   		 	}
								    		event.consume();
										}		
										else { 
											// Collapse :
											PSNTreeModelEvent psnEvent = new PSNTreeModelEvent(psn,PSNTreeModelEvent.COLLAPSE);
											psnEvent.setNode(psn.getSource());
											owner.treeModelEventPerformed(psnEvent);
										}
									} else	{ 
											owner.traceImpact.println("\t Current Sel size = " + ((current_selection != null)?current_selection.size():-1));
								    		// Without multi-selection, any click clears the
								    		// selection first; with it, a plain click clears but a
								    		// Ctrl or Shift click keeps the selection. Clearing
								    		// before the toggle means a click on the only selected
								    		// node selects it again.
								    		if (current_selection.size() != 0 && !isMultiSelectionRequired)	{
								    			for	( int i=0; i<current_selection.size(); ++i)
													((DefaultPSNNodeRenderer)current_selection.elementAt(i)).select(false);
												current_selection.removeAllElements();
								    		}
											else if (current_selection.size() != 0 &&
								    		 		 !event.isControlDown() && !event.isShiftDown())
								    		{ 
								    			for	(int i=0; i<current_selection.size(); ++i)
													((DefaultPSNNodeRenderer)current_selection.elementAt(i)).select(false);
												current_selection.removeAllElements();
								    		}
													
											// The toggle comes after clearing: a node selected by
											// the click is appended to the shared vector, a
											// deselected one is removed.
											psn.select(!psn.isSelected());
											owner.traceImpact.println("\t Update Current Sel size = " + psn.isSelected());
											
											if(psn.isSelected()){
												current_selection.addElement(psn);
												// The clicked renderer is put back into psn_node
												// under its key, so later key lookups return this
												// renderer even if another renderer shares the key.
												owner.psn_node.put(owner.getPSNKey(psn.getSource()),psn);	
											}
											else
												current_selection.removeElement(psn);
																						
											event.consume();
								    		}
						   			}
								}
							}
						}
					}
			}

    	
	}
	/**
	 * Pan interactor pushed for a single drag; it returns control to the previous interactor on
	 * release.
	 */
	static class PanInteractor extends IlvPanInteractor {
			private IlvManagerView	myManagerView;
			private final PSNBrowserComponent owner;
			public	PanInteractor(PSNBrowserComponent inOwner, IlvManagerView view){
				owner = inOwner;
				this.enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
				this.myManagerView = view;
			}
		
			/**
			 * Any exception from the pan handling is caught here, so it does not reach AWT's event
			 * dispatch.
			 */
			protected void	processEvent(AWTEvent event){
				try {
				super.processEvent(event);
				} catch(Exception e) {}

			}

			protected void processMouseEvent(MouseEvent e) {
				super.processMouseEvent(e);
				// The release is passed to the pan logic first, then the interactor pops itself
				// off the view.
				if (e.getID()==MouseEvent.MOUSE_RELEASED){
					myManagerView.popInteractor();
				}
			}

	}
	
		// Class for zooming
	static class ZoomInteractor extends IlvManagerViewInteractor {
		/**
		 * Zoom interactor pushed for a single right-button drag. Each motion event zooms about the
		 * press point by a factor of 1 minus the step when the mouse moved down or stayed level,
		 * and 1 plus the step when it moved up. Going from y 100 to 104 gives a factor of 0.95.
		 */
		private IlvManagerView myManagerView;
		private IlvPoint myCenter;
		private final PSNBrowserComponent owner;
		private int myPrevY;
		private double myStep = 0.05;

		public ZoomInteractor(PSNBrowserComponent inOwner, IlvManagerView view, IlvPoint center) {
			owner = inOwner;
			this.enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
			this.myManagerView = view;
			this.myCenter = center;
			// The first motion is measured against the press point's y.
			this.myPrevY = center.yFloor();
		}

		/**
		 * Presses and releases are not passed on; a release only removes the interactor.
		 */
		protected void processMouseEvent(MouseEvent e) {
			if (e.getID()==MouseEvent.MOUSE_RELEASED){
				myManagerView.popInteractor();
			}
		}

		protected void processMouseMotionEvent(MouseEvent e) {
			int cury = e.getY();
			// Each event zooms by a fixed step whatever the distance moved, so the speed follows
			// the number of motion events.
			double z = 1 + (cury - myPrevY >= 0 ? -myStep : myStep);
			myManagerView.zoom(myCenter, z, z, true);
			myPrevY = cury;
		}

	}
	
	/**
	 * Bound to key C: brings the bounding box of the selected renderers into view, or fits the
	 * whole graph with 20-pixel margins when nothing is selected.
	 */
	static class CenterAccelerator	extends IlvAccelerator {
		private final PSNBrowserComponent owner;
		public	CenterAccelerator(PSNBrowserComponent inOwner, int type, int key, int modifiers){
			super(type, key, modifiers);
			owner = inOwner;
		}
		protected boolean handleEvent(IlvManagerView view){
			// Boxes are taken with the view's transformer, so the union is in view coordinates.
			// For boxes (10,10,20,20) and (50,5,10,10), the union is left 10, top 5, right 60 and
			// bottom 30, which gives the rectangle (10,5,50,25).
			if( owner.vSelection.size() > 0 ) {
				 // Takes the union of the selected boxes in view coordinates.
				 IlvRect r = ((DefaultPSNNodeRenderer)owner.vSelection.elementAt(0)).boundingBox(owner.mgrview.getTransformer());
				 float left = r.x;
				 float top = r.y;
				 float right = left  + r.width;
				 float bottom = top  + r.height;
				 for(int i=1;i<owner.vSelection.size();++i) {
				 	r = ((DefaultPSNNodeRenderer)owner.vSelection.elementAt(i)).boundingBox(owner.mgrview.getTransformer());
				 	left = Math.min(r.x, left); 
					top = Math.min(r.y, top);
				 	right = Math.max(r.x+r.width,  right);
				 	bottom = Math.max(r.y+r.height, bottom);
				 }
				 owner.mgrview.ensureVisible(new IlvRect(left,top,right-left,bottom-top));
				 return true;
			}
			// With no selection, the content is fitted inside a 20-pixel inset on every side and
			// the view repainted.
			owner.mgrview.fitTransformerToContent(new Insets(20,20,20,20));
			owner.mgrview.repaint();
			return true;
		}
	}
	
	/**
	 * Rectangle selection interactor that is pushed over the view for one drag. It toggles node
	 * renderers in the shared selection as the manager reports them, and restores the saved
	 * interactor when the rectangle is released.
	 */
	static class MultiSelInteractor extends IlvSelectInteractor implements RectangleDraggedListener  {
		private IlvManagerView 			myManagerView;
		private IlvManagerViewInteractor mySaveInteractor;
		private IlvManager				myManager;
		private Vector					myCurrentSelection;
		private int nbSel = 0;
		private boolean SelectMode = true;
		private final PSNBrowserComponent owner;
	     	
		public MultiSelInteractor(PSNBrowserComponent inOwner, IlvManagerView view,Vector current_selection){
			owner = inOwner;
			this.myManagerView = view;
			this.myManager = myManagerView.getManager();
			this.myCurrentSelection = current_selection;
			nbSel = 0;
		}
		
		/**
		 * Configures multiple selection with a dashed rectangle, saves the current interactor,
		 * pushes itself and passes it the triggering press, so that the drag starts at that point.
		 */
		public void activate(MouseEvent e) {	
			
			this.setMultipleSelectionMode(true);
			this.setDragAllowed(true);
			this.setLineStyle(new float[] {4f, 1f, 1f, 1f, 1f, 1f});
			this.enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
			
			mySaveInteractor = myManagerView.getInteractor();
			owner.traceImpact.println("\t selectionChanged /  current = " + mySaveInteractor);
			owner.traceImpact.println("\t selectionChanged /     next = " + this);										 															
			myManagerView.pushInteractor(this);		
			processMouseEvent(e);
		}
		
		/**
		 * Returns the rectangle-drag interactor used for multiple selection, with this object
		 * listening for the end of the drag.
		 */
		protected IlvManagerViewInteractor	getMultipleSelectionInteractor() {
        	
			IlvDragRectangleInteractor msi = new IlvSelectInteractorMultipleSelection(this);
			msi.addRectangleDraggedListener(this);
			owner.traceImpact.println("\t getMultipleSelectionInteractor() /      msi = " + msi);															
			return msi;
		}
		/**
		 * Restores the saved interactor with setInteractor rather than popping, once the rectangle
		 * is released.
		 */
		public	void	rectangleDragged(RectangleDraggedEvent e){
									
			myManagerView.setInteractor(mySaveInteractor);
			owner.traceImpact.println("\t  rectangleDragged / Multi Sel size = " + myCurrentSelection.size());
		}
		/**
		 * For node renderers, each reported graphic is toggled: an unselected one is selected,
		 * added to the shared vector and re-registered in psn_node, and a selected one is removed.
		 * Once the adjustment ends, deSelectAll is called.
		 */
		public void	selectionChanged(ManagerSelectionChangedEvent e){
									
			owner.traceImpact.println("\t selectionChanged [" + nbSel+ "] / " + ", isAdjusting() = " + e.isAdjusting() + ", isAdjustmentEnd() = " + e.isAdjustmentEnd());
				
				// nbSel counts the selection changes reported so far and appears only in the trace
				// output.
				nbSel = (SelectMode)?(nbSel+1):(nbSel-1);
				DefaultPSNNodeRenderer psnNode;
				IlvGraphic gr = e.getGraphic();
				if(SelectMode && (gr instanceof DefaultPSNNodeRenderer)) {
					psnNode= (DefaultPSNNodeRenderer)gr;
					owner.traceImpact.println("\t ===> Select(" + psnNode.isSelected()+") = " + psnNode.getSource().getAlias());	
	
					if(psnNode.getType().equals(DefaultPSNNodeRenderer.NODE)) { 
							if( !psnNode.isSelected() ) {
								psnNode.select(true);
								myCurrentSelection.addElement(psnNode);
								owner.psn_node.put(owner.getPSNKey(psnNode.getSource()),psnNode);	
							} else {
								psnNode.select(false);
								myCurrentSelection.removeElement(psnNode);
							}
					}
				}
				if(!e.isAdjusting() || e.isAdjustmentEnd()) { 
										
					deSelectAll();				

				}
		}
			
		/**
		 * As in PanInteractor, exceptions from the inherited handling are caught so that they do
		 * not reach AWT.
		 */
		protected void 	processEvent(AWTEvent event) {
			try {
			super.processEvent(event);
			} catch(Exception e) {}

		}
		
		protected void 	processMouseEvent(MouseEvent e) {
			super.processMouseEvent(e);	
		}
		protected void 	processMouseMotionEvent(MouseEvent e) {
			super.processMouseMotionEvent(e);	
		}		
}
	
	/**
	 * Opens a separate frame, the same size as view, holding an overview on the same manager with
	 * a Close button. Close clears myOverView so that displayOverView builds a new one on the next
	 * request.
	 */
	private IlvManagerView createOverview(IlvManagerView view)
	{
	    	localOverView overview = new localOverView(this,view);
        
		Panel function_buttons = new Panel(new FlowLayout());
		
		
		Button	b;
		b = new Button("Close");
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent a) {
				myOverView = null;
				myOverViewFrame.dispose();
			}
		});
		function_buttons.add(b);
		
		
		myOverViewFrame = new Frame("MML Graph Overview");
		myOverViewFrame.add("Center", overview);
		
		myOverViewFrame.add("South", function_buttons);
		
		myOverViewFrame.setSize(view.getSize().width, view.getSize().height);
		
		myOverViewFrame.show();
		
		return overview;
	}
	
	
	/**
	 * Second view on the main view's manager, using its background, with a magnifying-view
	 * interactor that tracks the area shown by the main view.
	 */
	private static class localOverView extends IlvManagerView {
		private final PSNBrowserComponent owner;
		
		public localOverView(PSNBrowserComponent inOwner, IlvManagerView view) {
			super(view.getManager(), null);
			this.owner = inOwner;
			setBackground(view.getBackground());
			setDefaultGhostColor(Color.blue);
			setDefaultXORColor(view.getBackground());
			setAutoFitToContents(false);
			
			// Calls setVisible with the manager's layer count and false before fitting the
			// transform to the content.
			setVisible(getManager().getLayersCount(),false);

			fitTransformerToContent();
			repaint();
			
			// The magnifying interactor is bound to the main view; it can be resized by handles
			// four line widths wide, and it translates automatically.
			IlvManagerMagViewInteractor inter = new IlvManagerMagViewInteractor(view,false);
			inter.setDrawingStyle(0);
			inter.setResizingAllowed(true);
			inter.setResizeHandleSize(4*inter.getLineWidth());
			inter.setAutoTranslating(true);
			pushInteractor(inter);
		}
		
	}
	

	
	/**
	 * Tree node behind a link-icon renderer. It has one child, the linked child, and copies that
	 * child's Type and Link_Icon (as "icon"). Its mutating methods do nothing, and setParent
	 * ignores its argument, so getParent returns null.
	 */
	private class PSNLinkNode implements PSNTreeNode {
			private Hashtable myProperties = null;
			private PSNTreeNode[] myChildren = null;
			private PSNTreeNode myFatherNode = null;
			
			PSNLinkNode(PSNTreeNode my_Parent, PSNTreeNode my_Child) {
				setParent(my_Parent);
				myChildren = new PSNTreeNode[1];
				myChildren[0] = my_Child;
				myProperties = new Hashtable();
				setProperty("Type",my_Child.getProperty("Type"));
				setProperty("icon",my_Child.getProperty("Link_Icon"));
				}
			
		public Object getUserObject() {
			return null;
			}
			
		public void setUserObject(Object o) {
			}
		public void	updateAlias(){}	
		
		public PSNTreeNode getChildAt(int index) {
			return myChildren[index];
			}
		
		public int getChildCount() {
			return myChildren.length;
			}
		
		public PSNTreeNode getParent() {
			return myFatherNode;
			}
		
		public void remove(int index) {
			}
		
		public void remove(PSNTreeNode node) {
			}
		
		public void removeFromParent() {
			}
		
		public void setParent(PSNTreeNode parent) {
			}
		
		public boolean isLeaf() {
			return true;
			}
			
		public PSNTreeNode[] children(int option) {
			return myChildren;
			}
		
		public void insert(PSNTreeNode child, int index) {
			}
		
		/**
		 * For the new representation the icon is labelled with the child's Type; otherwise its
		 * alias is empty.
		 */
		public String getAlias() {
			return _NewGraphRep ? getChildAt(0).getProperty("Type"):"";
			}
		
		public String getUID() {
			return "";
			}
	
		public boolean isExpanded() {
			return false;
			}
		
		/**
		 * Properties live in a private table, filled by the constructor and by linkChildToParent's
		 * background entry.
		 */
		public String getProperty(String key) {
			return (String) myProperties.get(key);
			}
		
		public void setProperty(String key, String value) {
			myProperties.put(key, value);
			}
			
		public String	getDocumentStatus(){ return ""; }
		public String	getLockInfo(){ return ""; }
		
	}
	
	/**
	 * Operations the browser needs from either layout: root, level get and set, recursive
	 * expansion, and a panel of layout controls.
	 */
	static private interface PSNBrowserLayoutIF{
		void	setAsRoot(Object aRoot);
		void	setLevel(DefaultPSNNodeRenderer rd,int level);
		int	getLevel(DefaultPSNNodeRenderer rd);
		void	expand(DefaultPSNNodeRenderer node ,int depth,boolean forcedExpand);
		public	Panel	getParameters();
	}
	/**
	 * Hierarchical layout used when graphRep is "xImpacts"; levels set by linkChildToParent become
	 * specified level indexes, and setAsRoot does nothing.
	 */
	static class	localHierarchicalLayout	extends IlvHierarchicalLayout implements  PSNBrowserLayoutIF, ItemListener{
		final PSNBrowserComponent owner;
		public	localHierarchicalLayout(PSNBrowserComponent inOwner){
			owner = inOwner;
			setGlobalLinkStyle(2);	// orthogonal
		}
		public	void 	setAsRoot(Object aRoot){			
		}
		
		/**
		 * Stores the level as the node's specified level index, which getLevel reads back.
		 */
		public 	void	setLevel(DefaultPSNNodeRenderer rd,int level) {
			setSpecNodeLevelIndex(rd,level);
		}
		public	int 	getLevel(DefaultPSNNodeRenderer rd) {
			return getSpecNodeLevelIndex(rd);
		}
		/**
		 * Lays the graph out again through updateGraph after the link-style choice changes.
		 */
		public	void	itemStateChanged(ItemEvent event)
		{
			if(event.getItem()== "Orthogonal"){
				setGlobalLinkStyle(2);
			} else if(event.getItem()== "Straight"){
				setGlobalLinkStyle(1);
			}
			owner.updateGraph();
		}
		public void actionPerformed(ActionEvent aev) {
		}
		
		/**
		 * Starts the recursion at level -1, so the node itself runs at level 0.
		 */
		public	void	expand(DefaultPSNNodeRenderer node ,int depth,boolean forcedExpand){
			expand(node,-1,depth,forcedExpand);
		}
		private	void	expand(DefaultPSNNodeRenderer node, int iLevel, int depth,boolean forcedExpand){
			
			++iLevel;
			owner.traceImpact.println("\n\n\n\n\n  expand / iLevel = " + iLevel + " / " + depth);
			owner.traceImpact.println(" expand / node = " + node.getSource().getAlias());
			// depth counts node levels: with depth 1 only the node's direct children are drawn,
			// and with depth 2 its grandchildren too.
			if(iLevel >= depth) return;
			// Only the first node can be forced; deeper calls pass false and stop where the model
			// says a node is not expandable.
			if(!owner.PSNmodel.isExpandable(node.getSource()) && !forcedExpand) return;
			CommonSupport.showWaitingCursor();	
			PSNTreeNode[] children = owner.PSNmodel.getChildren(node.getSource(),1);
			owner.traceImpact.println(" expand / nb children = "+(children != null ? children.length : -1));
			if(children != null) {	
				DefaultPSNNodeRenderer[] aDefaultPSNNodeRenderer  = null; 
				// Children are drawn with a layout run after each drawChildren call, and only the
				// renderers actually linked are expanded further.
				aDefaultPSNNodeRenderer = owner.drawChildren(node,children, true);
				for (int i=0;i<aDefaultPSNNodeRenderer.length;++i) 
						expand(aDefaultPSNNodeRenderer[i],iLevel,depth,false);
				// The node reloads its colours and icon after expansion, as the model may have
				// updated them.
				owner.updateRenderer(node,true);		
			}
			CommonSupport.hideWaitingCursor();	
		}
		
		/**
		 * Panel placed in the toolbar by InitializeGraph; its single button uses a
		 * HierarchicalLayoutOverviewListener built on this layout.
		 */
		public	Panel	getParameters(){
			Panel theSpecificParameters = new	Panel();
			Button overView = new Button("OverView");
			overView.setForeground(Color.black);
			overView.addActionListener(new HierarchicalLayoutOverviewListener(this));
			theSpecificParameters.add(overView);
				
			return theSpecificParameters;
		}
	}
	/**
	 * Opens the overview only when none is open; closing it sets myOverView back to null.
	 */
	final void	displayOverView() {
			
			if (myOverView == null) {
				myOverView = createOverview(mgrview);
				myOverView.setVisible(true);
			}
	}

	/**
	 * Tree layout used for every graphRep except "xImpacts". setAsRoot sets the tree root, while
	 * setLevel does nothing and getLevel returns 0, so the level arithmetic in linkChildToParent
	 * has no effect here.
	 */
	static	class	localTreeLayout extends IlvTreeLayout implements  PSNBrowserLayoutIF, ItemListener{
			protected Panel	theSpecificParameters = null;
			protected Choice 	chooser = null ;
			final PSNBrowserComponent owner;
			public	localTreeLayout(PSNBrowserComponent inOwner){
				owner = inOwner;
				//Tree specific parameters
				setFlowDirection(2);
				setLayoutMode(1);
				setLevelAlignment(8);
				setGlobalLinkStyle(2);	// orthogonal

			}
			public	void 	setAsRoot(Object aRoot){			
				super.setRoot(aRoot);
			}
			
			public	void	setLevel(DefaultPSNNodeRenderer rd,int level){
			}
			public	int 	getLevel(DefaultPSNNodeRenderer rd){
				return 0;
			}
			public	void	itemStateChanged(ItemEvent event)
			{
				if(event.getItem()== "Orthogonal"){
					setGlobalLinkStyle(2);
				} else if(event.getItem()== "Straight"){
					setGlobalLinkStyle(1);
				}
				// Lays the graph out again after the link-style choice changes, as in the
				// hierarchical layout.
				owner.updateGraph();
			}
			public void actionPerformed(ActionEvent aev) {
			}
		
		public	void	expand(DefaultPSNNodeRenderer node ,int depth,boolean forcedExpand){
			expand(node,-1,depth,forcedExpand);
		}
		/**
		 * Same recursion as the hierarchical layout: level -1 at entry, a stop at depth, the
		 * model's expandability check unless forced at the top, and a layout after each
		 * drawChildren.
		 */
		private	void	expand(DefaultPSNNodeRenderer node, int iLevel, int depth,boolean forcedExpand){
			
			++iLevel;
			owner.traceImpact.println("\n\n\n\n\n  expand / iLevel = " + iLevel + " / " + depth);
			owner.traceImpact.println(" expand / node = " + node.getSource().getAlias());
			if(iLevel >= depth) return;
			owner.traceImpact.println(" expand / isExpanded() = "+ node.getSource().isExpanded());
			owner.traceImpact.println(" expand / isExpandable() = "+ owner.PSNmodel.isExpandable(node.getSource())+",  forced = "+forcedExpand);
			
			if(!owner.PSNmodel.isExpandable(node.getSource()) && !forcedExpand) return;
			CommonSupport.showWaitingCursor();	
			PSNTreeNode[] children = owner.PSNmodel.getChildren(node.getSource(),1);
			owner.traceImpact.println(" expand / nb children = "+(children != null ? children.length : -1));
			if(children != null) {	
				DefaultPSNNodeRenderer[] aDefaultPSNNodeRenderer  = null; 
				aDefaultPSNNodeRenderer = owner.drawChildren(node,children, true);
				for (int i=0;i<aDefaultPSNNodeRenderer.length;++i) 
						expand(aDefaultPSNNodeRenderer[i],iLevel,depth,false);
				owner.updateRenderer(node,true);		
			}
			CommonSupport.hideWaitingCursor();	
		}
			
			
			/**
			 * Panel placed in the toolbar by InitializeGraph, with an OverView button, a Rotate
			 * button and a Layout Mode choice of "Level" and "Radial", each wired to a listener
			 * built on this layout.
			 */
			public	Panel	getParameters(){
				theSpecificParameters = new	Panel();
				
				Button overView = new Button("OverView");
				overView.setForeground(Color.black);
				overView.addActionListener(new TreeLayoutOverviewListener(this));
				
				Button redraw = new Button("Rotate");
				redraw.setForeground(Color.black);
				redraw.addActionListener(new TreeFlowDirectionListener(this));
					
				theSpecificParameters.add(overView);
				theSpecificParameters.add(redraw);
				Label lab = new Label("Layout Mode : ");
				theSpecificParameters.add(lab);
				Choice s = new Choice();
				s.setForeground(Color.black);
				s.addItemListener(new TreeLayoutModeListener(this));
				
				s.addItem("Level");
				s.addItem("Radial");
				
				theSpecificParameters.add(s);
				
				return theSpecificParameters;
			}
	}
	
}
