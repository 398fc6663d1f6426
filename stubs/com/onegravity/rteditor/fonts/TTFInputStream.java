/* Stand-in for android-rteditor (com.onegravity.rteditor, not served here): only the members this app calls. */
package com.onegravity.rteditor.fonts;

import java.io.Closeable;
import java.io.IOException;

/**
 * A TrueType file read from any position: seek goes to an absolute offset from the file start.
 */
public interface TTFInputStream extends Closeable {

    int read() throws IOException;

    int read(byte[] b) throws IOException;

    void seek(long pos) throws IOException;
}
