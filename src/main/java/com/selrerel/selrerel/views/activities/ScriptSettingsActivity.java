/*
 * Hosts the script settings screen: on first creation it adds the settings list fragment to a
 * container, and deeper setting pages are expected on the fragment back stack above it. The
 * back-press handler decides from the back stack count whether the list itself is closing, in
 * which case it collects the settings from the list, or a single setting page is closing, in which
 * case that page's value is reported to the list. Each back press sets a RESULT_OK result with the
 * settings as JSON under "setting", and the last one before the activity finishes is what the
 * caller receives.
 */
package com.selrerel.selrerel.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.presenters.EmptyPresenter;
import com.selrerel.selrerel.views.fragments.ASettingFragment;
import com.selrerel.selrerel.views.fragments.ScriptSettingsListFragment;
import com.selrerel.selrerel.views.interfaces.IScriptSettingsListView;
import com.ups.mvp.views.ABaseActivityView;
import com.ups.mvp.views.IView;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ScriptSettingsActivity extends ABaseActivityView<EmptyPresenter> implements IView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static Intent createIntent(Context context) {
        return new Intent(context, ScriptSettingsActivity.class);
    }

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_script_settings;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        setupToolbar();
        // After a recreation the fragment manager restores the list fragment itself, so adding it
        // again would place a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.scriptSettings_fl_container, ScriptSettingsListFragment.newInstance()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The code expects the list fragment at index 0 of the fragment list and the setting page
        // being closed at the last index.
        List<Fragment> activeFragments = getSupportFragmentManager().getFragments();
        int fragmentsCount = activeFragments.size();
        int count = getSupportFragmentManager().getBackStackEntryCount();
        ScriptSettingsEntity scriptSettings = null;

        // With an empty back stack the list is on top and this press closes the screen, so the
        // list is told first and its current settings become the result.
        if (count == 0) {
            IScriptSettingsListView fragmentSettingsList = (IScriptSettingsListView) activeFragments.get(0);
            fragmentSettingsList.onBackPress();
            scriptSettings = fragmentSettingsList.getScriptSettings();
        } else if (count > 0 && fragmentsCount > 1) {
            int actualFragmentPosition = fragmentsCount - 1;
            Fragment baseSettingsFragment = activeFragments.get(actualFragmentPosition);

            if (baseSettingsFragment instanceof ASettingFragment) {
                // Restore the toolbar of the settings list screen
                setupToolbar();
                ASettingFragment actualFragment = (ASettingFragment) activeFragments.get(actualFragmentPosition);
                IScriptSettingsListView fragmentSettingsList = (IScriptSettingsListView) activeFragments.get(0);
                fragmentSettingsList.onSettingChanged(actualFragment.getSetting(), actualFragment.getPosition());
            }
        }

        Intent intent = new Intent();
        // In the page-closing branch scriptSettings stays null, which Gson writes as the string
        // "null"; the result that matters is the one set on the later press that closes the list.
        intent.putExtra("setting", new Gson().toJson(scriptSettings));

        setResult(RESULT_OK, intent);
        // The base handler pops the back stack when it has entries and otherwise finishes the
        // activity with the result set above.
        super.onBackPressed();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.scriptSettings_title_screen);
        }
    }
}
