package com.selrerel.rtf.parser.parser;

import java.io.InputStream;

/**
 * Reads RTF from a stream; the stream is not closed.
 */
public class RtfStreamSource extends com.rtfparserkit.parser.RtfStreamSource implements IRtfSource {

    public RtfStreamSource(InputStream stream) {
        super(stream);
    }
}
