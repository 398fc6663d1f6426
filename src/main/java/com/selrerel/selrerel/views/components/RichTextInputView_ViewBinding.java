/*
 * Fills the input view's editor field from its inflated layout and clears it on unbind.
 * findRequiredViewAsType throws if the id is missing or the view is not an RTEditText, and a
 * second unbind also throws.
 */
package com.selrerel.selrerel.views.components;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.onegravity.rteditor.RTEditText;
import com.selrerel.selrerel.R;

public class RichTextInputView_ViewBinding implements Unbinder {
    private RichTextInputView target;

    public RichTextInputView_ViewBinding(RichTextInputView target) {
        // The input view is the root of its own inflated layout, so it is searched directly.
        this(target, target);
    }

    public RichTextInputView_ViewBinding(RichTextInputView target, View source) {
        this.target = target;

        target.rtEditText = Utils.findRequiredViewAsType(source, R.id.rtInput_rtEditText_input, "field 'rtEditText'", RTEditText.class);
    }

    @Override
    public void unbind() {
        RichTextInputView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rtEditText = null;
    }
}
