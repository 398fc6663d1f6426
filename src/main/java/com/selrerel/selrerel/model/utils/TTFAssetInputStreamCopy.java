/*
 * Adapts a plain InputStream to the editor's TTF reader interface. It emulates absolute seeks by
 * marking the start when constructed, then resetting to that mark and skipping forward.
 */
package com.selrerel.selrerel.model.utils;

import com.onegravity.rteditor.fonts.TTFInputStream;

import java.io.IOException;
import java.io.InputStream;

public class TTFAssetInputStreamCopy implements TTFInputStream {

    private final InputStream mIn;

    public TTFAssetInputStreamCopy(InputStream in) {
        mIn = in;
        if (mIn.markSupported()) mIn.mark(-1);
    }

    @Override
    public int read(byte[] b) throws IOException {
        return mIn.read(b);
    }

    @Override
    public int read() throws IOException {
        return mIn.read();
    }

    @Override
    public void seek(long pos) throws IOException {
        // Without mark support, seek does nothing and reading continues from the current position.
        if (mIn.markSupported()) {
            mIn.reset();
            mIn.skip(pos);
        }
    }

    @Override
    public void close() throws IOException {
        mIn.close();
    }

}
