/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.api;

import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;

/**
 * Source of embedded media for the editor. This stand-in handles text and its styles only, so no
 * media is ever asked for.
 */
public interface RTMediaFactory<I extends RTImage, A extends RTAudio, V extends RTVideo> {
}
