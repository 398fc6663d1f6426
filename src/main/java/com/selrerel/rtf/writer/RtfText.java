package com.selrerel.rtf.writer;

/**
 * Text pieces for Rtf paragraphs, built by jrtf's RtfText.
 */
public class RtfText {

    /**
     * Joins the pieces, with a space between them when withSpace is true.
     */
    public static com.tutego.jrtf.RtfText textJoinWithSpace(boolean withSpace, Object... texts) {
        return com.tutego.jrtf.RtfText.textJoinWithSpace(withSpace, texts);
    }

    /**
     * colorIndex refers to an RtfHeader.color entry placed with at(colorIndex).
     */
    public static com.tutego.jrtf.RtfText color(int colorIndex, Object text) {
        return com.tutego.jrtf.RtfText.color(colorIndex, text);
    }
}
