/*
 * Collects text display settings through chained setters and turns them into a TextValue. Each
 * setter stores one value and returns the same builder, so calls can come in any order, and any
 * setting never set keeps Java's default of 0, false or null. createTextValue reads the current
 * fields without clearing them, so it can be called repeatedly and each call yields a new
 * TextValue with the same settings. Text is not part of the builder; it is set on the TextValue
 * afterwards.
 */
package com.selrerel.common.bluetooth;

import com.selrerel.common.ScrollType;

public class TextValueBuilder {
    private String font;
    private float fontSize;
    private int fontColor;
    private int background;
    private boolean allCaps;
    private boolean mirroringHorizontal;
    private boolean mirroringVertical;
    private boolean fading;
    private boolean indicator;
    private boolean guide;
    private int guideLines;
    private int marginPercent;
    private ScrollType scrollType;
    private int scrollSpeed;
    private float speedAuto;

    /**
     * Passed to TextValue as its pathFile argument and read back there with getFilePath.
     */
    private String filePath;

    public TextValueBuilder() {}

    public TextValueBuilder setFont(String font) {
        this.font = font;
        return this;
    }

    public TextValueBuilder setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextValueBuilder setFontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextValueBuilder setBackground(int background) {
        this.background = background;
        return this;
    }

    public TextValueBuilder setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        return this;
    }

    public TextValueBuilder setMirroringVertical(boolean mirroringVertical) {
        this.mirroringVertical = mirroringVertical;
        return this;
    }

    public TextValueBuilder setMirroringHorizontal(boolean mirroringHorizontal) {
        this.mirroringHorizontal = mirroringHorizontal;
        return this;
    }

    public TextValueBuilder setFading(boolean fading) {
        this.fading = fading;
        return this;
    }

    public TextValueBuilder setIndicator(boolean indicator) {
        this.indicator = indicator;
        return this;
    }

    public TextValueBuilder setGuide(boolean guide) {
        this.guide = guide;
        return this;
    }

    public TextValueBuilder setGuideLines(int guideLines) {
        this.guideLines = guideLines;
        return this;
    }

    public TextValueBuilder setMarginPercent(int marginPercent) {
        this.marginPercent = marginPercent;
        return this;
    }

    public TextValueBuilder setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * Arguments are positional and must follow the TextValue constructor's order. Swapping two of
     * the same type, such as the two mirroring flags, would still compile but would silently
     * exchange the settings.
     */
    public TextValue createTextValue() {
        return new TextValue(font, fontSize, fontColor, background, allCaps, mirroringHorizontal,
                mirroringVertical, fading, indicator, guide, guideLines, marginPercent, scrollType, scrollSpeed, speedAuto, filePath);
    }

    public TextValueBuilder setScrollType(ScrollType scrollType) {
        this.scrollType = scrollType;
        return this;
    }

    public TextValueBuilder setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
        return this;
    }

    /**
     * Stored in TextValue as speedAuto and read back with getSpeedAuto.
     */
    public TextValueBuilder setSpeedAuto(float speedAuto) {
        this.speedAuto = speedAuto;
        return this;
    }
}
