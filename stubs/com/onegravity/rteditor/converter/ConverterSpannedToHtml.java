/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.converter;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.api.format.RTHtml;

import java.util.Locale;

/**
 * Writes spanned text as HTML on one line: a paragraph with an AlignmentSpan becomes
 * <div style="text-align:...">, other line breaks <br/>, and styles b, i, u, strike and
 * <font color|face>. No <p> is written, and everything outside printable ASCII is written as an
 * entity. ConverterHtmlToSpanned reads it back to the same text and spans.
 */
public class ConverterSpannedToHtml {

    public RTHtml convert(Spanned text, RTFormat.Html format) {
        StringBuilder out = new StringBuilder();
        int len = text.length();
        for (int ps = 0; ps <= len; ) {
            int pe = TextUtils.indexOf(text, '\n', ps);
            if (pe < 0) pe = len;
            AlignmentSpan[] aligns = ps < pe ? text.getSpans(ps, pe, AlignmentSpan.class) : new AlignmentSpan[0];
            if (aligns.length > 0) {
                Layout.Alignment a = aligns[aligns.length - 1].getAlignment();
                out.append("<div style=\"text-align:").append(a == Layout.Alignment.ALIGN_CENTER ? "center"
                        : a == Layout.Alignment.ALIGN_OPPOSITE ? "end" : "start").append(";\">");
            }
            for (int i = ps; i < pe; ) {
                int next = text.nextSpanTransition(i, pe, CharacterStyle.class);
                StringBuilder close = new StringBuilder();
                for (CharacterStyle span : text.getSpans(i, next, CharacterStyle.class)) {
                    if (text.getSpanStart(span) == text.getSpanEnd(span)) continue;
                    if (span instanceof StyleSpan) {
                        int style = ((StyleSpan) span).getStyle();
                        if ((style & Typeface.BOLD) != 0) open(out, close, "b", "");
                        if ((style & Typeface.ITALIC) != 0) open(out, close, "i", "");
                    } else if (span instanceof UnderlineSpan) {
                        // The keyboard's composing underline is not part of the text.
                        if ((text.getSpanFlags(span) & Spanned.SPAN_COMPOSING) == 0) open(out, close, "u", "");
                    } else if (span instanceof StrikethroughSpan) {
                        open(out, close, "strike", "");
                    } else if (span instanceof ForegroundColorSpan) {
                        open(out, close, "font", String.format(Locale.US, " color=\"#%06X\"", ((ForegroundColorSpan) span).getForegroundColor() & 0xFFFFFF));
                    } else if (span instanceof TypefaceSpan && ((TypefaceSpan) span).getFamily() != null) {
                        open(out, close, "font", " face=\"" + TextUtils.htmlEncode(((TypefaceSpan) span).getFamily()) + "\"");
                    }
                }
                for (int j = i; j < next; j++) {
                    char c = text.charAt(j);
                    if (c == '<') out.append("&lt;");
                    else if (c == '>') out.append("&gt;");
                    else if (c == '&') out.append("&amp;");
                    // HTML drops a space at a line start or after another space; &nbsp; keeps it.
                    else if (c == ' ') out.append(j == ps || text.charAt(j - 1) == ' ' ? "&nbsp;" : " ");
                    else if (c < ' ' || c > '~') {
                        int cp = Character.codePointAt(text, j);
                        out.append("&#").append(cp).append(';');
                        if (cp > 0xFFFF) j++;
                    } else out.append(c);
                }
                out.append(close);
                i = next;
            }
            // The closing div already ends the line.
            if (aligns.length > 0) out.append("</div>");
            else if (pe < len) out.append("<br/>");
            ps = pe + 1;
        }
        return new RTHtml(format, out.toString());
    }

    private static void open(StringBuilder out, StringBuilder close, String tag, String attrs) {
        out.append('<').append(tag).append(attrs).append('>');
        close.insert(0, "</" + tag + ">");
    }
}
