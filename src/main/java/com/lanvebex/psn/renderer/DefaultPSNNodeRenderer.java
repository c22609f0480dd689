package com.lanvebex.psn.renderer;

import com.lanvebex.catweb.tools.awt.ImageLoader;
import com.lanvebex.psn.interfaces.PSNTreeNode;

import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.graphic.IlvGraphicSet;
import ilog.views.graphic.IlvIcon;
import ilog.views.graphic.IlvReliefRectangle;
import ilog.views.graphic.IlvZoomableLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;

public class DefaultPSNNodeRenderer extends IlvGraphicSet {
    public static final String NODE = "Node";

    public static final String LINK = "Link";

    protected PSNTreeNode _node;

    protected boolean selected = false;

    protected IlvZoomableLabel ilvLabel = null;

    protected IlvReliefRectangle border = null;

    protected IlvGraphicSet IconSet = null;

    protected String myType = NODE;

    /**
     * Children sit at fixed positions 0, 1 and 2; getLabel, updateLabel and select depend on this
     * order.
     */
    private static final int ICON_INDEX = 0;

    private static final int RECT_INDEX = 1;

    private static final int LABEL_INDEX = 2;
    
    private Color originalColor = null;
    
    private final Color selectColor = new Color(255, 92, 0);
    
    private int IconWidth = 32;
    
    private int IconHeight = 32;
    
    private float margin = 10f;

    public DefaultPSNNodeRenderer(PSNTreeNode node) {
        
        _node = node;
        
        //Determine the icon size.
        Dimension d = getIconSize();
        this.IconWidth = (int) d.getWidth();
        this.IconHeight = (int) d.getHeight();
        
        //Prepare the icon container
        IconSet = new IlvGraphicSet();
       
        //Recover the icon
        String iconName = node.getProperty("icon");
        if (iconName != null) {
            Image image = getImage(iconName);
            // This runs while the label and border are still null, so addImage only adds the icon
            // and skips repositioning them.
            setImage(image);
        }
        
        //Add the icon set at index 0;
        this.addObjectAt(IconSet, ICON_INDEX, false);
       
    	//Create the label
    	IlvPoint point = new IlvPoint(0f, 0f);
    	String label = node.getAlias();
    	
    	//Add lock info to the label
		String lockInfo = _node.getLockInfo();
     	if((lockInfo != null) && (lockInfo.length() > 0)) {
     		label += "\n" + lockInfo;
     	}
    	ilvLabel = new IlvZoomableLabel(point, label);
        
    	//Recover the label font.
        Font labelFont = ilvLabel.getFont();
        // The label keeps its font name and size but is always set to plain style.
        Font f = new Font(labelFont.getName(), Font.PLAIN, labelFont.getSize());
        ilvLabel.setFont(f);

        //Optional label foreground color.
        String foreground = node.getProperty("foreground");
        if (foreground != null) {
        	// Color.decode expects a numeric string such as "#FF0000" and throws
        	// NumberFormatException otherwise.
        	setForeground(Color.decode(foreground));
        }
       
        
        //Now, Position the image and the label
        IlvRect ix = IconSet.boundingBox(null);
        IlvRect labelBBox = ilvLabel.boundingBox(null);
        float labelHeight = labelBBox.height;

        // Puts the label right of the icons and centres it on the icon set; with a 32-high icon
        // set and a label at y=0 that is 14 high, it moves down by 16 - 7 = 9.
        ilvLabel.translate(ix.width + margin, ix.height/2f - (labelBBox.y + labelHeight/2f));
        
        //Determine the rect size
        boolean smallRect = labelBBox.getHeight() <= IconHeight;
        
        //Resize the rectangle
        if(smallRect) labelBBox.resize(labelBBox.width + 2*margin, IconHeight);
        else labelBBox.resize(labelBBox.width + 2*margin, labelBBox.height + 2*margin);
        
        //The drawing rectangle
        border = new IlvReliefRectangle(labelBBox);

        //Border thickness
        border.setThickness(2);
        
        IlvRect bBox = border.boundingBox(null);
        // Centres the box vertically on the icon's middle line, IconHeight/2.
        border.translate(ix.width,
                            IconHeight/2 - (bBox.y + bBox.height/2f));
        
      
        //The border background color defaults to (102, 102, 179).
        String background = node.getProperty("background");
        if (background != null) {
        	setBackground(Color.decode(background));
        }
        else
        {
            setBackground(new Color(102, 102, 179));
        }

        addObjectAt(border, RECT_INDEX, false);
        addObjectAt(ilvLabel, LABEL_INDEX, false);

    }

    protected Dimension getIconSize() {
        return new Dimension(32, 32);
    }
    
    public String getLabel()
    {
        return ((IlvZoomableLabel)getObject(LABEL_INDEX)).getLabel();
    }
    
