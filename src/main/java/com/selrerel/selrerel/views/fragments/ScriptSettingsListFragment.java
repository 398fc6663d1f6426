/*
 * Drives a script settings screen made of a live text preview and a list of settings rows. Each
 * user action goes to the presenter, and the presenter calls back into the view methods to paint
 * the preview, refresh rows or open sub-screens. setupTextView wires the color swatches, the two
 * spinners and mirroring onto the preview, while showColorDialog and the popup menus write picked
 * values straight into the setting objects. Locked features are gated by touch listeners that open
 * the subscription screen, and a completed purchase result reloads everything through the
 * presenter. Orientation changes resize the preview area and ask the presenter to recompute
 * margins from the new display width.
 */
package com.selrerel.selrerel.views.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.annotation.ColorInt;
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
import com.selrerel.selrerel.di.providers.IFeatureScriptAvailablePref;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.adapters.BaseVH;
import com.selrerel.selrerel.model.adapters.ScriptSettingsRvAdapter;
import com.selrerel.selrerel.model.adapters.SpinnerFontsAdapter;
import com.selrerel.selrerel.model.adapters.entity.BooleanSetting;
import com.selrerel.selrerel.model.adapters.entity.ColorSetting;
import com.selrerel.selrerel.model.adapters.entity.FontSetting;
import com.selrerel.selrerel.model.adapters.entity.FontSizeSetting;
import com.selrerel.selrerel.model.adapters.entity.GuideStyleSetting;
import com.selrerel.selrerel.model.adapters.entity.MarginStyleSetting;
import com.selrerel.selrerel.model.adapters.entity.ScrollSetting;
import com.selrerel.selrerel.model.adapters.entity.VideoRecordingSetting;
import com.selrerel.selrerel.model.adapters.entity.interfaces.ASetting;
import com.selrerel.selrerel.model.bluetooth.BluetoothRemoteControlService;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.dao.NotecardSettingDao;
import com.selrerel.selrerel.model.db.dao.ScriptSettingDao;
import com.selrerel.selrerel.model.db.entities.GuideStyle;
import com.selrerel.selrerel.model.db.entities.MarginStyle;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.model.entities.Feature;
import com.selrerel.selrerel.model.utils.CameraUtils;
import com.selrerel.selrerel.model.utils.FontUtils;
import com.selrerel.selrerel.presenters.ScriptSettingsListPresenter;
import com.selrerel.selrerel.views.activities.MainSubscriptionActivity;
import com.selrerel.selrerel.views.interfaces.IScriptSettingsListView;
import com.thebluealliance.spectrum.SpectrumDialog;
import com.ups.mvp.views.ABaseFragmentView;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * Acts as the presenter's view, the adapter's row listener and the font spinner's change listener,
 * so all three route their events through this one object.
 */
