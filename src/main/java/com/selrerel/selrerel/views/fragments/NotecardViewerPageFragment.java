/*
 * Shows one notecard's HTML content as a read-only, scrollable rich-text page, with colors, font
 * size and mirroring taken from the host activity's notecard settings. The host must implement
 * INotecardViewerInterface: it supplies the settings and registers the editor, and the fragment
 * reads its content argument once the view exists. After the first layout the page scrolls to a
 * saved or preset offset, and after the first draw that has a text Layout it keeps a snapshot of
 * the display lines. While the fragment is resumed, a broadcast receiver turns remote-control
 * commands into one-line steps or continuous animations of the ScrollView's scrollY, with line
 * positions taken from the editor's Layout.
 */
package com.selrerel.selrerel.views.fragments;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.selrerel.common.bluetooth.Commands;
import com.selrerel.common.bluetooth.TransferUtil;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.db.entities.NotecardSettingsEntity;
import com.selrerel.selrerel.model.interfaces.INotecardViewerInterface;
import com.selrerel.selrerel.model.utils.FontUtils;
import com.selrerel.selrerel.presenters.EmptyPresenter;
import com.selrerel.selrerel.views.components.MirroredRTEditText;
import com.ups.mvp.views.ABaseFragmentView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NotecardViewerPageFragment extends ABaseFragmentView<EmptyPresenter> {
    /**
     * Bundle key for the scroll offset written in onSaveInstanceState and read back in
     * onViewCreated.
     */
    private static final String SCROLL_POSITION = "scroll_position";

    @BindView(R.id.notecardViewerPage_scrollView)
    ScrollView scrollView;
    @BindView(R.id.notecardViewerPage_et_content)
    MirroredRTEditText rtEditText;
    private String htmlContent;
    private BroadcastReceiver bluetoothRemoteControlReceiver;

    private INotecardViewerInterface viewerInterface;
    /**
     * Offset in pixels applied after the first layout; it comes from setStartScrollPosition or
     * from saved state, and is 0 otherwise.
     */
    private int startScrollPosition = 0;

    /**
     * Animation length in milliseconds for the single-line steps of the UP and DOWN commands.
     */
    private static long FAST_SCROLL_DURATION = 300;

    /**
     * The content goes into the arguments under the "content" key, which setupView reads, so it
     * stays with the fragment when the fragment is re-created.
     */
    public static NotecardViewerPageFragment newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        NotecardViewerPageFragment fragment = new NotecardViewerPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notecard_viewer_page;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both the settings and the editor registration go through the host, so an activity that
        // doesn't implement the interface fails here with IllegalArgumentException rather than
        // later.
        if (!(context instanceof INotecardViewerInterface)) {
            throw new IllegalArgumentException("Parent activity must be instantiate " + INotecardViewerInterface.class.getSimpleName() + " class");
        }
        viewerInterface = (INotecardViewerInterface) context;
    }

    @Override
    public void onDetach() {
        // Cleared so that callbacks firing after detach, such as the layout listener in setupView,
        // can tell there is no host.
        viewerInterface = null;
        super.onDetach();
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        setRetainInstance(true);
        super.onViewCreated(savedInstanceState);
        // A saved offset wins over any value given through setStartScrollPosition before the view
        // was created.
        if (savedInstanceState != null) {
            startScrollPosition = savedInstanceState.getInt(SCROLL_POSITION, startScrollPosition);
        }
        setupView();
    }

    private void setupView() {
        htmlContent = getArguments().getString("content");
        setupRTView();

        // Settings are applied before the HTML is loaded; null settings leave the defaults from
        // the layout.
        applySettings(viewerInterface.getNotecardSettings());

        rtEditText.setRichTextEditing(true, htmlContent);

        // Scrolling waits for the first global layout, because heights are zero until the views
        // are measured.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // With no host, the listener stays registered and tries again on the next layout
                // pass.
                if (viewerInterface == null) {
                    return;
                }
                scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The position is startScrollPosition, restored from the saved state when present.
                int scrollY = startScrollPosition;
                // With vertical mirroring the editor is rotated 180 degrees, so the offset is
                // counted from the bottom: a height of 2000 and a saved position of 300 scroll to
                // 1700.
                if (viewerInterface.getNotecardSettings() != null && viewerInterface.getNotecardSettings().isVerticalMirror()) {
                    scrollView.smoothScrollTo(0, rtEditText.getMeasuredHeight() - scrollY);
                } else {
                    scrollView.smoothScrollTo(0, scrollY);
                }
            }
        });

        rtEditText.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // The line list needs the text Layout, which exists only after measuring;
                        // until then the listener stays registered and retries on each pre-draw.
                        if (rtEditText.getLayout() != null) {
                            rtEditText.getViewTreeObserver().removeOnPreDrawListener(this);
                            mLinesList = getLines(rtEditText);
                        }
                        return false;
                    }
                }
        );
    }

    private void setupRTView() {
        // Turns the editor into a display-only view: no cursor, no clicks, no focus and no key
        // listener, so the content can't be edited.
        viewerInterface.registerEditor(rtEditText, true);
        rtEditText.setCursorVisible(false);
        rtEditText.setLongClickable(false);
        rtEditText.setClickable(false);
        rtEditText.setFocusable(false);
        rtEditText.setSelected(false);
        rtEditText.setKeyListener(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the raw ScrollView offset, which onViewCreated reads back into
        // startScrollPosition.
        outState.putInt(SCROLL_POSITION, scrollView.getScrollY());
    }

    /**
     * Reapplies the host's current settings to the existing views without reloading the content.
     */
    public void refreshSettings() {
        applySettings(viewerInterface.getNotecardSettings());
    }

    public void setStartScrollPosition(int position) {
        this.startScrollPosition = position;
    }

    /**
     * Returns 0 when no ScrollView is bound.
     */
    public int getCurrentScroll() {
        return scrollView != null ? scrollView.getScrollY() : 0;
    }

    private void applySettings(NotecardSettingsEntity settings) {
        if (settings == null) {
            return;
        }
        applyTextSettings(settings);
        applyBackgroundSettings(settings);
        rtEditText.enableMirroringHorizontal(settings.isHorizontalMirror());
        rtEditText.invalidate();
        // Vertical mirroring combines a 180-degree rotation with the editor's own vertical flag;
        // both read the same setting, so they stay in step.
        rtEditText.setRotation(settings.isVerticalMirror() ? 180f : 0f);
        rtEditText.enableMirroringVertical(settings.isVerticalMirror());
        rtEditText.invalidate();
    }

    private void applyTextSettings(NotecardSettingsEntity settings) {
        int textColor = settings.getTextColor();
        // Integer.MAX_VALUE marks an unset color, which falls back to the palette default; the
        // background uses the same rule.
        if (textColor == Integer.MAX_VALUE) {
            textColor = getResources().getColor(R.color.palette_blue1);
        }
        rtEditText.setTextColor(textColor);
        rtEditText.setTextSize(FontUtils.getFontSize(getContext(), settings.getFontSize()));
    }

    private void applyBackgroundSettings(NotecardSettingsEntity settings) {
        int backgroundColor = settings.getBackgroundColor();
        if (backgroundColor == Integer.MAX_VALUE) {
            backgroundColor = getResources().getColor(R.color.palette_black);
        }
        scrollView.setBackgroundColor(backgroundColor);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps only one receiver registered at a time; onPause unregisters it and
        // clears the field, so the next resume registers a new one.
        if (bluetoothRemoteControlReceiver == null) {
            bluetoothRemoteControlReceiver = initBluetoothRemote();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_remote_control");
            getContext().registerReceiver(bluetoothRemoteControlReceiver, intentFilter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bluetoothRemoteControlReceiver != null) {
            getContext().unregisterReceiver(bluetoothRemoteControlReceiver);
            bluetoothRemoteControlReceiver = null;
        }
    }

    private BroadcastReceiver initBluetoothRemote() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Commands are matched against the enum's string form in the ext_command extra,
                // and each branch is checked on its own.
                if ("action_remote_control".equals(intent.getAction())) {
                    String command = intent.getStringExtra("ext_command");
                    if (Commands.UP.toString().equals(command)) {
                        Log.d("Bluetooth", "remote control - UP");
                        moveLineUp();
                    }

                    if (Commands.DOWN.toString().equals(command)) {
                        Log.d("Bluetooth", "remote control - DOWN");
                        moveLineDown();
                    }

                    if (Commands.START_SCROLLING_DOWN.toString().equals(command)) {
                        Log.d("Bluetooth", "remote control - START_SCROLLING_DOWN page");
                        startMoveLineDown();
                    }

                    if (Commands.STOP_SCROLLING_DOWN.toString().equals(command)) {
                        Log.d("Bluetooth", "remote control - STOP_SCROLLING_DOWN");
                        stopMoveLineDown();
                    }

                    if (Commands.START_SCROLLING_UP.toString().equals(command)) {
                        Log.d("Bluetooth", "remote control - START_SCROLLING_UP");
                        startMoveLineUp();
                    }

                    if (Commands.STOP_SCROLLING_UP.toString().equals(command)) {
                        Log.d("Bluetooth", "remote control - STOP_SCROLLING_UP");
                        stopMoveLineUp();
                    }

                    // The duration command is matched by prefix because its value follows the
                    // prefix in the same string; TransferUtil.remoteScrollDuration extracts the
                    // number.
                    if (command.startsWith(Commands.TAB_HOLD_CONTINUES_SCROLLING_DURATION.toString())) {
                        applyRemoteScrollDuration(TransferUtil.remoteScrollDuration(command));
                    }
                }
            }
        };
    }

    /*
     * Bluetooth remote controls
     * */
    private ObjectAnimator scrollDownAnimation;
    private ObjectAnimator scrollUpAnimation;
    /**
     * Milliseconds per line for the continuous scrolls; it stays 500 until a remote command
     * replaces it.
     */
    private long remoteScrollDuration = 500;
    private boolean orientationWasChanged;

    public void applyRemoteScrollDuration(int duration) {
        this.remoteScrollDuration = duration;
    }

    public void moveLineDown() {
        int currentLine = getCurrentLineNumber();

        // Steps only when a line list exists and the current line is not the last, so DOWN on the
        // last line does nothing.
        if (mLinesList != null && currentLine < mLinesList.size() - 1) {
            currentLine++;
            adjustLinePosition(currentLine, FAST_SCROLL_DURATION);
        }
    }

    public void moveLineUp() {
        int currentLine = getCurrentLineNumber();

        if (currentLine > 0) {
            currentLine -= 1;

            adjustLinePosition(currentLine, FAST_SCROLL_DURATION);
        }
    }

    /**
     * The last computed line, returned unchanged while the editor has no Layout; it starts at 0.
     */
    private int lastCurrentLineNumber;

    private int getCurrentLineNumber() {
        if (rtEditText.getLayout() != null) {
            // The current line is the one that contains the top edge of the visible area, found
            // from scrollY.
            lastCurrentLineNumber = rtEditText.getLayout().getLineForVertical(scrollView.getScrollY());
            int lineTopPxl = rtEditText.getLayout().getLineTop(lastCurrentLineNumber);
            // The log reads mLinesList, which is null before the first pre-draw that has a Layout;
            // the catch keeps the log from affecting the result.
            try {
                Timber.d("currentLineNumber: %d, lines count: %d, line top: %d, scrollY: %d, text: %s", lastCurrentLineNumber,
                        rtEditText.getLineCount(), lineTopPxl, scrollView.getScrollY(), mLinesList.get(lastCurrentLineNumber).toString());

            } catch (Exception e) {
                Timber.e(e.getMessage());
            }

        }
        return lastCurrentLineNumber;
    }

    private void adjustLinePosition(int lineNumber, long duration) {
        Timber.d("adjustLinePosition");
        // Scrolling to a line's top pixel aligns that line with the top of the view.
        int toYPos = rtEditText.getLayout().getLineTop(lineNumber);
        smoothScroll(toYPos, duration);
    }

    private void smoothScroll(int yPos, long duration) {
        Timber.d("smoothScroll");
        // A zero or negative duration scrolls nothing.
        if (duration > 0) {
            Handler handler = new Handler(Looper.getMainLooper());

            // When the flag is set, the target moves up by one line height and the flag is
            // cleared, so the shift applies to a single scroll.
            if (orientationWasChanged) {
                yPos = yPos - rtEditText.getLineHeight();
                orientationWasChanged = false;
            }

            int finalToYPos = yPos;
            handler.post(new Runnable() {
                public void run() {
                    final ObjectAnimator yAnimator = ObjectAnimator.ofInt(scrollView, "scrollY", finalToYPos);
                    yAnimator.setDuration(duration);
                    yAnimator.setInterpolator(new LinearInterpolator());
                    yAnimator.start();
                }
            });
        }
    }

    private List<CharSequence> mLinesList;

    /**
     * Splits the laid-out text into one entry per display line, so each wrapped line counts
     * separately; returns an empty list when there is no Layout.
     */
    private List<CharSequence> getLines(TextView tv) {
        List<CharSequence> lines = new ArrayList<>();
        Layout layout = tv.getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount();
            CharSequence text = layout.getText();
            int lineStart;
            int lineEnd;
            for (int i = 0; i < lineCount; i++) {
                lineStart = layout.getLineStart(i);
                lineEnd = layout.getLineEnd(i);
                lines.add(text.subSequence(lineStart, lineEnd));
            }
        } else {
            Log.e("getLines", "null tv");
        }
        return lines;
    }

    public void startMoveLineDown() {
        if (scrollDownAnimation != null) {
            scrollDownAnimation.cancel();
        }
        scrollDownAnimation = ObjectAnimator.ofInt(scrollView, "scrollY", rtEditText.getLayout().getLineTop(mLinesList.size() == 0 ? 0 : mLinesList.size() - 1));
        scrollDownAnimation.setDuration(remoteScrollDuration * (mLinesList.size() - getCurrentLineNumber()));
        scrollDownAnimation.setInterpolator(new LinearInterpolator());
        scrollDownAnimation.start();
    }

    public void stopMoveLineDown() {
        if (scrollDownAnimation != null) {
            scrollDownAnimation.cancel();
        }
    }

    public void stopMoveLineUp() {
        if (scrollUpAnimation != null) {
            scrollUpAnimation.cancel();
        }
    }

    public void startMoveLineUp() {
        if (scrollUpAnimation != null) {
            scrollUpAnimation.cancel();
        }
        scrollUpAnimation = ObjectAnimator.ofInt(scrollView, "scrollY", 0);
        scrollUpAnimation.setDuration(remoteScrollDuration * (getCurrentLineNumber()));
        scrollUpAnimation.setInterpolator(new LinearInterpolator());
        scrollUpAnimation.start();
    }
}
