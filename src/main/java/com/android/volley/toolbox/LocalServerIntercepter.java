/*
 * Passes every request through unchanged unless the app is a debug build and the URL host is
 * exactly "localhost". For those requests it reads a bundled asset, joins its lines into one
 * string and wraps the result in a locally built HTTP response, so the network is never contacted.
 */
package com.android.volley.toolbox;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.utils.Md5Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LocalServerIntercepter implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!ComicApplication.isDebug ||
                !request.url().url().getHost().equals("localhost")) {
            return chain.proceed(request);
        }
        // In debug builds, localhost requests are answered from an asset named by the MD5 of the URL
        String url = request.url().url().toString();
        String filename = Md5Utils.getMD5(url);
        // Throws IOException when no asset has this name; it is not caught here, so it propagates
        // out of intercept to the caller of the chain.
        InputStream inputStream = ComicApplication.getInstance().getAssets().open(filename);
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        String line = null;
        StringBuilder builder = new StringBuilder();
        try {
            // readLine drops line terminators, so a multi-line asset becomes a single line in the
            // body.
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            br.close();
        }
        String result = builder.toString();
        // The response always has status 200 "OK" and a JSON content type, whatever the asset
        // contains.
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), result))
                .build();
    }

}
