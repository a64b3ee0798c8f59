/*
 * Creates the balance service for the service factory, binding it to an adapter over the same
 * accessor before returning it, so its queries can reach the channel.
 */
package com.qq.ac.android.live.balance;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.balanceservice_interface.BalanceServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public final class BalanceServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor serviceManager) {
        final BalanceServiceInterface bsi = new BalanceService();
        bsi.init(new BalanceServiceAdapterImpl(serviceManager));
        return bsi;
    }
}