public class ScriptSettingsListFragment extends ABaseFragmentView<ScriptSettingsListPresenter> implements IScriptSettingsListView,
        LifecycleRegistryOwner,
        ScriptSettingsRvAdapter.ISettingItemClickListener,
        SpinnerFontsAdapter.IOnFontChangeListener {

    @Inject
    IBillingProvider billingProvider;
    @Inject
    NotecardSettingDao notecardSettingDao;
    @Inject
    ScriptSettingDao scriptSettingDao;
    @Inject
    IOsUtil osUtil;
    @Inject
    IFeatureScriptAvailablePref preferences;

    @BindView(R.id.scriptSettings_tv_preview)
    MirroredTextView tvPreview;
    @BindView(R.id.scriptSettings_v_backColor)
    View vBackColor;
    @BindView(R.id.scriptSettings_v_fontColor)
    View vFontColor;
    @BindView(R.id.scriptSettings_spinner_fonts)
    Spinner spinnerFonts;
    @BindView(R.id.scriptSettings_spinner_fontSizes)
    Spinner spinnerFontSizes;
    @BindView(R.id.scriptSettings_v_fgTop)
    View vFgTop;
    @BindView(R.id.scriptSettings_v_fgBottom)
    View vFgBottom;
    @BindView(R.id.prompter_v_fadingGradient)
    FrameLayout flGradient;
    @BindView(R.id.scriptSettings_rv_settings)
    RecyclerView recyclerView;

    /**
     * Set until the font spinner delivers its first selection callback, which comes from the
     * adapter setup rather than from the user; that callback only clears the flag, so the stored
     * font is not overwritten.
     */
    private boolean isFirstTime = true;
    /**
     * Same role as isFirstTime for the font size spinner, whose first callback follows the
     * setSelection in setupTextView.
     */
    private boolean isSizesFirstTime = true;
    /**
     * Created in onViewCreated; the methods that use it without a null check assume the view has
     * already been created.
     */
    private ScriptSettingsRvAdapter adapter;

    /**
     * The lifecycle handed out by getLifecycle, which makes this fragment the owner that
     * getLifecycleOwner reports.
     */
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    public static Fragment newInstance() {
        return new ScriptSettingsListFragment();
    }

    /**
     * Uses the injected fields, so they must already be set when the presenter is created.
     */
    @Override
    protected ScriptSettingsListPresenter createPresenter() {
        return new ScriptSettingsListPresenter(this, scriptSettingDao, notecardSettingDao, osUtil, preferences);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // Fills the DAO, preference and utility fields that createPresenter passes on.
        SelreRel.getApp().inject(this);

        // At creation only landscape needs the taller preview height from resources, and portrait
        // keeps the layout's own height; onConfigurationChanged handles later rotations.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            flGradient.getLayoutParams().height = Math.round(getResources().getDimension(R.dimen.settings_tvPreview_sizeL));
            flGradient.requestLayout();
        }

        // The adapter reports row clicks, switch toggles and resets back to this fragment, which
        // forwards each one to the presenter.
        adapter=new ScriptSettingsRvAdapter(getContext());
        adapter.setClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setupSettings(List<ASetting> settings) {
        adapter.setItems(settings);
    }

    @OnClick(R.id.scriptSettings_v_fontColor)
    public void onFontColorClick() {
        presenter.actionFontColorClicked();
    }

    @OnClick(R.id.scriptSettings_v_backColor)
    public void onBackColorClick() {
        presenter.actionBackColorClicked();
    }

    @Override
    public void showInfoMessage(@StringRes int res) {
        // Info messages reuse the error dialog with no title.
        showErrorMessage(null, res);
    }

    @Override
    public void showResetSettingsAlert() {
        // Only the Yes button triggers the reset; Cancel has no listener and just closes the
        // dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(null)
                .setMessage(R.string.scriptSetting_dialogReset_message)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.actionResetSettingConfirmed();
                    }
                }).show();
    }

    @Override
    public void onBackPress() {
        presenter.actionBackPress();
    }

    @Override
    public void onSettingChanged(ASetting setting, int position) {
        presenter.actionSettingChanged(setting, position);
    }

    @Override
    public void expandColorSetting(final ColorSetting setting, boolean isFontColorClick) {
        // isFontColorClick picks which swatch and which part of the preview the chosen color
        // repaints.
        showColorDialog(setting, isFontColorClick);
    }

    /**
     * Integer.MAX_VALUE marks a color that was never set, so the dialog preselects the setting's
     * default instead. On a positive pick the value is written into the setting and the preview is
     * repainted at once. A font color tints its swatch and the text. A background color tints its
     * swatch, the preview frame and both fade strips, each strip drawn as a top-to-bottom gradient
     * from the color to transparent.
     */
    private void showColorDialog(final ColorSetting setting, boolean isFontColorClick) {
        new SpectrumDialog.Builder(getContext())
                .setSelectedColor(setting.getValue() != Integer.MAX_VALUE ? setting.getValue() : setting.getDefaultValue())
                .setNegativeButtonText(R.string.dialog_cancel)
                .setDismissOnColorSelected(true)
                .setColors(R.array.palette_colors)
                .setOutlineWidth(1)
                .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                        // Cancel arrives here with positiveResult false and changes nothing.
                        if (positiveResult) {
                            setting.setValue(color);
                            if (isFontColorClick) {
                                vFontColor.setBackgroundColor(color);
                                tvPreview.setTextColor(color);
                            } else {
                                vBackColor.setBackgroundColor(color);
                                flGradient.setBackgroundColor(color);
                                GradientDrawable gradientDrawable = new GradientDrawable(
                                        GradientDrawable.Orientation.TOP_BOTTOM,
                                        new int[]{color, Color.TRANSPARENT}
                                );
                                vFgTop.setBackgroundDrawable(gradientDrawable);
                                vFgBottom.setBackgroundDrawable(gradientDrawable);
                            }
                        }

                    }
                })
                .build()
                .show(getFragmentManager(), "colors_dialog");
    }

    /**
     * Scroll and video recording settings open a full sub-screen stacked over this one, which
     * receives the setting and its row position.
     */
    @Override
    public void expandScrollSetting(ScrollSetting setting, int position) {
        startFragment(ScrollSettingsFragment.newInstance(setting, position));
    }

    @Override
    public void expandGuideStyleSetting(GuideStyleSetting setting, int position) {
        // Guide style and margin rows open a popup anchored on their own row instead of a
        // sub-screen.
        showGuideStylePopup(position);
    }

    @Override
    public void expandMarginSetting(MarginStyleSetting setting, int position) {
        showMarginStylePopup(position);
    }

    @Override
    public void expandVideoRecordingSetting(VideoRecordingSetting setting, int position) {
        startFragment(VideoRecordingSettingsFragment.newInstance(setting, position));
    }

    @Override
    public ScriptSettingsEntity getScriptSettings() {
        // Exposes the settings entity held by the presenter.
        return presenter.getSettings();
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return registry;
    }

    @Override
    public void onItemClicked(ASetting setting, int position) {
        presenter.actionSettingClicked(setting, position);
    }

    @Override
    public void onSwitchChecked(BooleanSetting setting, int position, boolean isChecked) {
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

    /**
     * Adds the fragment rather than replacing, so this list stays underneath, and records the
     * transaction on the back stack under the fragment's class name so that back returns here.
     * commitAllowingStateLoss lets the commit run even after the activity has saved its state, but
     * then the transaction is not part of that saved state.
     */
    private void startFragment(Fragment fragment) {
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.scriptSettings_fl_container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void showAvailableRecTimeDialogAudio(long recQuotaTime, int recType) {
        // The available time is treated as seconds and split into h:m:s. Example: 3725 gives
        // minutes 62 and seconds 5, then hours 1 and minutes 2, shown as 01h:02m:05s.
        long time = CameraUtils.getAvailableMediaTime(recQuotaTime, -1, recType);
        long hours;
        long minutes;
        long seconds;
        minutes = time / 60;
        seconds = time % 60;
        hours = minutes / 60;
        minutes = minutes % 60;

        // Locale.US keeps the digits ASCII whatever the device language.
        String timeStr = String.format(Locale.US, "%02dh:%02dm:%02ds", hours, minutes, seconds);
        showErrorMessage(
                getString(R.string.dialogMediaLimit_title),
                getString(R.string.dialogMediaLimit_message_audio, timeStr)
        );

    }

    @Override
    public void showMainSubscriptionScreen(Feature feature) {
        // onActivityResult does not check request code 116; it reacts to any OK result that
        // carries the purchase flag.
        startActivityForResult(MainSubscriptionActivity.createIntent(getActivity(), feature), 116);
    }

    @Override
    public void applyMarginSetting(MarginStyle marginStyle) {
        // The same margin is applied to left and right from the current display width, and top and
        // bottom keep their values; the cast requires the preview to sit in a FrameLayout.
        int margin = MarginStyleSetting.getValueMargin(getDisplayWidth(), marginStyle);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvPreview.getLayoutParams();
        params.setMargins(margin, params.topMargin, margin, params.bottomMargin);
        tvPreview.setLayoutParams(params);
        tvPreview.invalidate();
    }

    @Override
    public void applyMirroringVerticalSetting(boolean isMirrored) {
        // Vertical mirroring turns the preview upside down with a 180 degree rotation and also
        // switches on the text view's own vertical mirroring.
        float rotate = isMirrored ? 180.0F : 0.0F;
        tvPreview.setRotation(rotate);
        tvPreview.enableMirroringVertical(isMirrored);
        tvPreview.invalidate();
    }

    @Override
    public void applyMirroringHorizontalSetting(boolean isMirrored) {
            tvPreview.enableMirroringHorizontal(isMirrored);
            tvPreview.invalidate();
    }

    @Override
    public void adapterNotifyItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void adapterNotifyDataSetChanged() {
        // Guarded so that a call before onViewCreated, while the adapter is still null, does
        // nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopRemoteControlService() {
        // The service takes its command from the bluetooth_remote_control extra; stopping is sent
        // as a start request that carries a disconnect command.
        Intent intent = new Intent(getActivity(), BluetoothRemoteControlService.class);
        intent.putExtra("bluetooth_remote_control", "disconnected_remote_control");
        getActivity().startService(intent);
    }

    @Override
    public void startRemoteControlService() {
        Intent intent = new Intent(getActivity(), BluetoothRemoteControlService.class);
        intent.putExtra("bluetooth_remote_control", "turn_on_remote_control");
        // Turning on also tells the service which page is showing, here the script page.
        intent.putExtra("ext_page", Commands.SCRIPT_PAGE.toString());
        getActivity().startService(intent);
    }

    /**
     * Paints the preview and both spinners from the given settings. Each color falls back to its
     * default when its value is Integer.MAX_VALUE, and the fade strips get the same
     * background-to-transparent gradient as in showColorDialog. Font sizes appear in the spinner
     * as an offset from the minimum, so a stored 20 shows as item 12, and picking item 12 stores
     * 20 again.
     */
    @Override
    public void setupTextView(ColorSetting fontColor,
                              ColorSetting backColor,
                              final FontSetting fontName,
                              final FontSizeSetting fontSize,
                              MarginStyleSetting marginStyleSetting,
                              boolean horizontalMirroring,
                              boolean verticalMirroring) {

        if (fontColor.isAvailable()) {
            vFontColor.setBackgroundColor(fontColor.getValue() != Integer.MAX_VALUE ? fontColor.getValue() : fontColor.getDefaultValue());
            tvPreview.setTextColor(fontColor.getValue() != Integer.MAX_VALUE ? fontColor.getValue() : fontColor.getDefaultValue());
        } else {
            vFontColor.setBackgroundColor(fontColor.getValue() != Integer.MAX_VALUE ? fontColor.getValue() : fontColor.getDefaultValue());
            tvPreview.setTextColor(fontColor.getValue() != Integer.MAX_VALUE ? fontColor.getValue() : fontColor.getDefaultValue());
        }
        if (backColor.isAvailable()) {
            flGradient.setBackgroundColor(backColor.getValue() != Integer.MAX_VALUE ? backColor.getValue() : backColor.getDefaultValue());
            vBackColor.setBackgroundColor(backColor.getValue() != Integer.MAX_VALUE ? backColor.getValue() : backColor.getDefaultValue());
        } else {
            flGradient.setBackgroundColor(backColor.getValue() != Integer.MAX_VALUE ? backColor.getValue() : backColor.getDefaultValue());
            vBackColor.setBackgroundColor(backColor.getValue() != Integer.MAX_VALUE ? backColor.getValue() : backColor.getDefaultValue());
        }

        applyMirroringVerticalSetting(verticalMirroring);
        applyMirroringHorizontalSetting(horizontalMirroring);

        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{backColor.getValue() != Integer.MAX_VALUE ? backColor.getValue() : backColor.getDefaultValue(), Color.TRANSPARENT}
        );
        vFgTop.setBackground(gradientDrawable);
        vFgBottom.setBackground(gradientDrawable);

        // stored sizes are offset by the smallest selectable size
        int minFontSize = 8;
        // Example: a stored value of 20 gives 12, the number that the spinner labels and
        // applyLineSpacing work in.
        int fontSizeSP = fontSize.getValue() - minFontSize;

        // The preview's actual text size comes from the stored value, not from the offset.
        tvPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtils.getFontSize(getContext(), fontSize.getValue()));

        ArrayAdapter arrayAdapter = new ArrayAdapter(
                getContext(),
                R.layout.item_spinner_item
        );
        // Builds eleven items, for 8, 10 and so on up to 28 in steps of 2.
        for (int i = minFontSize; i <= 28; i += 2) {
            arrayAdapter.add(getString(R.string.fontSizeSettings_custom_pattern, i));
        }

        // Line spacing uses the default font name when the chosen font is locked.
        applyLineSpacing(fontSizeSP, fontName.isAvailable() ? fontName.getValue() : fontName.getDefaultValue());

        spinnerFontSizes.setAdapter(arrayAdapter);
        // Selects the item whose label equals the offset followed by pt; ArrayAdapter.getPosition
        // returns -1 when no label matches.
        spinnerFontSizes.setSelection(arrayAdapter.getPosition(fontSizeSP + "pt"));
        // While the size setting is locked, the touch is consumed so the spinner never opens, and
        // the subscription screen opens once, on finger up, rather than on every touch event.
        spinnerFontSizes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!fontSize.isAvailable()) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        showMainSubscriptionScreen(Feature.FONT_SIZE);
                    }
                    return true;
                }
                return false;
            }
        });
        spinnerFontSizes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The first callback comes from the setup above and is skipped; later picks are
                // parsed back from their label. Example: for the label 12pt the last p is at index
                // 2, giving 12, and adding 8 stores 20, while line spacing gets 12.
                if (!isSizesFirstTime) {

                    String pickedFontSize = parent.getItemAtPosition(position).toString();
                    int index = pickedFontSize.lastIndexOf("p");
                    int fontSizeInPT = Integer.valueOf(pickedFontSize.substring(0, index)) + minFontSize;
                    tvPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtils.getFontSize(getContext(), fontSizeInPT));

                    applyLineSpacing(fontSizeInPT - minFontSize, fontName.isAvailable() ? fontName.getValue() : fontName.getDefaultValue());

                    fontSize.setValue(fontSizeInPT);
                } else {
                    isSizesFirstTime = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        applyMarginSetting(marginStyleSetting.getValue());

        // The font list is the file names in the fonts asset folder, and the current font name is
        // handed to the adapter alongside it.
        SpinnerFontsAdapter spinnerFontsAdapter = null;

        try {
            spinnerFontsAdapter = new SpinnerFontsAdapter(
                    getContext(),
                    R.layout.item_spinner_item,
                    Arrays.asList(getActivity().getAssets().list("fonts")),
                    fontName.getValue());
        } catch (IOException e) {
            e.printStackTrace();
        }

        spinnerFontsAdapter.setFontChangeListener(this);
        spinnerFonts.setAdapter(spinnerFontsAdapter);
        // Same lock as the size spinner, but it opens the subscription screen for the typeface
        // feature.
        spinnerFonts.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!fontName.isAvailable()) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        showMainSubscriptionScreen(Feature.FONT_TYPEFACE);
                    }
                    return true;
                }
                return false;
            }
        });
        spinnerFonts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // After the skipped first callback, a pick loads the font file from the fonts
                // asset folder into the preview, recomputes spacing with the current size offset
                // and stores the file name.
                if (!isFirstTime) {
                    String value = parent.getItemAtPosition(position).toString();
                    CalligraphyUtils.applyFontToTextView(tvPreview.getContext(), tvPreview, "fonts/" + value);
                    applyLineSpacing(fontSize.getValue() - minFontSize, value);
                    fontName.setValue(value);
                } else {
                    isFirstTime = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Sizes above 23 get the extra spacing with a 0.9 multiplier unless the font is
     * Palatino-Roman.ttf or Courier.ttf; every other case gets the default spacing at 1x. fontSize
     * here is the spinner offset, not the stored value. Example: offset 26 with another font takes
     * the first branch, while offset 22, or either named font, takes the second.
     */
    public void applyLineSpacing(int fontSize, String font) {
        if (fontSize > 23 && !font.equals("Palatino-Roman.ttf") && !font.equals("Courier.ttf")) {
            tvPreview.setLineSpacing(getResources().getDimension(R.dimen.prompter_line_spacing_extra), 0.9f);
        } else {
            tvPreview.setLineSpacing(getResources().getDimension(R.dimen.prompter_line_spacing_extra_default), 1f);
        }
    }

    @Override
    public void updateItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_script_settings_list;
    }

    private void showGuideStylePopup(final int position) {
        // The row at position must be laid out right now, because findViewHolderForLayoutPosition
        // gives null for a row without a view.
        View anchor = ((BaseVH) recyclerView.findViewHolderForLayoutPosition(position)).itemView;
        PopupMenu menu=new PopupMenu(getContext(),anchor,0,0, R.style.OverflowMenuStyle);
        menu.inflate(R.menu.settings_guide_menu);

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The item is read from the adapter at click time, so position must still point at
                // the guide style row. Any menu item other than the single-line one selects
                // multiple lines, and only this row is refreshed, without going through the
                // presenter.
                GuideStyleSetting guideStyleSetting = (GuideStyleSetting) adapter.getItem(position);
                guideStyleSetting.setValue(item.getItemId() == R.id.guideItem_single ? GuideStyle.SingleLine : GuideStyle.MultipleLines);
                adapter.notifyItemChanged(position);
                return true;
            }
        });
        menu.show();
    }

    private void showMarginStylePopup(final int position){
        View anchor = ((BaseVH) recyclerView.findViewHolderForLayoutPosition(position)).itemView;
        PopupMenu menu=new PopupMenu(getContext(),anchor,0,0, R.style.OverflowMenuStyle);
        menu.inflate(R.menu.settings_margin_menu);

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                MarginStyleSetting marginStyleSetting = (MarginStyleSetting) adapter.getItem(position);

                // An unknown item id leaves the value unchanged, but the setting is still handed
                // to the presenter.
                switch (item.getItemId()) {
                    case R.id.marginItem_low:
                        marginStyleSetting.setValue(MarginStyle.LowMargin);
                        break;
                    case R.id.marginItem_default:
                        marginStyleSetting.setValue(MarginStyle.DefaultMargin);
                        break;
                    case R.id.marginItem_medium:
                        marginStyleSetting.setValue(MarginStyle.MediumMargin);
                        break;
                    case R.id.marginItem_high:
                        marginStyleSetting.setValue(MarginStyle.HighMargin);
                        break;
                }

                // Unlike the guide popup, the margin choice goes to the presenter with its row
                // position instead of refreshing the row here.
                presenter.selectMargin(marginStyleSetting, position);
                return true;
            }
        });
        menu.show();
    }

    @Override
    public void changeTextView(String font) {
        // Uses the same asset path form as the font spinner: fonts/ followed by the file name.
        CalligraphyUtils.applyFontToTextView(tvPreview.getContext(), tvPreview, "fonts/" + font);
    }

    @Override
    public void selectCurrentPosition(int position) {
        // Moving the font spinner can fire its selection listener, and that callback is skipped
        // only while isFirstTime is still set.
        spinnerFonts.setSelection(position);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotation resizes the preview area for the new orientation, and any other orientation
        // value leaves the height as it is; margins are then recomputed because they depend on the
        // display width.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            flGradient.getLayoutParams().height = Math.round(getResources().getDimension(R.dimen.settings_tvPreview_sizeL));
            flGradient.requestLayout();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            flGradient.getLayoutParams().height = Math.round(getResources().getDimension(R.dimen.settings_tvPreview_sizeP));
            flGradient.requestLayout();
        }
        presenter.applyMarginSetting();
    }

    /**
     * Width of the current display in pixels, which changes with orientation.
     */
    public int getDisplayWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads the screen only when the subscription screen reports a completed purchase, so
        // the view is rebuilt from the settings as they stand after the purchase; a cancelled or
        // failed purchase changes nothing.
        if (resultCode == Activity.RESULT_OK
                && data != null
                && data.hasExtra("IS_SUCCESS_BUY_SUB")
                && data.getBooleanExtra("IS_SUCCESS_BUY_SUB", false)) {
            presenter.setupViewWithSettings();
        }

    }
}
