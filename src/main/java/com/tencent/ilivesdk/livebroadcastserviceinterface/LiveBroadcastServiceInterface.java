/*
 * Declares the live broadcast service contract: init stores the adapter, and
 * checkLiveWordCompliance returns an l_2 carrying the server's compliance verdict for a list of
 * words.
 */
package com.tencent.ilivesdk.livebroadcastserviceinterface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.livebroadcastserviceinterface.bean.LiveWordComplianceResponse;

import h.b.l_2;

import java.util.List;

public interface LiveBroadcastServiceInterface extends ServiceBaseInterface {

    /**
     * 直播服务初始化
     */
    void init(LiveBroadcastServiceAdapter serviceAdapter);

    /**
     * 检测直播文案
     */
    l_2<LiveWordComplianceResponse> checkLiveWordCompliance(List<String> words);

}
