/*
 * Builds server URLs and runs blocking OkHttp calls whose JSON bodies are parsed with Gson into
 * the caller's types. getRequestUrl rebuilds the shared static serverUrl on each call from a
 * system property and the device version name, then appends the endpoint path and any pairs as
 * path segments. The request methods take a finished URL, execute it synchronously on the client
 * from RequestClientManager, read the whole body as a string and hand it to GsonUtil. They differ
 * in failure handling: plain IOException propagation, any Throwable rewrapped as IOException, or
 * null returned.
 */
package com.qq.ac.android.http;

import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GenericListResponse;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.RequestClientManager;
import com.qq.ac.android.library.common.MidasHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class RequestHelper {

    /**
     * Base URL from the most recent getRequestUrl call, ending in the version segment and a slash;
     * null until that method first runs.
     */
    public static String serverUrl;

    public static String getRequestUrl(String requestUri) {
        return getRequestUrl(requestUri, null);
    }

    /**
     * Example: version "6.1.100" on an overseas channel becomes "6.1", so the path
     * "Comic/comicDetail" with pair id→5 gives "<base>6.1/Comic/comicDetail/id/5". HashMap
     * iteration order is unspecified, so with several pairs the segment order can vary between
     * calls.
     */
    public static String getRequestUrl(String requestUri, HashMap<String, String> getPair) {
        // 接口添加参数
        String rEvirsion = DeviceManager.getInstance().getVersionName();
        if (MidasHelper.isOverSeaChannel()) {
            // String.replace removes every occurrence of ".100", not only a trailing one.
            rEvirsion = rEvirsion.replace(".100", "");
        }
        // The base, whether from the property or the default, must end with "/" because the
        // version is appended directly.
        serverUrl = System.getProperty("app.server", "http://android.comic.example/") + rEvirsion + "/";

        StringBuffer sb = new StringBuffer();
        sb.append(serverUrl);

        if (requestUri != null && !requestUri.isEmpty()) {
            sb.append(requestUri);
        }

        if (getPair != null && !getPair.isEmpty()) {
            Iterator ite = getPair.keySet().iterator();
            while (ite.hasNext()) {
                String key = (String) ite.next();
                // Keys and values go in unencoded; a null value is appended as the text "null".
                sb.append("/").append(key).append("/").append(getPair.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * POSTs the form as a URL-encoded body, empty when form is null; the HTTP status is not
     * checked, so any body returned is parsed into cls.
     */
    public static <T> T requestHttpCommon(String url, HashMap<String, String> form, Class<T> cls) throws IOException {

        FormBody.Builder builder = new FormBody.Builder();
        if (form != null) {
            Iterator ite = form.keySet().iterator();
            while (ite.hasNext()) {
                String key = (String) ite.next();
                builder.add(key, form.get(key));
            }
        }

        Request okRequest = new Request.Builder().url(url).post(builder.build()).build();
        Response response = RequestClientManager.getOkClient().newCall(okRequest).execute();
        String result = response.body().string();
        T ret = GsonUtil.fromJson(result, cls);

        return ret;
    }

    public static BaseResponse requestHttpGet(String url) throws IOException {
        Request okRequest = new Request.Builder().url(url).build();
        Response response = RequestClientManager.getOkClient().newCall(okRequest).execute();
        String result = response.body().string();
        BaseResponse ret = GsonUtil.fromJson(result, BaseResponse.class);
        return ret;
    }

    public static <T> GenericResponse<T> requestHttpGet(String url, Type type) throws IOException {
        Request okRequest = new Request.Builder().url(url).build();
        GenericResponse<T> genericResponse = null;
        try {
            Response response = RequestClientManager.getOkClient().newCall(okRequest).execute();
            String result = response.body().string();
            genericResponse = GsonUtil.getGson().fromJson(result, type);
        } catch (Throwable e) {
            e.printStackTrace();
            throw new IOException(e.getMessage());
        }
        return genericResponse;
    }

    /**
     * Parses the body twice: first as BaseResponse to read the error code, then into errorTypte
     * when the code equals errorCode, or into type otherwise. A null first parse returns null
     * without a second parse.
     */
    public static <T> GenericResponse<T> requestHttpGet(String url, Type type, int errorCode, Type errorTypte) throws IOException {
        Request okRequest = new Request.Builder().url(url).build();
        GenericResponse<T> genericResponse = null;
        try {
            Response response = RequestClientManager.getOkClient().newCall(okRequest).execute();
            String result = response.body().string();

            BaseResponse baseResponse = GsonUtil.fromJson(result, BaseResponse.class);

            if (baseResponse == null) {
                return null;
            } else if (baseResponse.getErrorCode() == errorCode) {
                genericResponse = GsonUtil.getGson().fromJson(result, errorTypte);
            } else {
                genericResponse = GsonUtil.getGson().fromJson(result, type);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            throw new IOException(e.getMessage());
        }
        return genericResponse;
    }

    /**
     * get请求list数据集合
     */
    public static <T> GenericListResponse<T> requestListHttpGet(String url, Type type) throws IOException {
        // Network and body-read IOExceptions propagate; only the parse is caught, and a failed
        // parse yields null.
        Request okRequest = new Request.Builder().url(url).build();
        Response response = RequestClientManager.getOkClient().newCall(okRequest).execute();
        String result = response.body().string();

        GenericListResponse<T> ret = null;
        try {
            ret = (GenericListResponse<T>) GsonUtil.getGson().fromJson(result, type);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * A GET of a built URL, the answer parsed into the class; null when the call or the parse
     * fails, so callers need no try.
     */
    public static <T> T getRemoteResponse(String url, Class<T> cls) {
        Request okRequest = new Request.Builder().url(url).build();
        try {
            Response response = RequestClientManager.getOkClient().newCall(okRequest).execute();
            return GsonUtil.getGson().fromJson(response.body().string(), cls);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
