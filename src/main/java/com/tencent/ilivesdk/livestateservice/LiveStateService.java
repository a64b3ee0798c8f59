/*
 * Sends two room requests over the adapter's channel as protobuf nano messages: a live-state
 * change and a shut-live, each reported to a listener. setAdapter must run before either request,
 * because sending and both reply handlers read the channel and logger from mAdapter. Each request
 * is serialized and sent with a fixed pair of numbers. Its reply bytes go to the matching ...Send
 * method, which calls onSuccess when ret is 0 and otherwise onFailure with the server's message.
 * Transport errors and undecodable replies also end in onFailure, the latter with code -1. The
 * listener may be null, and then results are only logged.
 */
package com.tencent.ilivesdk.livestateservice;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.livestateservice_interface.LiveStateServiceAdapter;
import com.tencent.ilivesdk.livestateservice_interface.LiveStateServiceInterface;
import com.tencent.ilivesdk.livestateservice_interface.model.ShutLiveInfo;
import com.tencent.protobuf.liveState.iliveRoomPlay.nano.LiveMediaInfo;
import com.tencent.protobuf.liveState.iliveRoomPlay.nano.PushMediaInfo;
import com.tencent.protobuf.liveState.iliveRoomPlay.nano.SetLiveStateReq;
import com.tencent.protobuf.liveState.iliveRoomPlay.nano.SetLiveStateRsp;
import com.tencent.protobuf.liveState.iliveRoomPlay.nano.ShutLiveReq;
import com.tencent.protobuf.liveState.iliveRoomPlay.nano.ShutLiveRsp;

/**
 * live state 服务
 */
public class LiveStateService implements LiveStateServiceInterface {
    private static final String TAG = "LiveStateService";
    /**
     * Supplies the channel and logger for every request and reply handler, so it must be non-null
     * before setLiveState or shutLive is called.
     */
    public LiveStateServiceAdapter mAdapter;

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
    public void setAdapter(LiveStateServiceAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * 设置房间状态
     * @param roomId
     * @param status
     */
    @Override
    public void setLiveState(String roomId, int status, SetLiveStateListener setLiveStateListener){
        SetLiveStateReq setLiveStateReq = new SetLiveStateReq();
        setLiveStateReq.programStatus = status;
        // The room id is sent in the request's programId field.
        setLiveStateReq.programId = roomId;
        byte[] req = MessageNano.toByteArray(setLiveStateReq);
        // shutLive sends with the same first number and 8 in place of 7; the callback below routes
        // the reply bytes to setLiveStateSend.
        mAdapter.getChannel().send(1505, 7,  req, new ChannelCallback() {

            @Override
            public void onError(boolean isTimeout, int errCode, String errMsg) {
                mAdapter.getLogger().e(TAG, "setLiveState|onError->msg=" + errMsg + " ,code=" + errCode);
                if(setLiveStateListener != null){
                    setLiveStateListener.onFailure(errCode, errMsg);
                }
            }

            @Override
            public void onRecv(byte[] rsp) {
                setLiveStateSend(rsp, setLiveStateListener);
            }
        });
    }


    /**
     * Decodes a SetLiveStateRsp and maps it to the listener: ret 0 gives onSuccess, and for
     * example ret 3 with msg "busy" gives onFailure(3, "busy").
     */
    public void setLiveStateSend(byte[] rsp, SetLiveStateListener setLiveStateListener){
        try {
            SetLiveStateRsp setLiveStateRsp = SetLiveStateRsp.parseFrom(rsp);

            mAdapter.getLogger().d(TAG, "setLiveStateRsp=" + setLiveStateRsp);
            int code = setLiveStateRsp.ret;
            if(code == 0){
                if(setLiveStateListener != null){
                    setLiveStateListener.onSuccess();
                }
            }else {
                if(setLiveStateListener != null){
                    setLiveStateListener.onFailure(code, setLiveStateRsp.msg);
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            mAdapter.getLogger().e(TAG, "setLiveState->数据解析错误");
            if(setLiveStateListener != null){
                setLiveStateListener.onFailure(-1, "数据解析错误");
            }

        }
    }



    /**
     * shut live
     */
    @Override
    public void shutLive(ShutLiveInfo shutLiveInfo, SetLiveStateListener setLiveStateListener){
        ShutLiveReq shutLiveReq = new ShutLiveReq();
        // shutLiveInfo must be non-null, since its fields are read directly here.
        shutLiveReq.programId = shutLiveInfo.programId;
        shutLiveReq.type = shutLiveInfo.type;
        // Nested media info is copied field by field only when the caller provides it; otherwise
        // the request's liveMediaInfo is left unset.
        if(shutLiveInfo.liveMediaInfo != null){
            LiveMediaInfo liveMediaInfo = new LiveMediaInfo();
            // Attached before its fields are filled, which works because the request holds a
            // reference to the same object.
            shutLiveReq.liveMediaInfo = liveMediaInfo;
            liveMediaInfo.liveType = shutLiveInfo.liveMediaInfo.liveType;
            liveMediaInfo.masterAnchor = shutLiveInfo.liveMediaInfo.masterAnchor;
            liveMediaInfo.roomGameType = shutLiveInfo.liveMediaInfo.roomGameType;
            liveMediaInfo.sdkType = shutLiveInfo.liveMediaInfo.sdkType;

        }
        // Same optional copy for push media info, independent of whether liveMediaInfo was
        // present.
        if(shutLiveInfo.pushMediaInfo != null){
            PushMediaInfo pushMediaInfo = new PushMediaInfo();
            shutLiveReq.pushMediaInfo = pushMediaInfo;
            pushMediaInfo.contentType = shutLiveInfo.pushMediaInfo.contentType;
            pushMediaInfo.masterUid = shutLiveInfo.pushMediaInfo.masterUid;
            pushMediaInfo.type = shutLiveInfo.pushMediaInfo.type;
            pushMediaInfo.uid = shutLiveInfo.pushMediaInfo.uid;
        }

        byte[] req = MessageNano.toByteArray(shutLiveReq);
        mAdapter.getChannel().send(1505, 8,  req, new ChannelCallback() {

            @Override
            public void onError(boolean isTimeout, int errCode, String errMsg) {
                mAdapter.getLogger().e(TAG, "ShutLive|onError->msg=" + errMsg + " ,code=" + errCode);
                if(setLiveStateListener != null){
                    setLiveStateListener.onFailure(errCode, errMsg);
                }
            }

            @Override
            public void onRecv(byte[] rsp) {
                shutLiveSend(rsp, setLiveStateListener);
            }
        });
    }


    /**
     * Mirrors setLiveStateSend for ShutLiveRsp: ret 0 calls onSuccess, any other ret calls
     * onFailure with the reply's msg, and a decode failure gives -1.
     */
    public void shutLiveSend(byte[] rsp, SetLiveStateListener setLiveStateListener){
        try {
            ShutLiveRsp shutLiveRsp = ShutLiveRsp.parseFrom(rsp);

            mAdapter.getLogger().d(TAG, "shutLiveRsp=" + shutLiveRsp);
            int code = shutLiveRsp.ret;
            if(code == 0){
                if(setLiveStateListener != null){
                    setLiveStateListener.onSuccess();
                }
            }else {
                if(setLiveStateListener != null){
                    setLiveStateListener.onFailure(code, shutLiveRsp.msg);
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            mAdapter.getLogger().e(TAG, "ShutLive->数据解析错误");
            if(setLiveStateListener != null){
                setLiveStateListener.onFailure(-1, "数据解析错误");
            }

        }
    }
}
