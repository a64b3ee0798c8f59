package com.qq.ac.android.live.gift;

import com.google.gson.JsonObject;

/**
 * The host's web view in a live dialog (ILiveDependence.getWebViewAction): the dialog shows it and
 * sends it data.
 */
public interface LiveWebViewAction {
    void sendData(JsonObject data);
}
