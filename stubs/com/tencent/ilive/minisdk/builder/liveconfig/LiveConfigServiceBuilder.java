package com.tencent.ilive.minisdk.builder.liveconfig;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its server configuration service (outside SDK, not
 * served): no live server sends configuration here; what it would send is the data file beside this
 * class (config.json, a value or JSON object a key, read once), and every other key has its default
 * (no JSON).
 */
public class LiveConfigServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements LiveConfigServiceInterface {
        private static org.json.JSONObject config;

        private static synchronized org.json.JSONObject config() {
            if (config == null) {
                try {
                    config = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                            "stubs", "com", "tencent", "ilive", "minisdk", "builder", "liveconfig", "config.json")),
                            java.nio.charset.StandardCharsets.UTF_8));
                } catch (java.io.IOException | org.json.JSONException e) {
                    throw new IllegalStateException("the live configuration's data file", e);
                }
            }
            return config;
        }

        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public String getString(String key, String defaultValue) {
            return config().optString(key, defaultValue);
        }

        @Override
        public org.json.JSONObject getJson(String key) {
            return config().optJSONObject(key);
        }

        @Override
        public void handleLoginSuccess(String configData) {
        }
    }
}