    /**
     * Rebuilds the label text and resizes the box to it, keeping the previous vertical centre.
     */
    public void updateLabel() { 
       
        //Add lock info to the label
        String label = _node.getAlias();
        String lockInfo = _node.getLockInfo();
        
        if((lockInfo != null) && (lockInfo.length() > 0)) 
        	label += "\n" + lockInfo;
        
        //Recover Drawing box bounding rectangle
        IlvRect bb0 = ((IlvReliefRectangle)getObject(RECT_INDEX)).boundingBox(null);
        
        //Update label
        ((IlvZoomableLabel)getObject(LABEL_INDEX)).setLabel(label);
        
        //Recover the label
        IlvRect labelBBox = ((IlvZoomableLabel)getObject(LABEL_INDEX)).boundingBox(null);
        
        
        //Determine the rect size
        boolean smallRect = labelBBox.getHeight() <= IconHeight;
        
        //Resize the rectangle
        if(smallRect) ((IlvReliefRectangle)getObject(RECT_INDEX)).resize(labelBBox.width + 2*margin,IconHeight);
        else ((IlvReliefRectangle)getObject(RECT_INDEX)).resize(labelBBox.width + 2*margin, labelBBox.height + 2*margin);
        
        //Recover the drawing box bounding rectangle
        IlvRect bb1 = ((IlvReliefRectangle)getObject(RECT_INDEX)).boundingBox(null);
        
        //Try to align the two objects.
        float ty = (bb0.height - bb1.height)/2f;
        
        ((IlvReliefRectangle)getObject(RECT_INDEX)).translate(0f, ty);
        ((IlvZoomableLabel)getObject(LABEL_INDEX)).translate(0f, ty);
    }
    
    public String getType() {
        return myType;
    }
    
    public boolean isSelected()
    {
        return selected;
    }
    
    public void select(boolean select)
    {
    	this.selected = select;

    	//Recover the current border color.
    	Color color = border.getBackground();
    	
    	if(select)
    	{
    		// The colour in place before selection is saved so that deselecting can restore it.
    		if(color != selectColor)
    			originalColor = color;
        	border.setBackground(selectColor);
    	} else {
        	// The check compares by reference with selectColor; a colour set elsewhere while
        	// selected is kept.
        	if(color != selectColor) 
            	border.setBackground(color);
        	else  	
        		border.setBackground(originalColor);
    	}
    
    	
    	this.reDraw();
    }

    /**
     * Blocks until the image has loaded; synchronized so loads run one at a time.
     */
    public static synchronized Image getImage(String sURL) {
        Image img = ImageLoader.loadImagefromClassRoot(sURL);
        ImageLoader.waitForImage(img);
        return img;
    }

    public PSNTreeNode getSource() {
        return _node;
    }

    public void setBackground(Color color) {
        border.setBackground(color);
    }
    
    public void setForeground(Color color)
    {
    	ilvLabel.setFillPaint(color);
    }

    public void setImage(Image image) {
    	
    	//Delegate to setImage(Image,int);
    	setImage(image, IconSet.getCardinal()-1);

    }

    /**
     * Set the image
     * 
     */
    public void setImage(Image image, int index) {
    	
    	// An index at or past the icon count is ignored.
    	if(index <0) addImage(image); 
    	else if(index < IconSet.getCardinal()) {
    		((IlvIcon)IconSet.getObject(index)).setImage(image);
    		this.reDraw();
    	}
    	
    }



    public void addImage(Image image) {
        
        addImage(image, 0);
    }

    /**
     * Add an image
     * @param image
     */
    public void addImage(Image image, int index) {
    	
    	// Negative indexes and null images are ignored.
    	if(index <0) return;
    	
    	if(image == null) return;
    	
        //Recover the current IconSet bounding Rectangle.
        IlvRect bbox1 = IconSet.boundingBox(null);

        //Create an icon at position (x+ w) in the IconSet
    	IlvIcon icon = new IlvIcon(image, new IlvRect(bbox1.width, 0f, IconWidth, IconHeight));

    	if(index >= IconSet.getCardinal())  IconSet.addObject(icon, false);
    	else IconSet.addObjectAt(icon, index, false);

    	//Recover the new icon set bounding box.
        IlvRect bbox2 = IconSet.boundingBox(null);

    	//Make it the current one
        this.reshapeObject(IconSet, new IlvRect(bbox2.x, bbox2.y, bbox2.width, bbox2.height), false);
                
    	//Reposition the label
        if (ilvLabel != null) {  
        	
        	 //Resize the drawing making it the current one
            IlvRect rPolygon = border.getDefinitionRect();
            // The box and label are moved so they start after the wider icon set, the label one
            // margin further right.
            reshapeObject(border, new IlvRect(bbox2.width, rPolygon.y, rPolygon.width, rPolygon.height), false);
        	
        	IlvRect labelBBox = ilvLabel.boundingBox(null);
        	
        	//Move the current label to the right
            reshapeObject(ilvLabel, new IlvRect(bbox2.width + margin, labelBBox.y, labelBBox.width, labelBBox.height), false);
        	
        }
        
        //Final redrawing
        this.reDraw();
    }
}
