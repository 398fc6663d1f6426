/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.api;

import android.content.Context;

import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;

/**
 * Joins the proxy and the media factory for an RTManager. Neither is used, since media is not
 * handled here.
 */
public class RTApi implements RTMediaFactory<RTImage, RTAudio, RTVideo> {

    public RTApi(Context context, RTProxyImpl rtProxy, RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory) {
    }
}
