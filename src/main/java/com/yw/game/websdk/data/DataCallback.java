/*
 * Callback contract for a request: onSuccess receives the JSON result, onError an error code and
 * message.
 */
package com.yw.game.websdk.data;

import org.json.JSONObject;

public interface DataCallback {

    void onSuccess(JSONObject data);

    void onError(int errorCode, String errorMsg);

}
