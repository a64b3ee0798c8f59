package com.tencent.ilivesdk.webcomponent.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;

/**
 * Stand-in for the live SDK web component's screen base (outside SDK, not served): a plain screen that,
 * once created, has its subclass register its script modules on the page's web client. No web container
 * is here to build a client, so a module goes to the client only where one was handed in.
 */
public class BaseWebActivity extends Activity {
    public BaseWebClient webClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerJSModuleExtra();
    }

    public void registerJSModuleExtra() {
    }

    public void registerJSModuleExtra(BaseJSModule jsModule) {
        if (webClient != null) {
            webClient.getJsModuleProvider().registerJsModule(jsModule);
        }
    }
}
