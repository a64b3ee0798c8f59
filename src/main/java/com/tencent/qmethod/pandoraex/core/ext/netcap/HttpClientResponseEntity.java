package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;

/**
 * Response-side wrapper. An input stream's completion or error, or the end of writeTo, reports the
 * shared record; the response body is not stored.
 */
public class HttpClientResponseEntity extends HttpClientHttpEntity {
    public HttpClientResponseEntity(HttpEntity entity, HttpClientRecord data) {
        super(entity, data);
    }

    @Override
    public void onInputStreamComplete(long count) {
        super.mData.end();
    }

    @Override
    public void onInputStreamError(long count) {
        super.mData.end();
    }

    @Override
    public void onOutputStreamComplete(long count, byte[] body) {
    }

    @Override
    public void onOutputStreamError(long count) {
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        try {
            // The tee is not closed here, so the caller's stream stays open; the record is reported below.
            HttpClientOutputStream stream = new HttpClientOutputStream(outstream);
            stream.setStreamCompleteListener(this);
            super.mHttpEntity.writeTo(stream);
            super.mData.end();
        } catch (IOException e) {
            super.mData.end();
            throw e;
        }
    }
}
