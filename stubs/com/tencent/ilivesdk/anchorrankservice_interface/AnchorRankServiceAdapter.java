package com.tencent.ilivesdk.anchorrankservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

/** Stand-in for what the live SDK's anchor rank service asks of its host (outside SDK, not served). */
public interface AnchorRankServiceAdapter {
    ChannelInterface getChannel();

    LogInterface getLogger();

    HttpInterface getHttpInterface();

    DataReportInterface getDataReport();

    long getAnchorExId();

    PushReceiver createPushReceiver();
}
