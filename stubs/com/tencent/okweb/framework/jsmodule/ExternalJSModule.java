package com.tencent.okweb.framework.jsmodule;

import com.tencent.okweb.framework.core.client.BaseWebClient;

import java.util.Map;

/** Stand-in for the web container SDK's "external" script module base (outside SDK, not served): it takes the page's calls by their action name. */
public abstract class ExternalJSModule extends BaseJSModule {
    public ExternalJSModule(BaseWebClient client) {
        super(client);
    }

    public abstract void transferWebViewAction(String action, Map<String, String> args);
}
