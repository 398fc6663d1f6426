/* Stand-in for the Zendesk Support SDK (not served / unusable here): only the members this app calls; requests go out as a mail. */
package zendesk.commonui;

import android.content.Intent;

/** Settings for a support screen, written into the intent that opens it. */
public interface UiConfig {
    void writeTo(Intent intent);
}
