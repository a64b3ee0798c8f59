package com.tencent.okweb.framework.core.adapter;

import android.app.Activity;
import android.view.View;

import com.tencent.okweb.framework.binding.IBinding;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;
import com.tencent.okweb.framework.widget.IWebInstance;

import java.util.Map;

/**
 * Stand-in for the web container SDK's web adapter (outside SDK, not served): what shows a web page
 * for a client; it is handed the client's named callbacks and told when its activity is created.
 * This plain adapter makes no binding and shows nothing, so its other calls do nothing; a web view
 * adapter overrides them.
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

    public int getWebType() {
        return -1;
    }

    public void bindJSModuleProvider(IJsModuleProvider provider) {
    }

    public void closePullRefresh() {
    }

    public IBinding createBinding(String url) {
        return null;
    }

    public View getRefreshWebParent() {
        return null;
    }

    public IWebInstance getWebInstance() {
        return null;
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroyWithoutWeb() {
    }

    public void refreshPage(String url) {
    }
}
