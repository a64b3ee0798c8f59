/*
 * Fetches a page's HTML through a hybrid OkHttp session: the constructor records the trimmed URL
 * and builds the session, and fetchHtml adds a cache header, connects, checks the status and
 * decodes the body. Connect and response end times are stored in options and logged. A non-200
 * status, a missing response or an incomplete body yields null instead of an exception.
 */
package app.net2;

import android.util.Log;

import com.qq.ac.miverix.core.SessionInfo;
import com.qq.ac.miverix.core.MiveRixConfig;

import java.io.IOException;

import app.dispatch.DefaultChannelOpener;

import app.miverix.http.HybridOkHttpSession;
import app.miverix.http.HybridSessionConnection;

import app.miverix.util.UrlUtils;

public class MiveRixHtmlLoader {

    protected volatile HybridOkHttpSession client;
    protected final SessionInfo options = new SessionInfo();

    public MiveRixHtmlLoader(String url) {
        setup(url);
    }

    private void setup(String url) {
        new MiveRixConfig.Builder()
                .setEnabled(true)
                .setChannelOpener(new DefaultChannelOpener());
        // url must not be null, since trim is called on it.
        options.url = url.trim();

        HybridSessionConnection.SessionConfig.SessionConfigBuilder builder = new HybridSessionConnection.SessionConfig.SessionConfigBuilder();
        builder.setUrl(url);
        client = new HybridOkHttpSession(builder.build(), null);
    }

    public String fetchHtml() {
        client.addHeader("Cache-Control", "only-if-cache");
        return call();
    }

    private String call() {
        long start = System.currentTimeMillis();
        // 1 初始化WebSoc连接
        int statusCode = client.connect();
        options.connectEndTime = System.currentTimeMillis();
        // A connect result of 0 means the connection is up; any other value is kept as statusCode
        // and fails the 200 check below.
        if (statusCode == 0) {
            if (UrlUtils.isLoggable(Log.DEBUG)) {
                UrlUtils.log("MiveRixSdk_MiveRixLoadHtml", Log.DEBUG, "connection connect cost = " + (System.currentTimeMillis() - start) + " ms.");
            }
            // 2 连接建立成功，发起请求
            long startStreamRsp = System.currentTimeMillis();
            statusCode = client.getStatusCode();
            options.responseEndTime = System.currentTimeMillis();
            if (UrlUtils.isLoggable(Log.DEBUG)) {
                UrlUtils.log("MiveRixSdk_MiveRixLoadHtml", Log.DEBUG, "connection response cost = " + (System.currentTimeMillis() - startStreamRsp) + " ms.");
            }
        }
        // The cost here is measured from connectEndTime, so it covers the response wait but not
        // the connect itself.
        UrlUtils.log("MiveRixSdk_MiveRixLoadHtml", Log.INFO, "handleFlow_call: respCode = " + statusCode + ", cost " + (System.currentTimeMillis() - options.connectEndTime) + " ms.");
        if (200 != statusCode) {
            // hybrid websoc请求失败
            UrlUtils.log("MiveRixSdk_MiveRixLoadHtml", Log.INFO, " handleFlow_call: response code not 200, response code = " + statusCode);
            return null;
        }
        // 3 流建立成功，读取响应数据流
        HybridSessionConnection.ResponseData responseDataTuple = client.getResponseData(null);
        if (responseDataTuple == null) {
            UrlUtils.log("MiveRixSdk_MiveRixLoadHtml", Log.ERROR, "handleFlow_FirstLoad error:responseDataTuple is null!");
            return null;
        }
        String html = null;
        // An incomplete body is not read, so html stays null.
        if (responseDataTuple.complete) {
            try {
                // The body is decoded as UTF-8, and it is closed in finally whether or not
                // decoding succeeds.
                html = responseDataTuple.body.toString("UTF-8");
            } catch (Throwable e) {
                UrlUtils.log("MiveRixSdk_MiveRixLoadHtml", Log.ERROR, " handleFlow_FirstLoad error:" + e.getMessage() + ".");
            } finally {
                try {
                    responseDataTuple.body.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return html;
    }
}
