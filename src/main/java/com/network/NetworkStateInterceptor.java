/*
 * Stops each OkHttp call before it is sent when the network manager reports no connection,
 * throwing NetworkException instead; otherwise it passes the request down the chain unchanged.
 */
package com.network;

import com.qq.ac.android.library.manager.NetWorkManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class NetworkStateInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        NetWorkManager manager = NetWorkManager.getInstance();
        if (manager.isConnected()) {
            return chain.proceed(chain.request());
        }
        throw new NetworkException();
    }
}
