// Stand-in for the graph library's accelerator: a key of the manager acting on the view that has
// it.
package ilog.views;

import java.awt.event.KeyEvent;

public abstract class IlvAccelerator {
    private final int type, key, modifiers;

    public IlvAccelerator(int type, int key, int modifiers) {
        this.type = type;
        this.key = key;
        this.modifiers = modifiers;
    }

    boolean matches(KeyEvent e) {
        return e.getID() == type && e.getKeyCode() == key && e.getModifiers() == modifiers;
    }

    /** True when the key was used. */
    protected abstract boolean handleEvent(IlvManagerView view);
}
