/*
 * Finds the page fragment's ScrollView and rich-text editor in the inflated view by id, failing
 * through Butter Knife's required-view lookup if either is missing or has the wrong type, and
 * clears both on unbind.
 */
package com.selrerel.selrerel.views.fragments;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.views.components.MirroredRTEditText;

public class NotecardViewerPageFragment_ViewBinding implements Unbinder {
    private NotecardViewerPageFragment target;

    public NotecardViewerPageFragment_ViewBinding(NotecardViewerPageFragment target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.notecardViewerPage_scrollView, "field 'scrollView'", ScrollView.class);
        target.rtEditText = Utils.findRequiredViewAsType(source, R.id.notecardViewerPage_et_content, "field 'rtEditText'", MirroredRTEditText.class);
    }

    @Override
    public void unbind() {
        NotecardViewerPageFragment target = this.target;
        // A second unbind throws, because the first call releases the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.rtEditText = null;
    }
}
