/*
 * Wraps an OkHttp Response as ResponseData. Status code, type and body length are captured once in
 * the constructor, while the body text is read only on the first getContent call and then cached.
 */
package com.tencent.open.net;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

class HttpResponseInfo implements ResponseData {
    private int contentLength;
    private String content = null;
    private int statusCode;
    private Response response;
    private int type;

    HttpResponseInfo(Response response, int type) {
        this.response = response;
        this.type = type;
        statusCode = response.code();
        ResponseBody body = this.response.body();
        if (body != null) {
            // OkHttp reports -1 when the length is unknown, so this field can be -1 as well as a
            // real byte count.
            contentLength = (int) body.contentLength();
        } else {
            contentLength = 0;
        }
    }

    @Override
    public String getContent() throws IOException {
        // read the body once and cache it
        if (content == null) {
            ResponseBody body = response.body();
            if (body != null) {
                // string() consumes the body stream, so the cached value is what lets repeated
                // getContent calls work.
                content = body.string();
            }
            if (content == null) {
                // A missing body becomes an empty string, which also stops the null check above
                // from trying to read again.
                content = "";
            }
        }
        return content;
    }

    @Override
    public int getContentLength() {
        return contentLength;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        // Fields are joined with no separators, and content shows as "null" until getContent has
        // run.
        return new StringBuilder(getClass().getSimpleName())
                .append('@')
                .append(hashCode())
                .append(content)
                .append(statusCode)
                .append(type)
                .append(contentLength)
                .toString();
    }
}
