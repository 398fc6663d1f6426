package com.selrerel.selrerel.model.utils;

import android.content.res.AssetManager;

import com.onegravity.rteditor.fonts.TTFInputStream;

import java.io.IOException;
import java.nio.charset.Charset;

import timber.log.Timber;

/**
 * Reads the full font name (name table entry 4) of a TrueType or OpenType font, preferring a
 * Unicode or Windows record over a Macintosh one.
 */
public class TTFAnalyzerCopy {

    private static final int TAG_NAME = 0x6E616D65; // "name"
    private static final int NAME_ID_FULL_NAME = 4;

    /**
     * Null when the asset can't be opened or holds no readable name.
     */
    public static String getFontName(AssetManager assets, String path) {
        try {
            TTFInputStream in = new TTFAssetInputStreamCopy(assets.open(path));
            try {
                return getFontName(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Timber.w(e, "getFontName: %s", path);
            return null;
        }
    }

    private static String getFontName(TTFInputStream in) throws IOException {
        // Offset table: version, table count, then three search fields.
        skip(in, 4);
        int numTables = readShort(in);
        skip(in, 6);
        long nameOffset = -1;
        // Table records: tag, checksum, offset, length.
        for (int i = 0; i < numTables && nameOffset < 0; i++) {
            int tag = readInt(in);
            skip(in, 4);
            long offset = readInt(in) & 0xFFFFFFFFL;
            skip(in, 4);
            if (tag == TAG_NAME) {
                nameOffset = offset;
            }
        }
        if (nameOffset < 0) {
            return null;
        }
        // Name table: format, record count, offset of the string storage, then 12-byte records.
        in.seek(nameOffset);
        skip(in, 2);
        int count = readShort(in);
        int storageOffset = readShort(in);
        String macName = null;
        for (int i = 0; i < count; i++) {
            in.seek(nameOffset + 6 + 12L * i);
            int platformId = readShort(in);
            skip(in, 4);
            int nameId = readShort(in);
            int length = readShort(in);
            int offset = readShort(in);
            if (nameId != NAME_ID_FULL_NAME || length == 0 || (platformId == 1 && macName != null)) {
                continue;
            }
            byte[] bytes = new byte[length];
            in.seek(nameOffset + storageOffset + offset);
            for (int j = 0; j < length; j++) {
                bytes[j] = (byte) readByte(in);
            }
            // Macintosh names are single-byte and only a fallback; the others are UTF-16BE. This
            // picks the same name as FontManager, so getTypeface finds the font by it.
            if (platformId != 1) {
                return new String(bytes, Charset.forName("UTF-16BE"));
            }
            macName = new String(bytes, Charset.forName("ISO-8859-1"));
        }
        return macName;
    }

    private static int readShort(TTFInputStream in) throws IOException {
        return readByte(in) << 8 | readByte(in);
    }

    private static int readInt(TTFInputStream in) throws IOException {
        return readShort(in) << 16 | readShort(in);
    }

    private static int readByte(TTFInputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("Unexpected end of font");
        }
        return b;
    }

    private static void skip(TTFInputStream in, int count) throws IOException {
        for (int i = 0; i < count; i++) {
            readByte(in);
        }
    }
}
