/*
 * Logs each OkHttp call after it completes. The request is sent on first. Then its URL, request
 * body, elapsed time, flattened headers, status code and response body are joined into one MiniLog
 * entry. Report calls are passed through unlogged, and the response goes back to the caller as
 * received.
 */
package com.qq.ac.android.qqmini.network;

import com.qq.ac.android.qqmini.util.MiniLog;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 用于打印请求日志
 */
public class MiniLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The timer starts before proceed and stops after the request body is copied, so it does
        // not include reading the response body.
        long beginTime = System.currentTimeMillis();

        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response == null) {
            return null;
        }
        String url = request.url().toString();
        if (url.contains("q.qq.com/report")) {
            return response;
        }

        String postStr = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            postStr = buffer.readUtf8();
            buffer.close();
        }

        long endTime = System.currentTimeMillis();
        long consumeTime = endTime - beginTime;

        BufferedSource source = response.body().source();
        // Buffers the entire response body in memory. Reading a clone of that buffer leaves the
        // original bytes in place, so the caller can still consume the body.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset UTF8 = Charset.forName("utf-8");

        StringBuffer logSb = new StringBuffer();
        logSb.append("[okHttpRequest:]").append("\n");
        logSb.append("url: ").append(request.url().toString()).append("\n");
        logSb.append("post: ").append(postStr).append("\n");
        logSb.append("consumeTime: ").append(consumeTime + " ms").append("\n");
        // Every newline and every colon-space separator becomes a backslash, so all headers fit on
        // one log line.
        logSb.append("header: ").append(
                request.headers().toString().replace("\n", "\\").replace(": ", "\\")).append("\n");
        logSb.append("code: ").append(response.code()).append("\n");
        logSb.append("response: ").append(buffer.clone().readString(UTF8));

        MiniLog.log("LogInterceptor-Comic", logSb.toString());

        return response;
    }

}
