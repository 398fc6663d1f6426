/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.api.format;

/**
 * The formats an RTText can be in. The subclasses are used for instanceof checks.
 */
public abstract class RTFormat {

    public static final Html HTML = new Html();
    public static final Spanned SPANNED = new Spanned();

    public static class Html extends RTFormat {
    }

    /** Android text with style spans. */
    public static class Spanned extends RTFormat {
    }

    public static class PlainText extends RTFormat {
    }
}
