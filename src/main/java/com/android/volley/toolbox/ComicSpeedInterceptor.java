package com.android.volley.toolbox;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * One of the interceptors that RequestClientManager adds to the shared OkHttp client. Nothing in
 * the app shows what it changes, so it hands each request on unchanged.
 */
public class ComicSpeedInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
