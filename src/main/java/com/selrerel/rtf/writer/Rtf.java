package com.selrerel.rtf.writer;

/**
 * RTF document builder over jrtf's Rtf.
 */
public class Rtf {

    private final com.tutego.jrtf.Rtf rtf = com.tutego.jrtf.Rtf.rtf();

    public static Rtf rtf() {
        return new Rtf();
    }

    /**
     * Adds color or font table entries; may be called repeatedly.
     */
    public Rtf header(com.tutego.jrtf.RtfHeader... headers) {
        rtf.header(headers);
        return this;
    }

    /**
     * Adds one paragraph made of strings and RtfText pieces.
     */
    public void p(Object... texts) {
        rtf.p(texts);
    }

    /**
     * Writes the document and closes out when it is Closeable.
     */
    public void out(Appendable out) {
        rtf.out(out);
    }
}
