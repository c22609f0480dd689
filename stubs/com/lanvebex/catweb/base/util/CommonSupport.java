// Stand-in for the portal host's support calls: the waiting cursor is the host's, so nothing
// happens here.
package com.lanvebex.catweb.base.util;

public class CommonSupport {

    public static void showWaitingCursor() {
    }

    public static void hideWaitingCursor() {
    }
}
