/*
 * Shows one color setting: its title in the action bar and in a text view, and a palette whose
 * selection is written straight back into the setting object. newInstance stores the setting as
 * JSON and its list position in the fragment arguments. getSettingType names ColorSetting as the
 * setting class the base type works with.
 */
package com.selrerel.selrerel.views.fragments;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.google.gson.Gson;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.adapters.entity.ColorSetting;
import com.selrerel.selrerel.model.adapters.entity.IntSetting;
import com.selrerel.selrerel.presenters.EmptyPresenter;
import com.thebluealliance.spectrum.SpectrumPalette;

public class ColorSettingsFragment extends ASettingFragment<EmptyPresenter, ColorSetting> {
    @BindView(R.id.colorSettings_tv_title)
    TextView tvTitle;

    @BindView(R.id.colorSettings_palette)
    SpectrumPalette spectrumPalette;

    public static ColorSettingsFragment newInstance(IntSetting setting, int position) {
        Bundle args = new Bundle();
        // Gson turns the whole setting into one string so it fits in the Bundle.
        args.putString("setting", new Gson().toJson(setting));
        args.putInt("position", position);
        ColorSettingsFragment fragment = new ColorSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter(this);
    }

    @Override
    protected Class<ColorSetting> getSettingType() {
        return ColorSetting.class;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(setting.getTitle());
        tvTitle.setText(setting.getTitle());
        spectrumPalette.setSelectedColor(setting.getValue(), setting.getDefaultValue());
        spectrumPalette.setOnColorSelectedListener(new SpectrumPalette.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // Only the in-memory setting object changes here; nothing in this fragment saves
                // it.
                setting.setValue(color);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_color_setting;
    }
}
