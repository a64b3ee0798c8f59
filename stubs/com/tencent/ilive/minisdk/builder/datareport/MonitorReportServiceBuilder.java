package com.tencent.ilive.minisdk.builder.datareport;

import com.tencent.falco.base.datareport.MonitorReportService;
import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/** Stand-in for the live SDK's default maker of its network monitor report service (outside SDK, not served). */
public class MonitorReportServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new MonitorReportService();
    }
}
