package com.qq.ac.android.view;

import android.content.Context;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.qq.ac.android.live.gift.LiveWebViewAction;

/**
 * The web view the app hands the live part's web dialogs (LiveDependenceImpl.createWebViewAction):
 * data that names a page address ("url") loads it.
 */
public class LiveWebView extends WebView implements LiveWebViewAction {
    public LiveWebView(Context context) {
        super(context);
    }

    @Override
    public void sendData(JsonObject data) {
        if (data != null && data.has("url") && !data.get("url").isJsonNull()) {
            loadUrl(data.get("url").getAsString());
        }
    }
}
