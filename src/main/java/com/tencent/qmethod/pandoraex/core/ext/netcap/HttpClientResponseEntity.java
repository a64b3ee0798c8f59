package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;

/**
 * Response-side wrapper. Any stream completion or error reports the shared record; the response
 * body is not stored.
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
        super.mData.end();
    }

    @Override
    public void onOutputStreamError(long count) {
        super.mData.end();
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        try {
            // Closing this tee triggers onOutputStreamComplete, which reports the record.
            HttpClientOutputStream stream = new HttpClientOutputStream(outstream);
            stream.setStreamCompleteListener(this);
            super.mHttpEntity.writeTo(stream);
        } catch (IOException e) {
            throw e;
        }
    }
}
