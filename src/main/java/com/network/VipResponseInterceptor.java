package com.network;

import com.qq.ac.android.utils.CryptUtils;

import config.HostWhitelist;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/*
 * 解密VIP返回的数据：
 * 判断 hosts 列表和 URL
 * */
public class VipResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        String host = request.url().host();
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return response;
        }

        // The getVips URL is always processed, whatever its host or status; any other URL needs a
        // whitelisted host and status 200.
        if (!request.url().toString().contains("m.app.example/Ajax/getVips")) {
            if (!HostWhitelist.hosts.contains(host) || response.code() != 200) {
                return response;
            }
        }

        // bytes() reads and consumes the whole body, so both branches must build a fresh one.
        byte[] responseData = responseBody.bytes();
        byte[] newData = CryptUtils.gudKsDdgRDftyhRz(responseData);
        if (newData != null && newData.length > 0) {
            ResponseBody newBody = ResponseBody.create(responseBody.contentType(), newData);
            return response.newBuilder().body(newBody).build();
        } else {
            ResponseBody newBody = ResponseBody.create(responseBody.contentType(), responseData);
            return response.newBuilder().body(newBody).build();
        }
    }
}
