/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.fonts;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.onegravity.rteditor.utils.io.FilenameUtils;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The fonts in the app's assets/fonts/*.ttf, each named by the full font name in its file (or by
 * the file's base name when that cannot be read).
 */
public class FontManager {

    private static final Map<String, RTTypeface> FONTS = new LinkedHashMap<>();
    private static final Map<String, RTTypeface> BY_FILE = new HashMap<>();

    /**
     * Loads the fonts on the first call; a file that cannot be read as a font is left out.
     */
    public static synchronized Collection<RTTypeface> getFonts(Context context) {
        if (FONTS.isEmpty()) {
            AssetManager assets = context.getAssets();
            String[] files = null;
            try {
                files = assets.list("fonts");
            } catch (IOException ignored) {
            }
            for (String file : files == null ? new String[0] : files) {
                if (!file.toLowerCase(Locale.US).endsWith(".ttf")) continue;
                String path = "fonts/" + file;
                try (TTFInputStream in = new AssetStream(assets.open(path))) {
                    String name = getFontName(in);
                    RTTypeface typeface = new RTTypeface(name != null ? name : FilenameUtils.getBaseName(path), Typeface.createFromAsset(assets, path));
                    FONTS.put(typeface.getName(), typeface);
                    BY_FILE.put(FilenameUtils.getBaseName(path), typeface);
                } catch (IOException | RuntimeException ignored) {
                }
            }
        }
        return new ArrayList<>(FONTS.values());
    }

    /**
     * A font loaded by getFonts, found by its name or else by its file's base name; null if none.
     */
    public static synchronized RTTypeface getTypeface(String name) {
        RTTypeface typeface = FONTS.get(name);
        return typeface != null ? typeface : BY_FILE.get(name);
    }

    /**
     * The full font name: the first name id 4 record for Unicode, Macintosh or Windows; null when
     * the font has none.
     */
    private static String getFontName(TTFInputStream in) throws IOException {
        in.seek(4);
        int tables = readShort(in);
        for (int t = 0; t < tables; t++) {
            in.seek(12 + 16 * t);
            if (readInt(in) != 0x6E616D65) continue; // "name"
            readInt(in); // checksum
            long table = readInt(in) & 0xFFFFFFFFL;
            in.seek(table + 2);
            int count = readShort(in);
            long strings = table + readShort(in);
            for (int r = 0; r < count; r++) {
                in.seek(table + 6 + 12L * r);
                int platform = readShort(in);
                readInt(in); // encoding and language
                int id = readShort(in), length = readShort(in), offset = readShort(in);
                if (id != 4 || length == 0 || platform == 2 || platform > 3) continue;
                byte[] b = new byte[length];
                in.seek(strings + offset);
                for (int i = 0; i < length; i++) b[i] = (byte) readByte(in);
                // Macintosh names are single-byte, the others UTF-16BE.
                return new String(b, platform == 1 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16BE);
            }
            return null;
        }
        return null;
    }

    private static int readByte(TTFInputStream in) throws IOException {
        int b = in.read();
        if (b < 0) throw new EOFException();
        return b;
    }

    private static int readShort(TTFInputStream in) throws IOException {
        return readByte(in) << 8 | readByte(in);
    }

    private static int readInt(TTFInputStream in) throws IOException {
        return readShort(in) << 16 | readShort(in);
    }

    /** An asset kept in a buffer from its start, so seek can go back. */
    private static class AssetStream implements TTFInputStream {
        private final InputStream mIn;

        AssetStream(InputStream in) {
            mIn = new BufferedInputStream(in);
            mIn.mark(Integer.MAX_VALUE);
        }

        @Override
        public int read() throws IOException {
            return mIn.read();
        }

        @Override
        public int read(byte[] b) throws IOException {
            return mIn.read(b);
        }

        @Override
        public void seek(long pos) throws IOException {
            mIn.reset();
            while (pos > 0) {
                long n = mIn.skip(pos);
                if (n <= 0) throw new EOFException();
                pos -= n;
            }
        }

        @Override
        public void close() throws IOException {
            mIn.close();
        }
    }
}
