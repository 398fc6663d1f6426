/*
 * Writes the extracted RTF text to an OutputStream, encoded in a charset chosen by name.
 */
package com.selrerel.rtf.parser.converter.text;

import com.selrerel.rtf.parser.parser.IRtfSource;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class StreamTextConverter extends AbstractTextConverter {

    private OutputStream os;
    private Charset charset;

    /**
     * Set the stream and charset before converting, because processExtractedText relies on both;
     * an unknown charset name makes Charset.forName throw before any text is written.
     */
    public void convert(IRtfSource source, OutputStream os, String charsetName) throws IOException {
        this.os = os;
        charset = Charset.forName(charsetName);
        this.convert(source);
    }

    @Override
    public void processExtractedText(String text) {
        try {
            os.write(text.getBytes(charset));
        } catch (IOException ex) {
            // The override cannot throw the checked IOException, so the error is wrapped and
            // unwinds out of the conversion.
            throw new RuntimeException(ex);
        }
    }
}
