package com.tencent.ilivesdk.webcommonservice;

import android.content.Context;
import com.tencent.ilivesdk.webcommonserviceinterface.WebCommonServiceAdapter;
import com.tencent.ilivesdk.webcommonserviceinterface.WebCommonServiceInterface;

/**
 * Stand-in for the live SDK's web service (outside SDK, not served): it keeps its adapter until it is
 * destroyed; no live web page runs here, so
 * a full-screen page asked for opens nothing.
 */
public class WebCommonService implements WebCommonServiceInterface {
    private WebCommonServiceAdapter adapter;

    @Override
    public void setAdapter(WebCommonServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void openFullWebDialog(androidx.fragment.app.FragmentActivity activity, android.os.Bundle args, com.tencent.okweb.framework.jsmodule.BaseJSModule jsModule) {
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void clearEventOutput() {
    }

    @Override
    public void onDestroy() {
        adapter = null;
    }
}
