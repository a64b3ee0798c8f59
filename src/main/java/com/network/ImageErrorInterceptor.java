/*
 * Fails image downloads from three fixed hosts whenever the server sets an X-ErrNo header, turning
 * them into IOExceptions so callers see an error; requests to other hosts are returned unchanged.
 */
package com.network;

import com.qq.ac.android.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片错误拦截器
 */
public class ImageErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String host = request.url().host();

        if (host.equals("ugc.images.example") || host.equals("pages.images.example") || host.equals("pages.cdn.example")) {
            LogUtil.log("[okHttp : image] " + request.url().toString());
            if (response != null) {
                if (response.headers().names().contains("X-ErrNo")) {
                    LogUtil.log("[okHttp : ErrNo] " + response.header("X-ErrNo"));
                    // The response is closed before throwing so its connection is released; the
                    // thrown message carries the X-ErrNo value.
                    response.close();
                    throw new IOException("image error " + response.header("X-ErrNo"));
                }
            }
        }

        return response;
    }
}
