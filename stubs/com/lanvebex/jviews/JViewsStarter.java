// Stand-in for the graph library's runtime starter: the stand-in library needs no start.
package com.lanvebex.jviews;

public class JViewsStarter {

    public static void initJViewsRuntime() {
    }
}
