/*
 * Host proxy service that the live SDK reaches through the service factory. The constructor builds
 * one instance each of the SDK-info, SDK-event, click-event and report helpers, passing the
 * accessor only to the event helper, and the matching getters hand back those same instances on
 * every call. Lifecycle hooks are empty, and the anchor-tag, auth, resource and login getters
 * return null. The remaining methods return fixed or freshly built values.
 */
package com.qq.ac.android.live.hostproxy;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.falco.base.libapi.hostproxy.AnchorTagInterface;
import com.tencent.falco.base.libapi.hostproxy.AuthInterface;
import com.tencent.falco.base.libapi.hostproxy.ClickEventInterface;
import com.tencent.falco.base.libapi.hostproxy.HostAppResInterface;
import com.tencent.falco.base.libapi.hostproxy.HostLoginInterface;
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface;
import com.tencent.falco.base.libapi.hostproxy.HostReportInterface;
import com.tencent.falco.base.libapi.hostproxy.LiveProxyInterface;
import com.tencent.falco.base.libapi.hostproxy.SdkEventInterface;
import com.tencent.falco.base.libapi.hostproxy.SdkInfoInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;

import java.util.HashMap;

public final class HostProxyServiceImpl implements HostProxyInterface {
    /**
     * Kept for the service's lifetime; of the helpers, only SdkEventImpl receives it, at
     * construction.
     */
    public final ServiceAccessor accessor;

    /**
     * Created once in the constructor and returned by the matching getter, so the SDK gets the
     * same helper objects on every request.
     */
    public final SdkInfoImpl sdkInfo;
    public final SdkEventImpl sdkEvent;
    public final HostProxyServiceImpl$clickEventInterface$1 clickEvent;
    public final HostProxyServiceImpl$hostReportImpl$1 hostReport;

    public HostProxyServiceImpl(ServiceAccessor serviceAccessor) {
        this.accessor = serviceAccessor;

        sdkInfo = new SdkInfoImpl();
        sdkEvent = new SdkEventImpl(serviceAccessor);
        clickEvent = new HostProxyServiceImpl$clickEventInterface$1();
        hostReport = new HostProxyServiceImpl$hostReportImpl$1();
    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void clearEventOutput() {

    }

    @Override
    public AnchorTagInterface getAnchorTagInterface() {
        return null;
    }

    @Override
    public AuthInterface getAuthInterface() {
        return null;
    }

    @Override
    public HostAppResInterface getHostAppResInterface() {
        return null;
    }

    @Override
    public HostLoginInterface getLoginInterface() {
        return null;
    }

    @Override
    public String isUserHostBeacon() {
        return "1";
    }

    /**
     * Builds a new SparseArray per call, so a caller's changes never leak into later calls.
     * Example: EXIT_ROOM gives keys 2 and 22, CHAT gives keys 3 and 33, and ENTER_ROOM or any
     * other scene gives an empty array, never null.
     */
    @Override
    public SparseArray<String> getBizCommitData(LiveProxyInterface.BizCommitScene scene) {
        final SparseArray<String> data = new SparseArray<>();
        if (LiveProxyInterface.BizCommitScene.ENTER_ROOM == scene) {

        } else if (LiveProxyInterface.BizCommitScene.EXIT_ROOM == scene) {
            data.put(2, "enterRoom");
            data.put(22, "2222222");
        } else if (LiveProxyInterface.BizCommitScene.CHAT == scene) {
            data.put(3, "enterRoom");
            data.put(33, "333333");
        }
        return data;
    }

    @Override
    public ClickEventInterface getClickEventInterface() {
        return clickEvent;
    }

    @Override
    public HostReportInterface getReportInterface() {
        return hostReport;
    }

    @Override
    public SdkEventInterface getSdkEventInterface() {
        return sdkEvent;
    }

    @Override
    public SdkInfoInterface getSdkInfoInterface() {
        return sdkInfo;
    }

    /**
     * Ignores the room id, app info and extras and returns a new empty map each time.
     */
    @Override
    public HashMap<String, Object> getSwitchRoomSessions(long roomId, String appInfo, HashMap<String, Object> extras) {
        final HashMap<String, Object> session = new HashMap<>();

        return session;
    }
}
