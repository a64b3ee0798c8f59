package com.tencent.okweb.framework.core.client;

import com.tencent.okweb.framework.binding.BindingProxyCreator;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.framework.core.ui.WebParentProxy;
import com.tencent.okweb.framework.jsmodule.IJSModuleRegistry;

/**
 * Stand-in for the web container SDK's web client builder (outside SDK, not served): the page's address
 * and parent, the script module registry and the binding proxy maker. It builds a client on the parent's
 * page settings, with the adapter for the address and that adapter's binding, handed the parent's proxy.
 */
public class WebBuilder {
    public final String url;
    public final IWebParentProxy proxy;
    private IJSModuleRegistry registry;
    private BindingProxyCreator bindingProxyCreator;

    WebBuilder(String url, IWebParentProxy proxy) {
        this.url = url;
        this.proxy = proxy;
    }

    public static WebBuilder with(String url, IWebParentProxy proxy) {
        return new WebBuilder(url, proxy);
    }

    public WebBuilder setJSModuleRegistry(IJSModuleRegistry registry) {
        this.registry = registry;
        return this;
    }

    public WebBuilder setBindingProxyCreator(BindingProxyCreator creator) {
        this.bindingProxyCreator = creator;
        return this;
    }

    public BaseWebClient build() {
        BaseWebClient client = new BaseWebClient() {
            @Override
            public void buildBinding() {
                mBinding = mWebAdapter.createBinding(mUrl);
                if (mBinding != null && bindingProxyCreator != null) {
                    mBinding.bindProxy(bindingProxyCreator.getBindingProxy(mWebAdapter));
                }
            }
        };
        client.mProxy = new WebParentProxy(proxy);
        client.mJSModuleRegistry = registry;
        client.mWebConfig = proxy.createWebConfig();
        client.createWebAdapter(url);
        client.buildBinding();
        return client;
    }
}
