package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

/**
 * Stand-in for a Weex page instance (outside code, not served; Weex is a host engine that is not
 * rebuilt). No JS engine runs here: rendering a page tells the render listener that it failed
 * ({@link #ERROR_NO_ENGINE}), so the hosting page stays open without Weex content. The activity
 * lifecycle calls have nothing to pass on.
 */
public class WXSDKInstance {
    public static final String ERROR_NO_ENGINE = "-1";

    private final Context context;
    private IWXRenderListener renderListener;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
            WXRenderStrategy flag) {
        if (renderListener != null) {
            renderListener.onException(this, ERROR_NO_ENGINE, "no Weex engine to render " + pageName);
        }
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        renderListener = null;
    }

    /** Sends a global event to the page's scripts; with no JS engine here, nothing receives it. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }
}
