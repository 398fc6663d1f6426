/*
 * Lets the user pick one of three scroll modes and tune its speed by editing the ScrollSetting in
 * the inherited setting field, which newInstance packs as JSON into the arguments. onViewCreated
 * titles the action bar and marks the saved mode. It maps the saved speed onto a seek bar stepped
 * in tens and the automatic-speed fraction onto a second seek bar. It also wires listeners that
 * write each change straight back into the setting. setSelectedItem is the single place that
 * decides which controls are highlighted and enabled for a mode, and the auto-speed checkbox
 * handler follows the same rule.
 */
package com.selrerel.selrerel.views.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selrerel.common.ScrollType;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.adapters.entity.ScrollSetting;
import com.selrerel.selrerel.presenters.EmptyPresenter;

public class ScrollSettingsFragment extends ASettingFragment<EmptyPresenter, ScrollSetting> {

    /**
     * Pre-set speeds run from 70 to 400 in steps of 10. The seek bar stores speed minus 70, so its
     * range is 0 to 330.
     */
    public static final int SPEED_STEP_PRE_SET_SCROLL = 10;
    public static final int MIN_SPEED_PRE_SET_SCROLL = 70;
    public static final int MAX_SPEED_PRE_SET_SCROLL = 400;

    @BindView(R.id.scrollSettings_iv_autoCheck)
    ImageView ivAutoCheck;

    @BindView(R.id.scrollSettings_iv_manualCheck)
    ImageView ivManualCheck;

    @BindView(R.id.scrollSettings_iv_preSetCheck)
    ImageView ivPreSetCheck;

    @BindView(R.id.scrollSettings_tv_preSet)
    TextView tvPreSet;

    @BindView(R.id.scrollSettings_tv_manual)
    TextView tvManual;

    @BindView(R.id.scrollSettings_tv_automatic)
    TextView tvAutomatic;

    @BindView(R.id.scrollSettings_sb)
    SeekBar seekBar;

    @BindView(R.id.scrollSettings_tv_sbValue)
    TextView tvSbValue;

    @BindView(R.id.scrollSettings_sb_voiceTrackSpeed)
    SeekBar sbVoiceTrackSpeed;

    @BindView(R.id.scrollSettings_cb_speedEnable)
    CheckBox cbSpeedEnable;

