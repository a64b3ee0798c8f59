package com.tencent.okweb.framework.core.adapter;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the web container SDK's web adapter (outside SDK, not served): what shows a web page
 * for a client; it is handed the client's named callbacks and told when its activity is created.
 */
public class BaseWebAdapter {
    protected Map<String, String> mCallbackMap;
    protected Activity mActivity;

    public void setCallbackMap(Map<String, String> callbackMap) {
        mCallbackMap = callbackMap;
    }

    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }
}
