/*
 * Creates the anchor rank service and wires it to platform services through an adapter that
 * queries the service accessor on each call. Besides the channel, logger, HTTP and data-report
 * lookups, the adapter reads the anchor's explicit id from the room service's current live info.
 * It also obtains push receivers from the room push service. Because nothing is fetched at build
 * time, the room and push services only need to be registered by the time the rank service calls
 * the adapter.
 */
package com.tencent.ilive.minisdk.builder.anchorrank;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.anchorrankservice.AnchorRankService;
import com.tencent.ilivesdk.anchorrankservice_interface.AnchorRankServiceAdapter;
import com.tencent.ilivesdk.anchorrankservice_interface.AnchorRankServiceInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class AnchorRankServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor serviceManager) {

        AnchorRankServiceInterface anchorRankServiceInterface = new AnchorRankService();
        anchorRankServiceInterface.setAdapter(new AnchorRankServiceAdapter() {

            @Override
            public ChannelInterface getChannel() {
                ChannelInterface channelInterface = serviceManager.getService(ChannelInterface.class);
                return channelInterface;
            }

            @Override
            public LogInterface getLogger() {
                LogInterface logInterface = serviceManager.getService(LogInterface.class);
                return logInterface;
            }

            @Override
            public HttpInterface getHttpInterface() {
                HttpInterface httpInterface = serviceManager.getService(HttpInterface.class);
                return httpInterface;
            }

            @Override
            public DataReportInterface getDataReport() {
                DataReportInterface dataReportInterface = serviceManager.getService(DataReportInterface.class);
                return dataReportInterface;
            }

            @Override
            public long getAnchorExId() {
                // The chain is read fresh on each call and is not guarded. Live info and its
                // anchorInfo must already be loaded, or the call fails with a null dereference.
                return serviceManager.getService(RoomServiceInterface.class).getLiveInfo().anchorInfo.explicitId;
            }

            @Override
            public PushReceiver createPushReceiver() {
                RoomPushServiceInterface roomPushServiceInterface = serviceManager.getService(RoomPushServiceInterface.class);
                // A receiver is requested from the room push service on each call, so separate
                // calls do not share one receiver through this adapter.
                return roomPushServiceInterface.createRoomPushReceiver();
            }
        });

        return anchorRankServiceInterface;
    }
}
