/*
 * Butter Knife binding that looks up the activity's parent frame layout, main text scroll view and
 * timer text view by id, by default in the window's decor view, and assigns them to its fields.
 * unbind nulls all three fields and rejects a second call.
 */
package com.selrerel.selrerel.views.activities;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerel.common.AdvancedScrollView;
import com.selrerel.common.MirroredTextView;
import com.selrerel.selrerel.R;

public class BasePrompterActivity_ViewBinding implements Unbinder {
    private BasePrompterActivity target;

    public BasePrompterActivity_ViewBinding(BasePrompterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BasePrompterActivity_ViewBinding(BasePrompterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source view or the view has
        // another type, naming the quoted field in the error.
        target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent,
                "field 'mParentLayout'", FrameLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_main_text_scroller,
                "field 'mScrollView'", AdvancedScrollView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.prompter_tv_timer,
                "field 'tvTimer'", MirroredTextView.class);
    }

    @Override
    public void unbind() {
        BasePrompterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any repeated unbind fail at the check above.
        this.target = null;

        target.mParentLayout = null;
        target.mScrollView = null;
        target.tvTimer = null;
    }
}
