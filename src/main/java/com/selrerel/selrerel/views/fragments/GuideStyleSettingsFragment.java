/*
 * Edits a single guide-style setting by choosing between two text rows, single line and multiple
 * lines, and puts a check icon on the chosen row. newInstance stores the setting as JSON under
 * "setting", along with a position. getSettingType gives the base class the type of the inherited
 * setting field. onViewCreated sets the action bar title and checks the row that matches the
 * current value. onItemClick checks the tapped row and writes the matching GuideStyle into the
 * setting.
 */
package com.selrerel.selrerel.views.fragments;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.adapters.entity.GuideStyleSetting;
import com.selrerel.selrerel.model.db.entities.GuideStyle;
import com.selrerel.selrerel.presenters.EmptyPresenter;

public class GuideStyleSettingsFragment extends ASettingFragment<EmptyPresenter, GuideStyleSetting> {
    @BindView(R.id.guideSettings_tv_single) TextView tvSingle;
    @BindView(R.id.guideSettings_tv_multiple) TextView tvMultiple;

    public static GuideStyleSettingsFragment newInstance(GuideStyleSetting setting, int position) {
        final Bundle args = new Bundle();
        args.putString("setting", new Gson().toJson(setting));
        args.putInt("position", position);
        GuideStyleSettingsFragment fragment = new GuideStyleSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<GuideStyleSetting> getSettingType() {
        return GuideStyleSetting.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_guide_style;
    }

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter(this);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(setting.getTitle());

        // A value other than these two leaves both rows unchecked.
        switch (setting.getValue()){
            case SingleLine:
                setSelectedItem(tvSingle);
                break;
            case MultipleLines:
                setSelectedItem(tvMultiple);
                break;
        }
    }

    @OnClick({R.id.guideSettings_tv_single,
            R.id.guideSettings_tv_multiple})
    public void onItemClick(TextView view) {
        setSelectedItem(view);

        // Maps the row id to an enum value; this changes only the in-memory setting object.
        switch (view.getId()){
            case R.id.guideSettings_tv_single:
                setting.setValue(GuideStyle.SingleLine);
                break;
            case R.id.guideSettings_tv_multiple:
                setting.setValue(GuideStyle.MultipleLines);
                break;
        }
    }

    private void setSelectedItem(TextView view) {
        // Both rows are cleared first, so at most one row shows the check. setCompoundDrawables
        // with nulls removes any icon.
        tvMultiple.setCompoundDrawables(null,null, null, null);
        tvSingle.setCompoundDrawables(null, null, null, null);
        // The intrinsic-bounds variant sizes the icon from the drawable itself, so no bounds need
        // to be set beforehand.
        view.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(R.drawable.ic_check_accent), null);
    }
}
