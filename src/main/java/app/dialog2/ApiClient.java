/*
 * Gathers static helpers around RequestHelper and the shared OkHttp client: URL builders, GETs and
 * form POSTs that parse JSON into a class, calls that return the answer's raw text, and parsing of
 * text already read. Most public methods only forward to a few core ones (buildUrl, get, post, the
 * text-returning get and httpPost, and the private send), so a change to a core method reaches all
 * its aliases. Parameter maps with values of any type pass through toParams, which turns them into
 * string maps. The class holds no state, and the requests it builds itself run through OkHttp's
 * execute, blocking the calling thread.
 */
package app.dialog2;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.RequestClientManager;
import com.qq.ac.android.library.util.GsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's server calls under the names its models use: each builds a URL with RequestHelper
 * (base address, version, "/key/value" params) or sends one through it, on the shared OkHttp
 * client.
 */
public final class ApiClient {

    /** The server's address before the version path. */
    public static final String BASE_URL = RequestHelper.BASE_URL;

    /**
     * Private so the class is only used through its static methods.
     */
    private ApiClient() {
    }

    // URLs: base + version + "/" + uri, then "/key/value" for each param.

    public static String buildUrl(String uri) {
        return RequestHelper.getRequestUrl(uri);
    }

    public static String buildUrl(String uri, Map<String, ?> params) {
        // toParams turns each value into its text first, so {"id": 12, "page": 1} reaches
        // RequestHelper as "12" and "1". A null map is passed on as null.
        return RequestHelper.getRequestUrl(uri, toParams(params));
    }

    /**
     * From here to getRequest, every method returns buildUrl's result unchanged; only the names
     * differ.
     */
    public static String buildUrlWithParams(String uri, Map<String, ?> params) {
        return buildUrl(uri, params);
    }

    public static String getUrl(String uri) {
        return buildUrl(uri);
    }

    public static String getUrl(String uri, Map<String, ?> params) {
        return buildUrl(uri, params);
    }

    public static String getRequestUrl(String uri) {
        return buildUrl(uri);
    }

    public static String getRequestUrl(String uri, Map<String, ?> params) {
        return buildUrl(uri, params);
    }

    public static String getRequestUrlWithParams(String uri, Map<String, ?> params) {
        return buildUrl(uri, params);
    }

    public static String getUrlWithParams(String uri, Map<String, ?> params) {
        return buildUrl(uri, params);
    }

    public static String apiUrl(String uri) {
        return buildUrl(uri);
    }

    public static String apiUrl(String uri, Map<String, ?> params) {
        return buildUrl(uri, params);
    }

    public static String buildGetUrl(String uri, Map<String, ?> params) {
        return buildUrl(uri, params);
    }

    public static String buildPostUrl(String uri) {
        return buildUrl(uri);
    }

    public static String buildRequestUrl(String uri, Map<String, ?> params) {
        return buildUrl(uri, params);
    }

    public static String buildSignedUrl(String uri, Map<String, ?> params) {
        return buildUrl(uri, params);
    }

    /**
     * Returns the built URL string and sends no request; the same holds for post below.
     */
    public static String get(String uri, Map<String, ?> params) {
        return buildUrl(uri, params);
    }

    public static String post(String uri, Map<String, ?> params) {
        return buildUrl(uri, params);
    }

    public static String getResponse(String uri, Map<String, ?> params) {
        return buildUrl(uri, params);
    }

    public static String signPath(String uri) {
        return buildUrl(uri);
    }

    public static String createRequest(String uri, Map<String, ?> params) {
        return buildUrl(uri, params);
    }

    public static String getRequest(String uri, Map<String, ?> params) {
        return buildUrl(uri, params);
    }

    /**
     * The URL of a server action named by its path; null for no name.
     */
    public static String encode(String uri) {
        // A null uri returns null before buildUrl is reached, so RequestHelper never sees it.
        return uri == null ? null : buildUrl(uri);
    }

