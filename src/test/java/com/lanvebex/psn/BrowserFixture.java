/*
 * Hosts a PSNBrowserCATlet in an AWT frame the way the portal host does, and gives subclasses
 * helpers that act as a user: finding drawn node renderers by alias, sending synthetic mouse and
 * key events straight to the manager view, and pressing, choosing or typing in the browser's
 * toolbar controls. open() must run before any helper, since every helper reads the browser field
 * it sets. close() runs after each test, stops the CATlet and disposes every frame, so no window
 * or event subscription carries over into the next test.
 */
package com.lanvebex.psn;

import com.lanvebex.catweb.base.net.url.PortalURL;
import com.lanvebex.psn.catlet.PSNBrowserCATlet;
import com.lanvebex.psn.catlet.view.PSNView;
import com.lanvebex.psn.renderer.DefaultPSNNodeRenderer;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvRect;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.After;

/** A portal host showing the browser in a window, and a user driving it. */
public abstract class BrowserFixture {
	static final String MODEL = "com.lanvebex.catweb.cdmaBOM.psn.FileTreeModel";

	/**
	 * The subclass only exposes the protected views array; view() assumes the first view is the
	 * PSNView that the portal URL fills.
	 */
	static class HostedCATlet extends PSNBrowserCATlet {
		PSNView view() { return (PSNView) views[0]; }
	}

	Frame frame;
	HostedCATlet catlet;
	PSNBrowserComponent browser;

	PSNBrowserComponent open(String root, boolean groupLink) {
		frame = new Frame();
		catlet = new HostedCATlet();
		frame.add(catlet);
		catlet.start();
		frame.setSize(900, 600);
		frame.setVisible(true);
		// The query names the model class, the root UID and the groupLink flag; for example,
		// open("R1", true) sends
		// "model=com.lanvebex.catweb.cdmaBOM.psn.FileTreeModel&root=R1&groupLink=true".
		catlet.handlePortalURL(new PortalURL[] {new PortalURL("model=" + MODEL + "&root=" + root + "&groupLink=" + groupLink)});
		// The browser is read only after handlePortalURL, and the cast expects the view to have
		// built a PSNBrowserComponent.
		browser = (PSNBrowserComponent) catlet.view().getPSNBrowser();
		return browser;
	}

	@After
	public void close() {
		if (catlet != null)
			catlet.stop();
		// Disposes every frame in the JVM, not just the one opened here, so overview windows that
		// a test opened are closed too.
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	/** The renderers drawn for an alias. */
	Vector<DefaultPSNNodeRenderer> nodes(String alias) {
		Vector<DefaultPSNNodeRenderer> found = new Vector<DefaultPSNNodeRenderer>();
		// Walks every graphic in the grapher and keeps only node renderers whose source alias
		// matches, skipping links; the vector is empty when no such node is drawn.
		IlvGraphicEnumeration e = browser.grapher.getObjects();
		while (e.hasMoreElements()) {
			IlvGraphic g = e.nextElement();
			if (g instanceof DefaultPSNNodeRenderer && alias.equals(((DefaultPSNNodeRenderer) g).getSource().getAlias()))
				found.add((DefaultPSNNodeRenderer) g);
		}
		return found;
	}

	DefaultPSNNodeRenderer node(String alias) {
		// firstElement throws when no renderer has the alias, so the test fails at that call for a
		// node that is not drawn.
		return nodes(alias).firstElement();
	}

	IlvRect box(IlvGraphic g) {
		// Box in view coordinates through the view's transformer, so it follows zoom and scroll,
		// which is what the synthetic mouse events need.
		return g.boundingBox(browser.mgrview.getTransformer());
	}

	void mouse(Component c, int id, int x, int y, int modifiers, int clicks, boolean popup) {
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, clicks, popup));
	}

	/** A click in the middle of a node, released clicks times. */
	void click(String alias, int modifiers, int clicks) {
		IlvRect r = box(node(alias));
		int x = (int) r.getCenterX(), y = (int) r.getCenterY();
		// Each press and release pair carries its own click count, 1 then 2 and so on, so clicks =
		// 2 reaches the view as a double click.
		for (int i = 1; i <= clicks; i++) {
			mouse(browser.mgrview, MouseEvent.MOUSE_PRESSED, x, y, modifiers, i, false);
			mouse(browser.mgrview, MouseEvent.MOUSE_RELEASED, x, y, modifiers, i, false);
		}
	}

	/** On X11 the right press is the popup trigger. */
	void drag(Component c, int x0, int y0, int x1, int y1, int modifiers) {
		// The press is flagged as a popup trigger only when button 3 is in the modifiers. Four
		// drag steps follow, each a quarter of the way with integer division; from (600,400) to
		// (650,420) they land on (612,405), (625,410), (637,415) and (650,420).
		mouse(c, MouseEvent.MOUSE_PRESSED, x0, y0, modifiers, 1, (modifiers & InputEvent.BUTTON3_MASK) != 0);
		for (int i = 1; i <= 4; i++)
			mouse(c, MouseEvent.MOUSE_DRAGGED, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4, modifiers, 1, false);
		mouse(c, MouseEvent.MOUSE_RELEASED, x1, y1, modifiers, 1, false);
	}

	void key(int code, int modifiers) {
		browser.mgrview.dispatchEvent(new KeyEvent(browser.mgrview, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
				modifiers, code, KeyEvent.CHAR_UNDEFINED));
	}

	/** The button of that label, or the choice or combo box holding that item, in the container. */
	static Component find(Container c, String label) {
		// Depth first: each component is tested, then searched inside before its next sibling;
		// returns null when nothing matches.
		for (Component k : c.getComponents()) {
			if (k instanceof Button && ((Button) k).getLabel().equals(label))
				return k;
			if (k instanceof Choice)
				for (int i = 0; i < ((Choice) k).getItemCount(); i++)
					if (((Choice) k).getItem(i).equals(label))
						return k;
			if (k instanceof JComboBox)
				for (int i = 0; i < ((JComboBox<?>) k).getItemCount(); i++)
					if (((JComboBox<?>) k).getItemAt(i).equals(label))
						return k;
			Component in = k instanceof Container ? find((Container) k, label) : null;
			if (in != null)
				return in;
		}
		return null;
	}

	void press(String label) {
		Button b = (Button) find((Container) browser.getGUI(), label);
		// Sends the action event to the button itself; a label that belongs to a choice or combo
		// box fails the cast here.
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
	}

	void choose(String item) {
		Component k = find((Container) browser.getGUI(), item);
		// setSelectedItem fires the combo box's own listeners, while Choice.select does not, so
		// the Choice branch dispatches the ItemEvent by hand.
		if (k instanceof JComboBox) {
			((JComboBox<?>) k).setSelectedItem(item);
			return;
		}
		Choice c = (Choice) k;
		c.select(item);
		c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
	}

	/** Types text in the editable combo box holding that item, then presses Enter. */
	void type(String item, String text) {
		JTextField field = (JTextField) ((JComboBox<?>) find((Container) browser.getGUI(), item)).getEditor().getEditorComponent();
		field.setText(text);
		// postActionEvent fires the editor field's action listeners, as pressing Enter would.
		field.postActionEvent();
	}
}
