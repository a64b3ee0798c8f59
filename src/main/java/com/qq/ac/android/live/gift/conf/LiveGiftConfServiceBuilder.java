/*
 * Creates a new LiveGiftConfService on every build call, without using the service accessor; the
 * service loads its data later, in onCreate.
 */
package com.qq.ac.android.live.gift.conf;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilive.servicebuilder.customuiconfig.UICustomServiceBuilder;
import com.tencent.livesdk.servicefactory.ServiceAccessor;

public final class LiveGiftConfServiceBuilder extends UICustomServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor serviceAccessor) {
        return new LiveGiftConfService();
    }
}
