/*
 * Binds ScriptDetailsActivity's views and click handlers: it stores the toolbar, content text and
 * play button in the activity's fields and gives the toolbar and five bottom-bar controls
 * debouncing click listeners that call back into the activity. Every clickable view is also kept
 * in a field here so that unbind can remove its listener. unbind may run only once and throws on a
 * second call.
 */
package com.selrerel.selrerel.views.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.selrerel.selrerel.R;

public class ScriptDetailsActivity_ViewBinding implements Unbinder {
  private ScriptDetailsActivity target;

  /**
   * Each of these holds a view that has a listener set by this binding; unbind needs them because
   * some of these views (edit, settings, delete, share) have no field in the activity.
   */
  private View toolbarClickView;

  private View fabPlayClickView;

  private View btnEditView;

  private View btnSettingsView;

  private View btnDeleteView;

  private View btnShareView;

  public ScriptDetailsActivity_ViewBinding(ScriptDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScriptDetailsActivity_ViewBinding(final ScriptDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar is looked up once and used for both the field and the onClickTitle handler.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onClickTitle'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    toolbarClickView = view;
    // The debouncing listener drops further clicks until the current one has been posted through,
    // so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitle();
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.scriptDetails_tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.script_play, "field 'fabPlay' and method 'onClickBottomMenuItemClicked'");
    target.fabPlay = Utils.castView(view, R.id.script_play, "field 'fabPlay'", FloatingActionButton.class);
    fabPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along because onClickBottomMenuItemClicked decides what to do
        // from its id.
        target.onClickBottomMenuItemClicked(p0);
      }
    });
    // Edit, settings, delete and share are bound only for clicks, so a missing id still fails,
    // with an error that names the method.
    view = Utils.findRequiredView(source, R.id.scriptDetails_btnEdit, "method 'onClickBottomMenuItemClicked'");
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomMenuItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scriptDetails_btnSettings, "method 'onClickBottomMenuItemClicked'");
    btnSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomMenuItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scriptDetails_btnDelete, "method 'onClickBottomMenuItemClicked'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomMenuItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scriptDetails_btnShare, "method 'onClickBottomMenuItemClicked'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBottomMenuItemClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScriptDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvContent = null;
    target.fabPlay = null;

    // Clearing the listeners releases the references from the views to the activity, which each
    // listener holds through target.
    toolbarClickView.setOnClickListener(null);
    toolbarClickView = null;
    fabPlayClickView.setOnClickListener(null);
    fabPlayClickView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnSettingsView.setOnClickListener(null);
    btnSettingsView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
