/*
 * Drives auto-scrolling of presented text with a chain of one-shot timers. Each tick, onTimerFired
 * checks where the matched text line sits relative to the middle line and the screen bottom. It
 * then shortens the next delay (scrolling faster) the lower that line is, or resets to the default
 * delay when the line is not below the middle. Each tick that scrolls moves the view by a fixed
 * step through the presentation data provider. start must run first to set started and the first
 * delay; stop cancels the pending timer and ends the chain.
 */
package com.selrerel.selrerel.model.utils;

import android.content.Context;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.constants.SelreRel;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import timber.log.Timber;

public class Scrolling {
    /**
     * Base delay per word of a line; the default tick delay is the average number of words per
     * line times this.
     */
    private final static int MILLIS_PER_WORD = 70;
    /**
     * Delay floors and ceilings in milliseconds; a smaller delay means faster scrolling. The
     * manual pair applies when a manual speed is given.
     */
    private final static long MAXIMUM_SCROLL_SPEED_MIN = 5; // 5 ms
    private final static long MAXIMUM_SCROLL_SPEED_MIN_MANUAL = 2; // 2 ms
    private final static long MAXIMUM_SCROLL_SPEED_MAX = 30; // 30 ms
    private final static long MAXIMUM_SCROLL_SPEED_MAX_MANUAL = 15; // 15 ms
    private final static int NORMAL_ACCELERATION_FRACTION_MULTIPLIER = 4;
    private final static int UNDEFINED = -1;

    @Inject
    IOsUtil osUtil;

    private long maxScrollSpeed;
    private final long defaultScrollingSpeed;
    private int incrementalScrollDistance;

    private final long normalAcceleration;
    /**
     * Current tick delay in ms, where lower is faster; onTimerFired never lets it go below 0.
     */
    private long currentSpeed;
    private long wordsCount;
    private long linesCount;
    private Timer timer;
    /**
     * Volatile because the timer's worker thread reads it in onTimerFired outside the lock.
     */
    private volatile boolean started;
    private IPresentationDataProvider presentationDataProvider;

    public Scrolling(long wordsCount, long linesCount, float fontheight, IPresentationDataProvider presentationDataProvider, float fontSizeFloat, Context cont, float manual_speed) {
        SelreRel.getApp().inject(this);

        float fontSize = fontSizeFloat - 8;
        this.wordsCount = wordsCount;
        this.linesCount = linesCount;
        this.presentationDataProvider = presentationDataProvider;

        defaultScrollingSpeed = calculateDefaultScrollingSpeed();
        // With a 700 ms default, each speed-up step trims 175 ms.
        normalAcceleration = defaultScrollingSpeed / NORMAL_ACCELERATION_FRACTION_MULTIPLIER;

        float minFontSize = 8;
        float maxFontSize = 28;
        float fontStep = 0.2f; //0.2 per 10/00 of fontsize

        // With the shift above, fontSizeFloat 26 gives fontSize 18 and relative_freq (18 - 8) /
        // 0.2 / 100 = 0.5.
        float relative_freq = (fontSize - 8) / fontStep / 100.0f;

        // manual_speed of -1 means the speed follows the font size
        if (manual_speed == -1.0f) {
            // Larger fonts lower the delay floor: relative_freq 0.5 gives round(5 + 25 * 0.5) = 18
            // ms.
            maxScrollSpeed = Math.round(MAXIMUM_SCROLL_SPEED_MIN + (MAXIMUM_SCROLL_SPEED_MAX - MAXIMUM_SCROLL_SPEED_MIN) * (1.0f - relative_freq));
        } else {
            // A higher manual speed lowers the floor: 0.5 gives round(2 + 13 * 0.5) = 9 ms, and
            // 1.0 gives 2 ms.
            maxScrollSpeed = Math.round(MAXIMUM_SCROLL_SPEED_MIN_MANUAL + (MAXIMUM_SCROLL_SPEED_MAX_MANUAL - MAXIMUM_SCROLL_SPEED_MIN_MANUAL) * (1.0f - manual_speed));
        }

        if (manual_speed == -1.0f) {
            // The step distance grows with the same factor, from the minimum dimension toward the
            // maximum one.
            incrementalScrollDistance = Math.round(osUtil.getDimen(R.dimen.incremental_scroll_distance_min) +
                    (osUtil.getDimen(R.dimen.incremental_scroll_distance_max) - osUtil.getDimen(R.dimen.incremental_scroll_distance_min)) * relative_freq);
        } else {
            incrementalScrollDistance = Math.round(osUtil.getDimen(R.dimen.incremental_scroll_distance_min) +
                    (osUtil.getDimen(R.dimen.incremental_scroll_distance_max_manual) - osUtil.getDimen(R.dimen.incremental_scroll_distance_min)) * manual_speed);
        }

        Timber.i("defaultScrollingSpeed: %d, maximumScrollingSpeed: %d, normalAcceleration: %d, lineHeight: %f, fontSize: %f, minfontSize: %f, maxfontSize: %f, scrollDistance: %d",
                defaultScrollingSpeed, maxScrollSpeed, normalAcceleration, fontheight, fontSize, minFontSize, maxFontSize, incrementalScrollDistance);
    }

