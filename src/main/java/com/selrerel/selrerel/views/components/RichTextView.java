/*
 * A text view that displays HTML as styled spans, using the rich-text editor's conversion.
 * Construction builds the editor API and stores it as the media factory that the conversion needs.
 * setRichText wraps the HTML and converts it to spanned text. It then shows that text and reports
 * the selection as reset to the start.
 */
package com.selrerel.selrerel.views.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.api.format.RTHtml;
import com.onegravity.rteditor.api.format.RTText;
import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;

public class RichTextView extends TextView {

    /**
     * Set from init, and checked by assertRegistration before any conversion uses it.
     */
    private RTMediaFactory<RTImage, RTAudio, RTVideo> mMediaFactory;

    public RichTextView(Context context) {
        super(context);
        init();
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The context must be an Activity because it is cast for the proxy; the API object itself
        // is registered as the media factory.
        RTApi rtApi = new RTApi(getContext(), new RTProxyImpl((Activity) getContext()), new RTMediaFactoryImpl(getContext(), true));
        register(rtApi);
    }

    void register(RTMediaFactory<RTImage, RTAudio, RTVideo> mediaFactory) {
        mMediaFactory = mediaFactory;
    }

    private void assertRegistration() {
        if (mMediaFactory == null) {
            throw new IllegalStateException("The RTMediaFactory is null. Please make sure to register the editor at the RTManager before using it.");
        }
    }

    public void setRichText(String text) {
        assertRegistration();

        setText(new RTHtml(RTFormat.HTML, text));
    }

    /**
     * HTML input is converted to spans and set as an editable buffer, and plain text is shown as a
     * string, with null shown as empty. Any other format leaves the displayed text unchanged.
     */
    private void setText(RTText text) {
        assertRegistration();
        if (text.getFormat() instanceof RTFormat.Html) {
            RTText spannedText = text.convertTo(RTFormat.SPANNED, mMediaFactory);
            super.setText(spannedText.getText(), BufferType.EDITABLE);
        }else if (text.getFormat() instanceof RTFormat.PlainText) {
            CharSequence ss = text.getText();
            super.setText(ss == null ? "" : ss.toString());
        }
        // Runs after every call, whichever branch was taken, reporting the selection at position
        // 0.
        onSelectionChanged(0, 0);
    }
}
