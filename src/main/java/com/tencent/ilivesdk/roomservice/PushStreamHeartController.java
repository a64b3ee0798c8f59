/*
 * Keeps a push-stream room's media heartbeat running on a java.util.Timer. Each tick sends a
 * stream-status query to a tRPC codec-detection service, then sends a heartbeat packet carrying
 * the last known media info. Status replies write the shared mMediaInfo under its own lock, and
 * heartbeats serialize it under the same lock, so the timer thread and channel callbacks only see
 * whole updates. A heartbeat reply may carry a new interval in seconds; when it differs, the timer
 * is cancelled and rescheduled with the new period. startHeartbeat starts the loop only for
 * push-stream rooms, and cancelHeart stops it.
 */
package com.tencent.ilivesdk.roomservice;

import android.os.SystemClock;
import android.util.Log;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilivesdk.roomservice.pb.LinkMicMediaHeartBeat;
import com.tencent.ilivesdk.roomservice.pb.PushStreamInfo;
import com.tencent.ilivesdk.roomservice.pb.StreamStatusReqInfo;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceAdapter;
import com.tencent.ilivesdk.roomservice_interface.model.EnterRoomInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveRoomMode;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.trpcprotocol.ilive.iliveNewCodecDetectSvr.iliveNewCodecDetectSvr.nano.AnchorInfo;
import com.tencent.trpcprotocol.ilive.iliveNewCodecDetectSvr.iliveNewCodecDetectSvr.nano.AppInfo;
import com.tencent.trpcprotocol.ilive.iliveNewCodecDetectSvr.iliveNewCodecDetectSvr.nano.GetStreamStatusByAppReq;
import com.tencent.trpcprotocol.ilive.iliveNewCodecDetectSvr.iliveNewCodecDetectSvr.nano.GetStreamStatusByAppRsp;

import java.util.Timer;
import java.util.TimerTask;

public class PushStreamHeartController implements ThreadCenter.HandlerKeyable{
    private static final String TAG = "PushStreamHeartCtr";
    private static final int ROOM_MODE_PUSH_STREAM = 2;
    /**
     * Sent as live_type on every heartbeat, whatever the room's own mode is.
     */
    private static final int DEAFULT_LIVE_TYPE = 4;
    /**
     * Passed by startHeartbeat as the heartbeat's sdk_type.
     */
    private static final int SDK_TYPE_RTMP = 2;
    /**
     * Frame rate reported when a status reply has no usable first video entry.
     */
    private static final int DEFAULT_FPS = 30;
    /**
     * Final because it is also the lock shared by setMediaInfo writers and getMediaInfo readers;
     * replacing the object would split the lock.
     */
    private final LinkMicMediaHeartBeat.MediaInfo mMediaInfo = new LinkMicMediaHeartBeat.MediaInfo();
    private StreamStatusReqInfo mStreamStatusReqInfo;
    /**
     * Starts at 1000 and is replaced by the server's hb_interval times 1000, so a reply of 5 gives
     * 5000.
     */
    private int mNextHeartInterval = 1000; // 心跳间隔（毫秒）
    /**
     * Set to null by cancelHeart and rebuilt by startNextHeartbeat, so null means no heartbeat is
     * scheduled.
     */
    private Timer mTimer;
    private LogInterface mLogger;
    public AppGeneralInfoService mAppService;//提供appId、客户端类型和版本名
    private ChannelInterface mChannelService;

    public PushStreamHeartController(LiveInfo liveInfo, EnterRoomInfo enterRoomInfo, RoomServiceAdapter roomServiceAdapter) {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        mLogger = roomServiceAdapter.getLogger();
        mAppService = roomServiceAdapter.getAppInfo();
        mChannelService = roomServiceAdapter.getChannel();

        // If any of these is missing, mStreamStatusReqInfo stays null; heartbeats still go out,
        // but queryPushStreamStatus returns without sending.
        if (enterRoomInfo != null && liveInfo != null && enterRoomInfo.extData != null) {
            PushStreamInfo pushStreamInfo = new PushStreamInfo();
            pushStreamInfo.serverAddress = enterRoomInfo.extData.getString("serverAddress");
            pushStreamInfo.streamKey = enterRoomInfo.extData.getString("liveCode");
            mStreamStatusReqInfo = new StreamStatusReqInfo();
            mStreamStatusReqInfo.pushStreamInfo = pushStreamInfo;
            mStreamStatusReqInfo.uid = liveInfo.anchorInfo.uid;
            mStreamStatusReqInfo.roomId = liveInfo.roomInfo.roomId;
            mStreamStatusReqInfo.programId = liveInfo.roomInfo.programId;
            // A non-numeric app id such as "abc" throws NumberFormatException, is logged, and is
            // sent as 0.
            Long appId = null;
            try {
                appId = Long.valueOf(mAppService.getAppId());
            } catch (NumberFormatException e) {
                mLogger.w(TAG, "invalid appId:" + mAppService.getAppId());
            }
            mStreamStatusReqInfo.appId = appId == null ? 0 : appId;
            mStreamStatusReqInfo.appVersion = mAppService.getHostVersionName();
        }
    }

