/*
 * Wraps a rich-text editor in a frame layout so that a formatting toolbar can drive it as a single
 * input control. Construction inflates the layout and binds the editor. Outside the layout
 * preview, it also registers the editor with a manager that applies effects to the text. The
 * toolbar calls back through the interface methods, which flip a button's checked state and pass
 * the matching effect to the manager; font changes are posted with a delay. Callers forward pause,
 * resume and destroy so the selection survives a pause and the manager is released.
 */
package com.selrerel.selrerel.views.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.effects.AlignmentEffect;
import com.onegravity.rteditor.effects.Effect;
import com.onegravity.rteditor.effects.TypefaceEffect;
import com.onegravity.rteditor.fonts.RTTypeface;
import com.selrerel.selrerel.R;

/**
 * The hosting context must be an Activity, because init casts it when it builds the editor's
 * proxy.
 */
public class RichTextInputView extends FrameLayout implements RichTextInputViewToolbar.RTInputToolbarInterface {
    /**
     * Bundle keys under which onPause stores the selection bounds for onResume to read back.
     */
    public static final String SELECTION_START = "selection_start";
    public static final String SELECTION_END = "selection_end";

    @BindView(R.id.rtInput_rtEditText_input)
    RTEditText rtEditText;

    /**
     * Stays null in the layout preview, which is why onDestroy checks it; the toolbar callbacks
     * use it without a check and need a running view.
     */
    private RTManager rtManager;
    /**
     * Stays null until the first onPause, so an onResume before any pause does nothing.
     */
    private Bundle savedStateBundle;

    public RichTextInputView(Context context) {
        super(context);
        init();
    }

    public RichTextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichTextInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout must be inflated before binding, because ButterKnife.bind finds the editor by
        // id among the inflated children.
        inflate(getContext(), R.layout.view_rich_text_input, this);
        ButterKnife.bind(this);
        // The layout preview has no Activity to cast, so the manager is only set up at run time.
        if (!isInEditMode()) {
            RTApi rtApi = new RTApi(getContext(), new RTProxyImpl((Activity) getContext()), new RTMediaFactoryImpl(getContext(), true));
            rtManager = new RTManager(rtApi, null);
            // Registering the editor is what lets later onEffectSelected calls reach its selected
            // text.
            rtManager.registerEditor(rtEditText, true);
        }
    }

    /**
     * Records the current selection, e.g. characters 4 to 9, so that onResume can select 4 to 9
     * again.
     */
    public void onPause() {
        savedStateBundle = new Bundle();
        savedStateBundle.putInt(SELECTION_START, rtEditText.getSelectionStart());
        savedStateBundle.putInt(SELECTION_END, rtEditText.getSelectionEnd());
    }

    public void onResume() {
        if (savedStateBundle != null) {
            int start = savedStateBundle.getInt(SELECTION_START, -1);
            int end = savedStateBundle.getInt(SELECTION_END, -1);
            // Both reads default to -1 when a key is absent, and the selection is restored only
            // when both bounds were stored.
            if (start != -1 && end != -1) rtEditText.setSelection(start, end);
        }
    }

    public void onDestroy() {
        if (rtManager != null) {
            rtManager.onDestroy(true);
        }
    }

    @Override
    public void applyStyle(Effect effect, CheckableImageView btn) {
        // The new state is the opposite of the button's current one: an unchecked bold button
        // becomes checked and turns bold on, and a second click turns it off.
        boolean checked = !btn.isChecked();
        btn.setChecked(checked);
        rtManager.onEffectSelected(effect, checked);
    }

    @Override
    public void applyAlignment(AlignmentEffect alignmentEffect, CheckableImageView btn, Layout.Alignment alignment) {
        // Here the checked value only sets the button, while the manager receives the alignment
        // itself, so each click applies the alignment.
        boolean checked = !btn.isChecked();
        btn.setChecked(checked);
        rtManager.onEffectSelected(alignmentEffect, alignment);
    }

    @Override
    public void disableCheck(CheckableImageView btn, CheckableImageView btn2) {
        btn.setChecked(false);
        btn2.setChecked(false);
    }

    @Override
    public void applyFont(RTTypeface typeface) {
        // Applies the typeface on the UI thread 300 ms later. When setToolbarInterface applies the
        // default font and then resets the styles, the style reset therefore reaches the manager
        // before the font does.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                rtManager.onEffectSelected(new TypefaceEffect(), typeface);
            }
        }, 300);
    }

    /**
     * Passes this view both as the callback and as the input view, so the toolbar's pause, resume
     * and destroy calls reach this view.
     */
    public void setupWithToolbar(RichTextInputViewToolbar toolbar) {
        toolbar.setToolbarInterface(this, this);
    }

    public void setText(String text) {
        // Switches the editor into rich editing and loads the given text as its content.
        rtEditText.setRichTextEditing(true, text);
    }

    /**
     * Returns the content with its formatting as HTML, unlike getText, which returns the plain
     * characters only.
     */
    public String getTextAsHtml() {
        return rtEditText.getText(RTFormat.HTML);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        rtEditText.addTextChangedListener(textWatcher);
    }

    public String getText() {
        return rtEditText.getText().toString();
    }

    public Editable getTextEditable() {return rtEditText.getText();}

    public void setTextColor(int color) {
        rtEditText.setTextColor(color);
    }

    public void setTextSize(int size) {
        rtEditText.setTextSize(size);
    }

    public void setTextSize(int units, float size) {
        rtEditText.setTextSize(units, size);
    }

    public void setTextHint(String text) {
        rtEditText.setHint(text);
    }

    public void setTextHint(int textRes) {
        rtEditText.setHint(textRes);
    }

    /**
     * The font argument is a path inside the app's assets, and Typeface.createFromAsset throws if
     * no font can be made from it.
     */
    public void setFontFotHint(String font, Context context){
        Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
        rtEditText.setTypeface(tf);
    }

    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        rtEditText.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * Forwards to the editor only; the frame's own enabled state is left as it was.
     */
    public void setEnabled(boolean enable) {
        rtEditText.setEnabled(enable);
    }

    public void setFocusable(boolean focusable) {
        rtEditText.setFocusable(focusable);
    }

    public RTEditText getEditText() {
        return rtEditText;
    }

    public void requestFocusEditText() {
        rtEditText.requestFocus();
    }

    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        rtEditText.setCustomSelectionActionModeCallback(actionModeCallback);
    }

    public void setTextIsSelectable(boolean isTextSelectable) {
        rtEditText.setTextIsSelectable(isTextSelectable);
    }

    public void setMaxLines(int maxLines) {
        rtEditText.setMaxLines(maxLines);
    }

    public int getSelectionStart() { return rtEditText.getSelectionStart(); }

    public int getSelectionEnd() { return rtEditText.getSelectionEnd(); }
}
