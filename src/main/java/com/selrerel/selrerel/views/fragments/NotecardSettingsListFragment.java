/*
 * Shows and edits notecard display settings: a preview text view, font and background colour
 * swatches, a font-size spinner and a RecyclerView of further settings, all driven by
 * NotecardSettingsListPresenter. User actions such as swatch clicks, list item clicks, switch
 * toggles and reset go to the presenter, which calls back into view methods such as setupSettings,
 * setupTextView, expandColorSetting and expandAdvanceSetting. Colour and font-size edits are
 * written straight into the setting objects the presenter handed over, and the preview is updated
 * at once. Injection and adapter creation happen in onViewCreated, so setupSettings and the
 * adapter calls depend on it having run. Settings that are not available open the subscription
 * screen, and a successful purchase result makes the presenter rebuild the view.
 */
package com.selrerel.selrerel.views.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleRegistryOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerel.common.MirroredTextView;
import com.selrerel.common.bluetooth.Commands;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IBillingProvider;
import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.adapters.BaseVH;
import com.selrerel.selrerel.model.adapters.ScriptSettingsRvAdapter;
import com.selrerel.selrerel.model.adapters.entity.AdvanceSetting;
import com.selrerel.selrerel.model.adapters.entity.BooleanSetting;
import com.selrerel.selrerel.model.adapters.entity.ColorSetting;
import com.selrerel.selrerel.model.adapters.entity.FontSizeSetting;
import com.selrerel.selrerel.model.adapters.entity.interfaces.ASetting;
import com.selrerel.selrerel.model.bluetooth.BluetoothRemoteControlService;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.dao.NotecardSettingDao;
import com.selrerel.selrerel.model.db.dao.ScriptSettingDao;
import com.selrerel.selrerel.model.db.entities.AdvanceSettingSubEntity;
import com.selrerel.selrerel.model.db.entities.AdvanceType;
import com.selrerel.selrerel.model.entities.Feature;
import com.selrerel.selrerel.model.utils.CameraUtils;
import com.selrerel.selrerel.model.utils.FontUtils;
import com.selrerel.selrerel.presenters.NotecardSettingsListPresenter;
import com.selrerel.selrerel.views.activities.MainSubscriptionActivity;
import com.selrerel.selrerel.views.interfaces.INotecardSettingsListView;
import com.thebluealliance.spectrum.SpectrumDialog;
import com.ups.mvp.views.ABaseFragmentView;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Acts as the MVP view for the presenter, as its own lifecycle owner, and as the click listener
 * the settings adapter reports to.
 */
