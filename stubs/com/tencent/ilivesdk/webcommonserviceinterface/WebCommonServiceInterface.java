package com.tencent.ilivesdk.webcommonserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's web service type (outside SDK, not served): configured with its adapter, it
 * opens a full-screen web page with a script module of the caller.
 */
public interface WebCommonServiceInterface extends ServiceBaseInterface {
    void setAdapter(WebCommonServiceAdapter adapter);

    void openFullWebDialog(androidx.fragment.app.FragmentActivity activity, android.os.Bundle args, com.tencent.okweb.framework.jsmodule.BaseJSModule jsModule);
}
