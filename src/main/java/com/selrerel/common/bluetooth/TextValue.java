/*
 * Carries the display settings for a block of text: font, size, colours, caps, mirroring, fading,
 * indicator, guide lines, margin, scroll type and speeds, and a file path. The constructor fixes
 * every setting, and TextValueBuilder calls it by position. Afterwards only the text and the
 * scroll speed can change, through setText and setScrollSpeed. The text is not a constructor
 * argument, so it comes only from setText.
 */
package com.selrerel.common.bluetooth;

import com.selrerel.common.ScrollType;

public class TextValue {
    private String text;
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

    private String pathFile;

    /**
     * Argument order matters because TextValueBuilder passes all sixteen values by position:
     * mirroringHorizontal comes before mirroringVertical, and the autoSpeed argument is stored as
     * speedAuto.
     */
    public TextValue(String font, float fontSize, int fontColor, int
            background, boolean allCaps, boolean mirroringHorizontal, boolean mirroringVertical,
                     boolean fading, boolean indicator, boolean guide, int guideLines, int marginPercent,
                     ScrollType scrollType, int scrollSpeed, float autoSpeed, String pathFile) {
        this.text = this.text;
        this.font =  font;
        this.fontSize = fontSize;
        this.fontColor = fontColor;
        this.background = background;
        this.allCaps = allCaps;
        this.mirroringHorizontal = mirroringHorizontal;
        this.mirroringVertical = mirroringVertical;
        this.fading = fading;
        this.indicator = indicator;
        this.guide = guide;
        this.guideLines = guideLines;
        this.marginPercent = marginPercent;
        this.scrollType = scrollType;
        this.scrollSpeed= scrollSpeed;
        this.speedAuto = autoSpeed;
        this.pathFile = pathFile;
    }


    public String getText() {
        return text;
    }

    public String getFont() {
        return font;
    }

    public float getFontSize() {
        return fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBackground() {
        return background;
    }

    public boolean isAllCaps() {
        return allCaps;
    }

    public boolean isMirroringVertical() {
        return mirroringVertical;
    }

    public boolean isMirroringHorizontal() {
        return mirroringHorizontal;
    }

    public boolean isFading() {
        return fading;
    }

    public boolean isIndicator() {
        return indicator;
    }

    public boolean isGuide() {
        return guide;
    }

    public int getGuideLines() {
        return guideLines;
    }

    public int getMarginPercent() {
        return marginPercent;
    }
    
    public float getSpeedAuto() {
        return speedAuto;
    }

    public int getScrollSpeed() {return scrollSpeed;}

    /**
     * Any int is accepted and no range is checked here.
     */
    public void setScrollSpeed(int percent) {
        this.scrollSpeed = percent;
    }

    public ScrollType getScrollType() {return scrollType;}

    /**
     * Text is not part of the constructor, so callers must set it after the object is built.
     */
    public void setText(String text) { this.text = text;}

    /**
     * Returns the value given to the constructor as pathFile.
     */
    public String getFilePath() { return pathFile; }
}
