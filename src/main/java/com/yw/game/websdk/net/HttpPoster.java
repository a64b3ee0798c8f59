/*
 * Sends a JSON POST synchronously through the OkHttp client in HttpClientHolder and turns the
 * outcome into an ApiResult. A reply goes to GameSdkHelper.readResponse, and each kind of thrown
 * failure maps to its own negative error code. The call blocks the calling thread until the
 * exchange finishes.
 */
package com.yw.game.websdk.net;

import com.yw.game.websdk.GameSdkHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpPoster implements Runnable {

    public ApiResult post(String url, HashMap<String, Object> params) {
        ApiResult response;
        MediaType mediaType = MediaType.g("application/json; charset=utf-8");

        String data = "";
        try {
            // Parameters become one JSON object; if that conversion throws, the empty string is
            // sent as the body.
            data = new JSONObject(params).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(mediaType, data);
        Request request = new Request.Builder().v(url).l(body).b();
        try {
            System.currentTimeMillis();
            // execute runs the request on the calling thread and returns a Response for any HTTP
            // status, so only thrown exceptions reach the codes below.
            Response res = HttpClientHolder.client.newCall(request).execute();
            response = GameSdkHelper.readResponse(res);
        } catch (IOException e) {
            e.printStackTrace();
            if (e instanceof javax.net.ssl.SSLHandshakeException) {
                response = new ApiResult(false,
                        -20052);
            } else if (e instanceof javax.net.ssl.SSLKeyException) {
                response = new ApiResult(false,
                        -20053);
            } else if (e instanceof javax.net.ssl.SSLPeerUnverifiedException) {
                response = new ApiResult(false,
                        -20054);
            } else if (e instanceof javax.net.ssl.SSLProtocolException) {
                response = new ApiResult(false,
                        -20055);
            } else if (e instanceof java.net.SocketTimeoutException) {
                response = new ApiResult(false,
                        -20000);
            } else if (e instanceof java.net.UnknownHostException) {
                response = new ApiResult(false,
                        -20008);
            } else if (e instanceof java.net.ConnectException) {
                response = new ApiResult(false,
                        -20056);
            } else if (e instanceof java.net.BindException) {
                response = new ApiResult(false,
                        -20057);
            } else if (e instanceof java.net.NoRouteToHostException) {
                response = new ApiResult(false,
                        -20058);
            } else if (e instanceof java.net.PortUnreachableException) {
                response = new ApiResult(false,
                        -20059);
            } else if (e instanceof java.net.SocketException) {
                response = new ApiResult(false,
                        -20060);
            } else if (e instanceof java.net.HttpRetryException) {
                response = new ApiResult(false,
                        -20061);
            } else if (e instanceof java.net.ProtocolException) {
                response = new ApiResult(false,
                        -20062);
            } else {
                response = new ApiResult(false,
                        -20051);
            }
        } catch (Exception e) {
            e.printStackTrace();
            response = new ApiResult(false,
                    -20001);
        }

        return response;
    }

    @Override
    public void run() {
        post(null, null);
    }
}
