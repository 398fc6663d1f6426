/*
 * Shows a script's settings as a list of ASetting rows, followed by one trailing reset row that
 * has no backing item. A regular row shows a title and a description; boolean settings also show a
 * switch, while other settings get a description built from their current value and pass taps to
 * the listener. Switch changes go through onCheckedChange. For an unavailable setting it asks the
 * listener for a subscription and reverts the switch. For a grouped setting it turns every switch
 * in the same group off before turning the tapped one on. Every stored switch value reaches
 * ISettingItemClickListener through onSwitchChecked.
 */
package com.selrerel.selrerel.model.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerel.common.ScrollType;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.adapters.entity.AdvanceSetting;
import com.selrerel.selrerel.model.adapters.entity.BooleanSetting;
import com.selrerel.selrerel.model.adapters.entity.GroupBooleanSetting;
import com.selrerel.selrerel.model.adapters.entity.GuideStyleSetting;
import com.selrerel.selrerel.model.adapters.entity.MarginStyleSetting;
import com.selrerel.selrerel.model.adapters.entity.ScrollSetting;
import com.selrerel.selrerel.model.adapters.entity.VideoRecordingSetting;
import com.selrerel.selrerel.model.adapters.entity.interfaces.ASetting;
import com.selrerel.selrerel.model.db.entities.AdvanceType;
import com.selrerel.selrerel.model.db.entities.GuideStyle;
import com.selrerel.selrerel.model.db.entities.MarginStyle;
import com.selrerel.selrerel.model.entities.Feature;

public class ScriptSettingsRvAdapter extends BaseRvAdapter<ASetting, BaseVH<ASetting>> {

    /**
     * View type returned only for the final, reset row.
     */
    private static final int BTN_RESET_VIEW = 1;
    private ISettingItemClickListener clickListener;
    private Context context;

    /**
     * Lock held when writing isShowingDialogSub, which a switch change sets and a delayed
     * main-thread task clears.
     */
    private final Object syncObject = new Object();
    /**
     * True during the cooldown after a subscription request; a change arriving then is reverted to
     * off without another request.
     */
    private Boolean isShowingDialogSub = false;

    public ScriptSettingsRvAdapter(Context context) {
        // Used to resolve the description strings in bind.
        this.context = context;
    }

    public void setClickListener(ISettingItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public BaseVH<ASetting> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BTN_RESET_VIEW)
            return new BtnResetViewHolder(parent);

        return new ViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        // Adds one position for the reset row, so 5 settings give 6 rows and position 5 is the
        // reset button.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the reset row whatever the data holds; every other position
        // uses the base class's type.
        if (position == getItemCount() - 1)
            return BTN_RESET_VIEW;

