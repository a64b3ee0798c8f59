package com.tencent.ilive.minisdk.builder.appinfo;

import com.tencent.falco.base.appinfo.AppGeneralInfoServiceImpl;
import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/** Stand-in for the live SDK's default maker of its app information service (outside SDK, not served). */
public class AppInfoServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new AppGeneralInfoServiceImpl();
    }
}
