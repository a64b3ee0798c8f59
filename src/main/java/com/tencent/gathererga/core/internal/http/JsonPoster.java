/*
 * Sends a text body to a URL as an HTTP POST with a JSON content type through OkHttp, and returns
 * the response body as a string. A new client is built on each call, and the request runs
 * synchronously on the calling thread. Every failure is logged and comes back as an empty string,
 * so a caller cannot tell an empty reply from a failed one.
 */
package com.tencent.gathererga.core.internal.http;

import com.tencent.gathererga.core.internal.log.Logger2;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class JsonPoster implements Poster {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    @Override
    public String post(String url, String userAgent, String content) {
        OkHttpClient client = new OkHttpClient();
        Logger2.debug("post : " + url + " body " + content);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, content);
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(body);
        // With a null agent no User-Agent header is set, so OkHttp's default agent is used.
        if (userAgent != null) {
            try {
                builder.header("User-Agent", userAgent);
            } catch (IllegalArgumentException e) {
                // A value with characters a header can't hold is left out; the default agent goes.
                Logger2.error(e);
            }
        }
        Request request = builder.build();
        try {
            // execute() blocks until the whole exchange finishes, so this method must not run on a
            // thread that has to stay responsive.
            Response response = client.newCall(request).execute();
            try {
                // Any HTTP status gives a result here: an error page's body is returned just like
                // a success body.
                String result = response.body().string();
                return result;
            } catch (Throwable e) {
                Logger2.error(e);
                return "";
            }
        } catch (Throwable e) {
            Logger2.error(e);
            return "";
        }

    }
}