    private byte[] getMediaInfo() {
        // Holding the lock keeps a concurrent setMediaInfo from being half applied in the
        // serialized bytes.
        synchronized (mMediaInfo) {
            return mMediaInfo.toByteArray();
        }
    }

    /*
     * 发送心跳
     */
    private void sendHeartbeat(final long roomid, final int liveType) {
        mLogger.i(TAG, "sendHeartbeat:");
        LinkMicMediaHeartBeat.SendHeartBeatReq sendHeartbeatReq = new LinkMicMediaHeartBeat.SendHeartBeatReq();
        sendHeartbeatReq.roomid.set((int) roomid);
        sendHeartbeatReq.client_type.set(mAppService.getClientType());
        sendHeartbeatReq.live_type.set(DEAFULT_LIVE_TYPE);
        sendHeartbeatReq.sdk_type.set(liveType);

        // Times only the media-info serialization, including any wait for the lock.
        long time = SystemClock.uptimeMillis();
        byte[] mediaInfo = getMediaInfo();
        mLogger.e("getMediaRoomInfo", String.valueOf(SystemClock.uptimeMillis() - time));
        sendHeartbeatReq.vinfo.set(ByteStringMicro.copyFrom(mediaInfo));

        // The reply is read only for hb_interval; errors and timeouts are just logged and the
        // timer keeps running.
        mChannelService.send(0x5002, 0x0001, sendHeartbeatReq.toByteArray(), new ChannelCallback() {
            @Override
            public void onError(boolean b, int i, String s) {
                mLogger.i(TAG, "sendHeartbeat,onError:" + "isTimeout=" + b + ";code=" + i + ";msg=" + s);
            }

            @Override
            public void onRecv(byte[] bytes) {
                LinkMicMediaHeartBeat.SendHeartBeatRsp sendHeartBeatRsp = new LinkMicMediaHeartBeat.SendHeartBeatRsp();
                try {
                    sendHeartBeatRsp.mergeFrom(bytes);
                    if (sendHeartBeatRsp.hb_interval.has()) {
                        mLogger.d(TAG, "sendHeartbeat success hb_interval=" + sendHeartBeatRsp.hb_interval.get());
                        // Values below 1 are ignored, and an equal value causes no restart.
                        // Example: hb_interval 5 while the interval is 1000 gives 5000 and a
                        // reschedule; a second reply of 5 then matches 5000 and does nothing.
                        if (sendHeartBeatRsp.hb_interval.get() >= 1 && mNextHeartInterval != sendHeartBeatRsp.hb_interval.get() * 1000) {
                            // 配置，用于定时器线程的时间间隔、定时时长
                            mNextHeartInterval = sendHeartBeatRsp.hb_interval.get() * 1000;
                            // Same monitor as cancelHeart and startNextHeartbeat; the null check
                            // keeps a heartbeat the caller already cancelled from being restarted
                            // by a late reply.
                            synchronized (PushStreamHeartController.this) {
                                if (mTimer != null) {
                                    cancelHeart();
                                    // The new schedule fires at once with delay 0, so a heartbeat
                                    // goes out right after the interval changes.
                                    startNextHeartbeat(roomid, liveType);
                                }
                            }
                        }
                    }
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Callers must hold the mMediaInfo lock. Only the first video and audio entries are read.
     */
    private void setMediaInfo(GetStreamStatusByAppRsp streamStatusRsp) {
        if (streamStatusRsp == null || streamStatusRsp.codecInfo == null) {
            return;
        }
        if (streamStatusRsp.codecInfo.videoInfo !=null
                && streamStatusRsp.codecInfo.videoInfo.length > 0
                && streamStatusRsp.codecInfo.videoInfo[0] != null) {
            mMediaInfo.video_cap_fps.set(streamStatusRsp.codecInfo.videoInfo[0].frameRate);
            mMediaInfo.video_send_fps.set(streamStatusRsp.codecInfo.videoInfo[0].frameRate);
        } else {
            mMediaInfo.video_cap_fps.set(DEFAULT_FPS);
            mMediaInfo.video_send_fps.set(DEFAULT_FPS);
        }
        // With no usable audio entry the previous audio values are kept, unlike video, which falls
        // back to DEFAULT_FPS.
        if (streamStatusRsp.codecInfo.audioInfo != null && streamStatusRsp.codecInfo.audioInfo.length > 0 && streamStatusRsp.codecInfo.audioInfo[0] != null) {
            mMediaInfo.audio_cap_fps.set(streamStatusRsp.codecInfo.audioInfo[0].sampleRate);
            mMediaInfo.audio_send_fps.set(streamStatusRsp.codecInfo.audioInfo[0].sampleRate);
        }
    }

    /*
     * 开始下一次心跳发送
     */
    private synchronized void startNextHeartbeat(final long roomid, final int liveType) {
        // Needed after cancelHeart, because a cancelled Timer cannot accept new tasks.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                //每次执行都去查询推流状态
                queryPushStreamStatus(mChannelService);
                // The status query is asynchronous, so this heartbeat carries media info from
                // replies to earlier ticks, or the empty initial message on the first tick.
                sendHeartbeat(roomid, liveType);
            }
        };
        // First run is immediate, then runs every mNextHeartInterval; later changes to the field
        // take effect only when the task is rescheduled.
        mTimer.schedule(task, 0, mNextHeartInterval);
    }

    /*
     * 停止定时器，即停止发送信令
     */
    public synchronized void cancelHeart() {
        mLogger.d(TAG, "cancelHeart:");
        if (mTimer != null) {
            // Cancel stops future runs; purge drops cancelled tasks from the queue; nulling the
            // field lets startNextHeartbeat build a fresh timer.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    public void queryPushStreamStatus(ChannelInterface channelInterface) {
        // Nothing is queried when the constructor lacked room data.
        if (mStreamStatusReqInfo == null || mStreamStatusReqInfo.pushStreamInfo == null) {
            return;
        }
        final GetStreamStatusByAppReq request = new GetStreamStatusByAppReq();
        request.streamParam = mStreamStatusReqInfo.pushStreamInfo.streamKey;
        request.anchorInfo = new AnchorInfo();
        request.anchorInfo.uid = mStreamStatusReqInfo.uid;
        request.anchorInfo.roomId = mStreamStatusReqInfo.roomId;
        request.appInfo = new AppInfo();
        request.appInfo.appId = mStreamStatusReqInfo.appId;
        request.appInfo.appVer = mStreamStatusReqInfo.appVersion;
        request.programId = mStreamStatusReqInfo.programId;
        byte[] buff = MessageNano.toByteArray(request);
        mLogger.d(TAG, "queryPushStreamStatus:" + mStreamStatusReqInfo);
        // With a null channel the request is built but never sent.
        if (channelInterface != null) {
            // The first argument names the tRPC service, the second its method.
            channelInterface.sendWithTRpc("ilive-ilive_new_codec_detect_svr-" +
                    "ilive_new_codec_detect_svr","GetStreamStatusByApp",buff, new ChannelCallback() {
                @Override
                public void onError(boolean b, int i, String s) {
                    mLogger.w(TAG, "onError:" + i + ",msg:" + s);
                }

                @Override
                public void onRecv(byte[] bytes) {
                    GetStreamStatusByAppRsp streamStatusRsp = null;
                    try {
                        // retCode is only logged; any reply that parses updates the media info,
                        // and parse failures are caught and logged.
                        streamStatusRsp = GetStreamStatusByAppRsp.parseFrom(bytes);
                        if (streamStatusRsp != null) {
                            mLogger.d(TAG, "rsp ret:" +  streamStatusRsp.retCode
                                    + "， msg:" + streamStatusRsp.retMsg);
                            synchronized (mMediaInfo) {
                                setMediaInfo(streamStatusRsp);
                            }
                        }
                    } catch (Exception e) {
                        mLogger.w(TAG, "parse streamStatus failed:" + Log.getStackTraceString(e));
                    }
                }
            });
        }
    }

    /*
     * 对外接口，推流模式的房间开始发送心跳
     */
    public void startHeartbeat(EnterRoomInfo enterRoomInfo) {
        if (null != enterRoomInfo) {
            // Other room modes start no heartbeat; the SDK type is always SDK_TYPE_RTMP here.
            if (enterRoomInfo.roomMode == LiveRoomMode.TYPE_PUSH_STREAM) {
                mLogger.i(TAG, "media startHeartbeat: roomid=" + enterRoomInfo.roomId + ", liveType:" + enterRoomInfo.roomMode);
                startNextHeartbeat(enterRoomInfo.roomId, SDK_TYPE_RTMP);
            }
        }
    }
}
