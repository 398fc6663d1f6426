package com.selrerel.rtf.parser.style;

/**
 * One color table entry, components 0..255.
 */
public class RtfColor {

    private final int color;

    public RtfColor(int red, int green, int blue) {
        color = 0xFF000000 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
    }

    /**
     * Opaque ARGB, as android.graphics.Color uses.
     */
    public int getColor() {
        return color;
    }
}
