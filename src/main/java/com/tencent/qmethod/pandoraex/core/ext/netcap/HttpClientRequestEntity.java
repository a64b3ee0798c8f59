/*
 * Wraps a request entity so that its content metadata, and possibly its body, are captured into
 * the shared record the first time writeTo runs. NetworkCaptureHelper.canParseBody decides whether
 * the body is copied through an HttpClientOutputStream. In both cases end reports the record.
 * Later writeTo calls write straight through without capturing again.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class HttpClientRequestEntity extends HttpClientHttpEntity {

    /**
     * Set after the first writeTo, whether it succeeded or threw IOException, and never reset, so
     * capture happens at most once per entity.
     */
    private boolean hasRecord = false;

    public HttpClientRequestEntity(HttpEntity requestEntity, HttpClientRecord data) {
        super(requestEntity, data);
    }

    @Override
    public void onInputStreamComplete(long count) {
        super.mData.end();
    }

    @Override
    public void onInputStreamError(long count) {
        super.mData.end();
    }

    /**
     * Only stores the body here. Reporting is left to writeTo, which calls end after the write.
     */
    @Override
    public void onOutputStreamComplete(long count, byte[] body) {
        super.mData.requestBody = body;
    }

    @Override
    public void onOutputStreamError(long count) {
        super.mData.end();
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        if (!hasRecord) {
            String contentTypeStr = null;
            long contentLength = 0;
            // Failures while reading metadata are swallowed so they cannot block the real write.
            // If getContentType throws, contentTypeStr stays "" and length stays 0, and the record
            // fields are left unchanged.
            try {
                contentTypeStr = "";
                contentLength = 0;

                final Header contentType = getContentType();
                if (null != contentType) {
                    contentTypeStr = contentType.toString();
                }
                contentLength = getContentLength();
                super.mData.contentType = contentTypeStr;
                super.mData.contentLength = contentLength;
            } catch (Exception e) {
                //meaningless
            }

            try {
                if (NetworkCaptureHelper.canParseBody(super.mData.method, super.mData.url, contentTypeStr, contentLength)) {
                    final HttpClientOutputStream httpClientOutputStream = new HttpClientOutputStream(outstream);
                    httpClientOutputStream.setStreamCompleteListener(this);
                    super.mHttpEntity.writeTo(httpClientOutputStream);

                    // The body is taken from the copy after the wrapped entity has finished
                    // writing, and only then is the record reported.
                    super.mData.requestBody = httpClientOutputStream.getLog().toByteArray();
                    hasRecord = true;
                    super.mData.end();
                } else {
                    // Without body capture, the record is reported before the real write, so
                    // requestBody keeps whatever value it already had.
                    hasRecord = true;
                    super.mData.end();

                    super.mHttpEntity.writeTo(outstream);
                }
            } catch (IOException e) {
                // Marked as handled even on failure, so a retried writeTo writes without capturing
                // again.
                hasRecord = true;
                throw e;
            }
        } else {
            super.mHttpEntity.writeTo(outstream);
        }
    }
}
