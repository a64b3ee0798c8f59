/*
 * Creates the preload service and attaches an adapter that resolves app info, HTTP and the logger
 * from the service accessor on each call. It also supplies a QIMEI value by asking the general
 * info service for its device id. The adapter holds only the accessor, so these services must be
 * registered before the preload service first calls it.
 */
package com.tencent.ilive.minisdk.builder.avplayer;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.avpreloadservice.AVPreloadService;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadServiceAdapter;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class AVPreloadServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor serviceManager) {
        AVPreloadServiceInterface avPreloadService = new AVPreloadService();
        avPreloadService.setAdapter(new AVPreloadServiceAdapter() {
            @Override
            public AppGeneralInfoService getAppInfo() {
                return serviceManager.getService(AppGeneralInfoService.class);
            }

            @Override
            public String getQIMEI() {
                // The general info service must be registered when this runs, since its result is
                // dereferenced without a check.
                return serviceManager.getService(AppGeneralInfoService.class).getDeviceID();
            }

            @Override
            public HttpInterface getHttp() {
                return serviceManager.getService(HttpInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return serviceManager.getService(LogInterface.class);
            }
        });
        return avPreloadService;
    }

}
