package com.lanvebex.psn.renderer;

import com.lanvebex.psn.interfaces.PSNTreeNode;

import java.awt.Dimension;
import java.awt.Font;

public class DefaultPSNLinkRenderer extends DefaultPSNNodeRenderer {
    public DefaultPSNLinkRenderer(PSNTreeNode node) {
        super(node);
        // The parent constructor has already run, so this overrides the node type and the border
        // thickness it set.
        super.myType = LINK;
        super.border.setThickness(0);
        
       
        Font f = super.ilvLabel.getFont();
         
        //If the current font is not italic
        // but we want to have
        // italic fonts by default.
        if(!f.isItalic()) super.ilvLabel.setFont(f.deriveFont(f.getStyle() | Font.ITALIC));
    }
    
    protected Dimension getIconSize() {
        return new Dimension(32, 16);
    }

    public void select(boolean select)
    {
        //Links cannot be selected
        super.select(false);
    }

}