    /**
     * Each start resets the delay to the default and schedules the first tick after that delay.
     */
    public synchronized void start() {
        started = true;
        Timber.i("Started");
        currentSpeed = defaultScrollingSpeed;
        scheduleScrollTimer(currentSpeed);
    }

    /**
     * Clearing started also stops a tick already running from scheduling another, because
     * scheduleScrollTimer checks the flag under the same lock.
     */
    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        Timber.i("Stopped");
        started = false;
    }

    /**
     * Cancels any previous timer and builds a new one-shot timer, so at most one tick is pending.
     * Each tick runs onTimerFired on a fresh thread, and onTimerFired ends by calling back here.
     * If onTimerFired throws, the exception is printed and no further tick is scheduled.
     */
    private synchronized void scheduleScrollTimer(final long delay) {
        if (timer != null) {
            timer.cancel();
        }

        if (started) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Timber.i("Timer fired");
                                onTimerFired();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }, delay);
        }
    }

    /**
     * Example: 300 words on 30 lines gives 10 * 70 = 700 ms. Zero lines with some words makes the
     * float ratio infinite, and Math.round turns that into Integer.MAX_VALUE.
     */
    private long calculateDefaultScrollingSpeed() {
        return Math.round(wordsCount / (float) linesCount * MILLIS_PER_WORD);
    }

    /**
     * The lower the matched line sits, the lower the delay floor. A line overlapping the middle
     * line stops at maxScrollSpeed, one wholly below it stops at half that, and one below the
     * screen bottom stops at 0. The floor is checked before subtracting, so one step can overshoot
     * it, e.g. 175 - 175 = 0 against an 18 ms floor.
     */
    public void onTimerFired() {
        boolean needToScroll = true;
        if (isMatchedTextBellowMiddleLineTop()) {
            Timber.i("isMatchedTextBellowMiddleLineTop(): true");
            if (isMatchedLineCompletelyBellowMiddleLine()) {
                Timber.i("isMatchedLineCompletelyBellowMiddleLine(): true");
                if (isMatchedLineBelowScreenBottom()) {
                    Timber.i("isMatchedLineBelowScreenBottom(): true");
                    if(currentSpeed <= 0) {
                        Timber.i("currentSpeed <=0");
                    } else{
                        Timber.i("reduce next timer delay time");
                        currentSpeed -= normalAcceleration;
                    }
                } else {
                    Timber.i("isMatchedLineBelowScreenBottom(): false");
                    if (currentSpeed <= maxScrollSpeed/2) {
                        Timber.i("at 2*maximum speed");
                    } else {
                        Timber.i("reduce next timer delay time");
                        currentSpeed -= normalAcceleration;
                    }
                }
            } else {
                Timber.i("isMatchedLineCompletelyBellowMiddleLine(): false");
                if (currentSpeed <= maxScrollSpeed) {
                    Timber.i("at maximum speed");
                } else {
                    Timber.i("reduce next timer delay time");
                    currentSpeed -= normalAcceleration;
                }
            }
        } else {
            // Matched text at or above the middle line, or missing line data, resets to the
            // default delay and skips this scroll.
            currentSpeed = defaultScrollingSpeed;
            needToScroll = false;
        }

        if (currentSpeed < 0) {
            currentSpeed = 0;
        }

        // started is checked again because stop may have run while this tick was executing.
        if (needToScroll && started) {
            scrollText(currentSpeed);
        }

        scheduleScrollTimer(currentSpeed);
    }

    private boolean isMatchedTextBellowMiddleLineTop() {
        IPresentationDataProvider.Line matchedLine = presentationDataProvider.getMatchedTextLine();
        IPresentationDataProvider.Line middleLine = presentationDataProvider.getMiddleLine();

        if (matchedLine == null || middleLine == null) {
            return false;
        }

        Timber.i("isMatchedTextBellowMiddleLineTop(); matchedLineTop: %d; middleLineTop: %d", matchedLine.lineTop, middleLine.lineTop);

        // A larger lineTop is lower on screen, so this is true when the matched line starts below
        // the top of the middle line.
        return matchedLine.lineTop > middleLine.lineTop;
    }

    private boolean isMatchedLineCompletelyBellowMiddleLine() {
        IPresentationDataProvider.Line matchedLine = presentationDataProvider.getMatchedTextLine();
        IPresentationDataProvider.Line middleLine = presentationDataProvider.getMiddleLine();

        if (matchedLine == null || middleLine == null) {
            return false;
        }

        // True only when the matched line starts below the middle line's bottom edge, so the two
        // do not overlap.
        return matchedLine.lineTop > middleLine.lineBottom;
    }

    private boolean isMatchedLineBelowScreenBottom() {
        IPresentationDataProvider.Line matchedLine = presentationDataProvider.getMatchedTextLine();
        if (matchedLine == null) {
            return false;
        }

        return matchedLine.lineTop > presentationDataProvider.getScreenBottom();
    }

    private void scrollText(long delay) {
        // The delay that spaces the ticks is passed along with the fixed step distance.
        presentationDataProvider.scrollBy(incrementalScrollDistance, delay);
    }

    public boolean isRunning() {
        return started;
    }
}
