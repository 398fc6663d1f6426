/*
 * Lets the user choose how an advance setting is triggered, Tap, DoubleTap or Swipe, from three
 * text rows. The setting arrives as JSON through newInstance and ASettingFragment. When the view
 * is created, the action bar title is set from the setting and the row for the current type gets a
 * check mark. Tapping a row moves the check mark and writes the new type into the in-memory
 * setting, which callers read back through getSetting.
 */
package com.selrerel.selrerel.views.fragments;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.adapters.entity.AdvanceSetting;
import com.selrerel.selrerel.model.db.entities.AdvanceType;
import com.selrerel.selrerel.presenters.EmptyPresenter;

/**
 * Fragment to render and pick the {@link AdvanceType} of an {@link AdvanceSetting}.
 */
public class AdvanceSettingsFragment extends ASettingFragment<EmptyPresenter, AdvanceSetting> {
  @BindView(R.id.advanceTypeSettings_tv_tap) TextView tvTap;
  @BindView(R.id.advanceTypeSettings_tv_doubleTap) TextView tvDoubleTap;
  @BindView(R.id.advanceTypeSettings_tv_swipe) TextView tvSwipe;


  /**
   * Serializes the setting with Gson because the arguments bundle holds it as a String.
   * ASettingFragment parses it back using getSettingType.
   */
  public static AdvanceSettingsFragment newInstance(AdvanceSetting advanceSetting, int position) {
    Bundle args = new Bundle();
    args.putString("setting", new Gson().toJson(advanceSetting));
    args.putInt("position", position);
    AdvanceSettingsFragment fragment = new AdvanceSettingsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_advance_type_settings;
  }

  @Override protected EmptyPresenter createPresenter() {
    return new EmptyPresenter(this);
  }

  @Override protected Class<AdvanceSetting> getSettingType() {
    return AdvanceSetting.class;
  }

  @Override protected void onViewCreated(Bundle savedInstanceState) {
    // The code below assumes the host activity is an AppCompatActivity with a support action bar.
    super.onViewCreated(savedInstanceState);

    ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(setting.getTitle());

    // Checks the row for the stored type. A type with no case here leaves every row unchecked.
    switch (setting.getValue().getAdvanceType()) {
      case Tap:
        setSelectedItem(tvTap);
        break;
      case DoubleTap:
        setSelectedItem(tvDoubleTap);
        break;
      case Swipe:
        setSelectedItem(tvSwipe);
        break;
    }
  }

  @OnClick({R.id.advanceTypeSettings_tv_tap, R.id.advanceTypeSettings_tv_doubleTap,
          R.id.advanceTypeSettings_tv_swipe})
  public void onItemClick(TextView checkedValue) {
    setSelectedItem(checkedValue);

    // The view id decides which type is stored; setSelectedItem has already moved the check mark.
    switch (checkedValue.getId()) {
      case R.id.advanceTypeSettings_tv_tap:
        setting.getValue().setAdvanceType(AdvanceType.Tap);
        break;
      case R.id.advanceTypeSettings_tv_doubleTap:
        setting.getValue().setAdvanceType(AdvanceType.DoubleTap);
        break;
      case R.id.advanceTypeSettings_tv_swipe:
        setting.getValue().setAdvanceType(AdvanceType.Swipe);
        break;
    }
  }

  /**
   * Clears the drawables on all three rows first, so only the chosen row shows the check icon on
   * its right side.
   */
  private void setSelectedItem(TextView selectedTextView) {
    tvTap.setCompoundDrawables(null, null, null, null);
    tvDoubleTap.setCompoundDrawables(null, null, null, null);
    tvSwipe.setCompoundDrawables(null, null, null, null);

    selectedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.ic_check_accent), null);
  }
}