    /**
     * Adds the params to a full URL's query, as a GET request carries them.
     */
    public static String requestUrlAddParams(String url, Map<String, ?> params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse gives null for text that is not an http or https URL. In that case, as for
        // a null map, the input comes back unchanged.
        if (httpUrl == null || params == null) {
            return url;
        }
        // newBuilder keeps any query already on the URL and appends the params after it, so a key
        // already present appears twice.
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // A null value adds the bare key, so {a: 1, b: null} appends ?a=1&b to a URL without a
            // query.
            builder.addQueryParameter(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    // GET, answer parsed into the class; null when the call or the parse fails.

    public static <T> T get(String url, Class<T> cls) throws IOException {
        // Every class-parsing GET alias below that takes no params map reaches
        // RequestHelper.httpGet through this method.
        return RequestHelper.httpGet(url, cls);
    }

    /**
     * Takes a URL and sends a GET. To parse text already in hand, use parse.
     */
    public static <T> T parseResponse(String url, Class<T> cls) throws IOException {
        return get(url, cls);
    }

    public static <T> T executeRequest(String url, Class<T> cls) throws IOException {
        return get(url, cls);
    }

    /**
     * Giving a params map turns this overload into a form POST through post, not a GET.
     */
    public static <T> T executeRequest(String url, Map<String, ?> params, Class<T> cls) throws IOException {
        return post(url, params, cls);
    }

    public static <T> T executeGet(String url, Class<T> cls) throws IOException {
        return get(url, cls);
    }

    public static <T> T requestGet(String url, Class<T> cls) throws IOException {
        return get(url, cls);
    }

    public static <T> T requestObject(String url, Class<T> cls) throws IOException {
        return get(url, cls);
    }

    /**
     * As with executeRequest, the overload with params POSTs instead of sending a GET.
     */
    public static <T> T requestObject(String url, Map<String, ?> params, Class<T> cls) throws IOException {
        return post(url, params, cls);
    }

    public static <T> T request(String url, Class<T> cls) throws IOException {
        return get(url, cls);
    }

    public static <T> T getJson(String url, Class<T> cls) throws IOException {
        return get(url, cls);
    }

    public static <T> T fetch(String url, Class<T> cls) throws IOException {
        return get(url, cls);
    }

    public static <T> T fetchObject(String url, Class<T> cls) throws IOException {
        return get(url, cls);
    }

    public static <T> T getObject(String url, Class<T> cls) throws IOException {
        return get(url, cls);
    }

    public static <T> T parseJson(String url, Class<T> cls) throws IOException {
        return get(url, cls);
    }

    /**
     * The same GET with the request tagged, so that the client's calls can be found by the tag.
     */
    public static <T> T requestObjectWithTag(String url, Class<T> cls, Object tag) throws IOException {
        // Skips RequestHelper: the URL is used as given and send parses the answer. Although
        // IOException is declared, send catches every failure and returns null.
        return send(new Request.Builder().url(url).tag(tag).build(), cls);
    }

    // GET, answer read as the status alone.

    public static BaseResponse executeRequest(String url) throws IOException {
        // This method and the next two call the same RequestHelper method under different names.
        return RequestHelper.requestHttpGet(url);
    }

    public static BaseResponse requestBaseResponse(String url) throws IOException {
        return RequestHelper.requestHttpGet(url);
    }

    public static BaseResponse executeApiRequest(String url) throws IOException {
        return RequestHelper.requestHttpGet(url);
    }

    // GET, answer parsed into a generic type (a TypeToken's type).

    @SuppressWarnings("rawtypes")
    public static GenericResponse requestGeneric(String url, Type type) throws IOException {
        // Raw GenericResponse for callers without a type argument; executeGetGeneric below is the
        // typed form of the same call.
        return RequestHelper.requestHttpGet(url, type);
    }

    public static <T> GenericResponse<T> executeGetGeneric(String url, Type type) throws IOException {
        return RequestHelper.requestHttpGet(url, type);
    }

    // POST of the params as a form, answer parsed into the class; null when the call or the parse
    // fails.

    public static <T> T post(String url, Map<String, ?> params, Class<T> cls) throws IOException {
        // Values are turned into text by toParams before RequestHelper builds the form. The
        // aliases below, up to request, all end here.
        return RequestHelper.httpPost(url, toParams(params), cls);
    }

    public static <T> T executePost(String url, Map<String, ?> params, Class<T> cls) throws IOException {
        return post(url, params, cls);
    }

    public static <T> T postForm(String url, Map<String, ?> params, Class<T> cls) throws IOException {
        return post(url, params, cls);
    }

    public static <T> T postForResponse(String url, Map<String, ?> params, Class<T> cls) throws IOException {
        return post(url, params, cls);
    }

    public static <T> T requestPost(String url, Map<String, ?> params, Class<T> cls) throws IOException {
        return post(url, params, cls);
    }

    public static <T> T postRequest(String url, Map<String, ?> params, Class<T> cls) throws IOException {
        return post(url, params, cls);
    }

    public static <T> T postSync(String url, Map<String, ?> params, Class<T> cls) throws IOException {
        return post(url, params, cls);
    }

    public static <T> T requestWithParams(String url, Map<String, ?> params, Class<T> cls) throws IOException {
        return post(url, params, cls);
    }

    public static <T> T executeRequestWithParams(String url, Map<String, ?> params, Class<T> cls) throws IOException {
        return post(url, params, cls);
    }

    public static <T> T request(String url, Map<String, ?> params, Class<T> cls) throws IOException {
        return post(url, params, cls);
    }

    /**
     * The same POST with the request tagged, so that the client's calls can be found by the tag.
     */
    public static <T> T request(String url, Map<String, ?> params, Class<T> cls, Object tag) throws IOException {
        // Unlike post, the form is built here and sent through send, so any failure becomes null
        // instead of an exception.
        return send(new Request.Builder().url(url).post(form(params)).tag(tag).build(), cls);
    }

    // The answer's text as it came.

    public static String get(String url) throws IOException {
        Request okRequest = new Request.Builder().url(url).build();
        // execute blocks until the answer arrives and does not throw on an HTTP error status, so
        // an error page's text is returned like any other.
        Response response = RequestClientManager.getOkClient().newCall(okRequest).execute();
        return response.body().string();
    }

    public static String fetch(String url) throws IOException {
        return get(url);
    }

    public static String requestString(String url) throws IOException {
        return get(url);
    }

    public static String fetchString(String url) throws IOException {
        return get(url);
    }

    public static String httpGet(String url) throws IOException {
        return get(url);
    }

    /**
     * The answer's text to a GET of the action with the params; null when the call fails.
     */
    public static String request(String uri, Map<String, ?> params) {
        try {
            // An IOException is printed and turned into null here, while requestRaw below lets it
            // reach the caller.
            return get(buildUrl(uri, params));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String requestRaw(String uri, Map<String, ?> params) throws IOException {
        return get(buildUrl(uri, params));
    }

    public static String httpPost(String url, Map<String, ?> params) throws IOException {
        // form sends the params as a url-encoded body; a null map gives an empty form rather than
        // no body.
        Request okRequest = new Request.Builder().url(url).post(form(params)).build();
        Response response = RequestClientManager.getOkClient().newCall(okRequest).execute();
        return response.body().string();
    }

    public static String postSigned(String url, Map<String, ?> params) throws IOException {
        return httpPost(url, params);
    }

    /** The shared OkHttp client that these calls go through. */
    public static OkHttpClient getClient() {
        // Returns the same client that get, httpPost and send use.
        return RequestClientManager.getOkClient();
    }

    // Answers already read as text.

    public static <T> T parse(String json, Class<T> cls) {
        // No request is made here; parse and fromJson give the same result.
        return GsonUtil.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GsonUtil.fromJson(json, cls);
    }

    /**
     * Sends the request on the shared client and parses the answer; null when either fails.
     */
    private static <T> T send(Request okRequest, Class<T> cls) {
        try {
            Response response = RequestClientManager.getOkClient().newCall(okRequest).execute();
            // The body is read as text and parsed with GsonUtil's Gson. Catching Throwable covers
            // network errors, a missing body and JSON syntax errors alike.
            return GsonUtil.getGson().fromJson(response.body().string(), cls);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private static FormBody form(Map<String, ?> params) {
        FormBody.Builder form = new FormBody.Builder();
        HashMap<String, String> fields = toParams(params);
        // toParams gives null for a null map, and this check then leaves the form empty.
        if (fields != null) {
            for (Map.Entry<String, String> entry : fields.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        return form.build();
    }

    /**
     * Builds a new map and leaves the caller's map untouched; an absent map stays null.
     */
    private static HashMap<String, String> toParams(Map<String, ?> params) {
        if (params == null) {
            return null;
        }
        HashMap<String, String> fields = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // String.valueOf gives the text form, for example true becomes "true". A null value
            // stays null rather than becoming the text "null".
            fields.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return fields;
    }
}
