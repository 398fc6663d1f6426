/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.api.format;

public class RTHtml extends RTText {

    public RTHtml(String html) {
        this(RTFormat.HTML, html);
    }

    public RTHtml(RTFormat.Html format, String html) {
        super(format, html);
    }

    @Override
    public String getText() {
        CharSequence text = super.getText();
        return text == null ? null : text.toString();
    }
}
