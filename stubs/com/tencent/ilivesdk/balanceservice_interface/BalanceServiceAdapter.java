package com.tencent.ilivesdk.balanceservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * Stand-in for what the live SDK's balance service asks of its host (outside SDK, not served): the
 * channel, the data report and the log.
 */
public interface BalanceServiceAdapter {
    ChannelInterface getChannel();

    DataReportInterface getDataReport();

    LogInterface getLogger();
}
