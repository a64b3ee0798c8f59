package com.tencent.livesdk.servicefactory.builder;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;

/**
 * Stand-in for the live SDK's service maker (outside SDK, not served): builds one service, with
 * the other services at hand.
 */
public interface BaseServiceBuilder {
    ServiceBaseInterface build(ServiceAccessor accessor);
}
