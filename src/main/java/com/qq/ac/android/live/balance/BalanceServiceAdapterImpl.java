/*
 * Gives BalanceService its channel, data report and logging services by looking each one up in the
 * ServiceAccessor and casting the result to the requested interface.
 */
package com.qq.ac.android.live.balance;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.balanceservice_interface.BalanceServiceAdapter;
import com.tencent.livesdk.servicefactory.ServiceAccessor;

public final class BalanceServiceAdapterImpl implements BalanceServiceAdapter {
    /**
     * Must be non-null, since every getter dereferences it without a check.
     */
    public final ServiceAccessor serviceManager;

    public BalanceServiceAdapterImpl(ServiceAccessor serviceManager) {
        this.serviceManager = serviceManager;
    }

    @Override
    public ChannelInterface getChannel() {
        // The lookup runs on every call; nothing is cached here.
        ServiceBaseInterface service = serviceManager.getService(ChannelInterface.class);
        return (ChannelInterface) service;
    }

    @Override
    public DataReportInterface getDataReport() {
        ServiceBaseInterface service = serviceManager.getService(DataReportInterface.class);
        return (DataReportInterface) service;
    }

    @Override
    public LogInterface getLogger() {
        ServiceBaseInterface service = serviceManager.getService(LogInterface.class);
        return (LogInterface) service;
    }
}
