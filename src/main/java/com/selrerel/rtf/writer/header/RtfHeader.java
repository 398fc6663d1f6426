package com.selrerel.rtf.writer.header;

import com.tutego.jrtf.RtfHeaderColor;

/**
 * Header entries for Rtf.header, built by jrtf's RtfHeader.
 */
public class RtfHeader {

    /**
     * Components are 0..255; place the entry in the color table with at(index).
     */
    public static RtfHeaderColor color(int red, int green, int blue) {
        return com.tutego.jrtf.RtfHeader.color(red, green, blue);
    }
}
