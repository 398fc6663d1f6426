/*
 * Shows a script in a mirrored text view inside a scroll view and keeps the line being read at the
 * middle of the screen, either by following speech or by a timed animation. setupText breaks the
 * text into lowercase words with their character offsets. Each speech hypothesis from
 * onPartialResult is split the same way and handed to a Matching object on a background thread.
 * onMatchedWordsCome then finds the matched words in the visible window, moves focusedLine forward
 * and sets where the next window starts. A Scrolling object is rebuilt after each layout and given
 * this activity, which supplies line positions, scroll moves, read words and the filtered
 * hypothesis. Layout work waits in pre-draw listeners because getLayout() is null until the text
 * has been laid out.
 */
package com.selrerel.selrerel.views.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.selrerel.common.AdvancedScrollView;
import com.selrerel.common.MirroredTextView;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.adapters.entity.MarginStyleSetting;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.MarginStyle;
import com.selrerel.selrerel.model.db.entities.ScriptSettingsEntity;
import com.selrerel.selrerel.model.holders.TextOffsetHolder;
import com.selrerel.selrerel.model.interfaces.MatchedWordsSender;
import com.selrerel.selrerel.model.interfaces.WordsSender;
import com.selrerel.selrerel.model.utils.DirectionsHandler;
import com.selrerel.selrerel.model.utils.FontUtils;
import com.selrerel.selrerel.model.utils.IPresentationDataProvider;
import com.selrerel.selrerel.model.utils.Matching;
import com.selrerel.selrerel.model.utils.Scrolling;
import com.selrerel.selrerel.presenters.PrompterPresenter;
import com.stanko.tools.ViewSizeHelper;

