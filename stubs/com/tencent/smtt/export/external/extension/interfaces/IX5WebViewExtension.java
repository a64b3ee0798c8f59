package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

/**
 * Stand-in for the X5 core's web view extension (outside SDK, not served). The X5 core is never
 * loaded here, so the web view hands none out.
 */
public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);

    void setWebViewClientExtension(ProxyWebViewClientExtension extension);

    void setVerticalScrollBarEnabled(boolean enabled);

    void setHorizontalScrollBarEnabled(boolean enabled);
}
