/*
 * Holds the model id, root id and group link flag for one PSN graph view, and builds its browser
 * and model by reflection when first needed. Construction starts the JViews runtime once per class
 * loading. Either getGUI or startGraph creates the browser. startGraph also creates the model and
 * initialises the browser with the model, root and flag.
 */
package com.lanvebex.psn.catlet.view;

import com.lanvebex.catweb.base.catlet.view.ViewInterface;
import com.lanvebex.catweb.base.util.ClassFactory;
import com.lanvebex.jviews.JViewsStarter;
import com.lanvebex.psn.interfaces.PSNBrowserIF;
import com.lanvebex.psn.interfaces.PSNTreeModel;

import ilog.views.util.IlvProductUtil;

import java.awt.Component;
import java.beans.PropertyChangeEvent;

public class PSNView implements ViewInterface
{
	/**
	 * Shared by all views, so the runtime start and application registration run only for the
	 * first instance.
	 */
	private static boolean isInitialized = false;


	String strModelId = null;
	String strRootId = null;
    boolean _groupLnk = false;

    PSNBrowserIF psnBrowser = null;
	PSNTreeModel psnModel = null;


        public PSNView() 
	{
		initJViews();
        }

        public PSNView(String strModId, String strRootId, boolean groupLnk)
	{
		this.strModelId = strModId;
		this.strRootId  = strRootId;
        _groupLnk=groupLnk;
		initJViews();
        }

	private void initJViews()
	{
	  	if (!isInitialized) {
			System.out.println ("\n\n \t\t ===> Init. JViews");
	      	JViewsStarter.initJViewsRuntime();
	      	IlvProductUtil.registerApplication("DS/ENOVIA JAVA Infrastructure");
	    	isInitialized = true;
	  	}
	  
	
	}
      
	public Component getGUI() 
	{
		if(psnBrowser == null)
			psnBrowser = createPSNBrowser("com.lanvebex.psn.PSNBrowserComponent");
		return psnBrowser.getGUI();
 	}

	public void startGraph(String modelId, String rootId, boolean groupLnk) 
	{	
		startGraph("com.lanvebex.psn.PSNBrowserComponent",
			   modelId, rootId, groupLnk);	
	}


	public void startGraph(String browser, String modelId, String rootId, boolean groupLnk) 
	{

		this.strModelId = modelId;
		this.strRootId  = rootId;
        _groupLnk=groupLnk;

		if(psnBrowser == null)	
			psnBrowser = createPSNBrowser(browser);	

		// The model is created from the model id only once; later calls with a different id reuse
		// the first model.
		if(psnModel == null)	
			psnModel = createPSNModel(this.strModelId);

		psnBrowser.init(psnModel, this.strRootId, _groupLnk, true);
	}

	public void propertyChange(PropertyChangeEvent event)
	{
		//nothing to do here, PSN Model is changed from classes implementing PSNModel
	}


	public PSNBrowserIF getPSNBrowser()
	{
		return psnBrowser;
	}


    /**
     * Loads the named class through the class factory and instantiates it with its no-argument
     * constructor; any failure is printed and null is returned.
     */
    protected PSNBrowserIF createPSNBrowser(String browser)
	{
		PSNBrowserIF localPSNBrowser = null;  
		Class theClass = ClassFactory.createClassForName(browser);

		try
		{
			localPSNBrowser = (PSNBrowserIF)theClass.newInstance();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return localPSNBrowser;
	}

      /**
       * Works like createPSNBrowser, but casts the new instance to PSNTreeModel.
       */
      protected PSNTreeModel createPSNModel(String model)
	{
		PSNTreeModel localPSNModel = null;
		Class theClass = ClassFactory.createClassForName(model);

		try
		{
			localPSNModel = (PSNTreeModel)theClass.newInstance();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return localPSNModel;
      }

}
