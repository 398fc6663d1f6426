/*
 * Converts RTF into a SpannableStringBuilder and keeps the RTF text colors as foreground spans.
 * The red, green and blue commands build a color table one channel at a time. The cf command picks
 * a 1-based entry as the current color, sect and pard clear it, and a stack saves it at each group
 * start and restores it at each group end. Each chunk of extracted text is appended and given a
 * span in the current color unless that color is black. Read the result through getSpannableText
 * or getText after convert returns.
 */
package com.selrerel.rtf.parser;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.selrerel.rtf.parser.converter.text.AbstractTextConverter;
import com.selrerel.rtf.parser.parser.IRtfSource;
import com.selrerel.rtf.parser.rtf.Command;
import com.selrerel.rtf.parser.style.RtfColor;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;

public class ParserRtfToSpannable extends AbstractTextConverter {
    /**
     * Channel values of the table entry being read; -1 means the channel has not arrived yet.
     */
    private int redColor = -1;
    private int greenColor = -1;
    private int blueColor = -1;
    /**
     * 1-based index into colors taken from the last cf command; -1 means no color is active.
     */
    private int indexOfColor = -1;
    private SpannableStringBuilder spannable = new SpannableStringBuilder();
    /**
     * Color table entries, in the order they were completed.
     */
    private ArrayList<RtfColor> colors = new ArrayList<>();
    /**
     * Stack of the indexOfColor values saved at each group start.
     */
    private ArrayDeque<Integer> groupColors = new ArrayDeque<>();

    public SpannableStringBuilder getSpannableText() {
        return spannable;
    }

    @Override
    public void convert(IRtfSource source) throws IOException {
        // Clearing the output and the table first keeps text and colors from an earlier conversion
        // out of this one.
        spannable.clear();
        colors.clear();
        super.convert(source);
    }

    @Override
    public void processString(String text) {
        super.processString(text);
    }

    @Override
    public void processExtractedText(String text) {
        // The offset where the new chunk begins, so the span covers only the text appended here.
        int start = spannable.toString().length();
        spannable.append(text);

        // The index is 1-based, so cf2 reads colors.get(1); an index past the end of the table
        // leaves the text uncolored.
        if (indexOfColor > 0 && indexOfColor <= colors.size()) {
            RtfColor color =  colors.get(indexOfColor-1);

            Log.d("TAG", "setSpan color = " + color.getColor());

            // Black, whether opaque or fully transparent, gets no span, so that text keeps the
            // view's default color.
            if (color.getColor() != Color.parseColor("#000000")
                    && color.getColor() != Color.parseColor("#00000000")
                    && color.getColor() != Color.BLACK)    {
                Log.d("TAG", "setup setSpan color = " + color.getColor());
                ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(color.getColor());
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later at either edge from taking
                // this color.
                spannable.setSpan(foregroundSpan, start, start+text.toCharArray().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    public String getText() {
        return spannable.toString();
    }

    @Override
    public void processCommand(Command cmd, int parameter, boolean hasParameter, boolean optional) {
        super.processCommand(cmd, parameter, hasParameter, optional);

        switch (cmd) {
            case red:
                saveRedColor(parameter);
                break;
            case green:
                saveGreenColor(parameter);
                break;
            case blue:
                saveBlueColor(parameter);
                break;

            case sect:
            case pard:
                // A new section or paragraph drops the active color.
                indexOfColor = -1;
                break;

            case cf:
                // cf0 or a negative parameter means no table color, so it is stored as -1.
                if (parameter>0) {
                    indexOfColor = parameter;
                } else {
                    indexOfColor = -1;
                }
                break;
        }
    }

    @Override
    public void processGroupStart() {
        super.processGroupStart();

        // Saves the color in force before the group, so processGroupEnd can restore it.
        groupColors.push(indexOfColor);
    }

    /**
     * Closing a group restores the color of the enclosing group.
     */
    @Override
    public void processGroupEnd() {
        super.processGroupEnd();

        // If closes outnumber opens, the stack is empty and the color falls back to -1.
        indexOfColor = groupColors.isEmpty() ? -1 : groupColors.pop();
    }

    /**
     * Whichever channel arrives while the other two are pending completes an entry. For example,
     * red255 and then green0 are stored, and blue0 adds RtfColor(255,0,0) and resets all three. A
     * channel that arrives twice before completion overwrites the earlier value.
     */
    private void saveBlueColor(int blue) {
        if (redColor!=-1 && greenColor!=-1) {
            colors.add(new RtfColor(redColor, greenColor, blue));
            redColor = -1;
            greenColor = -1;
            blueColor = -1;
        } else {
            blueColor = blue;
        }
    }

    /**
     * Same completion rule as saveBlueColor, with red as the channel that may close the entry.
     */
    private void saveRedColor(int red) {
        if (greenColor!=-1 && blueColor!=-1) {
            colors.add(new RtfColor(red, greenColor, blueColor));
            redColor = -1;
            greenColor = -1;
            blueColor = -1;
        } else {
            redColor = red;
        }
    }

    /**
     * Same completion rule as saveBlueColor, with green as the channel that may close the entry.
     */
    private void saveGreenColor(int green) {
        if (redColor!=-1 && blueColor!=-1) {
            colors.add(new RtfColor(redColor, green, blueColor));
            redColor = -1;
            greenColor = -1;
            blueColor = -1;
        } else {
            greenColor = green;
        }
    }
}
