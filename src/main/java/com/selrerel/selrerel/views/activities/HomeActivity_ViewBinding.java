/*
 * Binds the views of the HomeActivity layout into the activity's fields and connects two
 * floating-button clicks to the activity's import handlers, then undoes all of it on unbind. The
 * constructor looks up each view by resource id under a root view and fails if a view is missing
 * or has the wrong type. The two clickable buttons are also kept in this object so their listeners
 * can be removed later. unbind may run only once; after it, every bound field of the activity is
 * null.
 */
package com.selrerel.selrerel.views.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.selrerel.selrerel.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as already cleared.
   */
  private HomeActivity target;

  /**
   * Keeps the bulk-import button so unbind can remove its click listener.
   */
  private View view7f090116;

  private View view7f090117;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.home_toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.home_fab, "field 'fab'", FloatingActionMenu.class);
    // Looked up as a plain View first, because the same instance serves both as the typed field
    // and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.home_fab_bulk_import, "field 'fabBulkImport' and method 'onBulkImportClick'");
    target.fabBulkImport = Utils.castView(view, R.id.home_fab_bulk_import, "field 'fabBulkImport'", FloatingActionButton.class);
    view7f090116 = view;
    // The debouncing listener filters out a repeated click that arrives before the previous one
    // has been handled, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBulkImportClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_fab_import, "field 'fabImport' and method 'onImportClick'");
    target.fabImport = Utils.castView(view, R.id.home_fab_import, "field 'fabImport'", FloatingActionButton.class);
    view7f090117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImportClick();
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.home_searchView, "field 'searchView'", SearchView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.home_iv_logo, "field 'ivLogo'", ImageView.class);
    target.vpLibs = Utils.findRequiredViewAsType(source, R.id.home_vp_libs, "field 'vpLibs'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.home_tb_tabs, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
    target.fab = null;
    target.fabBulkImport = null;
    target.fabImport = null;
    target.searchView = null;
    target.ivLogo = null;
    target.vpLibs = null;
    target.tabLayout = null;

    // Removing the listeners drops the anonymous classes' references to the activity, which the
    // views could otherwise keep holding.
    view7f090116.setOnClickListener(null);
    view7f090116 = null;
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
  }
}
