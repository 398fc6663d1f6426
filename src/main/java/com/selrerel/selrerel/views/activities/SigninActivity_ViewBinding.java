/*
 * Finds the four views annotated in the sign-in activity and assigns them to its fields, and
 * unbind clears them again. Lookups go through Butter Knife's required-view helper, so a missing
 * or mistyped view fails during binding rather than later.
 */
package com.selrerel.selrerel.views.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.selrerel.selrerel.R;

public class SigninActivity_ViewBinding implements Unbinder {
  private SigninActivity target;

  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SigninActivity_ViewBinding(SigninActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the view tree or the view is not of the requested class;
    // the quoted field name appears in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.login_vp, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.fabBack = Utils.findRequiredViewAsType(source, R.id.fab_back, "field 'fabBack'", FloatingActionButton.class);
    target.fabSkip = Utils.findRequiredViewAsType(source, R.id.fab_skip, "field 'fabSkip'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninActivity target = this.target;
    // Nulling target makes a second unbind throw, and it also releases the activity before the
    // view fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.fabBack = null;
    target.fabSkip = null;
  }
}
