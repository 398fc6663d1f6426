/* Stand-in for com.daimajia.swipe (AndroidSwipeLayout, not usable here): only the members this app calls. */
package com.daimajia.swipe.util;

public class Attributes {

    /** Single keeps at most one row open; Multiple lets any number stay open. */
    public enum Mode {
        Single, Multiple
    }
}
