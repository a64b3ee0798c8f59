package com.tencent.ilivesdk.webcommonserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's web service type (outside SDK, not served): configured with its adapter.
 */
public interface WebCommonServiceInterface extends ServiceBaseInterface {
    void setAdapter(WebCommonServiceAdapter adapter);
}
