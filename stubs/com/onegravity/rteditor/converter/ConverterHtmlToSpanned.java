/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.converter;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TypefaceSpan;

import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.api.format.RTHtml;
import com.onegravity.rteditor.api.format.RTText;
import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;
import com.onegravity.rteditor.effects.TypefaceEffect;
import com.onegravity.rteditor.fonts.FontManager;
import com.onegravity.rteditor.fonts.RTTypeface;

/**
 * Parses HTML (b, i, u, strike, font color/face, div or p with text-align, br) into spans the
 * effects work with. Reads what ConverterSpannedToHtml writes.
 */
public class ConverterHtmlToSpanned {

    /**
     * Trailing line breaks are dropped, no-break spaces become spaces, and a font face known to
     * FontManager is drawn with that font. Spans grow with text typed at their end. The media
     * factory is not used: embedded media is not handled.
     */
    public RTText convert(RTHtml input, RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory) {
        String html = input.getText();
        Spanned parsed = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_COMPACT);
        String text = parsed.toString().replace('\u00A0', ' ');
        int len = text.length();
        while (len > 0 && text.charAt(len - 1) == '\n') len--;
        SpannableStringBuilder out = new SpannableStringBuilder(text.substring(0, len));
        for (Object span : parsed.getSpans(0, len, Object.class)) {
            int start = parsed.getSpanStart(span), end = Math.min(len, parsed.getSpanEnd(span));
            if (start >= end) continue;
            if (span instanceof TypefaceSpan) {
                RTTypeface typeface = FontManager.getTypeface(((TypefaceSpan) span).getFamily());
                if (typeface != null) span = new TypefaceEffect.FontSpan(typeface);
            }
            out.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return new RTText(RTFormat.SPANNED, out);
    }
}
