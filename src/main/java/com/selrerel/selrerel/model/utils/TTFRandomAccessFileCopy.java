/*
 * Adapts a RandomAccessFile to the TTF reader interface by forwarding each read, seek and close
 * call directly. Seek positions are absolute byte offsets from the file start.
 */
package com.selrerel.selrerel.model.utils;

import com.onegravity.rteditor.fonts.TTFInputStream;

import java.io.IOException;
import java.io.RandomAccessFile;

public class TTFRandomAccessFileCopy implements TTFInputStream {

    private final RandomAccessFile mFile;

    public TTFRandomAccessFileCopy(RandomAccessFile f) {
        mFile = f;
    }

    @Override
    public int read(byte[] b) throws IOException {
        return mFile.read(b);
    }

    @Override
    public int read() throws IOException {
        return mFile.read();
    }

    @Override
    public void seek(long pos) throws IOException {
        mFile.seek(pos);
    }

    @Override
    public void close() throws IOException {
        // Closing here closes the file passed in, so this wrapper owns it once constructed.
        mFile.close();
    }

}
