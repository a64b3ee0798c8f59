/*
 * Wraps a ResponseHandler so that, before the caller's handler runs, a response with no
 * Content-Length header has its entity replaced by an HttpClientResponseEntity tied to the shared
 * record.
 */
package com.tencent.qmethod.pandoraex.core.ext.netcap;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public class HttpClientResponseHandler<T> implements ResponseHandler<T> {
    private final ResponseHandler<T> myHandler;
    private final HttpClientRecord myData;

    private HttpClientResponseHandler(ResponseHandler<T> handler,
                                      HttpClientRecord data) {
        myHandler = handler;
        myData = data;
    }

    /**
     * The unchecked cast lets a handler for a subtype be wrapped. The result still comes from the
     * original handler.
     */
    public static <T> ResponseHandler<? extends T> wrap(
            ResponseHandler<? extends T> handler,
            HttpClientRecord data) {
        return new HttpClientResponseHandler<T>(
                (ResponseHandler<T>) handler,
                data
        );
    }

    @Override
    public T handleResponse(HttpResponse response) throws IOException {
        final Header[] headers = response.getHeaders("Content-Length");
        // With a Content-Length header, the value is only parsed and the entity is left unwrapped.
        // A non-numeric value just prints the stack trace.
        if (null != headers && headers.length > 0) {
            try {
                Long.parseLong(headers[0].getValue());
            } catch (java.lang.NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (response.getEntity() != null) {
            final HttpEntity resEntity = response.getEntity();
            response.setEntity(new HttpClientResponseEntity(resEntity, myData));
        }
        // The original handler always runs, whether or not the entity was wrapped.
        return myHandler.handleResponse(response);
    }
}
