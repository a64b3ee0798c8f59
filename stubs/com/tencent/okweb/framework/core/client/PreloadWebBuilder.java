package com.tencent.okweb.framework.core.client;

import com.tencent.okweb.framework.core.ui.IWebParentProxy;

/** Stand-in for the web container SDK's preloaded web client builder (outside SDK, not served): the page's address and parent. */
public class PreloadWebBuilder {
    public final String url;
    public final IWebParentProxy proxy;

    PreloadWebBuilder(String url, IWebParentProxy proxy) {
        this.url = url;
        this.proxy = proxy;
    }

    public static PreloadWebBuilder with(String url, IWebParentProxy proxy) {
        return new PreloadWebBuilder(url, proxy);
    }
}
