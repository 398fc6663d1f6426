package com.selrerel.rtf.parser.converter.text;

import com.selrerel.rtf.parser.parser.IRtfSource;

import java.io.IOException;

/**
 * Collects the plain text of an RTF document; getText returns it after convert.
 */
public class StringTextConverter extends AbstractTextConverter {

    private final StringBuilder buffer = new StringBuilder();

    @Override
    public void convert(IRtfSource source) throws IOException {
        buffer.setLength(0);
        super.convert(source);
    }

    @Override
    public void processExtractedText(String text) {
        buffer.append(text);
    }

    public String getText() {
        return buffer.toString();
    }
}
