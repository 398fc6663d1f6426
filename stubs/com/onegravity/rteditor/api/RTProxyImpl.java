/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.api;

import android.app.Activity;

/**
 * Would start the editor's pickers (images, links) from the Activity; this stand-in has none.
 */
public class RTProxyImpl {

    public RTProxyImpl(Activity activity) {
    }
}
