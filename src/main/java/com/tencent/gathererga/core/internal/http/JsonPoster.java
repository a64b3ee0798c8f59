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
        // A new client is built on every call, so no connection pool or settings carry over
        // between posts.
        OkHttpClient client = new OkHttpClient();
        Logger2.debug("post : " + url + " body " + content);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, content);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        try {
            // A failure in sending or in reading the reply is logged and returns an empty string,
            // the same value as an empty reply.
            Response response = client.newCall(request).execute();
            try {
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
