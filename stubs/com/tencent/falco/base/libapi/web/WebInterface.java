package com.tencent.falco.base.libapi.web;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's web service type (outside SDK, not served).
 */
public interface WebInterface extends ServiceBaseInterface {
    void init(com.tencent.ilivesdk.webcomponent.WebComponentAdapter adapter);

    void rePlantCookie();
}
