/*
 * Fetches web resources with OkHttp and returns them as WebResourceResponse objects, and can
 * refresh cached copies in the background. Headers queued with putHeader choose the cache policy
 * and go out with the next interceptRequest, which clears them. interceptRequest reads the whole
 * body into memory, records timing, and returns null on a 504 or any exception. updateCache
 * repeats a request with no-cache on the runtime executor.
 */
package app.miverix.http;

import android.os.Build;
import android.util.Log;

import com.qq.ac.miverix.core.RequestTiming;
import com.qq.ac.miverix.core.MiveRix;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import logging.UrlUtils;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.io.IOUtils;

public class ResourceInterceptorConnection {
    /**
     * Not synchronized. interceptRequest reads and then clears these, so headers put between two
     * calls go only to the next request.
     */
    protected Map<String, String> headers = new HashMap<>();
    /**
     * Reused across calls; each interceptRequest overwrites its url and times, so it holds only
     * the latest request's data.
     */
    private RequestTiming timing = new RequestTiming();

    private void applyHeaders(Request.Builder builder, Map<String, String> headerMap) {
        Set<Map.Entry<String, String>> es = headerMap.entrySet();
        for (Map.Entry<String, String> one : es) {
                builder.a(one.getKey(), one.getValue());
        }
    }

    public void putHeader(String name, String value){
        headers.put(name,value);
    }

    // 拿到资源进行拦截放行或者是直接拦截
    public WebResourceResponse interceptRequest(OkHttpClientFactory okHttpClientFactory, String url, String mineType, String
            encode, Map<String, String> responseHeaders){
        // mineType and encode become the response's MIME type and encoding, and responseHeaders
        // are attached only on API 21 and above.
        Response response = null;
        try {
            UrlUtils.log("MiveRixSdk_ResInterceptorConnection", Log.DEBUG,"interceptRequest call begin url: " + url );
            long start = System.currentTimeMillis();
            timing.url = url;
            timing.startTime = start;
            Request.Builder builder = new Request.Builder()
                    .e()
                    .v(url)
                    .cacheControl(CacheControlBuilder.buildCacheControl(headers));
            applyHeaders(builder, headers);
            Request request = builder.build();
            // Cleared right after build, so this call's headers never reach the next request, even
            // when this one fails.
            headers.clear();

            OkHttpClient client = okHttpClientFactory.getClient();
            response = client.newCall(request).execute();
            timing.executeEndTime = System.currentTimeMillis();
            int code = response.code();
            UrlUtils.log("MiveRixSdk_ResInterceptorConnection", Log.DEBUG,"interceptRequest call execute end "
                    + " response code = " + code + " mime type " + mineType + " , cost = " + (timing.executeEndTime - timing.startTime) + "ms, url " + url);
            // OkHttp answers 504 when onlyIfCached finds no usable cached copy, so an
            // "only-if-cache" request with nothing stored returns null here without reading the
            // body.
            if(response.code() == 504){
                return null;
            }

            // 获取输入流进行拦截，需要尽早关闭资源
            InputStream stream = response.body().byteStream();
            // The full body is held in memory, so the network stream can be closed before the
            // returned response is read.
            byte[] bytes = IOUtils.toByteArray(stream);
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            WebResourceResponse resourceResponse = new WebResourceResponse(mineType, encode, bis);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                resourceResponse.setResponseHeaders(responseHeaders);
            }
            timing.endTime = System.currentTimeMillis();
            stream.close();
            return resourceResponse;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (response != null) {
                // Runs on every path that got a response, including the 504 return and exceptions
                // thrown after execute.
                response.body().close();
            }
        }

        return null;
    }


    // 在后台以 no-cache 重新请求一次资源
    public void updateCache(final String url) {
        // Returns at once and runs on the runtime's executor. It uses the resource client factory,
        // not the one given to interceptRequest, and sends only Cache-Control, never the queued
        // headers.
        MiveRix.getInstance().getRuntime().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    Map<String, String> cacheHeaders = new HashMap<>();
                    // Makes CacheControlBuilder take its no-cache branch. The header is also sent
                    // with the request.
                    cacheHeaders.put("Cache-Control","no-cache");

                    OkHttpClient client = MiveRix.getInstance().getRuntime().getResourceClientFactory().getClient();

                    Request.Builder builder = new Request.Builder()
                            .e()
                            .v(url)
                            .cacheControl(CacheControlBuilder.buildCacheControl(cacheHeaders));
                    applyHeaders(builder, cacheHeaders);
                    Request request = builder.build();

                    // create a call
                    Call activeCall = client.newCall(request);

                    // execute the call.
                    long start = System.currentTimeMillis();
                    Response response = activeCall.execute();

                    // get inputstream and release
                    InputStream stream = null;
                    // The body is closed without being read; only the status code and elapsed time
                    // are logged.
                    stream = response.body().byteStream();
                    stream.close();
                    int code = response.code();
                    long cost = System.currentTimeMillis() - start;
                    UrlUtils.log("MiveRixSdk_ResInterceptorConnection", Log.DEBUG,"updateRequestRes call execute end "
                            + " response code = " + code + " , cost = " + (cost) +"ms, url " + url);
                }catch (Exception e){
                    UrlUtils.log("MiveRixSdk_ResInterceptorConnection", Log.DEBUG,"updateRequestRes crash " +e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

}
