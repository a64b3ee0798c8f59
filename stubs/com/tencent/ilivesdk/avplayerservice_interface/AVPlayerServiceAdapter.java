package com.tencent.ilivesdk.avplayerservice_interface;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.datareport.MonitorReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.hostproxy.LiveProxyInterface;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.network.NetworkStateInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.qualityreportservice_interface.QualityReportServiceInterface;

/**
 * Stand-in for what the live SDK's stream player asks of its host (outside SDK, not served): the
 * services it uses and the room it plays.
 */
public interface AVPlayerServiceAdapter {
    ChannelInterface getChannel();

    LogInterface getLogger();

    ToastInterface getToast();

    DataReportInterface getDataReportService();

    NetworkStateInterface getNetWorkState();

    LiveConfigServiceInterface getConfigService();

    HttpInterface getHttp();

    LiveProxyInterface getHostProxyService();

    QualityReportServiceInterface getQualityReportService();

    MonitorReportInterface getMonitorReportService();

    AppGeneralInfoService getAppInfo();

    String getQIMEI();

    int getRoomType();

    long getAnchorUin();

    long getRoomId();

    String getProgramId();

    String getNickName();

    LoginServiceInterface getAccount();

    PushReceiver createPushReceiver();

    boolean supportPlayerPool();

    boolean isHoldPlayerLog();

    MediaPlayerInterface getMediaPlayerInterface();
}
