/*
 * Builds the violation strike service and initialises it with an adapter that draws on the room
 * push service and the logger from the accessor. The push receiver is produced only when the
 * service asks for it through the adapter, and the adapter does not keep a reference to it.
 */
package com.tencent.ilive.minisdk.builder.violationstrike;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.violationstrikeservice.ViolationStrikeService;
import com.tencent.ilivesdk.violationstrikeservice_interface.ViolationStrikeServiceAdapter;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class ViolationStrikeBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(final ServiceAccessor serviceManager) {
        ViolationStrikeService violationStrikeImpl = new ViolationStrikeService();
        violationStrikeImpl.init(new ViolationStrikeServiceAdapter() {
            @Override
            public PushReceiver createPushReceiver() {
                // Each call looks up the room push service anew and delegates receiver creation to
                // it, so this builder holds no receiver of its own.
                RoomPushServiceInterface roomPushServiceInterface = serviceManager.getService(RoomPushServiceInterface.class);
                return roomPushServiceInterface.createRoomPushReceiver();
            }

            @Override
            public LogInterface getLog() {
                // The logger is fetched from the accessor per call rather than stored.
                return serviceManager.getService(LogInterface.class);
            }
        });
        return violationStrikeImpl;
    }
}
