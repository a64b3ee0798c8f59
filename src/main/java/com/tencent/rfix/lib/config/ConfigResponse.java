/*
 * Models the update endpoint's reply and parses it from JSON, either directly or after opening an
 * encrypted envelope. parseResponse is the entry point and dispatches on the request's encrypted
 * flag. The encrypted path rebuilds a plain JSON object and reuses fromJSONObject, so both paths
 * share one parser down through parseConfig, parseResource and parseCustomContent. Missing fields
 * fall back to the org.json defaults of 0, false or the empty string rather than failing.
 * ConfigRequestTask also builds instances by hand to report transport failures with the negative
 * RET_CODE values.
 */
package com.tencent.rfix.lib.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.rfix.loader.log.RFixLog;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新接口返回数据 - 顶层
 */
public class ConfigResponse {

    private static final String TAG = "RFix.ConfigResponse";

    public static final int RET_CODE_SUCCESS = 0;//成功

    /**
     * These negative codes are set locally by ConfigRequestTask when no server reply was parsed;
     * server codes arrive through ret_code.
     */
    public static final int RET_CODE_HTTP_TIMEOUT = -1001;//连接超时
    public static final int RET_CODE_HTTP_FAIL = -1002;//服务器错误
    public static final int RET_CODE_UNKNOWN_HOST = -1003;//未知域名
    public static final int RET_CODE_UNKNOWN = -1009;//未知异常

    /**
     * Values expected in Config.eventType; nothing in this class compares against them.
     */
    public static final int EVENT_TYPE_UPDATE = 10;//更新
    public static final int EVENT_TYPE_KEEP = 20;//保留已更新部分
    public static final int EVENT_TYPE_DELETE = 30;//删除

    public int retCode;
    public String retMsg;
    protected List<Config> configList = new ArrayList<>();
    /**
     * The default of true survives only on hand-built failure responses. fromJSONObject overwrites
     * it with optBoolean, which gives false when the key is missing.
     */
    public boolean isNextEncrypted = true;//下次返回数据是否加密
    /**
     * Neither this field nor the four below is parsed; ConfigRequestTask fills them after parsing.
     */
    public ConfigRequest request;
    public boolean onlyConfig;
    public String httpRespInfo;//http原始返回数据
    public int httpRespCode;
    public Throwable exception;

    /**
     * Returns the first config of that type in server order, or null when none matches.
     */
    public Config getConfig(int type) {
        for (Config config : configList) {
            if (config.type == type) {
                return config;
            }
        }
        return null;
    }

    /**
     * A missing config_list gives an empty list. An entry that is not an object, or a parseConfig
     * failure, makes the whole result null instead of throwing.
     */
    public static ConfigResponse fromJSONObject(JSONObject obj) {
        ConfigResponse response = null;
        try {
            response = new ConfigResponse();
            response.retCode = obj.optInt("ret_code");
            response.retMsg = obj.optString("ret_msg");
            response.isNextEncrypted = obj.optBoolean("is_next_encrypted");
            //基础信息
            JSONArray configArr = obj.optJSONArray("config_list");
            int configLen = configArr != null ? configArr.length() : 0;
            for (int i = 0; i < configLen; i++) {
                JSONObject configObj = configArr.getJSONObject(i);
                Config config = parseConfig(configObj);
                response.configList.add(config);
            }
        } catch (Exception e) {
            response = null;
            RFixLog.e(TAG, "fromJSONObject fail!", e);
        }
        return response;
    }

    /**
     * A null or empty body returns null. Otherwise the body is logged in full before parsing,
     * including an encrypted envelope.
     */
    public static ConfigResponse parseResponse(String jsonBody, boolean encrypted, Context context) throws JSONException, IOException {
        if (TextUtils.isEmpty(jsonBody)) {
            return null;
        }
        RFixLog.i(TAG, String.format("parseResponse responseInfo=%s", jsonBody));
        return encrypted ? parseConfigResponse(jsonBody, context) : fromJSONObject(new JSONObject(jsonBody));
    }

    /**
     * symmetricKey is Base64-decoded and RSA-decrypted with the public key read from the
     * rfix_config.pub asset. The result serves as the AES key for the Base64-decoded rspInfo.
     * ret_code, ret_msg and is_next_encrypted come from the unencrypted envelope and are merged
     * with the decrypted config_list into one plain object.
     */
    private static ConfigResponse parseConfigResponse(String jsonBody, Context context) throws JSONException, IOException {
        ConfigResponseEncrypted configResponseEncrypted = ConfigResponseEncrypted.fromJSONObject(new JSONObject(jsonBody));
        byte[] symmKey = android.util.Base64.decode(configResponseEncrypted.symmetricKey, android.util.Base64.NO_WRAP);
        String rspPubKey = PublicKeyReader.getPublicKey(context.getAssets().open("rfix_config.pub"));
        PublicKey publicKey = CryptoUtil.parsePublicKey(rspPubKey);
        // CryptoUtil returns an empty array on a caught cipher failure. Here that leads either to
        // an exception in aesDecrypt or to empty plaintext that the JSONObject below rejects, so
        // the failure reaches the caller as an exception.
        byte[] symmKeyDecrypt = CryptoUtil.rsaDecrypt(symmKey, publicKey);
        byte[] rspInfo = android.util.Base64.decode(configResponseEncrypted.rspInfo, android.util.Base64.NO_WRAP);
        // Decoded with the platform default charset.
        String rspInfoDecrypt = new String(CryptoUtil.aesDecrypt(rspInfo, symmKeyDecrypt));
        RFixLog.i(TAG, String.format("parseConfigResponse rspInfoDecrypted=%s", rspInfoDecrypt));
        JSONObject configResponse = new JSONObject();
        configResponse.put("ret_code", configResponseEncrypted.retCode);
        configResponse.put("ret_msg", configResponseEncrypted.retMsg);
        configResponse.put("is_next_encrypted", configResponseEncrypted.isNextEncrypted);
        // getJSONArray throws when the decrypted object lacks config_list, unlike optJSONArray on
        // the plain path.
        configResponse.put("config_list", new JSONObject(rspInfoDecrypt).getJSONArray("config_list"));
        return ConfigResponse.fromJSONObject(configResponse);
    }

