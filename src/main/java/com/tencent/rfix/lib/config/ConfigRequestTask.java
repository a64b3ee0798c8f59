/*
 * Builds a patch-config request from the app parameters and the stored config, posts it as JSON
 * over HTTP, and passes the parsed or synthesized response to the ConfigManager. run calls
 * getConfigRequest, then getConfigResponse, then configManager.onGetConfigResponse, and any
 * exception along the way is only logged. A private SharedPreferences file carries the encryption
 * choice between rounds: each request reads the flag, and each successfully parsed response writes
 * the server's choice for the next request. Timeouts, HTTP errors and unknown hosts become a
 * ConfigResponse with a negative retCode instead of an exception.
 */
package com.tencent.rfix.lib.config;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.rfix.lib.RFixParams;
import com.tencent.rfix.loader.debug.RFixDebug;
import com.tencent.rfix.loader.log.RFixLog;
import com.tencent.rfix.loader.tls.Tls12SocketFactory;
import com.tencent.rfix.loader.utils.CloseUtil;
import com.tencent.rfix.loader.utils.PatchFileUtils;
import com.tencent.rfix.loader.utils.PatchMD5Utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Set;

/**
 * 配置请求任务
 */
public class ConfigRequestTask implements Runnable {

    private static final String TAG = "RFix.ConfigRequestTask";

    private final Context context;
    private final RFixParams params;
    private final ConfigManager configManager;
    /**
     * Does not change the request; it is only copied onto the response in run.
     */
    private final boolean onlyConfig;

    public ConfigRequestTask(Context context, boolean onlyConfig, RFixParams params, ConfigManager configManager) {
        this.context = context;
        this.onlyConfig = onlyConfig;
        this.params = params;
        this.configManager = configManager;
    }

    @Override
    public void run() {
        try {
            ConfigRequest request = getConfigRequest();
            ConfigResponse response = getConfigResponse(request);
            // Null only when a 200 reply has an empty body or fromJSONObject fails on it; every
            // transport failure yields a non-null response.
            if (response == null) {
                RFixLog.e(TAG, "ConfigUpdateTask config response is null!");
                return;
            }
            // The request and flag are attached before handing off, so onGetConfigResponse can
            // read them from the response alone.
            response.request = request;
            response.onlyConfig = onlyConfig;
            configManager.onGetConfigResponse(response);
        } catch (Exception e) {
            RFixLog.e(TAG, "ConfigUpdateTask exception!", e);
        }
    }

    /**
     * Reads the cookie and client-info digest of the stored config, which are both null when no
     * config is stored. Fills the app, OS, device and custom-property fields, then adds a single
     * patch-config Type.
     */
    protected ConfigRequest getConfigRequest() {
        //构建上传数据
        PatchConfig currentConfig = configManager.getCurrentConfig();
        String lastCookie = null;
        String lastClientInfoMD5 = null;
        if (currentConfig != null) {
            lastCookie = currentConfig.cookie;
            lastClientInfoMD5 = currentConfig.clientInfo;
        }
        //构建补丁更新请求
        ConfigRequest request = new ConfigRequest();
        //基础信息
        request.uin = params.getUserId();
        request.appId = params.getAppId();
        request.appKey = params.getAppKey();
        request.appVersion = params.getAppVersion(context);
        request.osType = OS_TYPE_ANDROID;
        request.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        request.deviceBrand = params.getDeviceManufacturer();
        request.deviceModel = params.getDeviceModel();
        //自定义统计属性
        Set<String> propertyNames = params.getCustomProperties();
        if (!propertyNames.isEmpty()) {
            for (String propertyName : propertyNames) {
                request.customProperties.put(propertyName, params.getCustomProperty(propertyName));
            }
        }
        //是否补丁引擎强制重新匹配
        boolean forceRematch = forceRematch(request, lastClientInfoMD5);
        //构建补丁更新请求
        ConfigRequest.Type type = new ConfigRequest.Type();
        // forceRematch runs only after the base fields and custom properties are set, because it
        // builds the client info from the request and stores its MD5 on the request.
        type.type = TYPE_PATCH_CONFIG;
        // The previous cookie is echoed back, or null when no config is stored yet.
        type.cookie = lastCookie;
        type.forceRematch = forceRematch;
        request.addType(type);
        //上报数据加密标识
        request.encrypted = getConfigEncrypt();
        //是否请求测试环境
        request.useTestEnv = RFixDebug.getBooleanProp("key_config_test_env");
        return request;
    }

    /**
     * 补丁引擎强制重新匹配
     *
     * @param request       补丁上报基本数据
     * @param lastClientMD5 上一次端信息MD5
     * @return true:强制重新匹配
     */
    private boolean forceRematch(ConfigRequest request, String lastClientMD5) {
        // getBytes uses the platform default charset.
        byte[] clientInfo = request.buildClientInfo().toString().getBytes();
        request.clientInfoMD5 = PatchMD5Utils.getMD5(clientInfo);
        RFixLog.i(TAG, String.format("forceRematch lastClientInfoMD5=%s newClientInfoMD5=%s",
                lastClientMD5, request.clientInfoMD5));
        // A rematch is forced whenever the digest changes. On a first run lastClientMD5 is null,
        // so any non-null new digest forces it.
        return !TextUtils.equals(lastClientMD5, request.clientInfoMD5);
    }

