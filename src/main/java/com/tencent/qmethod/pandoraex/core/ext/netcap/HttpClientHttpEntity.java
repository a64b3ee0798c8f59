/*
 * Wraps an Apache HttpClient HttpEntity so that its body traffic can be tied to a shared
 * HttpClientRecord. Metadata calls pass straight through to the wrapped entity. getContent instead
 * returns an HttpClientInputStream with this object registered as its IStreamCompleteListener. In
 * this base class the listener callbacks and writeTo do nothing, and the request and response
 * subclasses override them to fill in or report the record.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class HttpClientHttpEntity implements HttpEntity, IStreamCompleteListener {
    protected final HttpEntity mHttpEntity;
    /**
     * Subclasses read and update this record through super.mData, so every wrapper built with the
     * same record writes into one object.
     */
    protected HttpClientRecord mData;

    public HttpClientHttpEntity(HttpEntity entity, HttpClientRecord data) {
        mHttpEntity = entity;
        mData = data;
    }

    @Override
    public void consumeContent() throws IOException {
        try {
            mHttpEntity.consumeContent();
        } catch (IOException e) {
            throw e;
        }
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException {
        try {
            // The wrapper stream is returned instead of the raw one, with this entity as its
            // listener. Exceptions from the wrapped entity are rethrown unchanged.
            HttpClientInputStream stream = new HttpClientInputStream(mHttpEntity.getContent());
            stream.setStreamCompleteListener(this);
            return stream;
        } catch (IOException e) {
            throw e;
        } catch (IllegalStateException e) {
            throw e;
        }
    }

    @Override
    public Header getContentEncoding() {
        return mHttpEntity.getContentEncoding();
    }

    @Override
    public long getContentLength() {
        return mHttpEntity.getContentLength();
    }

    @Override
    public Header getContentType() {
        return mHttpEntity.getContentType();
    }

    @Override
    public boolean isChunked() {
        return mHttpEntity.isChunked();
    }

    @Override
    public boolean isRepeatable() {
        return mHttpEntity.isRepeatable();
    }

    @Override
    public boolean isStreaming() {
        return mHttpEntity.isStreaming();
    }

    /**
     * Writes nothing at this level, and subclasses provide the actual body writing.
     */
    @Override
    public void writeTo(OutputStream outstream) throws IOException {

    }

    @Override
    public void onInputStreamComplete(long count) {
    }

    @Override
    public void onOutputStreamComplete(long count, byte[] body) {
    }

    @Override
    public void onInputStreamError(long count) {
    }

    @Override
    public void onOutputStreamError(long count) {
    }
}
