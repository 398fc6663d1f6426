/*
 * Finds the settings screen's toolbar in the source view and stores it on the activity; unbind
 * clears it and throws if called a second time.
 */
package com.selrerel.selrerel.views.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class NotecardSettingsActivity_ViewBinding implements Unbinder {
    private NotecardSettingsActivity target;

    /**
     * Searches the window's decor view, so the content view must already be set.
     */
    public NotecardSettingsActivity_ViewBinding(NotecardSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NotecardSettingsActivity_ViewBinding(NotecardSettingsActivity target,
            View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarContainer, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        NotecardSettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
