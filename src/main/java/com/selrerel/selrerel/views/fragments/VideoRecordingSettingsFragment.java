/*
 * Edits one video recording setting, which arrives in the arguments as JSON and is read through
 * setting, whose value every handler reads and changes in place. onViewCreated fills the
 * description texts, builds option lists from the cameras and qualities the device reports, and
 * syncs the enable switch. Clicking an option row opens a popup built from the matching adapter.
 * Choosing an item writes the value and redraws the descriptions, and a camera change also
 * rebuilds the quality list. Turning recording on after startup shows how much recording time is
 * left.
 */
package com.selrerel.selrerel.views.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.adapters.entity.VideoRecordingSetting;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.CameraDisplayOption;
import com.selrerel.selrerel.model.db.entities.CameraOption;
import com.selrerel.selrerel.model.db.entities.VideoOrientationOption;
import com.selrerel.selrerel.model.db.entities.VideoQualityOption;
import com.selrerel.selrerel.model.utils.CameraUtils;
import com.selrerel.selrerel.presenters.EmptyPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class VideoRecordingSettingsFragment extends ASettingFragment<EmptyPresenter, VideoRecordingSetting> {
    @BindView(R.id.videoSettings_sc_switch)
    Switch scSwitch;
    @BindView(R.id.itemVideoSettings_tv_cameraOptions_desc)
    TextView cameraOptionsDesc;
    @BindView(R.id.itemVideoSettings_tv_display_desc)
    TextView dislpayDesc;
    @BindView(R.id.itemVideoSettings_tv_quality_desc)
    TextView qualityDesc;
    @BindView(R.id.itemVideoSettings_tv_orientation_desc)
    TextView orientationDesc;
    /**
     * The three option rows that onSwitchChange enables or disables along with the switch.
     */
    @BindViews({R.id.videoSettings_cameraOptions, R.id.videoSettings_displayOptions, R.id.videoSettings_qualityOptions})
    List<LinearLayout> listOfViews;

    /**
     * These adapters back the popups; an entry's position becomes the menu item id that the click
     * handler maps back to a value.
     */
    private ArrayAdapter<String> cameraOptions;
    private ArrayAdapter<String> displayOptions;
    private ArrayAdapter<VideoQualityOption> qualityOptions;
    private ArrayAdapter<String> orientationOptions;

    /**
     * Stays true while onViewCreated syncs the switch, so that first sync does not show the
     * recording-time dialog.
     */
    private boolean isFirstTime = true;

    /**
     * Passes every checked-state change to onSwitchChange, including changes made by setChecked
     * calls in this class.
     */
    private final CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            onSwitchChange(isChecked);
        }
    };

    /**
     * Serializes the setting to JSON with Gson under "setting" and stores the index under
     * "position", so the arguments hold only a string and an int.
     */
    public static VideoRecordingSettingsFragment newInstance(VideoRecordingSetting setting, int index) {
        Bundle args = new Bundle();
        args.putString("setting", new Gson().toJson(setting));
        args.putInt("position", index);


        VideoRecordingSettingsFragment fragment = new VideoRecordingSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<VideoRecordingSetting> getSettingType() {
        return VideoRecordingSetting.class;
    }

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter(this);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(setting.getTitle());
        setupViews();
        setupLists();
        scSwitch.setOnCheckedChangeListener(switchListener);
        // The listener is attached first. onSwitchChange is then called directly, because
        // setChecked fires the listener only when the checked state actually changes. isFirstTime
        // stays true across both calls, so neither of them shows the time dialog.
        isFirstTime = true;
        onSwitchChange(setting.getValue().isEnabled());
        // If onSwitchChange above found no camera, it set enabled to false, so this call leaves
        // the switch unchecked.
        scSwitch.setChecked(setting.getValue().isEnabled());
        isFirstTime = false;
    }

    /**
     * Maps each enum value to a string: any camera other than Front shows the rear text, any
     * display other than BehindText shows picture-in-picture, and any orientation other than
     * Portrait shows landscape.
     */
    private void setupViews() {
        cameraOptionsDesc.setText(setting.getValue().getCameraOption() == CameraOption.Front
                ? R.string.videoSettings_cameraFront
                : R.string.videoSettings_cameraRear);

        dislpayDesc.setText(setting.getValue().getCameraDisplayOption() == CameraDisplayOption.BehindText
                ? R.string.videoSettings_displayBehind
                : R.string.videoSettings_displayPnP);

        orientationDesc.setText(setting.getValue().getOrientation() == VideoOrientationOption.Portrait
                ? R.string.videoSettings_orientationPortrait
                : R.string.videoSettings_orientationLand);

        setupCameraQualityOptions();
    }

    private void setupCameraQualityOptions() {
        // getTitle gives a string resource id, which getString resolves here.
        qualityDesc.setText(getString(setting.getValue().getQuality().getTitle()));
    }

    /**
     * The display and orientation lists are fixed. The camera list depends on the hardware, and
     * setupCameraOptions may change the chosen camera, so it runs before the quality list is built
     * for that camera.
     */
    private void setupLists() {
        displayOptions = new ArrayAdapter<>(getContext(), R.layout.item_dialog_default);
        displayOptions.add(getString(R.string.videoSettings_displayBehind));
        displayOptions.add(getString(R.string.videoSettings_displayPnP));

        orientationOptions = new ArrayAdapter<>(getContext(), R.layout.item_dialog_default);
        orientationOptions.add(getString(R.string.videoSettings_orientationPortrait));
        orientationOptions.add(getString(R.string.videoSettings_orientationLand));

        setupCameraOptions();
        setupCameraQualityList();
    }

    @OnClick(R.id.videoSettings_ll_videoRecording)
    public void onVideoRecClick() {
        // Toggling the switch fires switchListener, so tapping the whole row acts like tapping the
        // switch.
        scSwitch.setChecked(!scSwitch.isChecked());
    }


    @OnClick({
            R.id.videoSettings_cameraOptions,
            R.id.videoSettings_displayOptions,
            R.id.videoSettings_qualityOptions
    })
    public void onSettingsClicked(View v) {
        // The row's id picks the adapter to show; orientationOptions is not offered from here.
        switch (v.getId()) {
            case R.id.videoSettings_cameraOptions:
                showDialogSettings(v, cameraOptions);
                break;
            case R.id.videoSettings_displayOptions:
                showDialogSettings(v, displayOptions);
                break;
            case R.id.videoSettings_qualityOptions:
                showDialogSettings(v, qualityOptions);
                break;
        }
    }

    /**
     * Builds a popup whose item ids are adapter positions. Strings are shown as they are,
     * VideoQualityOption entries are shown by their title resource, and entries of any other type
     * are left out.
     */
    private void showDialogSettings(@NonNull final View v, @NonNull final ArrayAdapter arrayAdapter) {
        PopupMenu popup = new PopupMenu(getContext(), v, Gravity.NO_GRAVITY, 0, R.style.OverflowMenuStyle);
        for (int i = 0; i < arrayAdapter.getCount(); ++i) {
            if (arrayAdapter.getItem(i) instanceof String)
                popup.getMenu().add(Menu.NONE, i, Menu.NONE, (String) arrayAdapter.getItem(i));
            else if (arrayAdapter.getItem(i) instanceof VideoQualityOption)
                popup.getMenu().add(Menu.NONE, i, Menu.NONE, getString(((VideoQualityOption) arrayAdapter.getItem(i)).getTitle()));
        }
        popup.setOnMenuItemClickListener(
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // v is the row that opened the popup, so its id tells which setting the
                        // chosen position belongs to.
                        switch (v.getId()) {
                            case R.id.videoSettings_cameraOptions:
                                // Position 0 means Front and any other position means Rear. A
                                // camera change goes through updateOptions because the available
                                // qualities depend on the camera.
                                setting.getValue().setCameraOption(item.getItemId() == 0 ? CameraOption.Front : CameraOption.Rear);
                                updateOptions();
                                break;
                            case R.id.videoSettings_displayOptions:
                                setting.getValue().setCameraDisplayOption(item.getItemId() == 0 ? CameraDisplayOption.BehindText : CameraDisplayOption.PictureInPicture);
                                break;
                            case R.id.videoSettings_qualityOptions:
                                // Reads the chosen option from the adapter by position and stores
                                // the enum value with the same title. If several values share that
                                // title, the last one in enum order is kept.
                                for (VideoQualityOption quality : VideoQualityOption.values()) {
                                    VideoQualityOption selectedQuality = (VideoQualityOption) arrayAdapter.getItem(item.getItemId());
                                    if (selectedQuality != null && selectedQuality.getTitle() == quality.getTitle()) {
                                        setting.getValue().setQuality(quality);
                                    }
                                }
                                break;
                        }
                        // Redraws every description after any choice, including the quality text.
                        setupViews();
                        return true;
                    }
                });

        popup.show();
    }

    private void updateOptions() {
        //the camera changed, so the quality list is rebuilt for it
        setupCameraQualityList();
        // Runs after the rebuild, so the stored quality is checked against the list for the new
        // camera.
        CameraUtils.checkAndSetCorrectQuality(setting.getValue());
        setupViews();
    }

    public void onSwitchChange(boolean isChecked) {
        // Enabling with no camera marks the setting disabled and shows a toast. The switch is
        // unchecked before the return.
        if (isChecked && !CameraUtils.isAnyCameraAvailable()) {
            setting.getValue().setEnabled(false);
            // When the switch was on, unchecking it fires the listener, which calls this method
            // again with false and disables the option rows. When it was already off, no callback
            // fires and the rows stay as they are.
            scSwitch.setChecked(false);
            SelreRel.getApp().toaster().show(R.string.message_error_noCameraFound);
            return;
        }
        setting.getValue().setEnabled(isChecked);
        // Otherwise the option rows are enabled only while recording is on.
        for (LinearLayout ll : listOfViews) {
            ll.setEnabled(isChecked);
        }
        // The recording-time dialog appears only for a change made after the initial sync.
        if (isChecked && !isFirstTime)
            showAvailableRecTimeDialogVideo(setting.getValue().getQuality());
    }

    /**
     * Lists only the cameras the device reports, Front before Rear. If one camera is missing, the
     * setting is forced to the other. If neither is reported, both checks below run and Front is
     * left set.
     */
    private void setupCameraOptions() {
        cameraOptions = new ArrayAdapter<>(getContext(), R.layout.item_dialog_default);
        if (CameraUtils.isFrontCameraAvailable(getActivity()))
            cameraOptions.add(getString(R.string.videoSettings_cameraFront));
        if (CameraUtils.isRearCameraAvailable())
            cameraOptions.add(getString(R.string.videoSettings_cameraRear));
        if (!CameraUtils.isFrontCameraAvailable(getActivity())) {
            setting.getValue().setCameraOption(CameraOption.Rear);
        }
        if (!CameraUtils.isRearCameraAvailable()) {

            setting.getValue().setCameraOption(CameraOption.Front);
        }
    }

    /**
     * Lists each frame size once, keeping the first enum value of that size that the current
     * camera supports, then sorts them so the ones with smaller width and height come first.
     */
    private void setupCameraQualityList() {
        // The adapter is created once and cleared on later calls, so each camera change refills
        // the same object that the popup reads.
        if (qualityOptions == null) {
            qualityOptions = new ArrayAdapter<>(getContext(), R.layout.item_dialog_default);
        }
        qualityOptions.clear();
        List<VideoQualityOption> videoQualityOptions = Arrays.asList(VideoQualityOption.values());
        ArrayList<VideoQualityOption> videoQualityOptionWithoutSame = new ArrayList<>();
        for (VideoQualityOption option : videoQualityOptions) {
            // canContinue is set when an option already kept has the same width and height. An
            // option skipped because it is unsupported does not block a later one of that size, so
            // if two values are both 1280x720, the first supported one is kept.
            boolean canContinue = false;
            for (VideoQualityOption option2 : videoQualityOptionWithoutSame) {
                if (option2.getHeight() == option.getHeight() && option2.getWidth() == option.getWidth()) {
                    canContinue = true;
                }
            }
            if (canContinue) {
                continue;
            }
            // If the chosen camera is unavailable, the setting switches to the other camera before
            // support is tested, so the remaining qualities are checked against that camera.
            if (!CameraUtils.isCameraAvailable(setting.getValue().getCameraOption())) {
                if (setting.getValue().getCameraOption() == CameraOption.Front) {
                    setting.getValue().setCameraOption(CameraOption.Rear);
                } else if (setting.getValue().getCameraOption() == CameraOption.Rear) {
                    setting.getValue().setCameraOption(CameraOption.Front);
                }
            }
            if (CameraUtils.isQualityAvailable(CameraUtils.getCameraId(setting.getValue().getCameraOption()), option.getQualityCamcorder())) {
                videoQualityOptionWithoutSame.add(option);
            }
        }


        Collections.sort(videoQualityOptionWithoutSame, new Comparator<VideoQualityOption>() {
            @Override
            public int compare(final VideoQualityOption option, final VideoQualityOption other) {
                if (option.getWidth() <= other.getWidth() && option.getHeight() <= other.getHeight()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        qualityOptions.addAll(videoQualityOptionWithoutSame);
        // Once the list is rebuilt, CameraUtils checks the stored quality and the description is
        // redrawn to match.
        CameraUtils.checkAndSetCorrectQuality(setting.getValue());
        setupCameraQualityOptions();
    }


    /**
     * Shows the remaining recording time for the given quality; a null quality passes a bit rate
     * of -1.
     */
    private void showAvailableRecTimeDialogVideo(VideoQualityOption videoQualityOption) {
        int bitRate = -1;
        if (videoQualityOption != null)
            bitRate = CameraUtils.getCameraBitRate(videoQualityOption.getQualityCamcorder());
        // secs is the time left in seconds, computed from the free space and the bit rate.
        long secs = CameraUtils.getAvailableMediaTime(SelreRel.getApp().osUtil().getFreeSpace(), bitRate, -1);
        // sec holds whole minutes, so hours are sec / 60 and minutes are sec % 60, while seconds
        // come from secs % 60. For example, secs = 3725 gives sec = 62 and the text 01h:02m:05s.
        long sec = secs / 60;
        // Locale.US keeps ASCII digits whatever the device locale is.
        String availableTime = String.format(Locale.US, "%02dh:%02dm:%02ds", sec / 60, sec % 60, secs % 60);
        showErrorMessage(getString(R.string.dialogMediaLimit_title), getString(R.string.dialogMediaLimit_message_video, availableTime));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_settings_new;
    }
}
