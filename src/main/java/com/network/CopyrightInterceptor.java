/*
 * Turns any HTTP 403 reply into a small JSON error body built from a BaseResponse carrying the
 * status code and message, so downstream parsing sees a regular API error instead of the server's
 * raw 403 content; every other response passes through untouched.
 */
package com.network;

import com.qq.ac.android.bean.httpresponse.ApiResponse;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.utils.StringFormatUtils;

import java.io.IOException;

import app.log.LogsManager;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CopyrightInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response != null && response.code() == 403) {
            LogsManager.debug("CopyrightInterceptor", "intercept " + request.url().toString());
            ApiResponse res = new BaseResponse();
            res.setErrorCode(response.code());
            res.msg = response.message();
            String resString = "";
            try {
                resString = JsonUtils.toJson(res);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If serialisation failed, resString stays empty and the original 403 response is
            // returned as is; otherwise the old body is closed before being replaced.
            if (!StringFormatUtils.isBlank(resString)) {
                if (response.body() != null) response.body().close();
                return response.newBuilder().body(ResponseBody.create(null, resString)).build();
            }
        }
        return response;
    }
}
