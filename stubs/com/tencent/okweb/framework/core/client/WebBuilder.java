package com.tencent.okweb.framework.core.client;

import com.tencent.okweb.framework.core.ui.IWebParentProxy;

/** Stand-in for the web container SDK's web client builder (outside SDK, not served): the page's address and parent. */
public class WebBuilder {
    public final String url;
    public final IWebParentProxy proxy;

    WebBuilder(String url, IWebParentProxy proxy) {
        this.url = url;
        this.proxy = proxy;
    }

    public static WebBuilder with(String url, IWebParentProxy proxy) {
        return new WebBuilder(url, proxy);
    }
}
