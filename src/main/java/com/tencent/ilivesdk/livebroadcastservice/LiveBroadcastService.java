/*
 * Checks a list of words for compliance by sending a LiveWordSecurityCheck request over the
 * adapter's channel and reporting the outcome through the l_2 that checkLiveWordCompliance
 * returns. init must run first to store the adapter. Without it, or with an empty word list, the
 * check ends with a "parameter error!" error. A reply whose code is 0 counts as compliant. Channel
 * errors and replies that cannot be parsed are passed on as errors. The lifecycle methods do
 * nothing.
 */
package com.tencent.ilivesdk.livebroadcastservice;

import android.content.Context;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.log.LiveLogger;
import com.tencent.falco.utils.CollectionsUtil;
import com.tencent.ilivesdk.livebroadcastserviceinterface.LiveBroadcastServiceAdapter;
import com.tencent.ilivesdk.livebroadcastserviceinterface.LiveBroadcastServiceInterface;
import com.tencent.ilivesdk.livebroadcastserviceinterface.bean.LiveWordComplianceResponse;
import com.tencent.trpcprotocol.ilive.live_broadcast_svr.live_broadcast_svr.nano.LiveWordSecurityCheckReq;
import com.tencent.trpcprotocol.ilive.live_broadcast_svr.live_broadcast_svr.nano.LiveWordSecurityCheckRsp;

import h.b.l_2;
import h.b.m_2;
import h.b.n_2;

import java.util.List;

/**
 * Decs:直播服务
 */
public class LiveBroadcastService implements LiveBroadcastServiceInterface {

    private static final String TAG = "LiveBroadcastService";
    /**
     * Set only by init; while it is null every compliance check fails with a parameter error.
     */
    private LiveBroadcastServiceAdapter mAdapter;
    private static final String LIVE_BROADCAST_CMD = "ilive-live_broadcast_svr-LiveBroadcastSvr";

    @Override
    public void init(LiveBroadcastServiceAdapter serviceAdapter) {
        mAdapter = serviceAdapter;
    }

    @Override
    public void clearEventOutput() {

    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public l_2<LiveWordComplianceResponse> checkLiveWordCompliance(List<String> words) {
        // The request is built and sent only inside subscribe. The outcome is delivered on e: one
        // onNext followed by onComplete, or a single onError.
        return l_2.b(new n_2<LiveWordComplianceResponse>() {
            @Override
            public void subscribe(m_2<LiveWordComplianceResponse> e) throws Exception {
                // Checked inside subscribe, so an adapter set by init before subscribe runs is
                // still picked up.
                if (mAdapter == null ||
                        mAdapter.getChannel() == null ||
                        CollectionsUtil.isEmpty(words)) {
                    e.onError(new Throwable("parameter error!"));
                    return;
                }

                LiveWordSecurityCheckReq req = new LiveWordSecurityCheckReq();
                // The list is copied into the request's array in list order, so two words give an
                // array of length 2.
                req.words = words.toArray(new String[words.size()]);
                // The service name and method name together address the remote call, and the
                // request goes out as nano-protobuf bytes. Exactly one of onError or onRecv ends
                // the check.
                mAdapter.getChannel().sendWithTRpc(LIVE_BROADCAST_CMD, "LiveWordSecurityCheck", MessageNano.toByteArray(req), new ChannelCallback() {
                    @Override
                    public void onError(boolean isTimeout, int code, String msg) {
                        // The timeout flag and error code are only logged; the error handed to e
                        // carries only msg.
                        LiveLogger.e(TAG, "isTimeout " + isTimeout + " code " + code + " msg " + msg);
                        e.onError(new Throwable(msg));
                    }

                    @Override
                    public void onRecv(byte[] bytes) {
                        try {
                            LiveWordComplianceResponse response = new LiveWordComplianceResponse();
                            LiveWordSecurityCheckRsp rsp = LiveWordSecurityCheckRsp.parseFrom(bytes);
                            // Any non-zero code means not compliant. For example, code 0 gives
                            // hasCompliance true and code 1 gives false. The server's msg is
                            // passed through either way.
                            response.hasCompliance = rsp.code == 0;
                            response.msg = rsp.msg;
                            LiveLogger.i(TAG, "response code " + rsp.code + " msg " + rsp.msg);
                            e.onNext(response);
                            e.onComplete();
                        } catch (InvalidProtocolBufferNanoException e1) {
                            // A malformed reply is reported as an error wrapping the parse
                            // exception, and onNext is never called.
                            e.onError(new Throwable(e1));
                        }
                    }
                });
            }
        });
    }
}
