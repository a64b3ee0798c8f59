package com.tencent.ilivesdk.liveconfigservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

import org.json.JSONObject;

/**
 * Stand-in for the live SDK's server configuration service type (outside SDK, not served): a
 * value or a JSON object by key, and the configuration a login hands on.
 */
public interface LiveConfigServiceInterface extends ServiceBaseInterface {
    String getString(String key, String defaultValue);

    JSONObject getJson(String key);

    void handleLoginSuccess(String configData);
}
