/*
 * Creates the room-info service for the live SDK service factory, pulling the login and toast
 * services from the given accessor. With a null accessor both are passed as null, and
 * RoomInfoServiceImpl then behaves as for a guest: no user-info request and no re-login observer.
 */
package com.qq.ac.android.live.roominfo;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public final class RoomInfoServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor serviceAccessor) {
        Class<LoginServiceInterface> loginServiceClass = LoginServiceInterface.class;
        Class<ToastInterface> toastServiceClass = ToastInterface.class;
        return new RoomInfoServiceImpl(serviceAccessor != null ? serviceAccessor.getService(loginServiceClass) : null, serviceAccessor != null ? serviceAccessor.getService(toastServiceClass) : null);
    }
}
