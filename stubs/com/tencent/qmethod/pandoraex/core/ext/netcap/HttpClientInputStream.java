/*
 * Stand-in for the privacy-monitor SDK's counting input stream (the tree keeps its output twin,
 * HttpClientOutputStream): reads pass through to the wrapped stream and are counted; the listener
 * hears of completion once, at end of stream or close, or of an error when a read fails.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.IOException;
import java.io.InputStream;

public class HttpClientInputStream extends InputStream {
    private final InputStream mInputStream;
    private long mSize = 0;
    private boolean mDone = false;
    private IStreamCompleteListener myListener = null;

    public HttpClientInputStream(InputStream inputStream) {
        mInputStream = inputStream;
    }

    public void setStreamCompleteListener(IStreamCompleteListener listener) {
        myListener = listener;
    }

    private void onStreamComplete() {
        if (!mDone) {
            mDone = true;
            if (myListener != null) myListener.onInputStreamComplete(mSize);
        }
    }

    private void onStreamError() {
        if (!mDone) {
            mDone = true;
            if (myListener != null) myListener.onInputStreamError(mSize);
        }
    }

    @Override
    public int read() throws IOException {
        int b;
        try {
            b = mInputStream.read();
        } catch (IOException e) {
            onStreamError();
            throw e;
        }
        if (b < 0) {
            onStreamComplete();
        } else {
            mSize++;
        }
        return b;
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        int n;
        try {
            n = mInputStream.read(buffer, off, len);
        } catch (IOException e) {
            onStreamError();
            throw e;
        }
        if (n < 0) {
            onStreamComplete();
        } else {
            mSize += n;
        }
        return n;
    }

    @Override
    public int available() throws IOException {
        return mInputStream.available();
    }

    @Override
    public void close() throws IOException {
        try {
            mInputStream.close();
        } catch (IOException e) {
            onStreamError();
            throw e;
        }
        onStreamComplete();
    }
}
