/*
 * Looks up the notecard details screen's views in a source view, stores five of them on the
 * activity's fields and attaches debounced click listeners that forward taps on seven views to the
 * activity's handlers. Each clickable view is also kept in a private field so that unbind can
 * detach its listener later. The constructor must run first; unbind may run only once, and
 * afterwards the activity's bound fields are null.
 */
package com.selrerel.selrerel.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.selrerel.selrerel.R;

public class NotecardDetailsActivity_ViewBinding implements Unbinder {
    private NotecardDetailsActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set; otherwise the required lookups below throw.
     */
    public NotecardDetailsActivity_ViewBinding(NotecardDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NotecardDetailsActivity_ViewBinding(NotecardDetailsActivity target,
            View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the id is absent from source;
        // the toolbar is both a bound field and a click target.
        view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onClickEdit'");
        target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Kept so unbind can remove this listener, because the anonymous listener holds the
        // activity and would keep it reachable from the view.
        view2131820625 = view;
        // A debouncing listener drops a tap that arrives while an earlier tap is still being
        // debounced, so a quick double tap calls onClickEdit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.notecard_play, "field 'fab' and method 'onClickPlay'");
        target.fab = Utils.castView(view, R.id.notecard_play, "field 'fab'", FloatingActionButton.class);
        view2131820627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickPlay();
            }
        });
        // The list and the info text are only bound, never clicked, so no view reference is kept
        // for them.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notecardDetails_rv_content, "field 'recyclerView'", RecyclerView.class);
        target.tvSplitModeInfo = Utils.findRequiredViewAsType(source, R.id.notecardDetails_tv_splitModeInfo, "field 'tvSplitModeInfo'", TextView.class);
        // Split, settings, share and delete all route to one handler that receives the tapped
        // view, so the activity can tell them apart only by that view.
        view = Utils.findRequiredView(source, R.id.notecardDetails_btnCut, "field 'ivSplit' and method 'onClickBottomMenuItemClicked'");
        target.ivSplit = Utils.castView(view, R.id.notecardDetails_btnCut, "field 'ivSplit'", ImageView.class);
        view2131820631 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBottomMenuItemClicked(clicked);
            }
        });
        // These bottom-menu buttons get no activity field; the private field is their only
        // reference and serves unbinding.
        view = Utils.findRequiredView(source, R.id.notecardDetails_btnSettings, "method 'onClickBottomMenuItemClicked'");
        view2131820634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBottomMenuItemClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.notecardDetails_btnShare, "method 'onClickBottomMenuItemClicked'");
        view2131820633 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBottomMenuItemClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.notecardDetails_btnDelete, "method 'onClickBottomMenuItemClicked'");
        view2131820632 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBottomMenuItemClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.notecardDetails_add_notecard, "method 'onClickAddNotecard'");
        view2131820635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAddNotecard(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        NotecardDetailsActivity target = this.target;
        // Clearing target first makes a second call throw here instead of failing on view fields
        // that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.fab = null;
        target.recyclerView = null;
        target.tvSplitModeInfo = null;
        target.ivSplit = null;

        // Detaching each listener drops its hold on the activity; nulling the field then releases
        // the view from this binding.
        view2131820625.setOnClickListener(null);
        view2131820625 = null;
        view2131820627.setOnClickListener(null);
        view2131820627 = null;
        view2131820631.setOnClickListener(null);
        view2131820631 = null;
        view2131820634.setOnClickListener(null);
        view2131820634 = null;
        view2131820633.setOnClickListener(null);
        view2131820633 = null;
        view2131820632.setOnClickListener(null);
        view2131820632 = null;
        view2131820635.setOnClickListener(null);
        view2131820635 = null;
    }

    /**
     * Each of these seven fields is set once in the constructor and read only by unbind.
     */
    private View view2131820625;

    private View view2131820627;

    private View view2131820631;

    private View view2131820634;

    private View view2131820633;

    private View view2131820632;

    private View view2131820635;
}
