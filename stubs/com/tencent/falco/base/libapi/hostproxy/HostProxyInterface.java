package com.tencent.falco.base.libapi.hostproxy;

import android.util.SparseArray;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

import java.util.HashMap;

/**
 * Stand-in for the live SDK's host proxy service type (outside SDK, not served): what the SDK asks
 * of its host (the host's interfaces for events, settings, clicks and reports, and its data for a
 * scene).
 */
public interface HostProxyInterface extends ServiceBaseInterface {
    AnchorTagInterface getAnchorTagInterface();

    AuthInterface getAuthInterface();

    HostAppResInterface getHostAppResInterface();

    HostLoginInterface getLoginInterface();

    String isUserHostBeacon();

    SparseArray<String> getBizCommitData(LiveProxyInterface.BizCommitScene scene);

    ClickEventInterface getClickEventInterface();

    HostReportInterface getReportInterface();

    SdkEventInterface getSdkEventInterface();

    SdkInfoInterface getSdkInfoInterface();

    HashMap<String, Object> getSwitchRoomSessions(long roomId, String appInfo, HashMap<String, Object> extras);
}
