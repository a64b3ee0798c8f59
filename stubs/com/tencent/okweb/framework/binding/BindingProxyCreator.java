package com.tencent.okweb.framework.binding;

import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;

/** Stand-in for the web container SDK's binding proxy maker (outside SDK, not served): gives the proxy for a page's adapter. */
public interface BindingProxyCreator {
    IBindingProxy getBindingProxy(BaseWebAdapter adapter);
}
