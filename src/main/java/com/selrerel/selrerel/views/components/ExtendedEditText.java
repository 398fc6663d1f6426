/*
 * A TextInputEditText that forwards every selection change to one optional listener, after the
 * base class has handled it.
 */
package com.selrerel.selrerel.views.components;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class ExtendedEditText extends TextInputEditText {
    /**
     * A single slot: setting a new listener replaces the old one, and setting null stops
     * forwarding.
     */
    private ExtendedEditText.OnSelectionChanged onSelectionChangedListener;

    public interface OnSelectionChanged{
        void onSelectionChanged(int start, int end);
    }
    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // The base class can report selection changes before any listener is set, so the null
        // check is needed.
        if (onSelectionChangedListener != null) {
            onSelectionChangedListener.onSelectionChanged(selStart, selEnd);
        }
    }

    public void setOnSelectionChanged (ExtendedEditText.OnSelectionChanged onSelectionChanged) {
        this.onSelectionChangedListener = onSelectionChanged;
    }
}
