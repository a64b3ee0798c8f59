/*
 * Builds the user info service for the service factory by creating it and initialising it with an
 * adapter whose three getters each resolve a shared service from the accessor given to build.
 * Nothing is cached: every getter call repeats its lookup.
 */
package com.tencent.ilive.minisdk.builder.userinfo;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.userinfoservice.UserInfoService;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceAdapter;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class UserInfoServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor serviceManager) {
        UserInfoServiceInterface userInfoService = new UserInfoService();
        // init runs before the service is returned, so the caller receives a service that is
        // already wired to the accessor captured by this anonymous adapter.
        userInfoService.init(new UserInfoServiceAdapter() {
            @Override
            public AppGeneralInfoService getAppInfo() {
                // The lookup runs on each call, so the service reflects whatever instance the
                // accessor currently holds.
                return serviceManager.getService(AppGeneralInfoService.class);
            }

            @Override
            public ChannelInterface getChannel() {
                return serviceManager.getService(ChannelInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return serviceManager.getService(LogInterface.class);
            }
        });
        return userInfoService;
    }
}