    /**
     * Example: a 500 reply gives RET_CODE_HTTP_FAIL with httpRespCode 500. A stalled read gives
     * RET_CODE_HTTP_TIMEOUT. A 200 with an empty body returns null, because retCode stays
     * RET_CODE_SUCCESS.
     */
    protected ConfigResponse getConfigResponse(ConfigRequest request) {
        if (request == null) {
            return null;
        }
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream in = null;
        ConfigResponse response = null;
        String httpRespInfo = null;
        int httpRespCode = 0;
        int retCode = 0;
        Throwable throwable = null;
        try {
            URL url = new URL(request.getSpec());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setConnectTimeout(REQUEST_TIMEOUT);
            conn.setReadTimeout(REQUEST_TIMEOUT);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            Tls12SocketFactory.enableTls12OnPreKitkat(conn);
            //发送请求
            out = conn.getOutputStream();
            byte[] body = request.getHttpBody(context);
            // Stored on the request, which run later attaches to the response, so the exact bytes
            // sent stay available.
            request.httpBody = body;
            out.write(body);
            //读取返回数据
            int responseCode = conn.getResponseCode();
            RFixLog.i(TAG, String.format("getConfigResponse requestURL=%s responseCode=%s",
                    url.getHost(), responseCode));
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuilder responseBuilder = new StringBuilder();
                String input;
                // Each line is re-terminated with CRLF, so the text ends with a line break, which
                // JSON parsing ignores as whitespace.
                while ((input = br.readLine()) != null) {
                    responseBuilder.append(input);
                    responseBuilder.append("\r\n");
                }
                // parseResponse chooses the decryption path from request.encrypted, so it uses the
                // same flag that was sent with this request.
                httpRespInfo = responseBuilder.toString();
                //加工返回数据
                response = ConfigResponse.parseResponse(httpRespInfo, request.encrypted, context);
            } else {
                // Non-200 replies are not read; only their status code is kept.
                retCode = ConfigResponse.RET_CODE_HTTP_FAIL;
                httpRespCode = responseCode;
            }
        } catch (SocketTimeoutException e) {
            throwable = e;
            RFixLog.e(TAG, "getConfigResponse timeout!", e);
            retCode = ConfigResponse.RET_CODE_HTTP_TIMEOUT;
        } catch (UnknownHostException e) {
            throwable = e;
            RFixLog.e(TAG, "getConfigResponse unknown host!", e);
            retCode = ConfigResponse.RET_CODE_UNKNOWN_HOST;
        } catch (Exception e) {
            // This branch also covers failures thrown by parseResponse, such as a JSONException or
            // a failed asset read, which end as RET_CODE_UNKNOWN.
            throwable = e;
            RFixLog.e(TAG, "getConfigResponse fail!", throwable);
            retCode = ConfigResponse.RET_CODE_UNKNOWN;
        } finally {
            // Released on every path, including when parsing threw.
            CloseUtil.disconnectQuietly(conn);
            PatchFileUtils.closeQuietly(out);
            PatchFileUtils.closeQuietly(in);
        }
        // Only a parsed server reply updates the stored flag; the synthesized failure response
        // below leaves it as it was. A plain reply without is_next_encrypted parses as false, so
        // the next request goes unencrypted.
        if (response != null) {
            //设置下次数据是否加密返回
            setConfigEncrypt(response.isNextEncrypted);
        }
        // If retCode is still RET_CODE_SUCCESS, a null response stays null and no failure response
        // is made.
        if (response == null && retCode != ConfigResponse.RET_CODE_SUCCESS) {
            response = new ConfigResponse();
            response.retCode = retCode;
            response.retMsg = "http request fail.";
            response.httpRespCode = httpRespCode;
        }
        //合并异常数据
        if (response != null) {
            // For a parsed reply, exception stays null and httpRespInfo holds the raw body.
            response.exception = throwable;
            response.httpRespInfo = httpRespInfo;
        }
        return response;
    }

    /**
     * In milliseconds; used separately for the connect timeout and the read timeout.
     */
    private static final int REQUEST_TIMEOUT = 1000 * 15;//15s超时

    /**
     * Numeric codes written into request.osType and into the single Type's type field.
     */
    public static final int OS_TYPE_ANDROID = 1;
    public static final int TYPE_PATCH_CONFIG = 1;

    /**
     * Name and key of the private preferences file that carries the encryption choice from one
     * response to the next request.
     */
    private static final String KEY_CONFIG_ENCRYPT = "key_config_encrypt";
    private static final String RFIX_CONFIG_ENCRYPT = "rfix_config_encrypt";

    /**
     * Defaults to true, so a request made before any response was stored is marked encrypted.
     */
    private boolean getConfigEncrypt() {
        return context.getSharedPreferences(RFIX_CONFIG_ENCRYPT, Context.MODE_PRIVATE)
                .getBoolean(KEY_CONFIG_ENCRYPT, true);
    }

    private void setConfigEncrypt(boolean isNextEncrypted) {
        RFixLog.i(TAG, "setConfigEncrypt isNextEncrypted=" + isNextEncrypted);
        // apply writes to disk asynchronously, but the next getConfigEncrypt call sees the new
        // value in memory at once.
        context.getSharedPreferences(RFIX_CONFIG_ENCRYPT, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_CONFIG_ENCRYPT, isNextEncrypted)
                .apply();
    }
}
