/*
 * Asks the play channel server, over a tRPC channel supplied by the adapter, whether
 * initialisation is needed, and reports the answer or an error to an AnchorTagListener. setAdapter
 * must run before getInitStatus, since the request uses the adapter's channel and logger. The
 * lifecycle and clearEventOutput methods do nothing, so the service holds no state beyond the
 * adapter.
 */
package com.tencent.ilivesdk.anchortagservice;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.ilivesdk.anchortagserviceinterface.AnchorTagListener;
import com.tencent.ilivesdk.anchortagserviceinterface.AnchorTagServiceAdapter;
import com.tencent.ilivesdk.anchortagserviceinterface.AnchorTagServiceInterface;
import com.tencent.trpcprotocol.ilive.ilivePlayChannelSvr.ilivePlayChannelSvr.GetChannelListReq;
import com.tencent.trpcprotocol.ilive.ilivePlayChannelSvr.ilivePlayChannelSvr.GetChannelListRsp;

public class AnchorTagService implements AnchorTagServiceInterface {
    private final static String TAG = "AnchorTagService";

    /**
     * Stays null until setAdapter is called; getInitStatus would then throw NullPointerException
     * when it reaches for the channel.
     */
    private AnchorTagServiceAdapter mAnchorTagServiceAdapter;

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setAdapter(AnchorTagServiceAdapter adapter) {
        mAnchorTagServiceAdapter = adapter;
    }

    @Override
    public void clearEventOutput() {

    }

    @Override
    public void getInitStatus(AnchorTagListener listener) {
        // noCache is the only field set, here to 0, and the built request is sent as its protobuf
        // byte encoding.
        GetChannelListReq req = GetChannelListReq.newBuilder().setNoCache(0).build();

        // Returns at once; the listener hears the outcome later from this callback, on whatever
        // thread the channel uses.
        mAnchorTagServiceAdapter.getChannelInterface().sendWithTRpc(
                "ilive-ilive_play_channel_svr-IlivePlayChannelSvr-GetChannelList",
                req.toByteArray(), new ChannelCallback() {
                    @Override
                    public void onError(boolean isTimeout, int errCode, String errMsg) {
                        // The timeout flag is only logged; the listener receives just the error
                        // code and message.
                        mAnchorTagServiceAdapter.getLogger().i(TAG, "onError isTimeout = " + isTimeout + " code = " + errCode + " msg = " + errMsg);
                        listener.onError(errCode, errMsg);
                    }

                    @Override
                    public void onRecv(byte[] data) {
                        try {
                            GetChannelListRsp rsp = GetChannelListRsp.parseFrom(data);
                            // Only an initSelect of exactly 1 means initialisation is needed. For
                            // example, 0 or 2 both lead to onGetInitStatus(false).
                            if (rsp.getInitSelect() == 1) {
                                //需要初始化
                                mAnchorTagServiceAdapter.getLogger().i(TAG, "need init");
                                listener.onGetInitStatus(true);
                            } else {
                                //不需要初始化
                                mAnchorTagServiceAdapter.getLogger().i(TAG, "not need init");
                                listener.onGetInitStatus(false);
                            }
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                            // Response bytes that fail to parse reach the listener as error code
                            // -1 with the message "exception".
                            listener.onError(-1, "exception");
                        }
                    }
                });
    }

}
