/*
 * Builds the web common service and attaches an adapter whose only capability is supplying the
 * logger from the accessor.
 */
package com.tencent.ilive.minisdk.builder.web;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.webcommonservice.WebCommonService;
import com.tencent.ilivesdk.webcommonserviceinterface.WebCommonServiceAdapter;
import com.tencent.ilivesdk.webcommonserviceinterface.WebCommonServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class WebCommonUseBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor serviceManager) {
        WebCommonServiceInterface webCommonServiceInterface = new WebCommonService();
        // Unlike the user info and violation strike builders, the adapter is attached with
        // setAdapter rather than init, and the getter resolves the logger on each call.
        webCommonServiceInterface.setAdapter(new WebCommonServiceAdapter() {
            @Override
            public LogInterface getLogger() {
                return serviceManager.getService(LogInterface.class);
            }
        });
        return webCommonServiceInterface;
    }
}
