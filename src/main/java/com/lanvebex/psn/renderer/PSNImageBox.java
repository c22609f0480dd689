/*
 * PSNImageBox draws a relief label with an optional icon in its top-left corner, handled as a
 * single graphic. The constructor stores the given box, builds the label, and, when an image is
 * given, calls setImage, which places the icon and then resizes the label. draw, applyTransform
 * and reDraw pass through to both parts, while boundingBox and contains answer from the label
 * alone.
 */
package com.lanvebex.psn.renderer;

import ilog.views.IlvGraphic;
import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.graphic.IlvIcon;
import ilog.views.graphic.IlvReliefLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

public class PSNImageBox extends IlvGraphic {
    /**
     * Holds the box passed to the constructor. setImage uses it to place the icon when there is no
     * label, and copy rebuilds from it; applyTransform leaves it unchanged.
     */
    protected final IlvRect drawrect = new IlvRect();

    IlvIcon ilvIcon = null;

    IlvReliefLabel ilvLabel = null;

    Image _img;

    String _label;
    
    Color originalColor = null;
    
    Color selectColor = new Color(255, 92, 0);

    public PSNImageBox(IlvRect bbox, String label,
                                        Image img) {
        super();

        drawrect.reshape(bbox.x, bbox.y,
                              bbox.width, bbox.height);

        _label = label;

        ilvLabel = new IlvReliefLabel(bbox, _label);

        ilvLabel.fitToLabel();

        if (img != null)
            setImage(img);
    }

    /**
     * Colors are compared by reference, so originalColor is only recorded while the label is not
     * already showing the selectColor instance. Deselecting restores originalColor only when that
     * instance is showing.
     */
    public void select(boolean select)
    {
    	if(select)
    	{
        	if(ilvLabel.getBackground() != selectColor)
        		originalColor = ilvLabel.getBackground();
    	        	
        	ilvLabel.setBackground(selectColor);
    	} else {
        	if(ilvLabel.getBackground() != selectColor) 
            	ilvLabel.setBackground(ilvLabel.getBackground());
        	else  	
            	ilvLabel.setBackground(originalColor);
    	}
    
        reDraw();
    }


    public void reDraw() {
        ilvLabel.reDraw();

        if (ilvIcon != null)
            ilvIcon.reDraw();

        super.reDraw();
    }

    public void setForeground(Color color) {
        ilvLabel.setForeground(color);
    }


    /**
     * Pads the label: a text box of 120x18 becomes 170x40, because the height is at least 40 and
     * 50 is added to the width.
     */
    protected void fitToLabel() {
        IlvRect rect = ilvLabel.getLabelBBox(null);
        rect.height = Math.max(40f, rect.height);
        rect.width += 50f;
        ilvLabel.resize(rect.width, rect
                .height);
    }
    
    

    public void setImage(Image img) {
        _img = img;

        // The first image creates a 20x30 icon offset 5 from the label's corner; a label at
        // (10,10) gives an icon rect of (15,15,20,30). Later images only swap the picture.
        if (ilvIcon == null) {
            IlvRect rect;

            if (ilvLabel != null)
                rect = ilvLabel.boundingBox();
            else
                rect = new IlvRect(drawrect);

            rect.x += 5f;
            rect.y += 5f;
            rect.width = 20f;
            rect.height = 30f;

            ilvIcon = new IlvIcon(_img, rect);
        } else
            ilvIcon.setImage(img);

        fitToLabel();
    }

    public void setBackground(Color background) {
        ilvLabel.setBackground(background);
    }

    public void setFont(Font font) {
        ilvLabel.setFont(font);
    }


    public void draw(Graphics g, IlvTransformer t) {
        ilvLabel.draw(g, t);

        if (ilvIcon != null)
            ilvIcon.draw(g, t);
    }


    /**
     * The icon's box is computed but not used, so the result is the label's box alone.
     */
    public IlvRect boundingBox(IlvTransformer t) {
        if (ilvIcon != null)
            ilvIcon.boundingBox(t);

        return ilvLabel.boundingBox(t);
    }


    public boolean contains(IlvPoint p, IlvPoint tp, IlvTransformer t) {
        return ilvLabel.contains(p, tp, t);
    }


    public void applyTransform(IlvTransformer t) {
        ilvLabel.applyTransform(t);

        if (ilvIcon != null)
            ilvIcon.applyTransform(t);
    }


    /**
     * Builds a fresh instance from the stored box, label text and image.
     */
    public IlvGraphic copy() {
        IlvRect r = new IlvRect(drawrect.x,
                                      drawrect.y,
                                      drawrect.width,
                                      drawrect.height);

        return new PSNImageBox(r, _label, _img);
    }
}
