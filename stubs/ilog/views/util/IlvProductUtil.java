// Stand-in for the graph library's product registration: records the application name.
package ilog.views.util;

public class IlvProductUtil {
    private static String application;

    public static void registerApplication(String name) {
        application = name;
    }
}