    /**
     * A Bundle cannot hold the object itself, so the setting travels as a Gson JSON string under
     * the key setting, and the tag under position.
     */
    public static ScrollSettingsFragment newInstance(ScrollSetting setting, int tag) {
        Bundle b = new Bundle();
        b.putString("setting", new Gson().toJson(setting));
        b.putInt("position", tag);

        ScrollSettingsFragment scrollSettingsFragment = new ScrollSettingsFragment();
        scrollSettingsFragment.setArguments(b);
        return scrollSettingsFragment;
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // Set title of the action bar
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(setting.getTitle());

        // set selected Item by default
        setSelectedItem(setting.getValue().getScrollType());

        //setting seek bar stuff prior to setting initial speed value
        seekBar.setMax(330);
        seekBar.setPadding(seekBar.getPaddingLeft(), seekBar.getPaddingTop(), seekBar.getPaddingRight(), seekBar.getPaddingBottom());
        // A max of 330 equals MAX minus MIN, so progress 0 to 330 covers speeds 70 to 400; a saved
        // speed of 150 starts at 80. The seek bar clamps out-of-range values. The progress is set
        // before the listener is attached, so nothing writes back or refreshes the label yet.
        seekBar.setProgress(setting.getValue().getScrollSpeed() - MIN_SPEED_PRE_SET_SCROLL); //set initial speed value
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                final int SPEED_STEP = SPEED_STEP_PRE_SET_SCROLL;

                //step speed
                int modHelp = (progress / SPEED_STEP);
                // Integer division floors to a multiple of ten: dragging to 57 gives 5 * 10 = 50,
                // which is saved as speed 120. Calling setProgress inside the listener ends
                // cleanly, because any repeat callback already sees a multiple of ten and leaves
                // it unchanged.
                progress = modHelp * SPEED_STEP;

                seekBar.setProgress(progress);

                //save in setting class
                setting.getValue().setScrollSpeed(progress + MIN_SPEED_PRE_SET_SCROLL);
                updateScrollSpeed();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Shows the starting speed, which the listener never handled because it was attached after
        // the progress was set.
        updateScrollSpeed();

        //Setting the stuff for autospeed selection
        sbVoiceTrackSpeed.setProgress((int)(setting.getValue().getSpeedAuto() * sbVoiceTrackSpeed.getMax()));
        sbVoiceTrackSpeed.setPadding(sbVoiceTrackSpeed.getPaddingLeft(), sbVoiceTrackSpeed.getPaddingTop(), sbVoiceTrackSpeed.getPaddingRight(), sbVoiceTrackSpeed.getPaddingBottom());
        cbSpeedEnable.setChecked(setting.getValue().isSpeedAutoEnabled());
        sbVoiceTrackSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // speedAuto is stored as a fraction of the bar. Progress 25 on a bar whose max is
                // 100 saves 0.25, and onViewCreated multiplies it back by the max, truncating to
                // an int.
                setting.getValue().setSpeedAuto((float) progress / sbVoiceTrackSpeed.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    @OnClick({R.id.scrollSettingsAutomatic, R.id.scrollSettingsPreSet, R.id.scrollSettingsManual})
    public void onItemClick(View view) {

        // Only the three row ids bound by @OnClick reach here, each mapping to one ScrollType; the
        // pre-set row stores ScrollType.Custom.
        int id = view.getId();

        ScrollType theScrollType = null;

        switch (id) {
            case R.id.scrollSettingsAutomatic:
                setting.getValue().setScrollType(ScrollType.Automatic);
                theScrollType = ScrollType.Automatic;
                break;
            case R.id.scrollSettingsManual:
                setting.getValue().setScrollType(ScrollType.Manual);
                theScrollType = ScrollType.Manual;
                break;
            case R.id.scrollSettingsPreSet:
                setting.getValue().setScrollType(ScrollType.Custom);
                theScrollType = ScrollType.Custom;
                break;
        }

        // set selected Items
        setSelectedItem(theScrollType);
    }

    /**
     * Resets all three rows to unchecked with the default colour and disables every speed control.
     * It then re-enables only what the chosen mode uses, so no control stays enabled from a
     * previous mode.
     */
    private void setSelectedItem(ScrollType scrollType) {
        ivAutoCheck.setVisibility(View.GONE);
        ivPreSetCheck.setVisibility(View.GONE);
        ivManualCheck.setVisibility(View.GONE);

        tvAutomatic.setTextColor(getResources().getColor(R.color.textColorListTitle));
        tvPreSet.setTextColor(getResources().getColor(R.color.textColorListTitle));
        tvManual.setTextColor(getResources().getColor(R.color.textColorListTitle));

        seekBar.setEnabled(false);
        tvSbValue.setEnabled(false);
        sbVoiceTrackSpeed.setEnabled(false);
        cbSpeedEnable.setEnabled(false);

        switch (scrollType) {
            case Custom:
                ivPreSetCheck.setVisibility(View.VISIBLE);
                tvPreSet.setTextColor(getResources().getColor(R.color.textAccent));
                seekBar.setEnabled(true);
                tvSbValue.setEnabled(true);
                break;
            case Automatic:
                ivAutoCheck.setVisibility(View.VISIBLE);
                tvAutomatic.setTextColor(getResources().getColor(R.color.textAccent));
                cbSpeedEnable.setEnabled(true);
                // The voice-track speed bar follows the checkbox, the same rule that
                // onScrollSpeedEnabled applies.
                sbVoiceTrackSpeed.setEnabled(cbSpeedEnable.isChecked());
                break;
            case Manual:
                ivManualCheck.setVisibility(View.VISIBLE);
                tvManual.setTextColor(getResources().getColor(R.color.textAccent));
                // Manual uses no speed controls, so all of them stay disabled from the reset
                // above.
                seekBar.setEnabled(false);
                break;
        }
    }

    @Override
    protected Class<ScrollSetting> getSettingType() {
        return ScrollSetting.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scroll_settings_new;
    }

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter(this);
    }

    private void updateScrollSpeed() {
        // Shows the stored speed rather than the raw progress, so the label reads 70 to 400.
        tvSbValue.setText(String.valueOf(setting.getValue().getScrollSpeed()));
    }

    @OnCheckedChanged(R.id.scrollSettings_cb_speedEnable)
    public void onScrollSpeedEnabled(boolean isChecked) {
        // The bar is enabled only in automatic mode with the box checked. The checked state is
        // saved in every mode, so it is still there when automatic is chosen again.
        if (setting.getValue().getScrollType() == ScrollType.Automatic && isChecked) {
            sbVoiceTrackSpeed.setEnabled(isChecked);
        } else {
            sbVoiceTrackSpeed.setEnabled(false);
        }

        setting.getValue().setSpeedAutoEnabled(isChecked);

    }
}
