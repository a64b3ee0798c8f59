package com.tencent.ilivesdk.webcomponent.js;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;

/** Stand-in for a script module of the live SDK's web container (outside SDK, not served): registers under its name "commodity" and answers no call. */
public class ComodityJavascriptInterface extends BaseJSModule {
    public ComodityJavascriptInterface(BaseWebClient client) {
        super(client);
    }

    @Override
    public String getName() {
        return "commodity";
    }

    @Override
    public void onJsCreate() {
    }

    @Override
    public void onJsDestroy() {
    }
}
