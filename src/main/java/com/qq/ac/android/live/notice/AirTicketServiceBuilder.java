/*
 * Service-factory builder that creates a new AirTicketServiceImpl on each call, each with its own
 * queue and seen-id set; the accessor is ignored.
 */
package com.qq.ac.android.live.notice;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public final class AirTicketServiceBuilder implements BaseServiceBuilder {


    @Override
    public ServiceBaseInterface build(ServiceAccessor serviceAccessor) {
        return (ServiceBaseInterface)(new AirTicketServiceImpl());
    }
}