        return super.getItemViewType(position);
    }


    class BtnResetViewHolder extends BaseVH<ASetting> {

        public BtnResetViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_script_settings_btn_reset);
        }

        @OnClick(R.id.scriptSettings_tv_reset)
        void onBtnResetClicked() {
            // The tap is dropped when no listener is set.
            if (ScriptSettingsRvAdapter.this.clickListener != null) {
                clickListener.onResetClicked();
            }
        }

        @Override
        public void bind(ASetting item) {
            // nothing
        }
    }


    class ViewHolder extends BaseVH<ASetting> {

        @BindView(R.id.itemScriptSettings_tv_title) TextView tvTitle;
        @BindView(R.id.itemScriptSettings_tv_desc) TextView tvDesc;
        @BindView(R.id.itemScriptSettings_sc_switch) Switch swSwitch;
        @BindView(R.id.itemScriptSettings_iv_paid) ImageView ivExtended;
        @BindView(R.id.itemScriptSettings_v_divider) View vDivider;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_script_settings);
        }

        @Override
        public void bind(ASetting item) {
            tvTitle.setText(item.getTitle());
            // The listener is detached before the switch state is set below, so restoring a
            // recycled row's value does not reach onCheckedChange as if the user had toggled it.
            swSwitch.setOnCheckedChangeListener(null);

            ivExtended.setVisibility(item.isAvailable() ? View.GONE : View.VISIBLE);
            // The last setting row sits at getItemCount() - 2 because the reset row follows it;
            // with 5 settings, the row at position 4 gets no divider.
            vDivider.setVisibility(getItemCount() - 2 != getAdapterPosition() ? View.VISIBLE : View.GONE);

            if (!(item instanceof BooleanSetting) && !(item instanceof GroupBooleanSetting)) {
                // INVISIBLE rather than GONE, so the switch still takes its space in the row.
                swSwitch.setVisibility(View.INVISIBLE);

                // The description stays empty for a setting type none of the checks below match,
                // or for an enum value without a case.
                String desc = "";
                if (item instanceof ScrollSetting) {
                    ScrollSetting scrollSetting = (ScrollSetting)item;
                    ScrollType scrollType = scrollSetting.getValue().getScrollType();
                    switch (scrollType) {
                        case Custom:
                            // The custom pattern is formatted with the custom label and the scroll
                            // speed as its arguments.
                            desc = context.getString(R.string.scrollSettings_custom_pattern
                            , context.getString(R.string.scrollSettings_custom), scrollSetting.getValue().getScrollSpeed());
                            break;
                        case Automatic:
                            desc = context.getString(R.string.scrollSettings_automatic);
                            break;
                        case Manual:
                            desc = context.getString(R.string.scrollSettings_manual);
                            break;
                    }
                }
                if (item instanceof GuideStyleSetting) {
                    GuideStyle guideStyle = ((GuideStyleSetting) item).getValue();
                    switch (guideStyle) {
                        case SingleLine:
                            desc =  context.getString(R.string.guideSetting_single);
                            break;

                        case MultipleLines:
                            desc = context.getString(R.string.guideSetting_multiple);
                            break;
                    }
                }
                if (item instanceof MarginStyleSetting) {
                    MarginStyle marginStyle = ((MarginStyleSetting) item).getValue();
                    switch (marginStyle) {
                        case DefaultMargin:
                            desc = context.getString(R.string.marginSetting_fullScreenMargin);
                            break;

                        case LowMargin:
                            desc = context.getString(R.string.marginSetting_narrowMargin);
                            break;

                        case MediumMargin:
                            desc = context.getString(R.string.marginSetting_narrowerMargin);
                            break;

                        case HighMargin:
                            desc = context.getString(R.string.marginSetting_narrowestMargin);
                            break;
                    }
                }
                if (item instanceof VideoRecordingSetting) {
                    // The item's getInfo value is used as a string resource id.
                    desc = context.getString(item.getInfo());
                }
                if (item instanceof AdvanceSetting) {
                    final AdvanceType advanceType = ((AdvanceSetting)item).getValue().getAdvanceType();
                    switch (advanceType) {
                        case Tap:
                            desc = context.getString(R.string.advanceTypeSettings_tap);
                            break;

                        case DoubleTap:
                            desc = context.getString(R.string.advanceTypeSettings_doubleTap);
                            break;

                        case Swipe:
                            desc = context.getString(R.string.advanceTypeSettings_swipe);
                            break;
                    }
                }

                tvDesc.setText(desc);

            } else {
                swSwitch.setVisibility(View.VISIBLE);

                final BooleanSetting setting = (BooleanSetting)item;

                // An unavailable setting is forced off on every bind and reported as false, so a
                // stored true never shows for a locked feature.
                if (!item.isAvailable()) {
                    setting.setValue(false);
                    clickListener.onSwitchChecked(setting, getAdapterPosition(), false);
                }

                swSwitch.setChecked(setting.getValue());
                // Attached only after setChecked, so the value restored above stays silent.
                swSwitch.setOnCheckedChangeListener(checkedChangeListener);

                tvDesc.setText(item.getInfo());
            }
        }

        /**
         * One listener per holder, reused across every bind.
         */
        private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewHolder.this.onCheckedChange(isChecked);
            }
        };

        void onCheckedChange(boolean isChecked) {
            // With no listener the switch still moves on screen, but the setting's value is not
            // changed or reported.
            if (clickListener == null) return;

            // The position and item are read at change time, so they match the row's current data.
            final int pos = getAdapterPosition();
            final BooleanSetting setting = (BooleanSetting) getItem(pos);

            if (!setting.isAvailable()) {
                if (isShowingDialogSub) {
                    swSwitch.setChecked(false);
                    setting.setValue(false);
                    clickListener.onSwitchChecked(setting, pos, false);
                    return;
                }

                // The setChecked(false) below fires this method again with false while the flag is
                // true. That nested call takes the branch above, which stores and reports false.
                clickListener.requestSubscription(setting.getFeature());
                synchronized (syncObject) {
                    isShowingDialogSub = true;
                }
                swSwitch.setEnabled(false);
                swSwitch.setChecked(false);

                /*
                 * Add delay and don't let the user spam the request dialog.
                 */
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override public void run() {
                        swSwitch.setEnabled(true);

                        synchronized (syncObject) {
                            isShowingDialogSub = false;
                        }
                    }
                }, 200);

                return;
            }

            //if only one item in a group can enabled at a time then enable new one after disable all others
            if (getItem(pos) instanceof GroupBooleanSetting && isChecked) {
                GroupBooleanSetting bgSetting = (GroupBooleanSetting) getItem(pos);

                // The loop also reaches the tapped item itself and sets it to false. The lines
                // after the loop set it back, so the listener gets false and then true for it.
                for (int i = 0; i < getItemCount(); i++) {
                    ASetting item = getItem(i);
                    if (item == null || !(item instanceof GroupBooleanSetting))
                        continue;

                    GroupBooleanSetting bgItem = (GroupBooleanSetting) item;
                    if (bgSetting.getGroupId() == bgItem.getGroupId()) {
                        bgItem.setValue(!isChecked);
                        // Rebinding shows each row's new off state; bind detaches the listener
                        // first, so the refresh does not re-enter this method.
                        notifyItemChanged(i);
                        clickListener.onSwitchChecked(bgItem, i, !isChecked);
                    }
                }
            }

            // The switch already shows isChecked here, so this call does not fire the listener
            // again.
            swSwitch.setChecked(isChecked);
            setting.setValue(isChecked);
            clickListener.onSwitchChecked(setting, pos, isChecked);
        }

        @OnClick(R.id.itemScriptSettings_ll_item)
        void onClickView() {
            if (clickListener == null) return;

            final int pos = getAdapterPosition();
            final ASetting item = getItem(pos);

            // A boolean row's tap flips its switch, which then runs through onCheckedChange like a
            // direct toggle; other rows go to onItemClicked.
            if (item instanceof BooleanSetting) {
                swSwitch.setChecked(!swSwitch.isChecked());
                return;
            }

            clickListener.onItemClicked(item, pos);
        }
    }

    /**
     * Besides user toggles, onSwitchChecked also fires from bind for locked settings and for each
     * group member being turned off.
     */
    public interface ISettingItemClickListener {
        void onItemClicked(ASetting setting, int pos);

        // Switch
        // Only `BooleanSetting`!
        void onSwitchChecked(BooleanSetting setting, int pos, boolean isChecked);

        void onResetClicked();

        /**
         * Called when an unavailable setting's switch is turned, with that setting's feature.
         */
        void requestSubscription(Feature feature);
    }
}
