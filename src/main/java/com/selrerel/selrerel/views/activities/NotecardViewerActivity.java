/*
 * Shows a document's notecards as swipeable pages and acts as the view for a presenter that holds
 * the reading logic. Button clicks, taps, page swipes, Bluetooth remote commands and activity
 * results are forwarded to the presenter, which calls back into the view methods to fill pages,
 * move between them, update the counter, timer and recording indicator, and show dialogs. The
 * injected collaborators must be set in createPresenter before the presenter is built from them.
 * The pager adapter created in onViewCreated must exist before later callbacks such as setupPages
 * use it. Receivers registered on the presenter's request, and the rich-text manager, are released
 * in onDestroy.
 */
package com.selrerel.selrerel.views.activities;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LifecycleRegistryOwner;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.RTManager;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.selrerel.common.bluetooth.Commands;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IFeatureNotecardAvailablePref;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IPreferences;
import com.selrerel.selrerel.di.providers.IRecordingsProvider;
import com.selrerel.selrerel.model.adapters.NotecardViewerVpAdapter;
import com.selrerel.selrerel.model.audio_recorder.impl.AppAudioRecorderImpl;
import com.selrerel.selrerel.model.bluetooth.BluetoothRemoteControlService;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.dao.NotecardSettingDao;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.NotecardSettingsEntity;
import com.selrerel.selrerel.model.entities.Card;
import com.selrerel.selrerel.model.interfaces.INotecardViewerInterface;
import com.selrerel.selrerel.model.utils.CameraUtils;
import com.selrerel.selrerel.presenters.NotecardViewerPresenter;
import com.selrerel.selrerel.views.components.ExtendedViewPager;
import com.selrerel.selrerel.views.fragments.NotecardViewerPageFragment;
import com.selrerel.selrerel.views.interfaces.INotecardViewerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Notecard viewer screen.
 */

