package com.selrerel.selrerel.model.utils;

import android.text.Layout;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Tracks stage directions, meaning text in angle brackets together with its surrounding
 * whitespace. It maps positions between the raw text and the text with those directions removed.
 */
public class DirectionsHandler {
    private boolean skipStageDirections;
    private int lineToDetectStageDirection = -1;
    private final List<Pair<Integer, Integer>> stageDirections = new ArrayList<>();//stage directions start and end positions in the text
    private boolean stageDirectionDetected;

    public void setSkipStageDirections(boolean skipStageDirections) {
        this.skipStageDirections = skipStageDirections;
    }

    /** Update List of stage directions positions, where start and end equal text position in PS.*/
    public void setupDirections(String rawText) {
        // This pattern must match the one in removeStageDirectionsFromText, or stored ranges will
        // not line up with the removed text. Example: "Hi <wave> there" yields range (2, 10) and
        // removal leaves "Hithere". Without DOTALL, a direction spanning a line break is not
        // matched.
        Pattern pairRegex = Pattern.compile("(?>\\s*)<(.*?)>(?>\\s*)");
        Matcher matcher = pairRegex.matcher(rawText);
        stageDirections.clear();
        while (matcher.find()) {
            stageDirections.add(new Pair<>(matcher.start(), matcher.end()));
        }
    }

    /**
     * Keep identical to the pattern in setupDirections.
     */
    public String removeStageDirectionsFromText(String text) {
        return text.replaceAll("(?>\\s*)<(.*?)>(?>\\s*)","");
    }

    public boolean isStageDirectionDetected() {
        return stageDirectionDetected;
    }

    public void setStageDirectionDetected(boolean stageDetected) {
        stageDirectionDetected = stageDetected;
    }

    public boolean isStageDirectionsEnabled() {
        return skipStageDirections;
    }

    /**
     * Subtract the lengths of stage directions that lie before the given text position.
     * If the position is inside a stage direction, it is moved to the beginning of that stage direction.
     */
    public int extractStageDirectionsFromTextPosition(int textPositionTemp,
                                                      Integer textPos) {
        // Ranges are raw-text offsets in ascending order. textPos is the raw position tested, and
        // textPositionTemp is the value reduced. Example: range (2, 10) with textPos 12 turns 12
        // into 4.
        for (Pair<Integer, Integer> stage : stageDirections) {
            if (stage.second <= textPos) {
                textPositionTemp = textPositionTemp - (stage.second - stage.first);
            } else {
                if (stage.first <= textPos && stage.second > textPos) {
                    // we have stage direction which encounter current text position
                    // text position set in stage direction beginning
                    textPositionTemp = textPositionTemp - (textPos - stage.first);
                }
            }
        }
        return textPositionTemp;
    }

    /**
     * Add the lengths of stage directions that start at or before the given text position.
     */
    public int includeStageDirectionsToPureTextPosition(int textPositionTemp) {
        // Ranges are tested in order against the growing position, so adding earlier ranges can
        // pull later ones in. Example: pure 4 with range (2, 10) gives raw 12. A direction
        // starting exactly at the position is counted, so the result lands after it.
        for (Pair<Integer, Integer> stage : stageDirections) {
            if (stage.first <= textPositionTemp) {
                textPositionTemp = textPositionTemp + (stage.second - stage.first);
            }
        }
        return textPositionTemp;
    }

    /**
     * Determine if line is a stage direction
     */
    public boolean isStageDirection(int lineNumber, Layout mTextLayout) {
        boolean isStage = false;

        int size = stageDirections.size();
        Pair<Integer, Integer> stageTemp = null;
        if (size > 0) {
            int currentLineStart = mTextLayout.getLineStart(lineNumber);
            int currentLineEnd = mTextLayout.getLineEnd(lineNumber);
            for (Pair<Integer, Integer> stage : stageDirections) {
                // Either the range holds the whole line or the line holds the whole range.
                if ((currentLineStart <= stage.first && currentLineEnd >= stage.second) || (stage.first <= currentLineStart && stage.second >= currentLineEnd)) {
                    // stage direction include whole line case
                    isStage = true;
                    break;
                } else if (stage.first > currentLineStart && stage.second > currentLineEnd
                        && stage.first < currentLineEnd) {
                    // stage direction includes part of line case, but not only this line is stage direction
                    if (size > 1) {
                        // A range that starts inside this line and runs past its end counts only
                        // if the previous range ends inside this line exactly where this one
                        // starts.
                        if (stageTemp != null && stageTemp.second < currentLineEnd && stageTemp.second > currentLineStart && stageTemp.second.equals(stage.first)) {
                            isStage = true;
                            break;
                        }
                    }
                }
                stageTemp = stage;
            }
        }
        return isStage;
    }

    // checks the given line for a stage direction when the line changes
    public void detectStageDirection(int line, Layout mTextLayout) {
        if (skipStageDirections && !stageDirectionDetected) {
            if (line != lineToDetectStageDirection) {
                lineToDetectStageDirection = line;
                if (isStageDirection(lineToDetectStageDirection, mTextLayout)) {
                    Timber.d("Stage direction detected");
                    stageDirectionDetected = true;
                }
            }
        }
    }
}