import edu.cmu.pocketsphinx.Hypothesis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class PrompterActivity extends BasePrompterActivity implements WordsSender, MatchedWordsSender,
        View.OnClickListener, IPresentationDataProvider {
    /**
     * Upper cap for minHypothesisAmountForMatching, also used when the rounded words-per-line
     * average comes out as 0.
     */
    private static final int DEFAULT_AMOUNT_LAST_HYPOTHESIS_WORDS = 3;
    /**
     * Boxed sentinel for "no value": an unset window start, a stage-direction segment whose end is
     * still open, and getCurrentTextOffset before layout; the Integer segment ends are compared to
     * it with equals.
     */
    private static final Integer UNDEFINED = -1;
    /**
     * Floor for amountBaseWordsForMatching, so short lines still give a window of at least 15
     * words.
     */
    private static final int MIN_WORDS_AMOUNT_TO_LOOK_AHEAD = 15;
    /**
     * Number of average lines of words put into one matching window.
     */
    private static final int AMOUNT_OF_LINES_TO_LOOK_AHEAD = 3;
    /**
     * How many words before the end of a match the next matching window starts, in
     * onMatchedWordsCome.
     */
    public static final int PRE_MIDDLE_LINE_WORDS_AMOUNT = 2;
    /**
     * Request code for the Bluetooth discoverable request; onActivityResult uses it to reapply
     * media settings.
     */
    public static final int BT_VISIBLE = 233;
    private static final String TAG = "********";
    /**
     * Guide view looked up in initView; setGuideLinesCount sets its height to a whole number of
     * text lines.
     */
    private View mGuide;
    /**
     * Runnable posted by setTextViewToLine with a one second delay; kept so onConfigurationChanged
     * can cancel a pending one before posting another.
     */
    private Runnable reinitScrollingOnRotation;
    /**
     * Set before a post-rotation adjustLinePosition; the next smoothScroll subtracts one line
     * height from its target and clears it.
     */
    private boolean orientationWasChanged;
    /**
     * Milliseconds per line for the remote press-and-hold moves; applyRemoteScrollDuration
     * replaces it.
     */
    private long remoteScrollDuration = 500;
    /**
     * Animators kept in fields so that starting a new one, or a stop call, can cancel the previous
     * one.
     */
    private ObjectAnimator scrollUpAnimation, scrollDownAnimation, automaticScrollAnimation;

    private static long SCROLL_DURATION = 1000;
    /**
     * Duration in ms of short line-to-line scrolls; adjustLinePosition and restartScroll also add
     * 200 and 100 ms to it before resuming scrolling.
     */
    private static long FAST_SCROLL_DURATION = 300;
    /**
     * Lowercase words of mMainText in reading order; index i pairs with the offsets at
     * wordsOffsets.get(i).
     */
    private String[] mWordsArray;
    /**
     * Immersive sticky fullscreen flags; applied in onViewCreated and applied again whenever the
     * bars come back or the window regains focus.
     */
    private final int mVisibilityFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    /**
     * Character offset into mMainText where the matching window starts; written by
     * calculateTextStartIncludingDirections.
     */
    private int mVisibleTextStart;
    /**
     * Text that word offsets point into: the shown text, or that text with stage directions
     * removed when detection is on in automatic mode.
     */
    private String mMainText;
    /**
     * Line the reader is taken to be on. onMatchedWordsCome only moves it forward,
     * getMatchedTextLine skips it past stage directions and blank lines, and manual moves reset it
     * through setCurrentReadPosition.
     */
    private int focusedLine;
    /**
     * onPartialResult sends hypothesis words through this field rather than calling onWordsCome
     * directly.
     */
    private WordsSender mWordsSender = this;

    @BindView(R.id.ib_start_pause) ImageView btnStartPause;
    @BindView(R.id.prompter_tv_textContainer) MirroredTextView mTextViewMain;
    @BindView(R.id.tv_pre_set_speed) TextView tvPreSetSpeed;
    @BindView(R.id.iv_pre_set_speed) ImageView ivIconPreSetSpeed;
    @BindView(R.id.sb_pre_set_speed_scroll) SeekBar sbPreSetScrollSpeed;

    @BindView(R.id.prompter_v_indicator) View vIndicator;
    @BindView(R.id.prompter_v_fgTop) View vFgTop;
    @BindView(R.id.prompter_v_fgBottom) View vFgBottom;
    @BindView(R.id.prompter_v_fadingGradient) View vFadingGradient;
    @BindView(R.id.prompter_iv_recIndicator) ImageView vRecIndicator;
    /**
     * Speech-driven scroller, built anew after every layout in setupText and setTextViewToLine;
     * the old one is stopped first. Null until the first layout.
     */
    private Scrolling scrolling;
    /**
     * Index in mWordsArray just past the last matched word.
     */
    private int endIndexInArray;
    /**
     * Hypothesis index where findLastDetectedWord starts searching; startSearch sets it to 0 and
     * restartScroll to the current hypothesis length.
     */
    private int endIndexInHypothesis = 0;
    /**
     * Last line whose text was added to textRead; scrollBy compares it with the centered line.
     */
    private int lastReadLine;
    /**
     * Average words per line rounded, between 1 and 3; set in calculateAmountOfWordsToLookAhead.
     */
    private int minHypothesisAmountForMatching = 3;
    private Matching mMatching;

    /**
     * Puts the document into the intent as a Gson JSON string under the key "document", so
     * DocumentEntity has to be Gson-serializable.
     */
    public static Intent createIntent(Context context, DocumentEntity document) {
        Intent intent = new Intent(context, PrompterActivity.class);
        Gson gson = new Gson();
        intent.putExtra("document", gson.toJson(document));
        return intent;
    }

    /**
     * Hypothesis word ranges [first, second) heard while a stage direction was on screen. A range
     * is opened in onPartialResult with second set to UNDEFINED, closed in onMatchedWordsCome, and
     * closed ranges are removed by getHypothesis.
     */
    private final List<androidx.core.util.Pair<Integer, Integer>> hypothesisSegmentsToDelete
            = new ArrayList<>();
    private int lastMatchedLine = -1;
    /**
     * Created when the activity is constructed, so it posts to that thread; holds the rotation
     * runnable so it can be removed.
     */
    private Handler handler = new Handler();
    /**
     * Prefix placed before each partial hypothesis string; when an empty hypothesis arrives and
     * the prefix is not empty, a space is appended to it.
     */
    private String globalHypString = "";
    /**
     * Text of the lines scrolled past, one line per change of the centered line in scrollBy;
     * getWordsRead splits it into words.
     */
    private StringBuilder textRead = new StringBuilder();
    /**
     * Maps character positions between the shown text and the text without stage directions, and
     * finds stage directions by line.
     */
    DirectionsHandler directionsHandler = new DirectionsHandler();
    /**
     * Set once a match lands on one of the last two lines; onViewCreated clears it.
     */
    private boolean reachedEOF;
    /**
     * Greatest number of words in the matching window built by getTextForMatch.
     */
    private int amountBaseWordsForMatching;
    /**
     * Cached so getCurrentLineNumber can still return the last known line, 0 at first, while there
     * is no layout.
     */
    private int lastCurrentLineNumber;
    /**
     * Character offset saved in onPause; the next setupText layout scrolls back to the line that
     * contains it and then resets the holder.
     */
    private TextOffsetHolder textOffsetBeforePause = new TextOffsetHolder();
    /**
     * Text of each layout line, rebuilt by getLines after each layout; its size is the line count
     * used throughout.
     */
    private List<CharSequence> mLinesList;
    /**
     * Time of the last hypothesis accepted by onPartialResult, used for its 300 ms throttle.
     */
    private long lastMatchingTimestamp = 0;

    /**
     * Sets up the matcher, immersive fullscreen mode, button listeners and scroll-view touch
     * handling. Any touch pauses both scroll modes, and once the user's scroll stops, scrolling
     * resumes from the line that is now centered.
     */
    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        mMatching = new Matching(this, 8, 28);
        super.onViewCreated(savedInstanceState);
        reachedEOF = false;
        // Immersive sticky flags need API 19 (KitKat), so older devices skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(mVisibilityFlags);
            final View decorView = getWindow().getDecorView();
            decorView
                    .setOnSystemUiVisibilityChangeListener
                            (new View.OnSystemUiVisibilityChangeListener() {
                                @Override
                                public void onSystemUiVisibilityChange(int visibility) {
                                    // The fullscreen bit is clear once the system bars are shown
                                    // again, so the flags are set again to hide them.
                                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                        decorView.setSystemUiVisibility(mVisibilityFlags);
                                    }
                                }
                            });
        }
        initView();
        setView();
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch, even a tap, stops custom and automatic scrolling so the user's drag
                // is not fought by an animation.
                pauseAutomaticScroll();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // On finger up the scroll view starts its own check for the end of a fling,
                    // which then calls onScrollStopped below; returning false lets it still handle
                    // the touch.
                    mScrollView.startScrollerTask();
                }
                return false;
            }
        });
        mScrollView.setOnUserMoveListener(new AdvancedScrollView.OnUserMoveListener() {
            @Override
            public void onUserMove() {
                // After a manual move the old window start is no longer valid, so the next window
                // starts at the line under the middle.
                resetTextArtifactStartPositionToMiddleLine();
            }
        });
        mScrollView.setOnScrollStoppedListener(new AdvancedScrollView.OnScrollStoppedListener() {
            @Override
            public void onScrollStopped() {
                // In custom mode the timed animation restarts from the new position; otherwise the
                // centered line becomes the focused line and automatic scrolling starts again if
                // it was idle.
                if (presenter.isCustomScroll() && presenter.isPlay()) {
                    startCustomScroll(((PrompterPresenter) presenter).getScrollSpeed());
                } else {
                    Layout layout1 = mTextViewMain.getLayout();
                    float scrollPosition = (layout1.getLineTop(getCurrentLineNumber()) - mScrollView.getScrollY()) / (float) mTextViewMain.getLineHeight() * 100 / 100f;
                    long duration = Math.round(scrollPosition * SCROLL_DURATION);
                    focusedLine = getCurrentLineNumber();
                    if (((PrompterPresenter) presenter).isAutomaticScroll() && scrolling != null && !scrolling.isRunning() && presenter.isPlay()) {
                        scrolling.start();
                    }
                }
            }
        });
    }

    @Override
    public void resetTextArtifactStartPositionToMiddleLine() {
        textArtifactStartPosition = UNDEFINED;
    }

    /**
     * Shows the text, builds the word list and offsets used for matching, and once layout exists
     * restores a saved position, sizes the matching window and replaces the Scrolling object.
     */
    @Override
    public void setupText(final boolean autoDetectDirections,
                          final boolean playAfterLineBreaks,
                          SpannableStringBuilder spannableStringBuilder) {
        Timber.d("setupText skipStageDirections =" + autoDetectDirections + " text=" + spannableStringBuilder.toString());
        resetTextArtifactStartPositionToMiddleLine();
        directionsHandler.setSkipStageDirections(autoDetectDirections);
        String oStringBuilder = spannableStringBuilder.toString();
        // Only the shown text falls back to the placeholder string; mMainText keeps the empty
        // text, so the word list is empty.
        if (TextUtils.isEmpty(oStringBuilder)) {
            spannableStringBuilder = new SpannableStringBuilder(getResources()
                    .getString(R.string.fish).trim());
        }
        List<String> words = new ArrayList<>();
        mMainText = oStringBuilder;
        // Stage directions are removed from the matching text only in automatic mode;
        // directionsHandler keeps the original text to map offsets between the two.
        if (autoDetectDirections && !presenter.isCustomScroll()) {
            mMainText = directionsHandler.removeStageDirectionsFromText(mMainText);
            directionsHandler.setupDirections(oStringBuilder);
        }
        // A token is a run of non-space characters between word boundaries, plus one more
        // character when it ends in a dot and a word character. "Hello," gives "hello", "don't"
        // stays whole, and "e.g." first stops at "e.g" and then takes the final dot.
        Pattern pattern = Pattern.compile("((\\b[^\\s]+\\b)((?<=\\.\\w).)?)");
        Matcher matcher = pattern.matcher(mMainText);
        wordsOffsets = new ArrayList<>();
        while (matcher.find()) {
            int matchStart = matcher.start();
            int matchEnd = matcher.end();
            words.add(mMainText.substring(matchStart, matchEnd)
                    .trim()
                    .toLowerCase());
            // Start and end (end exclusive) offsets into mMainText, kept in the same order as
            // words.
            wordsOffsets.add(new Pair<>(matchStart, matchEnd));
        }
        mWordsArray = new String[words.size()];
        words.toArray(mWordsArray);
        mTextViewMain.setText(spannableStringBuilder);
        // Half the screen minus half a line above and below, so the first and last lines can both
        // reach the center; for a 1920 px screen and 60 px lines that is 930 px.
        int paddingTop = getDisplayHeight()/2 - mTextViewMain.getLineHeight()/2;
        mTextViewMain.setPadding(0,paddingTop,0, paddingTop);
        mTextViewMain.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        // Returning false skips this drawing pass; the listener stays registered
                        // until a layout exists and then removes itself.
                        if (mTextViewMain.getLayout() != null) {
                            mTextViewMain.getViewTreeObserver().removeOnPreDrawListener(this);
                            mLinesList = getLines(mTextViewMain);
                            Log.d("LOG", "mLinesList updated size=" + mLinesList.size());

                            // Restores the position saved in onPause: the line holding that offset
                            // becomes the focused line and is scrolled to if it is not already
                            // centered.
                            if (textOffsetBeforePause.getTextOffset() != UNDEFINED) {
                                setCurrentReadPosition(mTextViewMain.getLayout().getLineForOffset(textOffsetBeforePause.getTextOffset()));
                                textOffsetBeforePause.reset();
                                int currentLine = getCurrentLineNumber();

                                if (currentLine != focusedLine) {
                                    Timber.d("test_setupText_lineByWord -> %s", mLinesList.get(focusedLine));
                                    Timber.d("test_setupText_lineByWord -> %s", focusedLine);
                                    adjustLinePosition(focusedLine, FAST_SCROLL_DURATION);
                                }
                            }

                            // Needs mLinesList, so it runs after the list is rebuilt.
                            calculateAmountOfWordsToLookAhead();

                            if (scrolling != null) {
                                scrolling.stop();
                                Timber.d("scrolling.stop");
                            }
                            // A fresh Scrolling gets the word and line counts of this layout; the
                            // old one was stopped so the two do not scroll at once.
                            scrolling = new Scrolling(words.size(),
                                    mLinesList.size(),
                                    mTextViewMain.getLineHeight(),
                                    PrompterActivity.this,
                                    presenter.getTextSize(),
                                    PrompterActivity.this,
                                    presenter.getScrollSettingAutoSpeed());
                            if (presenter.isPlay() && presenter.isAutomaticScroll()) {
                                scrolling.start();
                            }
                            // Sets mVisibleTextStart for the first matching window.
                            calculateTextStartIncludingDirections();
                        }
                        return false;
                    }
                });
    }

    /**
     * Vertical pixel position at which one line of the current font is centered on the display;
     * getFontMetricsInt(null) returns the font's line spacing. With a 1920 px display and 50 px
     * spacing the result is 935.
     */
    private int calculateTextCenter() {
        float displayHeight = getDisplayHeight();
        TextPaint paint = mTextViewMain.getPaint();
        return Math.round(displayHeight / 2 - paint.getFontMetricsInt(null) / 2.0f);
    }


    @Override
    public void onPause() {
        // The offset is saved before the superclass pause runs.
        Log.d("Lifecycle", "onPause");
        saveTextOffsetBeforePause();
        super.onPause();
    }

    /**
     * Shouldn't be used before view size defined because it depends on it.
     */
    @Override
    public void saveTextOffsetBeforePause() {
        // Saves the offset of the first character on the centered line. With no layout the call
        // throws inside the try and the previous saved offset stays.
        try {
            int textOffsetBeforePause = mTextViewMain.getLayout()
                    .getOffsetForHorizontal(getCurrentLineNumber(), 0);
            this.textOffsetBeforePause.saveTextOffset(textOffsetBeforePause);
            Log.d(TAG, "saveTextOffsetBeforePause [" + this.textOffsetBeforePause.getTextOffset() + "]");
        } catch (Exception e) {
        }
    }

    /**
     * Re-centers the text after a configuration change. The argument is a character offset taken
     * before the change; one second after the next layout, the line holding it becomes focused and
     * the scroller is rebuilt.
     */
    private void setTextViewToLine(final int offsetX) {
        resetTextArtifactStartPositionToMiddleLine();
        // The display height has changed, so the padding that lets the end lines reach the center
        // is worked out again.
        int paddingTop = getDisplayHeight()/2 - mTextViewMain.getLineHeight()/2;
        mTextViewMain.setPadding(0,paddingTop,0, paddingTop);
        mTextViewMain.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mTextViewMain.getLayout() != null) {
                    mTextViewMain.getViewTreeObserver().removeOnPreDrawListener(this);
                    reinitScrollingOnRotation = new Runnable() {
                        @Override
                        public void run() {
                            Layout layout = mTextViewMain.getLayout();
                            if (layout != null) {
                                mLinesList = getLines(mTextViewMain);
                                Log.d("LOG", "mLinesList updated size=" + mLinesList.size());
                                Timber.d("test_onPreDraw -> %s", mLinesList.size());
                                // Line numbers change when the text wraps again, so the position
                                // is carried over as a character offset and turned back into a
                                // line here.
                                setCurrentReadPosition(layout.getLineForOffset(offsetX));
                                calculateAmountOfWordsToLookAhead();
                                if (scrolling != null && scrolling.isRunning()) {
                                    scrolling.stop();
                                    Timber.d("setTextViewToLine");
                                }
                                // recreate scrolling object to get immediately correct current line
                                scrolling = new Scrolling(mWordsArray.length, mLinesList.size(),
                                        mTextViewMain.getLineHeight(), PrompterActivity.this,
                                        presenter.getTextSize(), PrompterActivity.this,
                                        presenter.getScrollSettingAutoSpeed());

                                int currentLine = getCurrentLineNumber();

                                // If the saved line is not centered it is scrolled to, with
                                // orientationWasChanged shifting the target up by one line height;
                                // otherwise automatic scrolling simply starts again.
                                if (currentLine != focusedLine) {
                                    Timber.d("test_setTextViewToLine_lineByWord -> %s", mLinesList.get(focusedLine));
                                    Timber.d("test_setTextViewToLine_lineByWord -> %s", focusedLine);
                                    orientationWasChanged = true;
                                    adjustLinePosition(focusedLine, FAST_SCROLL_DURATION);
                                } else if (presenter.isAutomaticScroll() && presenter.isPlay()) {
                                    scrolling.start();
                                }
                            }
                        }
                    };
                    // The one second delay gives the new layout and scroll position time to
                    // settle; the runnable is stored so a further rotation can cancel it.
                    handler.postDelayed(reinitScrollingOnRotation, 1000);
                }
                return false;
            }
        });
    }

    /**
     * Scrolls so that the given line is centered, then resumes whichever scroll mode is playing.
     * Because the top padding is half the screen minus half a line, setting scrollY to a line's
     * top puts that line in the middle band.
     */
    private void adjustLinePosition(int currentLine, long duration) {
        Timber.d("adjustLinePosition");
        // Both modes are paused first so they do not move the view while the line animation runs.
        if (presenter.isCustomScroll() && presenter.isPlay()) {
            pauseCustomScroll();
        }
        if (presenter.isAutomaticScroll() && presenter.isPlay()
                && scrolling != null && scrolling.isRunning()) {
            pauseAutomaticScroll();
        }
        smoothScroll(
                (mTextViewMain.getLayout().getLineTop(currentLine)),
                duration);
        // Scrolling resumes after FAST_SCROLL_DURATION + 200 = 500 ms whatever the duration passed
        // in, so even the 1 ms jump from setStartPosition waits that long.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter.isCustomScroll() && presenter.isPlay()) {
                    startCustomScroll(presenter.getScrollSpeed());
                }
                if (presenter.isAutomaticScroll() && presenter.isPlay()
                        && scrolling != null) {
                    scrolling.start();
                }
                textOffsetBeforePause.enableSaveState(true);
            }
        }, FAST_SCROLL_DURATION + 200);
    }

    /**
     * Starts whichever scroll mode the presenter has on while playing; used when a remote
     * press-and-hold move ends.
     */
    private void resumeScrollIfNecessary() {
        if (presenter.isCustomScroll() && presenter.isPlay()) {
            startCustomScroll(presenter.getScrollSpeed());
        }
        if (presenter.isAutomaticScroll() && presenter.isPlay()
                && scrolling != null) {

            scrolling.start();
        }
    }

    /**
     * Start and end character offsets in mMainText for each entry of mWordsArray.
     */
    private List<Pair<Integer, Integer>> wordsOffsets;
    /**
     * Display-text offset where the next matching window starts, set after a match moves focus
     * forward; UNDEFINED means the start of the centered line.
     */
    private int textArtifactStartPosition = UNDEFINED;
    /**
     * Words of the latest accepted hypothesis, lowercase, with the prefix from globalHypString
     * included.
     */
    private String[] mHypothesisWordsArray;
    /**
     * Sizes the matching window from words per line. 300 words on 50 lines give 6 per line, so the
     * window is 18 words and the hypothesis minimum is capped at 3. With 2 words per line the
     * window rises to the floor of 15. With no words and no lines, 0f/0 is NaN, Math.round gives
     * 0, and the values fall back to 15 and 3.
     */
    private void calculateAmountOfWordsToLookAhead() {
        float averageWordsPerLine = getWordsPerLine();
        amountBaseWordsForMatching = Math.round(averageWordsPerLine * AMOUNT_OF_LINES_TO_LOOK_AHEAD);
        if (amountBaseWordsForMatching < MIN_WORDS_AMOUNT_TO_LOOK_AHEAD) {
            Timber.i("amountBaseWordsForMatching is too small, %s", amountBaseWordsForMatching);
            amountBaseWordsForMatching = MIN_WORDS_AMOUNT_TO_LOOK_AHEAD;
        }

        Timber.i("amountBaseWordsForMatching: %d", this.amountBaseWordsForMatching);
        minHypothesisAmountForMatching = Math.round(averageWordsPerLine);
        if (minHypothesisAmountForMatching == 0 || minHypothesisAmountForMatching > DEFAULT_AMOUNT_LAST_HYPOTHESIS_WORDS) {
            minHypothesisAmountForMatching = DEFAULT_AMOUNT_LAST_HYPOTHESIS_WORDS;
        }
    }


    @Override
    public void showSpeechRecognizerError() {
        // Shows a dialog titled with the app name.
        showErrorMessage(getString(R.string.app_name), getString(R.string.speech_recognizer_init_error));
    }

    @Override
    public void onStopListening() {
        // Stops the speech-driven scroller when the recognizer stops listening.
        scrolling.stop();
        Timber.d("onStopListening");
    }

    /**
     * Works out mVisibleTextStart, the mMainText offset where the matching window begins: either
     * after the last match or at the start of the centered line. When directions are on, the
     * position is mapped into text without directions.
     */
    private void calculateTextStartIncludingDirections() {
        try {
            if (textArtifactStartPosition == UNDEFINED) {
                int currentLineNumber = getCurrentLineNumber();
                mVisibleTextStart = mTextViewMain.getLayout().getLineStart(currentLineNumber);
            } else {
                mVisibleTextStart = textArtifactStartPosition;
            }
            if (directionsHandler.isStageDirectionsEnabled()) {
                mVisibleTextStart = directionsHandler
                        .extractStageDirectionsFromTextPosition(mVisibleTextStart
                                , new Integer(mVisibleTextStart));
            }
        } catch (Exception e) {
            // On failure mVisibleTextStart keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * Saves the centered position as a character offset while the old layout still exists, then
     * rebuilds the view for the new size when the activity is resumed, or started in multi-window
     * mode.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("Lifecycle", "onConfigurationChanged");
        // A runnable still pending from an earlier change would restore a stale offset, so it is
        // removed.
        if (reinitScrollingOnRotation != null) {
            handler.removeCallbacks(reinitScrollingOnRotation);
        }

        int offsetX;
        Layout layout = mTextViewMain.getLayout();
        if (layout == null) {
            // With no layout yet the position falls back to offset 0, the start of the text.
            offsetX = 0;
        } else {
            offsetX = layout
                    .getOffsetForHorizontal(getCurrentLineNumber(), 0);
        }
        if (layout != null && mLinesList != null) {
            Timber.d("configChanged. line: %s", mLinesList.get(layout.getLineForOffset(offsetX)));
        }
        super.onConfigurationChanged(newConfig);
        // In multi-window mode a started but not resumed activity is still visible, so it is
        // re-laid out as well.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED) ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && isInMultiWindowMode()
                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            setTextViewToLine(offsetX);
        }
        presenter.orientChanged();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus is lost and regained when dialogs or other windows appear, which can bring the
        // bars back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(mVisibilityFlags);
        }
    }

    /**
     * Routes the four toolbar buttons; the settings result comes back in onActivityResult with
     * request code 111.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_start_pause:
                if (presenter.isPlay()) {
                    pause();
                } else {
                    resume();
                }
                break;
            case R.id.ib_settings:
                presenter.closeDocSendCommandRemote();
                startActivityForResult(ScriptSettingsActivity.createIntent(this),
                        111);
                break;
            case R.id.ib_restart:
                restartScroll();
                break;
            case R.id.ib_back:
                onBackPressed();
                break;
        }
    }

    private void restartScroll() {
        presenter.resetTimer();
        onTimerTick(0);
        if (presenter.isCustomScroll()) {
            // pauseAutomaticScroll also cancels the custom animation, so nothing moves while the
            // view returns to the top.
            pauseAutomaticScroll();
        }
        smoothScroll(mTextViewMain.getLayout().getLineTop(0), FAST_SCROLL_DURATION);
        resetTextArtifactStartPositionToMiddleLine();

        if (presenter.isCustomScroll() && presenter.isPlay()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startCustomScroll(presenter.getScrollSpeed());
                }
            }, FAST_SCROLL_DURATION + 100);
        }
        setCurrentReadPosition(0);
        // Starting the hypothesis index at the current hypothesis length makes
        // findLastDetectedWord look only at words spoken after the restart.
        if (mHypothesisWordsArray != null) {
            endIndexInHypothesis = mHypothesisWordsArray.length;
        }
    }

    /**
     * Shows the pause icon and passes the negation of the current play flag to the presenter, so
     * it expects to be called while paused.
     */
    @Override
    public void resume() {
        btnStartPause.setImageResource(R.drawable.btn_pause);
        presenter.inPlayAction(!presenter.isPlay());
        presenter.started();
    }

    @Override
    public void pause() {
        btnStartPause.setImageResource(R.drawable.btn_playbutton);
        presenter.inPlayAction(!presenter.isPlay());
        presenter.stopped();
    }

    /**
     * Setting lastReadLine too means scrollBy does not append the lines jumped over to textRead.
     */
    private void setCurrentReadPosition(int lineNumber) {
        focusedLine = lineNumber;
        lastReadLine = lineNumber;
    }

    /**
     * Runs matching on a new thread so the recognizer callback returns at once; matchingInProcess
     * makes onPartialResult skip hypotheses until this one is done. getTextForMatch is called on
     * that thread.
     */
    @Override
    public void onWordsCome(final String[] words) {
        presenter.hypothesisGenerated();
        // matching runs off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                matchingInProcess = true;
                long matchingTime = DateTime.now().getMillis();
                mMatching.matchText(words, getTextForMatch(), presenter.getTextSize());
                Timber.i("onWordsCome: %d ms", DateTime.now().getMillis() - matchingTime);
                matchingInProcess = false;
            }
        }).start();
    }

    /**
     * getLineForVertical(scrollY) in layout coordinates gives the line whose top is at the middle
     * band, because of the top padding. The debug log is guarded because mLinesList can be null or
     * shorter than the layout before it is rebuilt.
     */
    private int getCurrentLineNumber() {
        if (mTextViewMain.getLayout() != null) {
            lastCurrentLineNumber = mTextViewMain.getLayout().getLineForVertical(
                    mScrollView.getScrollY());
            try {
                int linePos = mTextViewMain.getLayout().getLineTop(
                        lastCurrentLineNumber);
                Timber.d("currentLineNumber: %d, lines count: %d, line top: %d, " +
                                "scrollY: %d, text: %s"
                        , lastCurrentLineNumber,
                        mTextViewMain.getLineCount(),
                        linePos,
                        mScrollView.getScrollY(),
                        mLinesList.get(lastCurrentLineNumber));
            } catch (Exception e) {
                Timber.e(e.getMessage());
            }
        }
        return lastCurrentLineNumber;
    }

    /**
     * Splits the laid-out text into the characters of each layout line, trailing spaces and
     * newline included. With no layout it returns an empty list.
     */
    private List<CharSequence> getLines(TextView tv) {
        List<CharSequence> textLines = new ArrayList<>();
        Layout layout = tv.getLayout();
        if (layout != null) {
            int lineCount = layout.getLineCount();
            CharSequence text = layout.getText();
            for (int i = 0; i < lineCount; i++) {
                int start = layout.getLineStart(i);
                int end = layout.getLineEnd(i);
                CharSequence line = text.subSequence(start, end);
                textLines.add(line);
            }
        } else {
            Log.e("getLines", "null tv");
        }
        return textLines;
    }

    /**
     * Locates the matched words inside the currently visible text and moves the focused line
     * forward, to the next line when the match ends past the middle of its line.
     */
    @Override
    public void onMatchedWordsCome(String[] matchedWords) {
        // Works entirely in word indices first and turns them into lines through wordsOffsets and
        // the layout; any exception is logged and ends the call, leaving the fields already set.
        Timber.d("matching words: %s", Arrays.toString(matchedWords));
        try {
            // A stage direction was spoken through, so its open hypothesis segment is closed just
            // before the matched words. With a 12-word hypothesis and 3 matched words the segment
            // ends at 9, which keeps the matched words.
            if (directionsHandler.isStageDirectionDetected()) {
                int indexLastSegment = hypothesisSegmentsToDelete.size() - 1;
                int rightPos = mHypothesisWordsArray.length - (matchedWords.length);
                hypothesisSegmentsToDelete
                        .set(indexLastSegment, new androidx.core.util.Pair<>(hypothesisSegmentsToDelete.get(indexLastSegment).first, rightPos));
                directionsHandler.setStageDirectionDetected(false);
            }

            String[] matchSet = getTextForMatch();

            // Finds the first place in the whole document where the window occurs, so a repeated
            // phrase goes to its earliest occurrence.
            int arrayOffset = findSubArrayPosition(mWordsArray, matchSet, 0);

            // retry without the first word in case it is corrupted
            if (arrayOffset == -1 && matchSet.length > 1) {
                arrayOffset = findSubArrayPosition(mWordsArray,
                        Arrays.copyOfRange(matchSet, 1, matchSet.length),
                        0);
            }

            // The window is not in the document, so nothing moves.
            if (arrayOffset == -1) {
                Timber.d("Didn't find text for match in original array");
                return;
            }
            int findResult = findSubArrayPosition(matchSet, matchedWords, 0);
            Layout layout = mTextViewMain.getLayout();
            if (findResult > -1 && layout != null) {
                // Window start plus position inside the window plus match length gives the index
                // just past the last matched word. A window at 40 with a 3-word match at 5 gives
                // 48; word 47 is the last one matched.
                int newPosition = findResult + arrayOffset + matchedWords.length;
                endIndexInArray = newPosition;
                endIndexInHypothesis = findLastDetectedWord(matchedWords, mHypothesisWordsArray, endIndexInHypothesis);
                Log.d(TAG, "matchedWords endIndexInArray " + endIndexInArray);
                lastMatchedLine = findLineByWordPosition(endIndexInArray - 1); // should point to last one word of matched words
                int lineEnd = layout.getLineEnd(lastMatchedLine);
                int lineStart = layout.getLineStart(lastMatchedLine);
                // Uses the word after the match, or the document's last word when the match
                // reaches the end; its end is mapped back into display offsets to compare with the
                // layout.
                int wordPosition = endIndexInArray < wordsOffsets.size() ? endIndexInArray : wordsOffsets.size() - 1;
                int lastWordOffset = includeStageDirectionsToTextOffset(wordsOffsets.get(wordPosition).second);
                Timber.d("onMatchedWordsCome: lineStart: %d, lineEnd: %d, lastWordOffset: %d", lineStart, lineEnd, lastWordOffset);
                // Half the line's length in characters. For a line spanning characters 100 to 160
                // the center is 30; a word ending at 135 is 35 in, past the center, so focus goes
                // to the next line.
                float lineCenter = (lineEnd - lineStart) / 2.0f;
                int currentLine;

                if (lastWordOffset - lineStart > lineCenter) {
                    // On the last line there is no next line, so focus stays put.
                    if (lastMatchedLine + 1 < mLinesList.size()) {
                        currentLine = lastMatchedLine + 1;
                    } else {
                        currentLine = lastMatchedLine;
                    }
                    Timber.d("onMatchedWordsCome: matched string exceeds the middle of line");
                } else {
                    currentLine = lastMatchedLine;
                    Timber.d("onMatchedWordsCome: matched string ends in first part of line");
                }


                // Focus only moves forward, so a match against an earlier repeat of a phrase
                // cannot pull the view back.
                if (currentLine > focusedLine) {
                    focusedLine = currentLine;
                    // The next window starts two words before the match end, at least word 0. For
                    // endIndexInArray 48 it starts at word 46, mapped into display offsets.
                    int preMiddleLineWordPosition = Math.max(endIndexInArray - PRE_MIDDLE_LINE_WORDS_AMOUNT, 0);
                    textArtifactStartPosition =
                            includeStageDirectionsToTextOffset(wordsOffsets.get(preMiddleLineWordPosition).first);
                }

                // Matching on one of the last two lines counts as the end of the document.
                if (lastMatchedLine + 2 >= mLinesList.size()) {
                    reachedEOF = true;
                }
                Timber.d("matching line: %1s, words come =%2s",
                        mLinesList.get(lastMatchedLine),
                        Arrays.toString(matchedWords));
            } else {
                Timber.d("Didn't find matched words in original array");
            }
        } catch (Exception e) {
            Timber.d("onMatchedWordsCome error =" + e.getMessage());
        }
    }

    /**
     * Returns the largest hypothesis index, from the start index up, whose lowercase word equals
     * any matched word, or 0 if none is found. For ["we","will","go","now"] from 1 with matched
     * ["go","now"] it returns 3. The null check is on the field, while the loop reads the
     * parameter.
     */
    private int findLastDetectedWord(String[] matchedWords, String[] mHypothesisWordsArray, int endIndexInHypothesis) {
        int lastDetectedPosition = 0;
        if (this.mHypothesisWordsArray != null) {
            for (int i = endIndexInHypothesis; i < mHypothesisWordsArray.length; i++) {
                for (int j = 0; j < matchedWords.length; j++) {
                    if (mHypothesisWordsArray[i].toLowerCase().equals(matchedWords[j]) && i > lastDetectedPosition){
                        Log.d("lastDetectedPosition", "lastDetectedPosition: "+ i);
                        lastDetectedPosition = i;
                    }
                }
            }
        }
        return lastDetectedPosition;
    }


    /**
     * Animates scrollY to an absolute target on the main looper, whichever thread calls; a
     * duration of 0 or less does nothing. After a rotation the target is moved up by one line
     * height once.
     */
    private void smoothScroll(final int toYPos, final long duration) {
        Timber.d("smoothScroll");
        if (duration > 0) {
            Handler uiHandler = new Handler(getMainLooper());
            int offset = 0;
            if (orientationWasChanged) {
                offset = mTextViewMain.getLineHeight();
                orientationWasChanged = false;
            }
            final int finalToYPos = toYPos - offset;
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(mScrollView, "scrollY",
                            new int[]{finalToYPos});
                    objectAnimator.setDuration(duration);
                    objectAnimator.setInterpolator(new LinearInterpolator());
                    objectAnimator.start();
                }
            });
        }
    }

    /**
     * Turns an mMainText offset back into an offset in the shown text when stage directions are
     * on; otherwise returns it unchanged.
     */
    private int includeStageDirectionsToTextOffset(int offset) {
        if (directionsHandler.isStageDirectionsEnabled()) {
            return directionsHandler.includeStageDirectionsToPureTextPosition(offset);
        }
        return offset;
    }

    /**
     * Layout line containing the end of the given word. A position of -1 throws, which
     * onMatchedWordsCome catches.
     */
    private int findLineByWordPosition(int position) {
        int textOffset = includeStageDirectionsToTextOffset(wordsOffsets.get(position).second);
        int line = mTextViewMain.getLayout().getLineForOffset(textOffset);
        Timber.d("findLineByWordPosition: word %s, line %d", mWordsArray[position], line);
        return line;
    }

    /**
     * Builds the words the recognizer output is matched against: mMainText from mVisibleTextStart
     * up to the start of the bottom visible line, with a word cut at either edge completed, then
     * cut to amountBaseWordsForMatching words. Returns an empty array with no layout or on any
     * exception, for example when the end falls before the start.
     */
    private String[] getTextForMatch() {
        String[] matchSet;
        Layout layout = mTextViewMain.getLayout();
        if (layout != null) {
            int totalLength;
            calculateTextStartIncludingDirections();
            try {
                // scrollY + height - paddingTop is the bottom of the visible area in layout
                // coordinates, because the padding is about half the screen.
                int lastVisibleLine = layout.getLineForVertical(
                        mScrollView.getScrollY()
                                + mScrollView.getHeight()
                                - mTextViewMain.getPaddingTop());
                Timber.d("text artifact endline %d", lastVisibleLine);
                Timber.d("text artifact scrollX %d", mScrollView.getScrollX());
                // With x at scrollX (0 for this vertical view) the offset is the first character
                // of that bottom line.
                int textEnd1 = layout.getOffsetForHorizontal(lastVisibleLine, mScrollView.getScrollX());

                int textEnd;
                if (directionsHandler.isStageDirectionsEnabled()) {
                    textEnd = directionsHandler.extractStageDirectionsFromTextPosition(textEnd1, new Integer(textEnd1));
                } else {
                    textEnd = textEnd1;
                }

                String textForMatching = mMainText.toLowerCase()
                        .substring(mVisibleTextStart, textEnd).trim();

                char lastCh = mMainText.charAt(textEnd - 1);
                Timber.i("text artifact last ch %s", String.valueOf(lastCh));
                // When the character before the end is a letter or punctuation, the first word of
                // the rest of the text is appended straight on, without a space.
                if (Character.isLetter(lastCh) || Pattern.matches("\\p{Punct}", "" + lastCh)) {
                    Pattern lastWordPattern = Pattern.compile("((\\b[^\\s]+\\b)((?<=\\.\\w).)?)");
                    String textTail = mMainText.substring(textEnd);
                    Timber.d("text artifact tail %s", textTail);
                    Matcher lastWordMatcher = lastWordPattern.matcher(textTail);
                    if (lastWordMatcher.find()) {
                        String lastWord = textTail.substring(lastWordMatcher.start(), lastWordMatcher.end()).trim().toLowerCase();
                        Timber.d("text artifact last word %s", lastWord);
                        textForMatching += lastWord;
                    }
                }
                // Likewise the last word before the window start is prepended with no space when
                // the character before the start is a letter or punctuation.
                if (mVisibleTextStart > 0) {
                    char prevCh = mMainText.charAt(mVisibleTextStart - 1);
                    Timber.i("text artifact prev ch %s", prevCh);
                    if (Character.isLetter(prevCh) || Pattern.matches("\\p{Punct}", "" + prevCh)) {
                        Pattern firstWordPattern = Pattern.compile("((\\b[^\\s]+\\b)((?<=\\.\\w).)?)");
                        String textHead = mMainText.substring(0, mVisibleTextStart);
                        Matcher firstWordMatcher = firstWordPattern.matcher(textHead);
                        String prevWord = "";
                        while (firstWordMatcher.find()) {
                            prevWord = textHead.substring(firstWordMatcher.start(), firstWordMatcher.end()).trim().toLowerCase();
                        }
                        textForMatching = prevWord + textForMatching;
                    }
                }

                matchSet = breakIntoWords(textForMatching);
                totalLength = matchSet.length;
                // Only the first amountBaseWordsForMatching words are kept; with 40 visible words
                // and a limit of 18, words 18 onward are dropped.
                if (totalLength > amountBaseWordsForMatching) {
                    matchSet = Arrays.copyOfRange(matchSet, 0, amountBaseWordsForMatching);
                }
            } catch (Exception e) {
                e.printStackTrace();
                matchSet = new String[0];
            }
        } else {
            matchSet = new String[0];
        }
        Timber.i("text artifact %s", Arrays.toString(matchSet));
        return matchSet;
    }

    /**
     * In multi-window mode the resource metrics give the app's share of the screen; otherwise
     * getRealMetrics gives the full height including system bars, matching the immersive
     * fullscreen window.
     */
    private int getDisplayHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            return getResources().getDisplayMetrics().heightPixels;
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics size = new DisplayMetrics();
            display.getRealMetrics(size);
            return size.heightPixels;
        }
    }

    /**
     * Width from resource metrics; applyMarginText bases text margins on it.
     */
    private int getDisplayWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prompter;
    }

    private void initView() {
        mGuide = findViewById(R.id.v_guide);
    }

    private void setView() {

        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.ib_settings).setOnClickListener(this);
        findViewById(R.id.ib_restart).setOnClickListener(this);
        btnStartPause.setOnClickListener(this);
    }

    /**
     * Returns the first occurrence of the specified sub-array within the
     * specified target array, searching from startIndex, or -1 if there is
     * no such occurrence.
     * @param target the array to search for the sub-array
     * @param subarray the sub-array
     * @param startIndex position to start search from
     * @return the index of the first occurrence in the target array, or -1
     */
    private static int findSubArrayPosition(String[] target, String[] subarray, int startIndex) {

        // Every caller passes 0 as startIndex. Collections.indexOfSubList returns 0 for an empty
        // subarray, so an empty set of matched words is found at the window's start.
        Timber.d("findSubArrayPosition subarray: %s", Arrays.toString(subarray));
        String[] targetRange = Arrays.copyOfRange(target, startIndex, target.length);
        Timber.d("findSubArrayPosition original: %s", Arrays.toString(targetRange));
        int includeIndex = Collections.indexOfSubList(Arrays.asList(targetRange),
                Arrays.asList(subarray));
        if (includeIndex > UNDEFINED) {
            includeIndex = includeIndex + startIndex;
        }
        return includeIndex;
    }

    /**
     * Set and cleared by the matching thread, read by onPartialResult.
     */
    private boolean matchingInProcess;
    /**
     * Throttles recognizer partials to one every 300 ms and drops them while matching is running.
     * Each accepted hypothesis is split into words in full, a stage-direction segment is opened if
     * needed, and the words go to onWordsCome.
     */
    @Override
    public void onPartialResult(Hypothesis hypothesis) {
        if (DateTime.now().getMillis() - lastMatchingTimestamp > 300 && !matchingInProcess) {
            lastMatchingTimestamp = DateTime.now().getMillis();
            // An empty hypothesis only adds a space to a non-empty globalHypString and is not
            // matched.
            if (hypothesis == null || TextUtils.isEmpty(hypothesis.getHypstr())) {
                if (!TextUtils.isEmpty(globalHypString)) {
                    globalHypString += " ";
                }
                return;
            }
            String text = globalHypString + hypothesis.getHypstr();
            mHypothesisWordsArray = breakIntoWords(text);

            if (directionsHandler.isStageDirectionDetected()) {
                // A segment is opened only when none is open; at a hypothesis length of 10 it
                // starts as (10, UNDEFINED), and onMatchedWordsCome later closes it, for example
                // as (10, 14).
                if (hypothesisSegmentsToDelete.size() == 0
                        ||  !hypothesisSegmentsToDelete.get(hypothesisSegmentsToDelete.size() - 1).second.equals(UNDEFINED)) {
                    hypothesisSegmentsToDelete.add(new androidx.core.util.Pair<>(mHypothesisWordsArray.length, UNDEFINED));
                }
            }
            try {
                String[] text1 = Arrays.copyOfRange(mHypothesisWordsArray, endIndexInHypothesis , mHypothesisWordsArray.length);
                Timber.d("hypothesis: %s", text);
            } catch (Exception e ) {
                e.printStackTrace();
            }


            mWordsSender.onWordsCome(mHypothesisWordsArray);
        } else {
            Timber.i("skipping hypothesis processing");
        }
    }

    /**
     * Uses the same token pattern as setupText, so spoken words and script words compare equal;
     * "Hello, world e.g. now" gives [hello, world, e.g., now], and empty text gives an empty
     * array.
     */
    private String[] breakIntoWords(String text) {
        Pattern pattern = Pattern.compile("((\\b[^\\s]+\\b)((?<=\\.\\w).)?)");
        Matcher matcher = pattern.matcher(text);
        List<String> matchSet = new ArrayList<>();
        while (matcher.find()) {
            String matchedWord = text.substring(matcher.start(), matcher.end()).trim().toLowerCase();
            matchSet.add(matchedWord);
        }
        String[] matchSetArray = new String[matchSet.size()];
        matchSet.toArray(matchSetArray);
        return matchSetArray;
    }

    @Override
    public void onResult(Hypothesis hypothesis) {
        // Final results are only logged; matching works from partial results.
        if (hypothesis != null) {
            Log.d("recognize", "onResult " + hypothesis.getHypstr());
        }
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onBeginningOfSpeech() {
        Log.d("recognize", "onBeginningOfSpeech");
    }

    /**
     * A new search starts a new hypothesis, so the hypothesis index returns to 0; the speech
     * scroller is started if it exists and is idle.
     */
    @Override
    public void startSearch() {
        endIndexInHypothesis = 0;
        ((TextView) findViewById(R.id.caption_text))
                .setText("Speak Clearly to Mic");
        if (scrolling != null && !scrolling.isRunning()) {
            scrolling.start();
        }
    }

    @Override
    public void onError(Exception e) {
        ((TextView) findViewById(R.id.caption_text)).setText(e.getMessage());
    }

    @Override
    public void onTimeout() {
        startSearch();
    }

    @Override
    public void applyTextColor(int textColor) {
        mTextViewMain.setTextColor(textColor);
    }

    @Override
    public void applyTextSize(int textSize) {
        // The stored size setting is turned into an sp value by FontUtils.
        mTextViewMain.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontUtils.getFontSize(this, textSize));
    }

    @Override
    public void applyLineSpacing(float add, float multiplay) {
        mTextViewMain.setLineSpacing(add, multiplay);
    }

    @Override
    public void applyMarginText(MarginStyle textMargin) {
        // Both horizontal margins come from the margin style and display width; the top and bottom
        // margins are kept.
        int validHorizontalMargin = MarginStyleSetting.getValueMargin(getDisplayWidth(), textMargin);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTextViewMain.getLayoutParams();
        params.setMargins(validHorizontalMargin, params.topMargin, validHorizontalMargin, params.bottomMargin);
        mTextViewMain.setLayoutParams(params);
        mTextViewMain.invalidate();
    }

    @Override
    public void applyRemoteScrollDuration(int remoteSpeedScrollDuration) {
        this.remoteScrollDuration = remoteSpeedScrollDuration;
    }

    @Override
    public void applyTextTypeface(String fontTypeface) {
        CalligraphyUtils.applyFontToTextView(this, mTextViewMain, "fonts/" + fontTypeface);
    }

    @Override
    public void applyTextHorizontalMirroring(boolean enableMirrorHorizontal) {
        // The timer is mirrored along with the text so both read correctly off a mirror.
        mTextViewMain.enableMirroringHorizontal(enableMirrorHorizontal);
        tvTimer.enableMirroringHorizontal(enableMirrorHorizontal);
    }

    @Override
    public void applyTextVerticalMirroring(boolean enableMirrorVertical) {
        // Turning the whole parent layout 180 degrees and mirroring both text views vertically
        // keeps them readable through the glass.
        if (enableMirrorVertical) {
            mParentLayout.setRotation(180);
        } else {
            mParentLayout.setRotation(0);
        }
        tvTimer.enableMirroringVertical(enableMirrorVertical);
        mTextViewMain.enableMirroringVertical(enableMirrorVertical);
    }

    @Override
    public void applyCapitalizing(boolean enableCapitalizing) {
        mTextViewMain.setAllCaps(enableCapitalizing);
    }

    @Override
    public void applyBackgroundColor(int color) {
        mParentLayout.setBackgroundColor(color);
    }

    @Override
    public void applyFading(boolean enableFading) {
        vFadingGradient.setVisibility(enableFading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableIndicator(boolean isEnable) {
        vIndicator.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableGuide(boolean isEnable) {
        mGuide.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the recording indicator. The early return skips the work when the wanted
     * state matches the current one: visible with a started animation counts as enabled.
     */
    @Override
    public void enableRecIndicator(boolean isEnable, final boolean shouldListeningBeUsed) {
        if ((vRecIndicator.getVisibility() == View.VISIBLE &&
                vRecIndicator.getAnimation() != null &&
                vRecIndicator.getAnimation().hasStarted()) == isEnable) return;
        vRecIndicator.clearAnimation();
        // While listening is in use the wide 48 dp recording image is shown; otherwise a small dot
        // at its own size.
        if (shouldListeningBeUsed) {
            vRecIndicator.setImageResource(R.drawable.ic_rec);
            vRecIndicator.getLayoutParams().width = osUtil.getDpToPx(48);
            vRecIndicator.requestLayout();
        } else {
            vRecIndicator.setImageResource(R.drawable.ic_rec_dot);
            vRecIndicator.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            vRecIndicator.requestLayout();
        }

        if (isEnable) {
            // Fades from invisible to opaque over 1.5 s and back without end, so the indicator
            // blinks.
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(1500);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            vRecIndicator.setVisibility(View.VISIBLE);
            vRecIndicator.startAnimation(animation);
        } else {
            vRecIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Once the guide has a size, its height is set to a number of text lines: 3 lines of 60 px
     * give 180 px.
     */
    @Override
    public void setGuideLinesCount(final int linesCount) {
        ViewSizeHelper.requestViewSize(mGuide, new ViewSizeHelper.IViewSize() {
            @Override
            public void onGotViewSize(int width, int height) {
                int defaultGuideHeight = mTextViewMain.getLineHeight();
                ViewSizeHelper.setHeight(mGuide, defaultGuideHeight * linesCount);
            }
        });
    }

    @Override
    public int getCurrentPosition() {
        // Reports the centered line number.
        return getCurrentLineNumber();
    }

    /**
     * Jumps to a start line once layout exists. Returning false skips drawing until then; if the
     * jump throws, the exception goes to Crashlytics and the listener stays registered, so it
     * tries again on the next frame.
     */
    @Override
    public void setStartPosition(final int startPosition) {
        mTextViewMain.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        try {
                            Layout layout = mTextViewMain.getLayout();
                            if (layout != null) {
                                int cursor = layout.getLineTop(startPosition);
                                Timber.d("start position: %d", startPosition);
                                adjustLinePosition(startPosition, 1);
                                mTextViewMain.getViewTreeObserver().removeOnPreDrawListener(this);
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                        }
                        return false;
                    }
                });
    }

    /**
     * If there is no layout yet, the animation is deferred to the first pre-draw that has one.
     */
    @Override
    public void startCustomScroll(final int scrollSpeed) {
        if (mTextViewMain.getLayout() == null) {
            mTextViewMain.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            if (mTextViewMain.getLayout() == null) {
                                return false;
                            }
                            startScroll(scrollSpeed);
                            mTextViewMain.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
        } else {
            startScroll(scrollSpeed);
        }
    }

    private void startScroll(final int scrollSpeed) {
        Layout layout = mTextViewMain.getLayout();
        if (layout == null || mLinesList.size() == layout.getLineCount()) {
            float durationPerWord = 60f / scrollSpeed;
            float durationPerLine = durationPerWord * getWordsPerLine();
            // The top of the last line as scrollY puts that line in the middle band, where the
            // animation stops.
            int endY = layout.getLineTop(mLinesList.size() - 1);
            if (automaticScrollAnimation != null) {
                automaticScrollAnimation.cancel();
            }
            automaticScrollAnimation = ObjectAnimator.ofInt(mScrollView, "scrollY", new int[]{endY});
            long duration = Math.round(durationPerLine * (mLinesList.size() - getCurrentLineNumber()));
            automaticScrollAnimation.setDuration(duration*1000);
            automaticScrollAnimation.setInterpolator(new LinearInterpolator());
            automaticScrollAnimation.start();
        }
    }

    /**
     * Average words per line of the current layout; used for window sizes and custom scroll
     * timing.
     */
    private float getWordsPerLine() {
        return (float) mWordsArray.length / mLinesList.size();
    }

    @Override
    public void pauseAutomaticScroll() {
        pauseCustomScroll();
        if (scrolling != null && scrolling.isRunning()) {
            scrolling.stop();
            Timber.d("pauseAutomaticScroll");
        }
    }

    /**
     * Cancelling leaves the view where it is; clearing the field lets the next startScroll create
     * a new animator.
     */
    private void pauseCustomScroll() {
        if (automaticScrollAnimation != null) {
            automaticScrollAnimation.cancel();
            automaticScrollAnimation = null;
            Timber.d("pauseScrollAnimation");
        }
    }

    /**
     * Request 111 brings the edited settings back as JSON under "setting" and passes them to the
     * presenter; the Bluetooth request reapplies media settings whatever its result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            String scriptSettingsJson = data.getStringExtra("setting");
            if (!TextUtils.isEmpty(scriptSettingsJson)) {
                Timber.d("settings updated");
                Gson gson = new Gson();
                presenter.actionSettingsUpdated(gson.fromJson(scriptSettingsJson, ScriptSettingsEntity.class));
            }
        } else if (requestCode == BT_VISIBLE) {
            presenter.onApplyMediaSettings();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Skips focusedLine past stage-direction lines, and blank lines when that setting is on,
     * stopping at the last line. Returns the line's top and bottom on screen: layout top + padding
     * - scrollY, so top 600, padding 930 and scrollY 400 give 1130.
     */
    @Override
    public Line getMatchedTextLine() {
        while (focusedLine < mLinesList.size() - 1) {
            if ((directionsHandler.isStageDirectionsEnabled() && directionsHandler.isStageDirection(focusedLine, mTextViewMain.getLayout()))
                    || (presenter.isSkipBlankLines() && TextUtils.isEmpty(mLinesList.get(focusedLine).toString().trim()))) {
                focusedLine++;
                Timber.i("focused line: %d, %s", focusedLine, mLinesList.get(focusedLine));
            } else {
                break;
            }
        }

        Layout layout = mTextViewMain.getLayout();
        if (layout != null) {
            int scrollY = mScrollView.getScrollY();
            return new Line(layout.getLineTop(focusedLine) + mTextViewMain.getPaddingTop() - scrollY,
                    layout.getLineBottom(focusedLine) + mTextViewMain.getPaddingTop() - scrollY);
        } else {
            return null;
        }
    }

    /**
     * Band one line tall centered on the display; for 1920 px and 60 px lines it runs from 930 to
     * 990, where the padding puts a line scrolled to its top.
     */
    @Override
    public Line getMiddleLine() {
        if (mTextViewMain.getLayout() != null) {
            int contentHeight = getDisplayHeight();
            int center = contentHeight / 2;
            int halfLineHeight = mTextViewMain.getLineHeight() / 2;
            return new Line(center - halfLineHeight, center + halfLineHeight);
        } else {
            return null;
        }
    }


    @Override
    public int getScreenBottom() {
        // Bottom edge of the scroll view in its parent's coordinates.
        return mScrollView.getBottom();
    }


    /**
     * Moves the view by the given offset and checks the centered line for a stage direction. When
     * the centered line changes, only the text of the previous read line is added to textRead,
     * even if several lines were passed.
     */
    @Override
    public void scrollBy(int verticalOffset, final long duration) {
        mScrollView.smoothScrollBy(0, verticalOffset);
        int currentLineNumber = getCurrentLineNumber();
        directionsHandler.detectStageDirection(currentLineNumber, mTextViewMain.getLayout());
        if (lastReadLine != currentLineNumber) {
            textRead.append(mLinesList.get(lastReadLine));
            lastReadLine = currentLineNumber;
        }
    }

    /**
     * Words of all lines added to textRead, with stage directions removed when that mode is on.
     */
    @Override
    public String[] getWordsRead() {
        String line = textRead.toString();
        Timber.d("text read: %s", line);
        if (directionsHandler.isStageDirectionsEnabled()) {
            line = directionsHandler.removeStageDirectionsFromText(line);
        }
        return breakIntoWords(line);
    }

    /**
     * Returns the hypothesis words without the closed stage-direction segments. Removal runs from
     * the last segment back so earlier indices stay valid: 12 words with (2,5) and (8,10) lose 8–9
     * and then 2–4, leaving 7. Open segments are kept; if a range does not fit the current
     * hypothesis, the catch logs it and the unfiltered array is returned.
     */
    @Override
    public String[] getHypothesis() {
        if (mHypothesisWordsArray != null) {
            try {
                if (hypothesisSegmentsToDelete != null && hypothesisSegmentsToDelete.size() > 0) {
                    for (androidx.core.util.Pair<Integer, Integer> integerIntegerPair : hypothesisSegmentsToDelete) {
                        if (!integerIntegerPair.second.equals(UNDEFINED)
                                && integerIntegerPair.second > integerIntegerPair.first) {// skips segments that are still open
                            try {
                                Timber.d("hypothesis out of context: %s",
                                        Arrays.toString(Arrays.copyOfRange(mHypothesisWordsArray, integerIntegerPair.first, integerIntegerPair.second)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    List<String> result = new LinkedList<>(Arrays.asList(mHypothesisWordsArray));
                    for (int i = hypothesisSegmentsToDelete.size() - 1; i >= 0; i--) {
                        androidx.core.util.Pair<Integer, Integer> current = hypothesisSegmentsToDelete.get(i);
                        if (!current.second.equals(UNDEFINED)
                                && current.second > current.first) {// skips segments that are still open
                            result.subList(current.first, current.second).clear();
                        }
                    }
                    return result.toArray(new String[result.size()]);
                }
            }catch (Exception e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }


            return mHypothesisWordsArray;
        } else {
            return new String[0];
        }
    }

    @Override
    public boolean isReachedEOF() {
        return reachedEOF;
    }

    @Override
    public int getWordsInDoc() {
        // Number of tokens in mMainText, so stage directions are not counted in automatic mode.
        return mWordsArray.length;
    }

    @Override
    public void updateInPlayState(boolean isPlay) {
        // Only updates the icon; the play flag stays with the presenter.
        btnStartPause.setImageResource(isPlay ? R.drawable.btn_pause : R.drawable.btn_playbutton);
    }

    /**
     * Scrolls one line down unless already on the last. In automatic mode focusedLine is then set
     * one line behind the new position, on the line that was centered before.
     */
    @Override
    public void moveLineDown() {
        int currentLineNumber = getCurrentLineNumber();
        if (currentLineNumber < mLinesList.size() - 1) {
            ++currentLineNumber;
            setCurrentReadPosition(currentLineNumber);

            if (presenter.isAutomaticScroll()) {
                focusedLine--;
            }
            adjustLinePosition(currentLineNumber, FAST_SCROLL_DURATION);
        }
    }

    @Override
    public void moveLineUp() {
        int currentLineNumber = getCurrentLineNumber();
        if (currentLineNumber > 0) {
            --currentLineNumber;
            setCurrentReadPosition(currentLineNumber);
            if (presenter.isAutomaticScroll() && focusedLine > 0) {
                --focusedLine;
            }
            adjustLinePosition(currentLineNumber, FAST_SCROLL_DURATION);
        }
    }

    /**
     * Scrolls steadily toward the top while a remote button is held, one line per
     * remoteScrollDuration: 20 lines at 500 ms take 10 s. When it ends or is cancelled, the
     * centered line becomes the read position and scrolling resumes; cancel() calls
     * onAnimationCancel and then onAnimationEnd, so both handlers run.
     */
    @Override
    public void startMoveLineUp() {
        pauseAutomaticScroll();
        if (scrollUpAnimation != null) scrollUpAnimation.cancel();
        scrollUpAnimation = ObjectAnimator.ofInt(mScrollView, "scrollY", new int[] {0});
        scrollUpAnimation.setDuration(remoteScrollDuration * getCurrentLineNumber());
        scrollUpAnimation.setInterpolator(new LinearInterpolator());
        scrollUpAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setCurrentReadPosition(getCurrentLineNumber());
                if (presenter.isAutomaticScroll() && focusedLine > 0) {
                    --focusedLine;
                }
                resumeScrollIfNecessary();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setCurrentReadPosition(getCurrentLineNumber());
                if (presenter.isAutomaticScroll() && focusedLine > 0) {
                    --focusedLine;
                }
                resumeScrollIfNecessary();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scrollUpAnimation.start();
    }

    @Override
    public void stopMoveLineUp() {
        // Releasing the button cancels the animation, whose listener then updates the position and
        // resumes scrolling.
        if (scrollUpAnimation != null) scrollUpAnimation.cancel();
    }

    @Override
    public void startMoveLineDown() {
        pauseAutomaticScroll();
        if (scrollDownAnimation != null) scrollDownAnimation.cancel();
        scrollDownAnimation = ObjectAnimator.ofInt(mScrollView, "scrollY", new int[] {
                mTextViewMain.getLayout().getLineTop(mLinesList.size() == 0 ? 0 : mLinesList.size() - 1)
        });
        scrollDownAnimation.setDuration(remoteScrollDuration * (mLinesList.size() - getCurrentLineNumber()));
        scrollDownAnimation.setInterpolator(new LinearInterpolator());
        scrollDownAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setCurrentReadPosition(getCurrentLineNumber());
                if (presenter.isAutomaticScroll() && focusedLine > 0) {
                    --focusedLine;
                }
                resumeScrollIfNecessary();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setCurrentReadPosition(getCurrentLineNumber());
                if (presenter.isAutomaticScroll() && focusedLine > 0) {
                    --focusedLine;
                }
                resumeScrollIfNecessary();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scrollDownAnimation.start();
    }

    @Override
    public void stopMoveLineDown() {
        if (scrollDownAnimation != null) scrollDownAnimation.cancel();
    }

    @Override
    public void restart() {
        // Same reset as the restart button.
        restartScroll();
    }

    @Override
    public void requestBluetoothVisible() {
        // The user's answer comes back through onActivityResult with BT_VISIBLE.
        Intent greetTheWorldIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        greetTheWorldIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0);
        startActivityForResult(greetTheWorldIntent, BT_VISIBLE);
    }

    @Override
    public boolean isBluetoothVisible() {
        // True only when the default adapter is connectable and discoverable.
        return !(BluetoothAdapter.getDefaultAdapter().getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
    }

    /**
     * The slider runs from 0 to 330 and maps to speeds 70 to 400. Progress is snapped down to a
     * multiple of 10, so dragging to 87 becomes 80 and a speed of 150. A changed snap calls this
     * listener again with fromUser false, so the presenter gets the speed a second time.
     */
    @Override
    public void setupSliderPreSetScrollSpeed(int currentSpeed) {
        sbPreSetScrollSpeed.setMax(330);
        sbPreSetScrollSpeed.setProgress(currentSpeed - 70);
        tvPreSetSpeed.setText(String.valueOf(currentSpeed));
        sbPreSetScrollSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int baseValue = (progress / 10) * 10;
                seekBar.setProgress(baseValue);
                tvPreSetSpeed.setText(String.valueOf(baseValue + 70));

                presenter.updatePreSetScrollSpeed(baseValue + 70, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick({R.id.iv_pre_set_speed, R.id.tv_pre_set_speed})
    public void showOrHidePreSetScrollSpeed(View view) {
        // INVISIBLE rather than GONE keeps the slider's space in the layout.
        if (sbPreSetScrollSpeed.getVisibility() == View.VISIBLE) {
            sbPreSetScrollSpeed.setVisibility(View.INVISIBLE);
        } else {
            sbPreSetScrollSpeed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSliderPreSetScrollSpeed() {
        sbPreSetScrollSpeed.setVisibility(View.VISIBLE);
        ivIconPreSetSpeed.setVisibility(View.VISIBLE);
        tvPreSetSpeed.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSliderPreSetScrollSpeed() {
        // The slider is made invisible and keeps its space, while the icon and label are removed.
        sbPreSetScrollSpeed.setVisibility(View.INVISIBLE);
        ivIconPreSetSpeed.setVisibility(View.GONE);
        tvPreSetSpeed.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowSliderPreSetScrollSpeed() {
        // Depends on the icon and label only, since the slider can be hidden on its own.
        return ivIconPreSetSpeed.getVisibility() == View.VISIBLE && tvPreSetSpeed.getVisibility() == View.VISIBLE;
    }

    @Override
    public void restartVideoPreview() {
        // Restarts the camera preview only when a camera view exists.
        if (cameraGLView != null) cameraGLView.restartPreview();
    }

    @Override
    public String getTextContent() {
        // Returns the text as shown, stage directions included, or an empty string before the view
        // is bound.
        return mTextViewMain != null ? mTextViewMain.getText().toString() : "";
    }

    /**
     * @param offset number of symbol in the text
     */
    @Override
    public void scrollToOffsetRemote(int offset) {
        // Makes the line holding this offset the read and focused line and scrolls to it when it
        // is not already centered.
        setCurrentReadPosition(mTextViewMain.getLayout().getLineForOffset(offset));
        int currentLine = getCurrentLineNumber();

        if (currentLine != focusedLine) {
            Timber.d("test_setTextViewToLine_lineByWord -> %s", focusedLine);
            adjustLinePosition(focusedLine, FAST_SCROLL_DURATION);
        }
    }


    @Override
    public int getCurrentTextOffset() {
        // Start offset of the centered line in the shown text, or -1 before layout.
        if (mTextViewMain != null && mTextViewMain.getLayout() != null) {
            return mTextViewMain.getLayout().getLineStart(getCurrentLineNumber());
        }
        return UNDEFINED;
    }

}
