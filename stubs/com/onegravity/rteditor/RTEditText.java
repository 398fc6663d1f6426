/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.api.format.RTHtml;
import com.onegravity.rteditor.api.format.RTText;

/**
 * EditText whose text carries the spans of the effects an RTManager applies.
 */
public class RTEditText extends EditText {

    public RTEditText(Context context) {
        super(context);
    }

    public RTEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With rich text, content is HTML and is shown with its formatting; otherwise it is shown as
     * it is. Null shows nothing.
     */
    public void setRichTextEditing(boolean useRTFormatting, String content) {
        if (content == null) content = "";
        setText(useRTFormatting ? new RTHtml(content).convertTo(RTFormat.SPANNED, null).getText() : content);
    }

    /**
     * The text in the given format, e.g. HTML with the formatting, or plain characters.
     */
    public String getText(RTFormat format) {
        return new RTText(RTFormat.SPANNED, getText()).convertTo(format, null).getText().toString();
    }
}
