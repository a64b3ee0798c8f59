/*
 * Records and logs requests passing through the chain: each outcome first feeds ApiHostSwitcher
 * success and failure counts, then, for API hosts, the request and response are captured into a
 * RequestLog and written to the debug log. For a narrower set of hosts the same data is also added
 * to NetProxySelectActivity's request log list and posted asynchronously by reportClientData
 * through a separate OkHttpClient. The response body is read with peekBody, so the caller still
 * receives an unconsumed response.
 */
package com.network;

import com.network.bean.RequestLog;
import com.qq.ac.android.bean.RequestLogItem;
import com.qq.ac.android.library.manager.NetProxyManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.activity.NetProxySelectActivity;
import com.tencent.qmethod.pandoraex.monitor.NetOkHttpMonitor;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.log.LogsManager;
import app.net5.ApiHosts;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

public class LogInterceptor implements Interceptor {

    /**
     * Shared by all calls, so each format call is made while holding a lock on this object.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Used only by reportClientData; its 10-second read, write and connect timeouts bound each
     * report call.
     */
    private static final OkHttpClient reportClient;
    static {
        // 日志上报客户端 - 10秒超时
        reportClient = NetOkHttpMonitor.inspectOkHttp(new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS));
    }

    /**
     * Flattens headers into a JSON object keyed by upper-cased name; repeated names in any case
     * are joined with ", ", e.g. Set-Cookie: a and set-cookie: b give {"SET-COOKIE":"a, b"}. A
     * JSON exception yields "{}".
     */
    private String headersToJson(Headers headers) {
        try {
            JSONObject json = new JSONObject();
            for (int i = 0; i < headers.size(); i++) {
                String name = headers.name(i);
                String value = headers.value(i);
                // 解决重复键问题：拼接已有值
                if (json.has(name.toUpperCase())) {
                    String existingValue = json.getString(name.toUpperCase());
                    json.put(name.toUpperCase(), existingValue + ", " + value);
                } else {
                    json.put(name.toUpperCase(), value);
                }
            }
            return json.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /**
     * Only 200 and 403 count as success and reset the host's failures; every other code, including
     * 0 for a missing response, records a failure, e.g. a 500 or a thrown call. Host stays null
     * when the request or its URL is absent.
     */
    private void recordResult(Request request, Response response) {
        String host = null;
        if (request != null && request.url() != null) {
            host = request.url().host();
        }
        int code = 0;
        if (response != null) {
            code = response.code();
        }
        if (code != 200 && code != 403) {
            ApiHostSwitcher.INSTANCE.recordNewHostFailure(host);
        } else {
            ApiHostSwitcher.INSTANCE.resetNewHostFailures(host);
        }
    }

    /**
     * 异步上报客户端数据
     */
    private void reportClientData(Request request, Response response,
                                  String requestBody, String responseBody){
        // Env type 2 skips reporting entirely. Type 1 reports env as the developer name, or "dev"
        // when that is null or empty, with env_type "dev"; any other type reports env and env_type
        // as "test". The same env value fills both env and ac_env.
        NetProxyManager netProxyManager = NetProxyManager.INSTANCE;
        int envType = netProxyManager.getEnvType();
        if(envType==2){
            return;
        }
        try {
            String apiUrl = request.url().toString();
            String method = request.method();
            String reqHeaderJson = headersToJson(request.headers());
            String respHeaderJson = headersToJson(response.headers());
            int httpCode = response.code();
            String env = "test";
            String envType2 = "dev";
            if(envType==1){
                String developerName2 = netProxyManager.getDeveloperName2();
                env = developerName2;
                if(developerName2==null||developerName2.isEmpty()){
                    env = "dev";
                }
            } else {
                envType2 = "test";
            }
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("scene", "api");
            builder.add("platform", "Android");
            builder.add("env", env);
            builder.add("env_type", envType2);
            builder.add("ac_env", env);
            builder.add("url", apiUrl);
            builder.add("method", method);
            builder.add("http_code", String.valueOf(httpCode));
            // Optional fields are added only when non-empty, so an empty request body, e.g. from a
            // multipart upload whose content was not captured, is left out of the form.
            if (reqHeaderJson != null && !reqHeaderJson.isEmpty()) {
                builder.add("req_header", reqHeaderJson);
            }
            if (requestBody != null && !requestBody.isEmpty()) {
                builder.add("req_body", requestBody);
            }
            if (respHeaderJson != null && !respHeaderJson.isEmpty()) {
                builder.add("rsp_header", respHeaderJson);
            }
            if (responseBody != null && !responseBody.isEmpty()) {
                builder.add("rsp_body", responseBody);
            }
            FormBody body = builder.build();
            Request reportRequest = new Request.Builder()
                    .url("https://api.comics.example/Support/reportClientData")
                    .post(body)
                    .build();
            // Sent asynchronously so the intercepted call is not delayed; the callback only logs
            // the outcome and closes the report response to release its connection.
            reportClient.newCall(reportRequest).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    LogsManager.error("LogInterceptor", "上报客户端数据失败: " + e.getMessage());
                }

                @Override
                public void onResponse(okhttp3.Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        LogsManager.debug("LogInterceptor", "✅ 上报客户端数据成功");
                    } else {
                        LogsManager.error("LogInterceptor", "上报客户端数据失败, code: " + response.code());
                    }
                    response.close();
                }
            });

        } catch (Exception e) {
            // Any failure while building or queuing the report is logged and swallowed so it never
            // breaks the intercepted request.
            LogsManager.error("LogInterceptor", "上报客户端数据异常: " + e.getMessage());
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        long startTime = System.currentTimeMillis();
        Request request = chain.request();

        Response response = null;
        // Both outcomes update host-switching stats; on an exception the failure is recorded with
        // a null response and the exception is rethrown unchanged.
        try {
            response = chain.proceed(request);
            recordResult(request, response);
        } catch (Exception e) {
            recordResult(request, null);
            throw e;
        }

        // 安全地检查host是否在请求HOST列表中
        if (ApiHosts.HOSTS.contains(request.url().host()) ||
                request.url().host().equals("m.comics.example") ||
                request.url().host().contains("comics.example")) {

            // Reached only for hosts in ApiHosts.HOSTS or matching the domain checks above; other
            // responses skip all logging.
            RequestLog log = new RequestLog();
            log.setUrl(request.url().toString());
            log.setHttpCode(response.code());
            Buffer requestBuffer = new Buffer();
            String requestBody = "";
            // Multipart bodies are not written, so the buffer stays empty and their logged post is
            // ""; other bodies are serialised in full into memory.
            if (request.body() != null) {
                if (!(request.body() instanceof MultipartBody)) {
                    request.body().writeTo(requestBuffer);
                }
                requestBody = requestBuffer.readUtf8();
                log.setPost(requestBody);
                requestBuffer.close();
            }
            // Header lines are flattened into one string by replacing newlines and ": " separators
            // with backslashes, e.g. A: 1 newline B: 2 becomes A\1\B\2\.
            log.setHeader(request.headers().toString().replace("\n", "\\").replace(": ", "\\"));
            ResponseBody responseBody = response.body();
            String bodyContent;
            // peekBody copies at most 1 MiB (1048576 bytes) without consuming the real body, so
            // the caller can still read it; on a read error the response is closed before
            // rethrowing.
            try {
                bodyContent = response.peekBody(1048576).string();
            } catch (IOException e) {
                response.close();
                throw e;
            }
            log.setBody(bodyContent);
            // Measured after the body peek, so the time includes reading up to that first
            // megabyte.
            long consumeTime = System.currentTimeMillis() - startTime;

            String protocol = response.protocol().toString();
            
            // 收集RequestLogItem所需的信息
            String host = request.url().host();

            // 检查host是否为指定域名
            boolean isApiHost = host.contains("d-a.comics.example") ||
                               host.contains("t-a.comics.example");
            
            // For this narrower host set, entries go to the in-app request log and to the remote
            // report; any exception here is logged and not rethrown.
            if (isApiHost) {
                try {
                String domain = request.url().encodedPath();
                String traceId = response.header("X-Trace-Id");
                // The trace id comes from the first of three header lookups that returns a value;
                // it may stay null.
                if (traceId == null) {
                    traceId = response.header("x-trace-id");
                }
                if (traceId == null) {
                    traceId = response.header("TraceId");
                }
                String requestHeaders = request.headers().toString();
                String responseHeaders = response.headers().toString();
                int httpCode = response.code();
                Integer errorCode = null;
                // errorCode stays null when the body isn't JSON or lacks error_code, e.g. an HTML
                // error page.
                try {
                    JSONObject json = new JSONObject(bodyContent);
                    if (json.has("error_code")) {
                        errorCode = json.getInt("error_code");
                    }
                } catch (Exception e) {
                }        // 提取错误码
                String timestamp;
                // SimpleDateFormat is not thread-safe and this instance is static, so concurrent
                // calls are serialised.
                synchronized (dateFormat) {
                    timestamp = dateFormat.format(new Date());
                }
                String method = request.method(); // 获取请求方法 (GET, POST, etc.)
                // 使用NetProxySelectActivity的addRequestLog方法添加到请求日志回溯中
                NetProxySelectActivity.addRequestLog(new RequestLogItem(
                        timestamp,
                        consumeTime,
                        domain,
                        traceId,
                        method,
                        requestHeaders,
                        requestBody,
                        httpCode,
                        responseHeaders,
                        bodyContent,
                        errorCode,
                        false
                    ));
                    reportClientData(request, response, requestBody, bodyContent);
                    } catch (Exception e) {
                    LogsManager.error("LogInterceptor", "Failed to add request log: " + e.getMessage());
                    }
            }

            final String respHeader = response.headers().toString().replace("\n", " | ");
            // Builds a multi-line summary; contentLength is -1 when there is no body, and an empty
            // body shows as (empty).
            StringBuffer logMsg = new StringBuffer("[okHttpRequest:]\n");
            logMsg.append("url: ").append(log.getUrl()).append("\n");
            logMsg.append("post: ").append(log.getPost()).append("\n");
            logMsg.append("consumeTime: ").append(consumeTime).append(" ms").append("\n");
            logMsg.append("reqHeader: ").append(log.getHeader()).append("\n");
            logMsg.append("code: ").append(log.getHttpCode()).append("\n");
            logMsg.append("responseProtocol: ").append(protocol).append("\n");
            logMsg.append("respHeader: ").append(respHeader).append("\n");
            logMsg.append("contentLength: ").append(responseBody != null ? responseBody.contentLength() : -1).append("\n");
            logMsg.append("response: ").append(bodyContent.isEmpty() ? "(empty)" : bodyContent);
            // The report endpoint's own traffic is written through LogUtil.logWithTag instead of
            // LogsManager.debug.
            if(log.getUrl()!=null&&log.getUrl().contains("Support/reportClientData")){
                LogUtil.logWithTag("LogInterceptor",logMsg.toString());
            }else {
                LogsManager.debug("LogInterceptor", logMsg.toString());
            }
        }
        // The original response is returned; only peeked copies of its body were read.
        return response;

    }
}