    /**
     * Missing numbers become 0 and missing strings become the empty string; customContent stays
     * null when custom_content is absent.
     */
    private static Config parseConfig(JSONObject configObj) throws JSONException {
        Config config = new Config();
        config.type = configObj.optInt("type");
        config.eventType = configObj.optInt("event_type");
        config.cookie = configObj.optString("cookie");
        config.versionId = configObj.optInt("version_id");
        config.versionType = configObj.optInt("version_type");
        String content = configObj.optString("content");
        // base64Decode URL-decodes the text as UTF-8. It yields null if decoding fails, and an
        // empty string when content is missing.
        config.content = base64Decode(content);
        JSONArray resourceArr = configObj.optJSONArray("resource_infos");
        int resourceLen = resourceArr != null ? resourceArr.length() : 0;
        for (int k = 0; k < resourceLen; k++) {
            JSONObject resourceObj = resourceArr.getJSONObject(k);
            Config.Resource resource = parseResource(resourceObj);
            config.resourceList.add(resource);
        }
        JSONObject customContentObject = configObj.optJSONObject("custom_content");
        if (customContentObject != null) {
            config.customContent = parseCustomContent(customContentObject);
        }
        return config;
    }

    private static Config.Resource parseResource(JSONObject resourceObj) {
        Config.Resource resource = new Config.Resource();
        resource.name = resourceObj.optString("resource_name");
        resource.url = resourceObj.optString("cdn_url");
        resource.md5 = resourceObj.optString("md5");
        resource.downloadType = resourceObj.optInt("download_type");
        resource.extInfo = resourceObj.optString("ext_info");
        resource.patchId = resourceObj.optString("identify_id");
        return resource;
    }

    private static Config.CustomContent parseCustomContent(JSONObject customContentObject) {
        Map<String, String> customDict = new HashMap<>();
        JSONObject customDictObject = customContentObject.optJSONObject("custom_dict");
        if (customDictObject != null) {
            Iterator<String> iterator = customDictObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                customDict.put(key, customDictObject.optString(key));
            }
        }
        return new Config.CustomContent(customDict);
    }

    /**
     * URL-decoding turns '+' into a space and %XX escapes into bytes. Malformed escapes throw, are
     * logged, and give null.
     */
    private static String base64Decode(String content) {
        String decodeInfo = null;
        try {
            decodeInfo = URLDecoder.decode(content, "UTF-8");
        } catch (Exception e) {
            RFixLog.e(TAG, "base64Decode fail!", e);
        }
        return decodeInfo;
    }

    /**
     * 更新接口返回数据配置项
     */
    public static class Config {

        /**
         * getConfig looks entries up by this type, the same kind of value the request sends in its
         * Type.
         */
        public int type;
        public int eventType;
        public String cookie;
        public int versionId;
        public int versionType;
        public String content;
        public List<Resource> resourceList = new ArrayList<>();
        public CustomContent customContent;

        /**
         * Filled from resource_infos: url comes from cdn_url and patchId from identify_id.
         */
        public static class Resource {
            public String name;
            public String url;
            public String md5;
            public int downloadType;
            public String extInfo;//拓展信息
            public String patchId;
        }

        public static class CustomContent {

            /**
             * Holds the map passed in, whose values are optString results from custom_dict.
             */
            private final Map<String, String> customDict;

            public CustomContent(Map<String, String> customDict) {
                this.customDict = customDict;
            }

            /**
             * 获取补丁进程列表，以|分割
             */
            public String getPatchProcess() {
                // Splits patch_process on '|', trims each piece, drops empty ones and rejoins them
                // with '|'. Example: " a | b || c" becomes "a|b|c".
                String result = customDict.get("patch_process");
                if (TextUtils.isEmpty(result)) {
                    return null;
                }
                String[] splits = result.split("\\|");
                // split drops trailing empty strings, so a value made only of separators, such as
                // "||", yields no pieces and returns null.
                if (splits.length == 0) {
                    return null;
                }
                List<String> processList = new ArrayList<>();
                for (String split : splits) {
                    split = split.trim();
                    if (TextUtils.isEmpty(split)) {
                        continue;
                    }
                    processList.add(split);
                }
                // If every piece was blank, as in " | ", the list is empty and an empty string is
                // returned rather than null.
                StringBuilder builder = new StringBuilder();
                boolean first = true;
                for (String process : processList) {
                    if (first) {
                        builder.append(process);
                        first = false;
                    } else {
                        builder.append("|").append(process);
                    }
                }
                return builder.toString();
            }
        }
    }
}
