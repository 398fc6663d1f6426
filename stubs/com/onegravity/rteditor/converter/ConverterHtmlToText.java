/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.converter;

import android.text.Html;

public class ConverterHtmlToText {

    /**
     * The characters of the HTML with tags dropped and entities decoded; blocks and <br> end lines.
     */
    public static String convert(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_COMPACT).toString().replace('\u00A0', ' ').trim();
    }
}
