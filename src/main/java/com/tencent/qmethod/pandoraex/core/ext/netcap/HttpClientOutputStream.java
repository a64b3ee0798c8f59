/*
 * Copies every byte written to the wrapped stream into an in-memory ByteArrayOutputStream and
 * counts it, so the whole body and its size are known after writing. close reports the captured
 * bytes to an optional IStreamCompleteListener. If closing the wrapped stream fails, it reports an
 * error with the count so far instead.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class HttpClientOutputStream extends OutputStream {
    private final OutputStream mOutputStream;
    /**
     * Keeps a copy of every byte written, so memory use grows with the body size until the stream
     * is dropped.
     */
    private final ByteArrayOutputStream mLog;
    private long mSize = 0;
    private IStreamCompleteListener myListener = null;

    public HttpClientOutputStream(OutputStream outputStream) {
        mOutputStream = outputStream;
        mLog = new ByteArrayOutputStream();
    }

    private void onStreamComplete() {
        if (myListener != null) myListener.onOutputStreamComplete(mSize, mLog.toByteArray());
    }

    private void onStreamError() {
        if (myListener != null) myListener.onOutputStreamError(mSize);
    }

    /**
     * Completion is reported only after the wrapped close returns. On IOException, the error
     * callback fires with the current count and the exception is rethrown, so the complete
     * callback is skipped.
     */
    @Override
    public void close() throws IOException {
        try {
            mOutputStream.close();
        } catch (IOException e) {
            onStreamError();
            throw e;
        }
        onStreamComplete();
    }

    @Override
    public void flush() throws IOException {
        try {
            mOutputStream.flush();
            mLog.flush();
        } catch (IOException e) {
            throw e;
        }
    }

    public long getCount() {
        return mSize;
    }

    public ByteArrayOutputStream getLog() {
        return mLog;
    }

    public void setStreamCompleteListener(IStreamCompleteListener listener) {
        myListener = listener;
    }

    @Override
    public void write(byte[] b) throws IOException {
        try {
            mOutputStream.write(b);
            // Copied only after the wrapped write succeeds, so a failed write is neither logged
            // nor counted.
            mLog.write(b);
            mSize = mSize + b.length;
        } catch (IOException e) {
            throw e;
        }
    }

    @Override
    public void write(byte[] b, int off, int len)
            throws IOException {
        try {
            mOutputStream.write(b, off, len);
            mLog.write(b, off, len);
            // Adds len rather than b.length; for example, write(buf, 2, 5) on a 10-byte buffer
            // adds 5 to the count.
            mSize = mSize + len;
        } catch (IOException e) {
            throw e;
        }
    }

    @Override
    public void write(int b) throws IOException {
        try {
            mOutputStream.write(b);
            mLog.write(b);
            // A single byte always adds exactly one to the count.
            mSize = mSize + 1;
        } catch (IOException e) {
            throw e;
        }
    }
}
