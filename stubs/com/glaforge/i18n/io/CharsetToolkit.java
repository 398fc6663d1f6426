/* Stand-in for CharsetToolkit (not served / unusable here): only the members this app calls. */
package com.glaforge.i18n.io;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Guesses the charset of a whole text file's bytes. */
public class CharsetToolkit {
    private final byte[] buffer;

    public CharsetToolkit(byte[] buffer) {
        this.buffer = buffer;
    }

    /**
     * A UTF-8 BOM or valid UTF-8 gives UTF-8; a UTF-16 BOM of either order gives UTF-16, whose
     * decoder reads and drops the BOM. Anything else gives the platform default, or Latin-1 where
     * that default is UTF-8 (as on Android), since the bytes are then known not to be UTF-8.
     */
    public Charset guessEncoding() {
        if (buffer.length >= 2 && ((buffer[0] & 0xFF) == 0xFE && (buffer[1] & 0xFF) == 0xFF
                || (buffer[0] & 0xFF) == 0xFF && (buffer[1] & 0xFF) == 0xFE)) {
            return StandardCharsets.UTF_16;
        }
        try {
            StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(buffer));
            return StandardCharsets.UTF_8;
        } catch (CharacterCodingException e) {
            Charset fallback = Charset.defaultCharset();
            return StandardCharsets.UTF_8.equals(fallback) ? StandardCharsets.ISO_8859_1 : fallback;
        }
    }
}
