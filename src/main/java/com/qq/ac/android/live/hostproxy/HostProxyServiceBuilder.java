/*
 * Builds the host proxy service for the live SDK's service factory, passing the given accessor
 * into a new HostProxyServiceImpl on every build call.
 */
package com.qq.ac.android.live.hostproxy;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public final class HostProxyServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor serviceAccessor) {
        return new HostProxyServiceImpl(serviceAccessor);
    }
}
