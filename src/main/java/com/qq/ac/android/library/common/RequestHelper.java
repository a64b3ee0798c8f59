/*
 * Builds versioned API URLs and runs blocking OkHttp GET and POST calls through the client from
 * RequestClientManager, parsing each response body as JSON with GsonUtil into the caller's class
 * or type. getRequestUrl joins the server root, the app version name and a uri, and the request
 * methods take such a URL. Calls execute synchronously on the calling thread. The HTTP status is
 * never checked, so the body is parsed whatever it is. Some variants catch every Throwable and
 * return null on failure, while others let IOException reach the caller.
 */
package com.qq.ac.android.library.common;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GenericListResponse;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.RequestClientManager;
import com.qq.ac.android.library.util.GsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestHelper {
    /**
     * Overwritten by each getRequestUrl call, so it holds the root of the most recently built URL.
     */
    public static String serverUrl;

    /**
     * The server's address before the version path; the JVM property app.server (a URL ending in
     * "/"), read for each URL built, points it elsewhere.
     */
    public static final String BASE_URL = System.getProperty("app.server", "https://api.comicapp.example/");

    public static String getRequestUrl(String uri){
        return getRequestUrl(uri,null);
    }

    public static String getRequestUrl(String uri, Map<String, String> params){
        String version = DeviceManager.getInstance().getVersionName();
        // Overseas channels drop ".100" from the version name, so "7.5.100" becomes "7.5"; every
        // occurrence is replaced.
        if(MidasHelper.isOverSeaChannel()){
            version = version.replace(".100","");
        }

        // With root R and version 7.5 the result is R + "7.5/", so the uri is appended directly
        // after the slash.
        serverUrl = System.getProperty("app.server", BASE_URL) + version + "/";

        StringBuffer sb = new StringBuffer();
        sb.append(serverUrl);
        // A null or empty uri leaves just the versioned root.
        if (uri != null && !uri.isEmpty()) {
            sb.append(uri);
        }
        // Each entry is appended as "/key/value", so uri "comic" with {id=5} ends in "comic/id/5".
        // Segments follow the map's iteration order, and values are appended as given, without
        // encoding.
        if (params != null && !params.isEmpty()) {
            Iterator<String> ite = params.keySet().iterator();
            while (ite.hasNext()) {
                String key = ite.next();
                sb.append("/").append(key).append("/").append(params.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * Sends postParams as form fields; a null map posts an empty form. Network failures from
     * execute and any exception from parsing propagate to the caller.
     */
    public static <T> T requestHttpCommon(String url,HashMap<String, String> postParams,Class<T> mClass) throws IOException {
        FormBody.Builder builder = new FormBody.Builder();
        if (postParams != null) {
            Iterator<String> ite = postParams.keySet().iterator();
            while (ite.hasNext()) {
                String key = ite.next();
                builder.add(key, postParams.get(key));
            }
        }
        Request okRequest = new Request.Builder().url(url).post(builder.build()).build();
        Response response =  RequestClientManager.getOkClient().newCall(okRequest).execute();
        String result = response.body().string();
        return GsonUtil.fromJson(result,mClass);
    }

    /**
     * Parses any GET response as a plain BaseResponse; network failures propagate.
     */
    public static BaseResponse requestHttpGet(String url) throws IOException {
        Request okRequest = new Request.Builder().url(url).build();
        Response response =  RequestClientManager.getOkClient().newCall(okRequest).execute();
        String result = response.body().string();
        return GsonUtil.fromJson(result,BaseResponse.class);
    }

    /**
     * The Type lets the caller pass a parameterized type. Every failure, network errors included,
     * is printed and turned into a null return rather than an exception.
     */
    public static <T> GenericResponse<T> requestHttpGet(String url,Type type) throws IOException {
        Request okRequest = new Request.Builder().url(url).build();
        GenericResponse response = null;
        try {
            Response httpResponse = RequestClientManager.getOkClient().newCall(okRequest).execute();
            String result = httpResponse.body().string();
            response = (GenericResponse) GsonUtil.getGson().fromJson(result,type);
        }catch(Throwable e){
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Reads the body twice: first as BaseResponse only to get its error code, then as type2 when
     * that code equals errorCode and as type1 otherwise. With errorCode 2 and a body whose code is
     * 2, type2 is used. If the first parse yields null, the method returns null without a second
     * parse.
     */
    public static <T> GenericResponse<T> requestHttpGet(String url, Type type1, int errorCode,Type type2) throws IOException {
        Request okRequest = new Request.Builder().url(url).build();
        GenericResponse response = null;
        try {
            Response httpResponse = RequestClientManager.getOkClient().newCall(okRequest).execute();
            String result = httpResponse.body().string();
            BaseResponse baseResponse = GsonUtil.fromJson(result,BaseResponse.class);
            if(baseResponse == null){
                return null;
            }
            if(baseResponse.getErrorCode() ==errorCode ){
                response = (GenericResponse) GsonUtil.getGson().fromJson(result,type2);
            }else{
                response = (GenericResponse) GsonUtil.getGson().fromJson(result,type1);
            }
        }catch(Throwable e){
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Only the JSON parse is guarded, so an IOException from the call still reaches the caller,
     * while a bad body gives null.
     */
    public static <T> GenericListResponse<T> requestListHttpGet(String url,Type typeToken) throws IOException {
        Request okRequest = new Request.Builder().url(url).build();
        Response response =  RequestClientManager.getOkClient().newCall(okRequest).execute();
        String result = response.body().string();
        GenericListResponse listResponse=null;
        try{
            listResponse = GsonUtil.getGson().fromJson(result,typeToken);
        }catch (Throwable e){
            e.printStackTrace();
        }
        return listResponse;
    }

    /**
     * Expects a complete URL. Building the request sits outside the try, but every failure after
     * that returns null. The unchecked cast means a wrong mClass surfaces at the caller's
     * assignment.
     */
    public static <T> T httpGet(String uri, Class<T> mClass) throws IOException {
        Object parsed = null;
        Request okRequest = new Request.Builder().url(uri).build();
        try {
            Response response = RequestClientManager.getOkClient().newCall(okRequest).execute();
            String result = response.body().string();

            parsed = GsonUtil.getGson().fromJson(result, mClass);
        } catch (Throwable e){
            e.printStackTrace();
        }
        return (T) parsed;
    }

    /**
     * Differs from requestHttpCommon in that all work sits in the try, so network or parse
     * failures give null instead of an exception.
     */
    public static <T> T httpPost(String url, Map<String, String> params, Class<T> mClass) throws IOException {
        Object parsed = null;
        try {
            FormBody.Builder builderForm = new FormBody.Builder();
            if(params != null && !params.isEmpty()){
                Iterator<String> ite = params.keySet().iterator();
                while(ite.hasNext()){
                    String key = ite.next();
                    String value = params.get(key);
                    builderForm.add(key, value);
                }
            }
            RequestBody body = builderForm.build();
            Request okRequest = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            Response response = RequestClientManager.getOkClient().newCall(okRequest).execute();
            String result = response.body().string();
            parsed = GsonUtil.getGson().fromJson(result, mClass);
        }catch (Throwable e){
            e.printStackTrace();
        }
        return (T) parsed;
    }

    /**
     * The GET with the params added to the URL's query; null params leave the URL as it is.
     */
    public static <T> T executeGetRequest(String url, Map<String, String> params, Class<T> mClass) throws IOException {
        // HttpUrl.parse returns null for a string it cannot parse, and that string then reaches
        // httpGet unchanged, without the params.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null && params != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // addQueryParameter percent-encodes key and value, so {q=a b} appends ?q=a%20b;
                // existing query parameters are kept.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.build().toString();
        }
        return httpGet(url, mClass);
    }

}
