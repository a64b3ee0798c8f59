/*
 * Builds the player builder service and wires up to three adapters. A builder adapter hands out
 * preload-capable players, and a player adapter resolves platform services and room facts from the
 * accessor. A preload adapter that forwards to the preload service is added only when local-server
 * preload is enabled. Room fields are read from a room service captured once at build time; while
 * no live info is loaded they fall back to 0, null or an empty string. The preload adapter keeps a
 * single key URL and listener and relays preload events only for that key, so it tracks one stream
 * at a time.
 */
package com.tencent.ilive.minisdk.builder.avplayer;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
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
import com.tencent.falco.utils.PreloadUtil;
import com.tencent.ilivesdk.avplayerbuilderservice.AVPlayerBuilderService;
import com.tencent.ilivesdk.avplayerbuilderservice_interface.AVPlayerBuilderServiceInterface;
import com.tencent.ilivesdk.avplayerbuilderservice_interface.AVPlayerServiceBuilderAdapter;
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerPreloadAdapter;
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerServiceAdapter;
import com.tencent.ilivesdk.avplayerservice_interface.AVPlayerServiceInterface;
import com.tencent.ilivesdk.avplayerservice_interface.MediaPlayerInterface;
import com.tencent.ilivesdk.avpreloadplayerservice.AVPreloadPlayerService;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadServiceInterface;
import com.tencent.ilivesdk.avpreloadservice_interface.AVPreloadTaskInterface;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.qualityreportservice_interface.QualityReportServiceInterface;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class AVPlayerServiceBuilder implements BaseServiceBuilder {

    @Override
    public ServiceBaseInterface build(final ServiceAccessor serviceManager) {
        AVPlayerBuilderService avPlayerBuilderService = new AVPlayerBuilderService();
        avPlayerBuilderService.setBuilderAdapter(new AVPlayerServiceBuilderAdapter() {
            @Override
            public AVPlayerServiceInterface getNormalPlayer() {
                // A new AVPreloadPlayerService is created per call, so each normal player
                // requested is a separate instance.
                return new AVPreloadPlayerService();
            }
        });
        // The room service is looked up once and captured, unlike the other services, which are
        // looked up on each adapter call. The room getters still read getLiveInfo() each time, so
        // they reflect the current room.
        final RoomServiceInterface roomServiceInterface = serviceManager.getService(RoomServiceInterface.class);
        AVPlayerServiceAdapter avPlayerServiceAdapter = new AVPlayerServiceAdapter() {
            @Override
            public ChannelInterface getChannel() {
                return serviceManager.getService(ChannelInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return serviceManager.getService(LogInterface.class);
            }

            @Override
            public ToastInterface getToast() {
                return serviceManager.getService(ToastInterface.class);
            }

            @Override
            public DataReportInterface getDataReportService() {
                return serviceManager.getService(DataReportInterface.class);
            }

            @Override
            public NetworkStateInterface getNetWorkState() {
                return serviceManager.getService(NetworkStateInterface.class);
            }

            @Override
            public LiveConfigServiceInterface getConfigService() {
                return serviceManager.getService(LiveConfigServiceInterface.class);
            }

            @Override
            public HttpInterface getHttp() {
                return serviceManager.getService(HttpInterface.class);
            }

            @Override
            public LiveProxyInterface getHostProxyService() {
                return serviceManager.getService(LiveProxyInterface.class);
            }

            @Override
            public QualityReportServiceInterface getQualityReportService() {
                return serviceManager.getService(QualityReportServiceInterface.class);
            }

            @Override
            public MonitorReportInterface getMonitorReportService() {
                return serviceManager.getService(MonitorReportInterface.class);
            }

            @Override
            public AppGeneralInfoService getAppInfo() {
                return serviceManager.getService(AppGeneralInfoService.class);
            }

            @Override
            public String getQIMEI() {
                // The device id from the general info service is what is returned as the QIMEI
                // value.
                return serviceManager.getService(AppGeneralInfoService.class).getDeviceID();
            }

            @Override
            public int getRoomType() {
                // With no live info loaded this returns 0. The nested roomInfo is not checked
                // here, so it must be present whenever live info is.
                if (roomServiceInterface.getLiveInfo() == null) {
                    return 0;
                }
                return roomServiceInterface.getLiveInfo().roomInfo.roomType;
            }

            @Override
            public long getAnchorUin() {
                // Same fallback as getRoomType: 0 when live info is missing, and anchorInfo is
                // assumed present otherwise.
                if (roomServiceInterface.getLiveInfo() == null) {
                    return 0;
                }
                return roomServiceInterface.getLiveInfo().anchorInfo.uid;
            }

            @Override
            public long getRoomId() {
                if (roomServiceInterface.getLiveInfo() == null) {
                    return 0;
                }
                return roomServiceInterface.getLiveInfo().roomInfo.roomId;
            }

            @Override
            public String getProgramId() {
                // Unlike getRoomType and getRoomId, this also returns null when live info exists
                // but roomInfo is absent.
                if (roomServiceInterface.getLiveInfo() == null || roomServiceInterface.getLiveInfo().roomInfo == null) {
                    return null;
                }
                return roomServiceInterface.getLiveInfo().roomInfo.programId;
            }

            @Override
            public String getNickName() {
                if (roomServiceInterface.getLiveInfo() == null) {
                    // Falls back to an empty string rather than null when live info is not loaded.
                    return "";
                }
                return roomServiceInterface.getLiveInfo().anchorInfo.nickName;
            }

            @Override
            public LoginServiceInterface getAccount() {
                return serviceManager.getService(LoginServiceInterface.class);
            }

            @Override
            public PushReceiver createPushReceiver() {
                RoomPushServiceInterface roomPushServiceInterface = serviceManager.getService(RoomPushServiceInterface.class);
                return roomPushServiceInterface.createRoomPushReceiver();
            }

            @Override
            public boolean supportPlayerPool() {
                // Player pooling is disabled for players built through this adapter.
                return false;
            }

            @Override
            public boolean isHoldPlayerLog() {
                return serviceManager.getService(AppGeneralInfoService.class).isHoldPlayerLog();
            }

            @Override
            public MediaPlayerInterface getMediaPlayerInterface() {
                // Any exception thrown by the accessor lookup becomes a null result instead of
                // propagating, so callers must handle a null media player.
                try {
                    MediaPlayerInterface mediaPlayerInterface = serviceManager.getService(MediaPlayerInterface.class);
                    return mediaPlayerInterface;
                } catch (Exception e) {
                    return null;
                }
            }
        };
        avPlayerBuilderService.setPlayerAdapter(avPlayerServiceAdapter);

        // initPreloadAdapter may return without attaching anything, so the player adapter is set
        // first and works without preload.
        initPreloadAdapter(avPlayerBuilderService, serviceManager);
        return avPlayerBuilderService;
    }


    /**
     * Adds the preload adapter only when PreloadUtil reports local-server preload in use;
     * otherwise the builder service gets no preload adapter. The preload service is looked up once
     * here and captured by the adapter.
     */
    private void initPreloadAdapter(AVPlayerBuilderServiceInterface avPlayerService, final ServiceAccessor serviceAccessor) {
        if (!PreloadUtil.isUseLocalServerPreload()) {
            return;
        }
        final AVPreloadServiceInterface avPreloadService = serviceAccessor.getService(AVPreloadServiceInterface.class);
        AVPlayerPreloadAdapter avPlayerPreloadAdapter = new AVPlayerPreloadAdapter() {
            // mListener and mKeyUrl hold the values from the latest addPreloadResultListener call.
            // A new registration replaces both, so earlier listeners stop receiving events.
            public AVPreloadListener mListener;
            public String mKeyUrl;
            // One relay listener is shared with the preload service. Each callback forwards only
            // when the incoming keyUrl equals mKeyUrl; for example, with mKeyUrl set to stream A,
            // a finish event for stream B is dropped and one for A reaches mListener. Because
            // equals is called on the incoming keyUrl, a null key would throw, and mListener must
            // be set before events arrive.
            public AVPreloadServiceInterface.AVPreloadResultListener avPreloadResultListener = new AVPreloadServiceInterface.AVPreloadResultListener() {

                @Override
                public void onTaskPreloadStart(String keyUrl, AVPreloadTaskInterface task) {
                    if (keyUrl.equals(mKeyUrl)) {
                        mListener.onTaskPreloadStart(keyUrl, task);
                    }
                }

                @Override
                public void onTaskStop(String keyUrl, AVPreloadTaskInterface task) {
                    if (keyUrl.equals(mKeyUrl)) {
                        mListener.onTaskStop(keyUrl, task);
                    }
                }

                @Override
                public void onTaskPreloadFinish(String keyUrl, AVPreloadTaskInterface.TaskReportInfo taskReportInfo, AVPreloadTaskInterface task) {
                    if (keyUrl.equals(mKeyUrl)) {
                        mListener.onTaskPreloadFinish(keyUrl, taskReportInfo, task);
                    }
                }

                @Override
                public void onTaskFailed(String keyUrl, AVPreloadTaskInterface task) {
                    if (keyUrl.equals(mKeyUrl)) {
                        mListener.onTaskFailed(keyUrl, task);
                    }
                }

                @Override
                public void onTaskFirstFrame(String keyUrl, AVPreloadTaskInterface task) {
                    if (keyUrl.equals(mKeyUrl)) {
                        mListener.onTaskFirstFrame(keyUrl, task);
                    }
                }

                @Override
                public void onTaskGapTime(String keyUrl, long gapTime, AVPreloadTaskInterface task) {
                    if (keyUrl.equals(mKeyUrl)) {
                        mListener.onTaskGapTime(keyUrl, gapTime, task);
                    }
                }

                @Override
                public void onTaskCanPlay(String keyUrl, AVPreloadTaskInterface task) {
                    if (keyUrl.equals(mKeyUrl)) {
                        mListener.onTaskCanPlay(keyUrl, task);
                    }
                }

                @Override
                public void onTaskCompleted(String keyUrl, AVPreloadTaskInterface task) {
                    if (keyUrl.equals(mKeyUrl)) {
                        mListener.onTaskCompleted(keyUrl, task);
                    }
                }
            };

            @Override
            public void preloadUrl(String serverUrl) {
                // Many calls recheck avPlayerService.isUseLocalServerPreload() at call time,
                // separately from the PreloadUtil check made at build time, and do nothing when it
                // is false. Here the scene is set to SWITCH_ROOM before the URL is queued as a
                // task.
                if (avPlayerService.isUseLocalServerPreload()) {
                    avPreloadService.setPreloadScenes(AVPreloadServiceInterface.AVPreloadScenes.SWITCH_ROOM);
                    avPreloadService.addTask(serverUrl);
                }

            }

            @Override
            public String exchangeLocalServerPlayUrl(String serverUrl) {
                if (avPlayerService.isUseLocalServerPreload()) {
                    return avPreloadService.exchangeLocalServerPlayUrl(serverUrl);
                } else {
                    // With local preload off, the server URL passes through unchanged and the
                    // player uses it directly.
                    return serverUrl;
                }
            }

            @Override
            public String exchangeRemoteServerPlayUrl(String localServerUrl) {
                // This is not gated by the flag; conversion back to a remote URL always goes to
                // the preload service.
                return avPreloadService.exchangeRemoteServerPlayUrl(localServerUrl);
            }

            @Override
            public AVPreloadTaskInterface getPreloadTask(String serverUrl) {
                if (avPlayerService.isUseLocalServerPreload()) {
                    return avPreloadService.getPreloadTask(serverUrl);
                } else {
                    // Returns null while local preload is off, so callers must treat null as no
                    // task available.
                    return null;
                }
            }

            @Override
            public void removePreloadUrl(String serverUrl) {
                if (avPlayerService.isUseLocalServerPreload()) {
                    avPreloadService.remove(serverUrl);
                }
            }

            @Override
            public void addPreloadResultListener(String keyUrl, AVPreloadListener listener) {
                // The key and listener are stored even when local preload is off, but the relay is
                // only registered with the preload service when it is on.
                this.mKeyUrl = keyUrl;
                this.mListener = listener;
                if (avPlayerService.isUseLocalServerPreload()) {
                    avPreloadService.addPreloadResultListener(avPreloadResultListener);
                }
            }

            @Override
            public void removePreloadResultListener(AVPreloadListener listener) {
                // The listener argument is not used. The shared relay is removed, which stops
                // events for whatever key is current; mKeyUrl and mListener keep their values.
                avPreloadService.removePreloadResultListener(avPreloadResultListener);
            }

            @Override
            public void stopPlay(String serverUrl) {
                if (avPlayerService.isUseLocalServerPreload()) {
                    avPreloadService.stop(serverUrl);
                }
            }

            @Override
            public void preparePlay(String serverUrl) {
                if (avPlayerService.isUseLocalServerPreload()) {
                    avPreloadService.preparePlay(serverUrl);
                }
            }

            @Override
            public void setPreloadWaitingQueueCapacity(int preloadWaitingQueueCapacity) {
                // This and the other capacity and buffer-size setters forward to the preload
                // service regardless of the local preload flag.
                avPreloadService.setPreloadWaitingQueueCapacity(preloadWaitingQueueCapacity);
            }

            @Override
            public void setPreloadingQueueCapacity(int preloadingQueueCapacity) {
                avPreloadService.setPreloadingQueueCapacity(preloadingQueueCapacity);
            }

            @Override
            public void setEliminateQueueCapacity(int eliminateQueueCapacity) {
                avPreloadService.setEliminateQueueCapacity(eliminateQueueCapacity);
            }

            @Override
            public void setPreloadBufferSize(int bufferSize) {
                avPreloadService.setPreloadBufferSize(bufferSize);
            }

            @Override
            public boolean retryOnError(int error) {
                // Only error code 0 is treated as retryable: retryOnError(0) returns true, any
                // other code returns false.
                return error == 0;
            }

            @Override
            public void onFirstFrameCome(String serviceUrl) {
                if (avPlayerService.isUseLocalServerPreload()) {
                    // The first-frame notice reaches the preload service only while local preload
                    // is on.
                    avPreloadService.onFirstFrameCome(serviceUrl);
                }
            }
        };
        avPlayerService.setPlayerPreloadAdapter(avPlayerPreloadAdapter);

    }
}
