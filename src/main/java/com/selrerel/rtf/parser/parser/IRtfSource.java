package com.selrerel.rtf.parser.parser;

/**
 * Byte source for the RTF parser (rtfparserkit's IRtfSource).
 */
public interface IRtfSource extends com.rtfparserkit.parser.IRtfSource {
}
