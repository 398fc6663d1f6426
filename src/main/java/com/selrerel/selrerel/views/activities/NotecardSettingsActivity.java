/*
 * Shows the notecard settings list in a fragment container and coordinates back navigation between
 * that list and the setting screens pushed above it. On first creation it adds the list fragment;
 * on back it either lets the list react before the activity closes or, when a setting screen is on
 * top, hands that screen's setting and position to the list before the screen is popped. The
 * toolbar serves as the action bar with an up arrow and the screen title, and the base context is
 * wrapped by Calligraphy.
 */
package com.selrerel.selrerel.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.presenters.EmptyPresenter;
import com.selrerel.selrerel.views.fragments.ASettingFragment;
import com.selrerel.selrerel.views.fragments.NotecardSettingsListFragment;
import com.selrerel.selrerel.views.interfaces.INotecardSettingsListView;
import com.ups.mvp.views.ABaseActivityView;
import com.ups.mvp.views.IView;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * NotecardSettingsActivity
 * Activity hosting the notecard settings list and its individual setting screens.
 */

public class NotecardSettingsActivity extends ABaseActivityView<EmptyPresenter> implements IView {

    @BindView(R.id.toolbarContainer)
    Toolbar toolbar;

    /**
     * Carries no extras, so the screen starts without any input.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, NotecardSettingsActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notecard_settings;
    }

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter(this);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        setupToolbar();
        // Only on a fresh start: after recreation the fragment manager restores the list fragment
        // itself, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.notecardSettings_fl_container, NotecardSettingsListFragment.newInstance()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        int listSize = fragments.size();

        int backStackEntries = getSupportFragmentManager().getBackStackEntryCount();

        // With an empty back stack this press finishes the activity, so the list fragment,
        // expected at index 0, reacts first.
        if (backStackEntries == 0) {
            INotecardSettingsListView fragment = (INotecardSettingsListView) fragments.get(0);
            fragment.onBackPress();
        } else if (backStackEntries > 0 && listSize > 1) {
            if (fragments.get(listSize - 1) instanceof ASettingFragment) {
                setupToolbar();
                ASettingFragment settingFragment = (ASettingFragment) fragments.get(listSize - 1);
                INotecardSettingsListView rootFragment = (INotecardSettingsListView) fragments.get(0);
                rootFragment.onSettingChanged(settingFragment.getSetting(), settingFragment.getPosition());
            }
        }
        // Runs last in every case, so the calls above still see the fragments as they were before
        // the pop or finish.
        super.onBackPressed();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.notecardSettings_title_screen);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
