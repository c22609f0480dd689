// Stand-in for the graph library's layout failure.
package ilog.views.graphlayout;

public class IlvGraphLayoutException extends Exception {

    public IlvGraphLayoutException(String message) {
        super(message);
    }
}
