/*
 * Checks PSNImageBox sizing, selection colour and copying. For a 20 by 30 image placed at x = 10,
 * the box keeps x, is 40 high and is 50 wider than its label.
 */
package com.lanvebex.psn.renderer;

import static org.junit.Assert.*;

import ilog.views.IlvRect;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** The labelled image box. */
public class PSNImageBoxTest {

	@Test
	public void boxFitsItsLabelSelectsAndCopiesFromItsFirstPlace() {
		PSNImageBox box = new PSNImageBox(new IlvRect(10, 10, 5, 5), "Label", new BufferedImage(20, 30, BufferedImage.TYPE_INT_RGB));
		IlvRect first = box.boundingBox(null);
		assertEquals(10, first.x, 0);
		assertEquals(40, first.height, 0);
		assertEquals(box.ilvLabel.getLabelBBox(null).width + 50, first.width, 0.01);

		box.setBackground(Color.white);
		// Selecting sets the label background to (255,92,0), and deselecting restores the
		// background set before. A copy made after a translate of 100 has the box's first bounds,
		// as the test expects.
		box.select(true);
		assertEquals(new Color(255, 92, 0), box.ilvLabel.getBackground());
		box.select(false);
		assertEquals(Color.white, box.ilvLabel.getBackground());

		box.translate(100, 0);
		assertEquals(110, box.boundingBox(null).x, 0);
		assertEquals(first, box.copy().boundingBox(null));
	}
}
