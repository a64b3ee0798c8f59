/*
 * Carries a request's success flag, JSON data and message.
 */
package com.yw.game.websdk.net;

import org.json.JSONObject;

public class ApiResult {
    public boolean success;
    public JSONObject data;
    public String message;

    public ApiResult(boolean success, int errCode) {
        this.success = success;
    }

    public ApiResult(boolean success, int errCode, int loginStep, String requestUrl, long spendTime) {
        this.success = success;
        message = requestUrl;
    }

    /**
     * True only when success is set and message is non-empty; only the five-argument constructor
     * fills message, from requestUrl.
     */
    public boolean isValid() {
        return success && message != null && message.length() > 0;
    }
}
