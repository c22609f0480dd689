// Stand-in for the graph library's enumeration of graphics: a snapshot, so that callers may
// remove objects while they walk it.
package ilog.views;

public class IlvGraphicEnumeration {
    private final Object[] items;
    private int next = 0;

    IlvGraphicEnumeration(Object[] items) {
        this.items = items;
    }

    public boolean hasMoreElements() {
        return next < items.length;
    }

    public IlvGraphic nextElement() {
        return (IlvGraphic) items[next++];
    }
}
