/*
 * Service-factory builder that creates the noble-info service and hands it the accessor's toast
 * service so level changes can be announced.
 */
package com.qq.ac.android.live.noble;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public final class LiveUserExtInfoServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(ServiceAccessor serviceAccessor) {
        // A null accessor yields a null toast service; the impl checks for null before each toast,
        // so it then just skips them.
        ToastInterface toastInterface = serviceAccessor == null ? null : serviceAccessor.getService(ToastInterface.class);
        return new LiveUserExtInfoServiceImpl(toastInterface);
    }

}