public class NotecardViewerActivity extends ABaseFullscreenActivityView<NotecardViewerPresenter>
        implements INotecardViewerView, INotecardViewerInterface, LifecycleRegistryOwner, EasyPermissions.PermissionCallbacks {


    /**
     * Filled by the inject call at the start of createPresenter and then passed to the presenter
     * constructor; they are null before that call.
     */
    @Inject
    DocumentDao documentDao;
    @Inject
    NotecardSettingDao settingDao;
    @Inject
    INotecardsProvider notecardsProvider;
    @Inject
    IOsUtil osUtil;
    @Inject
    IRecordingsProvider recordingsProvider;
    @Inject
    IPreferences preferences;
    @Inject
    IFeatureNotecardAvailablePref notecardAvailablePref;

    /**
     * Bound views: the pager, previous/next buttons, page counter, timer, recording indicator and
     * the two overlay containers whose backgrounds setGradientColors replaces.
     */
    @BindView(R.id.notecardViewer_viewPager)
    ExtendedViewPager viewPager;
    @BindView(R.id.notecardViewer_btn_prev)
    LinearLayout btnPrev;
    @BindView(R.id.notecardViewer_btn_next)
    LinearLayout btnNext;
    @BindView(R.id.notecardViewer_tv_count)
    TextView tvCount;
    @BindView(R.id.notecardViewer_tv_timer)
    TextView tvTimer;
    @BindView(R.id.notecardViewer_iv_recIndicator)
    ImageView vRecIndicator;
    @BindView(R.id.notecardViewer_v_fgTop)
    LinearLayout llFgTop;
    @BindView(R.id.notecardViewer_v_fgBottom)
    FrameLayout flFgBottom;


    /**
     * Request code for the discoverable-mode request; a result with this code makes the presenter
     * recheck permissions in onActivityResult.
     */
    private static final int BT_VISIBLE = 233;
    /**
     * Progress dialog; non-null from the time showProgress builds it until hideProgress dismisses
     * it.
     */
    private Dialog dialog;
    /**
     * Kept in a field so setupPages can call onPageSelected directly for the start page.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * Created in onViewCreated; page editors are added through registerEditor, and it is destroyed
     * and cleared in onDestroy.
     */
    private RTManager rtManager;
    private NotecardViewerVpAdapter vpAdapter;


    /**
     * Both stay null until the presenter asks for them; the null checks keep each registered at
     * most once and tell onDestroy which ones to unregister.
     */
    private BroadcastReceiver bluetoothRemoteControlReceiver;
    private BroadcastReceiver bluetoothDisconnect;


    /**
     * Returned by getLifecycle; hideProgress reads its current state to decide whether to dismiss.
     */
    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    /**
     * Page to open once cards arrive; set by setStartPageIndex and applied in setupPages only if
     * it is within the adapter's range.
     */
    private int startPage = 0;



    /**
     * Puts the document under the "document" key, which createPresenter reads back as a
     * Parcelable.
     */
    public static Intent createIntent(Context context, DocumentEntity document) {
        Intent intent = new Intent(context, NotecardViewerActivity.class);
        intent.putExtra("document", document);
        return intent;
    }

    // ========== Overridden Methods =============

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notecard_viewer;
    }

    @Override
    protected NotecardViewerPresenter createPresenter() {
        // Injection has to run first, because the constructor call below reads the injected
        // fields.
        SelreRel.getApp().inject(this);
        // Null if the activity was started without the "document" extra.
        DocumentEntity document = getIntent().getParcelableExtra("document");
        return new NotecardViewerPresenter(this, documentDao, settingDao, document, osUtil, notecardsProvider,
                recordingsProvider, new AppAudioRecorderImpl(), preferences, notecardAvailablePref);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // The proxy and media factory are bound to this activity; the manager built from this API
        // is the one page editors register with.
        RTApi rtApi = new RTApi(this, new RTProxyImpl(this), new RTMediaFactoryImpl(this, true));
        rtManager = new RTManager(rtApi, null);
        setupVp();
    }

    /**
     * Routes single and double taps and page selections to the presenter, and attaches the adapter
     * only after the listener is in place.
     */
    private void setupVp() {
        vpAdapter = new NotecardViewerVpAdapter(getSupportFragmentManager());
        viewPager.setOnTapListener(new ExtendedViewPager.IOnTapListener() {
            @Override
            public void onDoubleTap() {
                // true marks a double tap, false a single tap.
                presenter.actionPageTapped(true);
            }

            @Override
            public void onSingleTap() {
                presenter.actionPageTapped(false);
            }

        });
        onPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.actionPageSelected(position);
            }
        };
        viewPager.addOnPageChangeListener(onPageChangeListener);
        viewPager.setAdapter(vpAdapter);
    }

    // ========== Click methods =============

    @OnClick(R.id.notecardViewer_btn_close)
    void onClickBtnClose() {
        presenter.actionClose();
    }

    /**
     * Previous and next call the same presenter actions as the remote-control commands handled in
     * initBluetoothRemote.
     */
    @OnClick(R.id.notecardViewer_btn_prev)
    void onClickBtnPrev() {
        presenter.actionPrev();
    }

    @OnClick(R.id.notecardViewer_btn_next)
    void onClickBtnNext() {
        presenter.actionNext();
    }

    @OnClick(R.id.notecardViewer_btn_settings)
    void onClickBtnSettings() {
        presenter.actionSettings();
    }


    // ========== Interface methods =============

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 115 comes from showSettingsScreen and BT_VISIBLE from requestBluetoothVisible; 16061 and
        // BT_VISIBLE both lead to a permission recheck. The result code is not inspected, so a
        // cancelled request is handled the same way as a completed one.
        if (16061 == requestCode) {
            presenter.onPermissionsNeedCheck();
        } else if (115 == requestCode) {
            presenter.actionSettingsUpdated();
        } else if (requestCode == BT_VISIBLE) {
            presenter.onPermissionsNeedCheck();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * EasyPermissions runs this once request code 113, used in requestPermissionsInternal, ends
     * with every requested permission granted.
     */
    @AfterPermissionGranted(113)
    private void allPermissionsGranted() {
        presenter.onPermissionsNeedCheck();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied and runs the annotated method above on a full grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty; a full grant is handled through allPermissionsGranted.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If the user blocked further prompts, the app settings dialog is offered and the screen
        // stays open; otherwise a toast explains the denial and the screen closes.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            SelreRel.getApp().toaster().show(R.string.message_permissionsDenied);
            finish();
        }
    }

    // ========== View methods =============

    @Override
    public void setupPages(List<Card> pages) {
        // The start page is applied only when it indexes an existing card; with three cards, a
        // startPage of 3 leaves the pager where it is. The listener is called directly so the
        // presenter hears about the start page at once.
        vpAdapter.setItems(pages);
        if (startPage >= 0 && startPage < vpAdapter.getCount()) {
            viewPager.setCurrentItem(startPage);
            onPageChangeListener.onPageSelected(startPage);
        }
    }

    @Override
    public void setPageIndex(int index) {
        // Animated move; when the index differs from the current one, the page change listener
        // reports it to the presenter.
        viewPager.setCurrentItem(index, true);
    }

    @Override
    public void setPagesCount(int currentIndex, int itemsCount) {
        // Both numbers go into the format string as given, so the caller decides whether the index
        // is zero- or one-based.
        tvCount.setText(getString(R.string.general_page_count_pattern, currentIndex, itemsCount));
    }

    @Override
    public void setSwitchersEnabled(boolean prev, boolean next) {
        btnPrev.setEnabled(prev);
        btnNext.setEnabled(next);
    }

    @Override
    public void showSettingsScreen() {
        startActivityForResult(NotecardSettingsActivity.createIntent(this),
                115);
    }


    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void onTimerTick(final long currentTimerTick) {
        // Posted to the UI thread so the text can be updated from a caller on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The tick is taken as a whole number of seconds and split into hours, minutes and
                // seconds; 3725 shows as 01:02:05. Hours do not wrap, so 100 hours shows as
                // 100:00:00.
                long totalSecs = currentTimerTick / (long) 1;
                long hours = totalSecs / 3600;
                long minutes = (totalSecs % 3600) / 60;
                long seconds = totalSecs % 60;
                tvTimer.setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
            }
        });
    }

    @Override
    public void enableTimer(boolean enable) {
        // GONE also removes the timer from the layout, not just from sight.
        tvTimer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableSwipe(boolean enable) {
        // Turns off swiping only; the previous/next buttons and remote commands still change
        // pages.
        viewPager.setAllowSwipe(enable);
    }

    @Override
    public void enableRecIndicator(boolean enable, boolean isExpandMode) {
        // The indicator counts as on only when it is visible and its blink has started. A matching
        // state returns early, so repeated calls neither restart the blink nor swap the icon, even
        // when isExpandMode differs.
        boolean currentState = vRecIndicator.getVisibility() == View.VISIBLE
                && vRecIndicator.getAnimation() != null
                && vRecIndicator.getAnimation().hasStarted();
        if (currentState == enable) {
            return;
        }
        vRecIndicator.clearAnimation();
        // Expand mode uses the larger icon at a fixed 48 dp width; otherwise the dot icon sizes
        // itself.
        if (isExpandMode) {
            vRecIndicator.setImageResource(R.drawable.ic_rec);
            vRecIndicator.getLayoutParams().width = osUtil.getDpToPx(48);
            vRecIndicator.requestLayout();
        } else {
            vRecIndicator.setImageResource(R.drawable.ic_rec_dot);
            vRecIndicator.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            vRecIndicator.requestLayout();
        }
        if (enable) {
            // Fades from 0 to 1 over 1.5 s and back again without end, until clearAnimation runs
            // on a later call.
            Animation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(1500);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(Animation.REVERSE);
            vRecIndicator.setVisibility(View.VISIBLE);
            vRecIndicator.startAnimation(anim);
        } else {
            vRecIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshPages() {
        // The null check covers calls that arrive before onViewCreated has created the adapter.
        if (vpAdapter != null) {
            vpAdapter.refreshSettings();
        }
    }

    @Override
    public void setStartPageIndex(int index) {
        startPage = index;
    }

    @Override
    public void setStartScrollPosition(int itemIndex, int scrollY) {
        vpAdapter.setStartScrollPosition(itemIndex, scrollY);
    }

    @Override
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    @Override
    public int getCurrentPageScroll() {
        NotecardViewerPageFragment fragment = vpAdapter.getFragment(getCurrentPage());
        // Returns 0 when the adapter holds no fragment for the current page.
        return fragment != null ? fragment.getCurrentScroll() : 0;
    }

    @Override
    public void registerEditor(RTEditText editor, boolean useRichText) {
        rtManager.registerEditor(editor, useRichText);
    }

    @Override
    public NotecardSettingsEntity getNotecardSettings() {
        return presenter.getNotecardSettings();
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return registry;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }


    /**
     * Returns true when a permission prompt was started, and false when every requested permission
     * is already held.
     */
    @Override
    public boolean requestPermissions(boolean requestStorage, boolean requestAudio) {
        List<String> permList = new ArrayList<>();
        if (requestStorage) {
            permList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (requestAudio) {
            permList.add(Manifest.permission.RECORD_AUDIO);
        }
        return requestPermissionsInternal(permList.toArray(new String[permList.size()]));
    }

    private boolean requestPermissionsInternal(String[] permList) {
        boolean result = false;
        if (!EasyPermissions.hasPermissions(this, permList)) {
            // Request code 113 matches allPermissionsGranted, so a full grant leads to a
            // permission recheck by the presenter.
            EasyPermissions.requestPermissions(this, getString(R.string.message_permissionsPromptScreen),
                    113, permList);
            result = true;
        }
        return result;
    }

    @Override
    public void showAvailableRecTimeDialog(final long availableInternalMemoryBytes, int mode) {
        // Converts free bytes into seconds for the given mode; the split into hours, minutes and
        // seconds matches onTimerTick, so 5400 reads 01h:30m:00s.
        long availableSeconds = CameraUtils.getAvailableMediaTime(availableInternalMemoryBytes, -1, mode);

        long timeSeconds = availableSeconds / (long) 1;
        long hours = timeSeconds / 3600;
        long minutes = (timeSeconds % 3600) / 60;
        long seconds = timeSeconds % 60;

        String timeLeft = String.format(Locale.US, "%02dh:%02dm:%02ds", hours, minutes, seconds);

        showErrorMessage(getString(R.string.dialogMediaLimit_title), getString(R.string.dialogMediaLimit_message_general, timeLeft));
    }

    @Override
    public void requestBluetoothVisible() {
        // The duration extra is set to 0, and the outcome comes back to onActivityResult under
        // BT_VISIBLE.
        Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0);
        startActivityForResult(discoverableIntent, BT_VISIBLE);
    }

    @Override
    public void setGradientColors(int color) {
        // Integer.MAX_VALUE means no color, so the current overlays are left unchanged.
        if (color == Integer.MAX_VALUE) {
            return;
        }
        // The top overlay fades from the color at its top edge to transparent going down; the
        // bottom one mirrors it, starting from its bottom edge.
        GradientDrawable drawableTop = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{color, Color.TRANSPARENT});
        GradientDrawable drawableBottom = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{color, Color.TRANSPARENT});
        llFgTop.setBackgroundDrawable(drawableTop);
        flFgBottom.setBackgroundDrawable(drawableBottom);
    }


    @Override
    public void onBackPressed() {
        // Back goes to the presenter; the default finish is not called here.
        presenter.onBackPressed();
    }


    @Override
    public void showProgress() {
        // A dialog is built only when none exists, so repeated calls give one dialog. If the
        // activity is finishing or destroyed, the dialog is built but not shown, and it stays in
        // the field.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_progress);
            TextView tvProgressTitle = dialog.findViewById(R.id.dialog_progress_tv_title);
            TextView tvProgressMessage = dialog.findViewById(R.id.dialog_progress_tv_message);
            tvProgressTitle.setText(R.string.dialogProgress_title_progress);
            tvProgressMessage.setText(R.string.dialogProgress_message_progress);
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.backgroundBlackAlpha));
            // Not cancelable, so the user cannot dismiss it and only hideProgress removes it.
            dialog.setCancelable(false);
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
            }
        }
    }

    @Override
    public void hideProgress() {
        // Dismisses only a showing dialog while the registry is at least RESUMED. Otherwise the
        // field keeps the dialog, and a later showProgress will not build a new one.
        if (dialog != null && dialog.isShowing() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public boolean isBluetoothVisible() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // False when the device has no Bluetooth adapter, or when it is not both connectable and
        // discoverable.
        return bluetoothAdapter != null
                && bluetoothAdapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
    }

    @Override
    public void startBluetoothRemoteControlService(String title) {
        // Sends the service the turn-on command, the notecard page identifier and the title as
        // extras; the service is started again on each call.
        Intent intent = new Intent(this, BluetoothRemoteControlService.class);
        intent.putExtra("bluetooth_remote_control", "turn_on_remote_control");
        intent.putExtra("ext_page", Commands.NOTECARD_PAGE.toString());
        intent.putExtra("ext_text_notecard_info",
                title);
        startService(intent);
    }

    private BroadcastReceiver initBluetoothRemote() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the remote-control action is handled. Prev and next commands map to the
                // presenter actions the on-screen buttons use, and any other command is ignored.
                if ("action_remote_control".equals(action)) {
                    String command = intent.getStringExtra("ext_command");
                    if (Commands.PREV_NOTECARD.toString().equals(command)) {
                        Log.d("Bluetooth", "remote control - before page");
                        presenter.actionPrev();
                    }
                    if (Commands.NEXT_NOTECARD.toString().equals(command)) {
                        Log.d("Bluetooth", "remote control - next page");
                        presenter.actionNext();
                    }
                }
            }
        };
    }

    private BroadcastReceiver initBluetoothDisconnect() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    // Disconnect is not handled here.
                }
            }
        };
    }

    @Override
    public void bluetoothRemoteControlReceiver() {
        // Registered once; later calls find the field set and return, and the same holds for the
        // disconnect receiver below.
        if (bluetoothRemoteControlReceiver == null) {
            bluetoothRemoteControlReceiver = initBluetoothRemote();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_remote_control");
            registerReceiver(bluetoothRemoteControlReceiver, intentFilter);
        }
    }

    @Override
    public void bluetoothDisconnectRemoteControlReceiver() {
        if (bluetoothDisconnect == null) {
            bluetoothDisconnect = initBluetoothDisconnect();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            registerReceiver(bluetoothDisconnect, intentFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver registered by this activity is unregistered and its field cleared; the
        // rich-text manager is destroyed with true and then dropped.
        if (bluetoothRemoteControlReceiver != null) {
            unregisterReceiver(bluetoothRemoteControlReceiver);
            bluetoothRemoteControlReceiver = null;
        }
        if (bluetoothDisconnect != null) {
            unregisterReceiver(bluetoothDisconnect);
            bluetoothDisconnect = null;
        }
        if (rtManager != null) {
            rtManager.onDestroy(true);
            rtManager = null;
        }
    }

    @Override
    public void disconnectRemoteControl() {
        // Uses the same service and key as startBluetoothRemoteControlService, but sends the
        // disconnect command in place of the turn-on command.
        Intent intent = new Intent(this, BluetoothRemoteControlService.class);
        intent.putExtra("bluetooth_remote_control", "disconnected_remote_control");
        startService(intent);
    }

    @Override
    public void showSavingDialog() {
        // The dialog cannot be cancelled, so the user must choose: OK tells the presenter to save
        // the video and No to discard it. Each button dismisses the dialog before calling the
        // presenter.
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(R.string.dialogMediaSaving_title);
        adb.setMessage(R.string.dialogMediaSaving_message);
        adb.setPositiveButton(R.string.dialog_ok, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            presenter.saveVideo();
        });
        adb.setNegativeButton(R.string.dialog_no, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            presenter.notSaveVideo();
        });
        adb.setCancelable(false);
        adb.create().show();
    }
}
