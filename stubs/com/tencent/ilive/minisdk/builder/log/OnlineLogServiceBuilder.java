package com.tencent.ilive.minisdk.builder.log;

import com.tencent.falco.base.log.OnlineLogService;
import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/** Stand-in for the live SDK's default maker of its online log service (outside SDK, not served). */
public class OnlineLogServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new OnlineLogService();
    }
}
