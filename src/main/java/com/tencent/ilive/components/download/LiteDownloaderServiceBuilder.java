/*
 * Builds the downloader service for the lite build. It creates a DownLoaderServiceImpl and
 * initialises it with an adapter that supplies the log service, reports lite mode and returns a
 * fixed app id of 3128.
 */
package com.tencent.ilive.components.download;

import com.tencent.falco.base.downloader.DownLoaderServiceImpl;
import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class LiteDownloaderServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor serviceManager) {
        DownLoaderServiceImpl downLoaderService = new DownLoaderServiceImpl();
        downLoaderService.init(new DownLoaderInterface.DownLoaderComponentAdapter() {
            @Override
            public LogInterface getLog() {
                // The log service is fetched from the accessor on every call rather than once at
                // build time, so the downloader gets whatever the accessor holds when it asks.
                return serviceManager.getService(LogInterface.class);
            }

            @Override
            public boolean isLite() {
                return true;
            }

            @Override
            public int getAppId() {
                return 3128;
            }
        });
        return downLoaderService;
    }
}
