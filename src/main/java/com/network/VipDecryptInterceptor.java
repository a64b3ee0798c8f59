/*
 * Runs selected response bodies through CryptUtils.gudKsDdgRDftyhRz before they reach downstream
 * readers.
 */
package com.network;

import com.qq.ac.android.utils.CryptUtils;

import java.io.IOException;

import app.net5.ApiHosts;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class VipDecryptInterceptor implements Interceptor{

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response=chain.proceed(request);
        String host = request.url().host();
        ResponseBody body = response.body();
        if (body != null) {
            // Applies to the getVips URL whatever the status, and to ApiHosts.HOSTS hosts only on
            // HTTP 200; e.g. a 404 from a listed host is returned untouched.
            if (request.url().toString().contains("m.comics.example/Ajax/getVips") ||
                    (ApiHosts.HOSTS.contains(host) && response.code() == 200)) {
                // bytes() reads the whole body into memory and closes it, so a new body must be
                // built in either branch below and the original can't be returned.
                byte[] bytes = body.bytes();
                byte[] dec = CryptUtils.gudKsDdgRDftyhRz(bytes);
                // Both branches build a fresh body with body.contentType() kept. Downstream readers get the
                // decrypted bytes, or the bytes as received when decryption returns null or
                // nothing.
                if (dec != null && dec.length > 0) {
                    return response.newBuilder()
                            .body(ResponseBody.create(body.contentType(), dec))
                            .build();
                } else { // 兼容未加密数据
                    return response.newBuilder()
                            .body(ResponseBody.create(body.contentType(), bytes))
                            .build();
                }
            }
        }
        return response;
    }


}
