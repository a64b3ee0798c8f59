/*
 * Keeps a room's harvest count and reports it through GetRoomHarvestCallback, either once on
 * request or continuously from server pushes. init must run first: it stores the adapter's channel
 * and logger and registers the push receiver, whose callback logs through that logger.
 * getRoomHarvest sends a protobuf request over the channel and answers only its own callback. Each
 * push is parsed and passed to every callback added by listenRoomHarvestPush. Both paths write
 * mCurrentHarvest, the baseline a push must exceed to be reported, and onDestroy unregisters the
 * receiver and drops all listeners.
 */
package com.tencent.ilivesdk.harvestservice;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.PushCallback;
import com.tencent.falco.base.libapi.channel.helper.MsgExtInfo;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.harvestservice_interface.GetRoomHarvestCallback;
import com.tencent.ilivesdk.harvestservice_interface.HarvestServiceAdapter;
import com.tencent.ilivesdk.harvestservice_interface.HarvestServiceInterface;
import com.tencent.ilivesdk.harvestservice_interface.RoomHarvestInfo;
import com.tencent.protobuf.iliveRoomBroadcast.nano.PushUserEnterRoom;
import com.tencent.protobuf.tliveHarvestSvr.nano.GetHarvestByProgramReq;
import com.tencent.protobuf.tliveHarvestSvr.nano.GetHarvestByProgramRsp;

import java.util.HashSet;
import java.util.Set;

public class HarvestService implements HarvestServiceInterface {

    private static final String TAG = "HarvestService";

    /**
     * Push listeners; as a HashSet, adding the same callback twice still notifies it once per
     * push. Emptied by clearEventOutput and onDestroy, while getRoomHarvest callbacks are never
     * stored here.
     */
    private Set<GetRoomHarvestCallback> mRoomHarvestCallbacks = new HashSet<>();
    private HarvestServiceAdapter mAdapter;
    private PushReceiver harvestPushReceiver;
    private ChannelInterface channelInterface;
    private LogInterface logger;
    //防抖动
    private long mCurrentHarvest;

    /**
     * Builds the push callback and registers it through a receiver created by the adapter, so
     * mAdapter and logger must already be set, which init does before calling it.
     */
    private void startListenRoomHarvestPush(){
        PushCallback pushCallback = new PushCallback() {
            @Override
            public void onRecv(int service, byte[] data, MsgExtInfo msgExtInfo) {
                try {
                    PushUserEnterRoom pushUserEnterRoom = PushUserEnterRoom.parseFrom(data);
                    logger.d(TAG,"get 0xc8 room harvest message push "+pushUserEnterRoom.harvest);
                    // Only a strictly higher count is reported: with a baseline of 120, pushes of
                    // 118 or 120 are dropped, while 125 notifies and becomes the new baseline.
                    // Before any reply or push the baseline is 0, so the first positive push
                    // passes.
                    if(pushUserEnterRoom != null && (pushUserEnterRoom.harvest > mCurrentHarvest)){
                        RoomHarvestInfo harvestInfo = new RoomHarvestInfo();
                        harvestInfo.mResultCode = 0;
                        harvestInfo.mErrMsg = "";
                        // The chained assignment moves the baseline and fills the result in one
                        // step, so both hold the pushed value.
                        harvestInfo.mHarvestCount = mCurrentHarvest=pushUserEnterRoom.harvest;
                        //notify
                        for (GetRoomHarvestCallback callback : mRoomHarvestCallbacks) {
                            callback.onGetRoomHarvest(harvestInfo);
                        }
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    // A push that fails to parse is only printed; listeners are not told and the
                    // baseline stays.
                    e.printStackTrace();
                }

            }
        };
        // The receiver is kept so onDestroy can unregister it with unInit.
        harvestPushReceiver = mAdapter.createPushReceiver().init(200, pushCallback);
    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {
        harvestPushReceiver.unInit();
        mRoomHarvestCallbacks.clear();
    }

    @Override
    public void getRoomHarvest(String liveCode, final GetRoomHarvestCallback callback) {
        GetHarvestByProgramReq getHarvestByProgramReq = new GetHarvestByProgramReq();
        getHarvestByProgramReq.programId = liveCode;
        byte[] data = MessageNano.toByteArray(getHarvestByProgramReq);
        // The reply reaches only this call's callback; push listeners are not notified of it.
        channelInterface.send(1226, 1, data, new ChannelCallback() {
            @Override
            public void onError(boolean timeOut, int errCode, String errMsg) {
                // A timeout is reported as code 404 with message timeout; any other failure passes
                // the channel's code and message through unchanged.
                if(timeOut){
                    logger.e(TAG,"time out 0x4ca 0x1");
                    callback.onError(404,"timeout");
                }else{
                    callback.onError(errCode,errMsg);
                }
            }

            @Override
            public void onRecv(byte[] bytes) {
                try {
                    GetHarvestByProgramRsp getHarvestByProgramRsp = GetHarvestByProgramRsp.parseFrom(bytes);
                    if(getHarvestByProgramRsp.ret == 0){
                        RoomHarvestInfo harvestInfo = new RoomHarvestInfo();
                        harvestInfo.mResultCode = getHarvestByProgramRsp.ret;
                        harvestInfo.mErrMsg = getHarvestByProgramRsp.err;
                        harvestInfo.mHarvestCount = getHarvestByProgramRsp.harvest;
                        logger.i(TAG,"0x4ca 0x1 mHarvestCount "+harvestInfo.mHarvestCount);
                        // The baseline is overwritten, not maxed: a reply of 90 after a push of
                        // 120 makes a later push of 100 reportable.
                        mCurrentHarvest = harvestInfo.mHarvestCount;
                        callback.onGetRoomHarvest(harvestInfo);
                    }else{
                        logger.e(TAG,"ret != 0 "+getHarvestByProgramRsp.ret+" msg "+getHarvestByProgramRsp.err);
                        // A nonzero ret goes to onError with the server's message and leaves the
                        // baseline untouched.
                        callback.onError(getHarvestByProgramRsp.ret,getHarvestByProgramRsp.err);
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    // An unparsable reply is reported to the caller through onError.
                    e.printStackTrace();
                    callback.onError(-1, "parse rsp failed: " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void init(HarvestServiceAdapter adapter) {
        mAdapter = adapter;
        // The channel and logger are stored before listening starts, because the push callback
        // logs on every message.
        channelInterface = adapter.getChannel();
        logger = mAdapter.getLogger();
        startListenRoomHarvestPush();
    }

    @Override
    public void listenRoomHarvestPush(GetRoomHarvestCallback callback) {
        mRoomHarvestCallbacks.add(callback);
    }

    @Override
    public void clearEventOutput() {
        mRoomHarvestCallbacks.clear();
    }
}
