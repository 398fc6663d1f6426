/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.api.format;

import android.text.Spanned;
import android.text.SpannedString;

import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;
import com.onegravity.rteditor.converter.ConverterHtmlToSpanned;
import com.onegravity.rteditor.converter.ConverterSpannedToHtml;

/**
 * Text together with the format it is in.
 */
public class RTText {

    private final RTFormat mFormat;
    private final CharSequence mText;

    public RTText(RTFormat format, CharSequence text) {
        mFormat = format;
        mText = text;
    }

    public RTFormat getFormat() {
        return mFormat;
    }

    public CharSequence getText() {
        return mText;
    }

    /**
     * Returns this text in destFormat: HTML is parsed into spans, spans are written as HTML, and
     * plain text keeps the characters only. The same format returns this object.
     */
    public RTText convertTo(RTFormat destFormat, RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory) {
        if (destFormat.getClass() == mFormat.getClass()) return this;
        CharSequence text = mText == null ? "" : mText;
        if (destFormat instanceof RTFormat.Html) {
            return new ConverterSpannedToHtml().convert(text instanceof Spanned ? (Spanned) text : new SpannedString(text), (RTFormat.Html) destFormat);
        }
        if (mFormat instanceof RTFormat.Html) text = new ConverterHtmlToSpanned().convert(new RTHtml(text.toString()), mediaFactory).getText();
        return new RTText(destFormat, destFormat instanceof RTFormat.PlainText ? text.toString() : text);
    }
}