public class NotecardSettingsListFragment
        extends ABaseFragmentView<NotecardSettingsListPresenter>
        implements INotecardSettingsListView,
        LifecycleRegistryOwner,
        ScriptSettingsRvAdapter.ISettingItemClickListener {
    /**
     * Upper bound of the spinner labels, which run from MIN_FONT_SIZE in steps of 2.
     */
    public static final int MAX_FONT_SIZE = 28;
    /**
     * Lower bound of the spinner labels, and also the offset between a label's number and the
     * stored font-size value.
     */
    public static final int MIN_FONT_SIZE = 8;

    /**
     * Returned from getLifecycle, so observers registered through this fragment follow this
     * registry's state.
     */
    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    private ScriptSettingsRvAdapter adapter;
    /**
     * Suppresses the first onItemSelected callback of the font-size spinner; it is set to false
     * there and is never set back to true in this class.
     */
    private boolean isFirstTime = true;

    /**
     * The injected fields are null until SelreRel.getApp().inject(this) runs in onViewCreated.
     */
    @Inject
    NotecardSettingDao notecardSettingDao;

    @Inject
    ScriptSettingDao scriptSettingDao;

    @Inject
    IOsUtil osUtil;

    @Inject
    IFeatureNotecardAvailablePref notecardPref;
    @Inject
    IBillingProvider billingProvider;

    /**
     * Preview that shows the current font colour, background colour, size and mirroring together.
     */
    @BindView(R.id.notecardSettings_tv_preview)
    MirroredTextView tvPreview;
    @BindView(R.id.notecardSettings_rv_settings)
    RecyclerView recyclerView;
    @BindView(R.id.notecardSettings_spinner_fontSizes)
    Spinner spinnerFontSizes;
    @BindView(R.id.notecardSettings_v_fontColor)
    View vFontColor;
    @BindView(R.id.notecardSettings_v_backColor)
    View vBackColor;
    @BindView(R.id.notecardSettings_v_fgTop)
    View vFgTop;
    @BindView(R.id.notecardSettings_v_fgBottom)
    View vFgBottom;
    /**
     * Fade container whose height is switched between the landscape and portrait preview
     * dimensions.
     */
    @BindView(R.id.prompter_v_fadingGradient)
    FrameLayout flGradient;

    public static Fragment newInstance() {
        return new NotecardSettingsListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notecard_settings_list;
    }

    /**
     * Reads the injected fields at the moment it is called, so the presenter gets whatever they
     * hold then.
     */
    @Override
    protected NotecardSettingsListPresenter createPresenter() {
        return new NotecardSettingsListPresenter(this, notecardSettingDao, scriptSettingDao, osUtil, notecardPref);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        SelreRel.getApp().inject(this);
        // Only landscape is adjusted at creation; in portrait the height from the layout stays,
        // and onConfigurationChanged handles later rotations in both directions.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            flGradient.getLayoutParams().height = Math.round(getResources().getDimension(R.dimen.settings_tvPreview_sizeL));
            flGradient.requestLayout();
        }

        // The adapter reports item clicks, switch toggles, setting changes and reset back through
        // this fragment's listener methods.
        adapter = new ScriptSettingsRvAdapter(getContext());
        adapter.setClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setupSettings(List<ASetting> settings) {
        // Requires adapter, so this must not be called before onViewCreated.
        adapter.setItems(settings);
    }

    @Override
    public void showInfoMessage(@StringRes int messageResId) {
        // Shown through the error-message path with no title.
        showErrorMessage(null, messageResId);
    }

    @Override
    public void showResetSettingsAlert() {
        // Cancel has no listener and only closes the dialog; only the positive button asks the
        // presenter to reset.
        new AlertDialog.Builder(getActivity())
                .setTitle(null)
                .setMessage(R.string.notecardSetting_dialogReset_message)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.actionResetSettingConfirmed();
                    }
                })
                .show();
    }

    @Override
    public void onBackPress() {
        presenter.actionBackPress();
    }

    @OnClick(R.id.notecardSettings_ll_fontColor)
    public void onFontColorClick() {
        presenter.actionFontColorClicked();
    }

    @OnClick(R.id.notecardSettings_ll_backColor)
    public void onBackColorClick() {
        presenter.actionBackColorClicked();
    }

    @Override
    public void onSettingChanged(ASetting setting, int position) {
        // Setting changes from list rows and from switch toggles both reach the presenter as
        // actionSettingChanged.
        presenter.actionSettingChanged(setting, position);
    }

    @Override
    public void expandColorSetting(final ColorSetting setting, final boolean isFont) {
        showColorDialog(setting, isFont);
    }

    /**
     * Integer.MAX_VALUE marks a colour that was never chosen, so the setting's default is
     * preselected instead; a value of 0xFF000000 is preselected as it is.
     */
    private void showColorDialog(final ColorSetting setting, final boolean isFont) {
        new SpectrumDialog.Builder(getContext())
                .setSelectedColor(setting.getValue() != Integer.MAX_VALUE
                        ? setting.getValue() : setting.getDefaultValue())
                .setNegativeButtonText(R.string.dialog_cancel)
                .setDismissOnColorSelected(true)
                .setColors(R.array.palette_colors)
                .setOutlineWidth(1)
                .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                        // Cancelling reports a negative result, which leaves the setting and the
                        // preview unchanged.
                        if (positiveResult) {
                            // Writes into the setting object the presenter passed in, then mirrors
                            // the colour onto the swatch and the preview.
                            setting.setValue(color);
                            if (isFont) {
                                vFontColor.setBackgroundColor(color);
                                tvPreview.setTextColor(color);
                            } else {
                                vBackColor.setBackgroundColor(color);
                                tvPreview.setBackgroundColor(color);
                                // The fade runs from the chosen background colour at the top to
                                // transparent, and the one drawable is set on both fade views.
                                int transColor = android.graphics.Color.TRANSPARENT;
                                GradientDrawable gradient = new GradientDrawable(
                                        GradientDrawable.Orientation.TOP_BOTTOM,
                                        new int[] {color, transColor}
                                );
                                vFgTop.setBackgroundDrawable(gradient);
                                vFgBottom.setBackgroundDrawable(gradient);
                            }
                        }
                    }
                })
                .build()
                .show(getFragmentManager(), "colors_dialog");
    }

    @Override
    public void expandAdvanceSetting(final AdvanceSetting setting, final int position) {
        // The row's view holder is only used as the anchor for the popup menu.
        BaseVH vh = (BaseVH) recyclerView.findViewHolderForLayoutPosition(position);
        PopupMenu popupMenu = new PopupMenu(getContext(), vh.itemView, Gravity.NO_GRAVITY, 0, R.style.OverflowMenuStyle);
        popupMenu.inflate(R.menu.settings_noteccard_advance_menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Starts from the current type, so a menu item outside the three cases below keeps
                // the type unchanged.
                AdvanceType type = ((AdvanceSetting) adapter.getItem(position)).getValue().getAdvanceType();
                switch (item.getItemId()) {
                    case R.id.advanceItem_tap: {
                        type = AdvanceType.Tap;
                        break;
                    }
                    case R.id.advanceItem_doubleTap: {
                        type = AdvanceType.DoubleTap;
                        break;
                    }
                    case R.id.advanceItem_swipe: {
                        type = AdvanceType.Swipe;
                        break;
                    }
                }
                ((AdvanceSettingSubEntity)setting.getValue()).setAdvanceType(type);
                // Rebinds just this row so it shows the newly chosen advance type.
                adapter.notifyItemChanged(position);
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    @NonNull
    public LifecycleRegistry getLifecycle() {
        return registry;
    }

    @Override
    public void onItemClicked(ASetting setting, int position) {
        presenter.actionSettingClicked(setting, position);
    }

    @Override
    public void onSwitchChecked(BooleanSetting setting, int position, boolean checked) {
        // The checked flag is not passed on; the presenter receives only the setting and its
        // position.
        presenter.actionSettingChanged(setting, position);
    }

    @Override
    public void onResetClicked() {
        presenter.actionResetSettings();
    }

    @Override
    public void requestSubscription(Feature feature) {
        showMainSubscriptionScreen(feature);
    }

    @Override
    public void showAvailableRecTimeDialogAudio(long size, int audioBitrate) {
        // Example: 3725 available seconds gives min 62, and the string reads 01h:02m:05s.
        long sec = CameraUtils.getAvailableMediaTime(size, -1, audioBitrate);
        long min = sec / 60;
        String timeString = String.format(Locale.US,"%02dh:%02dm:%02ds",
                (min / 60), (min % 60), (sec % 60));
        showErrorMessage(getString(R.string.dialogMediaLimit_title),
                getString(R.string.dialogMediaLimit_message_audio, timeString));
    }

    @Override
    public void setupTextView(final ColorSetting fontColorSetting,
                              final ColorSetting backColorSetting,
                              final FontSizeSetting fontSizeSetting,
                              boolean horMirror,
                              boolean vertMirror) {
        // The same Integer.MAX_VALUE rule as in showColorDialog picks between the stored colour
        // and the default, for each colour applied below.
        tvPreview.setTextColor(fontColorSetting.getValue() != Integer.MAX_VALUE
                ? fontColorSetting.getValue() : fontColorSetting.getDefaultValue());
        tvPreview.setBackgroundColor(backColorSetting.getValue() != Integer.MAX_VALUE
                ? backColorSetting.getValue() : backColorSetting.getDefaultValue());

        vFontColor.setBackgroundColor(fontColorSetting.getValue() != Integer.MAX_VALUE
                ? fontColorSetting.getValue() : fontColorSetting.getDefaultValue());
        vBackColor.setBackgroundColor(backColorSetting.getValue() != Integer.MAX_VALUE
                ? backColorSetting.getValue() : backColorSetting.getDefaultValue());

        // Builds the same top-to-transparent fade as the colour dialog, so the fade views match
        // the background on first display.
        int transColor = android.graphics.Color.TRANSPARENT;
        GradientDrawable gradient = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {backColorSetting.getValue() != Integer.MAX_VALUE
                        ? backColorSetting.getValue() : backColorSetting.getDefaultValue(), transColor}
        );
        vFgTop.setBackgroundDrawable(gradient);
        vFgBottom.setBackgroundDrawable(gradient);

        // Offset of the stored size from MIN_FONT_SIZE; the spinner selection is looked up by
        // label text built from this offset plus "pt".
        int minPosition = fontSizeSetting.getValue() - MIN_FONT_SIZE;
        // The preview size comes from FontUtils applied to the stored value, not to the offset.
        tvPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                FontUtils.getFontSize(getContext(), fontSizeSetting.getValue()));

        applyHorizontalMirrorSetting(horMirror);
        applyVerticalMirrorSetting(vertMirror);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.item_spinner_item);
        // Produces 11 labels, for the sizes 8, 10, 12 and so on up to 28.
        for (int i = MIN_FONT_SIZE; i <= MAX_FONT_SIZE; i+=2) {
            arrayAdapter.add(getString(R.string.fontSizeSettings_custom_pattern, i));
        }

        spinnerFontSizes.setAdapter(arrayAdapter);
        spinnerFontSizes.setSelection(arrayAdapter.getPosition(minPosition+"pt"));

        // While the setting is unavailable, returning true consumes every touch so the dropdown
        // never opens; only ACTION_UP opens the subscription screen, so one tap launches it once
        // rather than once per move event.
        spinnerFontSizes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!fontSizeSetting.isAvailable()) {
                    if (event.getAction() == MotionEvent.ACTION_UP){
                        showMainSubscriptionScreen(Feature.FONT_SIZE);
                    }
                    return true;
                }
                return false;
            }
        });
        spinnerFontSizes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first call comes from the initial setSelection, not from the user
                if (!isFirstTime) {
                    // Takes the number before the last "p" in the selected label; the preview and
                    // the stored setting both use that number plus MIN_FONT_SIZE.
                    int position = Integer.valueOf(adapterView.getItemAtPosition(i).toString().substring(0, adapterView.getItemAtPosition(i).toString().lastIndexOf("p")));
                    tvPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            FontUtils.getFontSize(getContext(), position + MIN_FONT_SIZE));
                    fontSizeSetting.setValue(position + MIN_FONT_SIZE);
                } else{
                    isFirstTime = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    @Override
    public void showMainSubscriptionScreen(Feature feature) {
        // Guards against a fragment that is detached; the result is handled in onActivityResult,
        // which checks the purchase extra and not this request code.
        if (getActivity() != null) {
            startActivityForResult(MainSubscriptionActivity.createIntent(getActivity(), feature), 116);
        }
    }

    @Override
    public void adapterNotifyDataSetChanged() {
        // adapter is null before onViewCreated, and the call is skipped in that case.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void stopRemoteControlService() {
        // The stop and start intents differ only in the value of the bluetooth_remote_control
        // extra, plus the page extra that start adds.
        Intent intent = new Intent(getActivity(), BluetoothRemoteControlService.class);
        intent.putExtra("bluetooth_remote_control", "disconnected_remote_control");
        getActivity().startService(intent);
    }

    @Override
    public void applyHorizontalMirrorSetting(boolean isMirrorHorizontal) {
        tvPreview.enableMirroringHorizontal(isMirrorHorizontal);
        // Asks for a redraw so the new mirroring flag shows on screen.
        tvPreview.invalidate();
    }

    @Override
    public void applyVerticalMirrorSetting(boolean isMirrorVertical) {
        // Applies both a 180-degree rotation and the vertical mirroring flag of the text view.
        tvPreview.setRotation( isMirrorVertical ? 180 : 0);
        tvPreview.enableMirroringVertical(isMirrorVertical);
        tvPreview.invalidate();
    }

    @Override
    public void startRemoteControlService() {
        Intent intent = new Intent(getActivity(), BluetoothRemoteControlService.class);
        intent.putExtra("bluetooth_remote_control", "turn_on_remote_control");
        intent.putExtra("ext_page", Commands.NOTECARD_PAGE.toString());
        getActivity().startService(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientations other than landscape and portrait leave the current height as it is.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            flGradient.getLayoutParams().height = Math.round(getResources().getDimension(R.dimen.settings_tvPreview_sizeL));
            flGradient.requestLayout();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            flGradient.getLayoutParams().height = Math.round(getResources().getDimension(R.dimen.settings_tvPreview_sizeP));
            flGradient.requestLayout();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Requires RESULT_OK, a non-null intent and an IS_SUCCESS_BUY_SUB extra that is true; any
        // other result leaves the view as it is.
        if(resultCode == Activity.RESULT_OK && data!= null && data.hasExtra("IS_SUCCESS_BUY_SUB")
                && data.getBooleanExtra("IS_SUCCESS_BUY_SUB", false)) {
            // Lets the presenter push the settings again so that features unlocked by the purchase
            // show as available.
            presenter.setupViewWithSettings();
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Hands out this fragment, whose lifecycle is the registry field.
        return this;
    }
}
