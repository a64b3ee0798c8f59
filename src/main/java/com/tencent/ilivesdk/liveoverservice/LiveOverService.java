/*
 * Implements the live-end page service by fetching the room's harvest summary over the adapter's
 * channel. queryLiveOverData fills a protobuf GetHarvestReq from the caller's request and sends it
 * with fixed command numbers. On reply it parses GetHarvestRsp, converts it through dataExchange
 * into a LiveOverRsp and reports a RetCode to the listener. init must run before any query,
 * because both the channel and the logger come from the stored adapter. The lifecycle methods
 * contain no logic.
 */
package com.tencent.ilivesdk.liveoverservice;

import android.content.Context;

import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilivesdk.liveoverservice_interface.LiveOverServiceAdapter;
import com.tencent.ilivesdk.liveoverservice_interface.LiveOverServiceInterface;
import com.tencent.ilivesdk.liveoverservice_interface.model.DistributedDetailBean;
import com.tencent.ilivesdk.liveoverservice_interface.model.LiveOverReq;
import com.tencent.ilivesdk.liveoverservice_interface.model.LiveOverRsp;
import com.tencent.ilivesdk.liveoverservice_interface.model.RecmdLive;
import com.tencent.protobuf.iliveHarvestSvr.nano.DistributedDetail;
import com.tencent.protobuf.iliveHarvestSvr.nano.GetHarvestReq;
import com.tencent.protobuf.iliveHarvestSvr.nano.GetHarvestRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播结束页服务的实现
 */
public class LiveOverService implements LiveOverServiceInterface {

    private static final String TAG = "LiveOverService";
    /**
     * Set by init and null until then; queryLiveOverData and log both dereference it.
     */
    private LiveOverServiceAdapter adapter;

    @Override
    public void init(LiveOverServiceAdapter serviceAdapter) {
        adapter = serviceAdapter;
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
    public void queryLiveOverData(LiveOverReq liveOverReq, final LiveOverRequestListener listener) {
        GetHarvestReq req = new GetHarvestReq();
        // The boolean is sent as an int flag, 1 for true and 0 for false; subcmd and
        // needAnchorInfo are always sent as 1.
        req.isAnchor = liveOverReq.isAnchor ? 1 : 0;
        req.roomid = liveOverReq.roomId;
        req.subcmd = 1;
        req.needAnchorInfo = 1;
        // Coordinates are sent only when both strings are non-empty; Float.valueOf throws
        // NumberFormatException on non-numeric text, and because this happens before send and
        // outside any catch, the exception reaches the caller.
        if (!isEmpty(liveOverReq.latitude) && !isEmpty(liveOverReq.longitude)) {
            req.latitude = Float.valueOf(liveOverReq.latitude);
            req.longitude = Float.valueOf(liveOverReq.longitude);
        }
        // An empty or null programId leaves the request field at its protobuf default.
        if (!isEmpty(liveOverReq.programId)) {
            req.programId = liveOverReq.programId;
        }
        // The encoded request goes out with the two fixed command numbers, and the reply arrives
        // asynchronously through onError or onRecv.
        adapter.getChannel().send(16389, 5, MessageNano.toByteArray(req), new ChannelCallback() {
            @Override
            public void onError(boolean isTimeout, int code, String msg) {
                // A timeout maps to ERROR_TIMEOUT and any other channel error to ERROR_UNKNOWN,
                // each passing the channel message and a null response; the error is logged even
                // when there is no listener.
                if (listener != null) {
                    if (isTimeout) {
                        listener.onRecv(RetCode.ERROR_TIMEOUT, msg, null);
                    } else {
                        listener.onRecv(RetCode.ERROR_UNKNOWN, msg, null);
                    }
                }
                log().e(TAG, "CMD_QUERY_LIVE_Harvest Error!! Code: %d , Msg: %s", code, msg);
            }

            @Override
            public void onRecv(byte[] retData) {
                // This catch also covers dataExchange and the listener. The listener is notified
                // at most once, even if listener.onRecv throws.
                boolean notified = false;
                try {
                    GetHarvestRsp rsp = GetHarvestRsp.parseFrom(retData);
                    // A nonzero retcode, e.g. 1, produces ERROR_REQUEST with the message "Ret
                    // Error Code: 1" and a null response.
                    if (rsp.retcode == 0) {
                        LiveOverRsp olrsp = dataExchange(rsp);
                        log().i(TAG, "liveOverRsp: " + olrsp.toString());
                        if (listener != null) {
                            notified = true;
                            listener.onRecv(RetCode.SUCCESS, "OK", olrsp);
                        }
                    } else {
                        if (listener != null) {
                            notified = true;
                            listener.onRecv(RetCode.ERROR_REQUEST, "Ret Error Code: " + rsp.retcode, null);
                        }
                    }
                    // This is logged only after the listener returns, so an exception thrown by
                    // the listener skips this line.
                    log().i(TAG, "QUERY_LIVE_Harvest retCode: " + rsp.retcode + "rsp: " + rsp.toString());
                } catch (Exception e) {
                    log().printException(TAG, e);
                    if (listener != null && !notified) {
                        listener.onRecv(RetCode.ERROR_PARSE, e.getMessage(), null);
                    }
                }
            }
        });
    }

    /**
     * Returns true for null or zero length; a whitespace-only string counts as non-empty.
     */
    private boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * Copies the anchor and total fields one to one and turns each DistributedDetail into a
     * DistributedDetailBean, keeping their order; detailList is always non-null and is empty when
     * rsp.detail is null or has no entries.
     */
    private LiveOverRsp dataExchange(GetHarvestRsp rsp) {
        LiveOverRsp details = new LiveOverRsp();
        details.anchorNickname = rsp.nickName;
        details.anchorUin = rsp.uid;
        details.headLogoUrl = rsp.logoFullUrl;
        details.liveTimeSecond = rsp.totalTime;
        details.watchCount = rsp.totalPeople;
        details.mOrderAmount = rsp.orderAmount;
        details.mOrderCount = rsp.orderCount;
        details.totalPopularity = rsp.totalPopularity;
        details.detailList = new ArrayList<>();
        if (rsp.detail != null) {
            for (DistributedDetail detail : rsp.detail) {
                DistributedDetailBean distributedDetailBean = new DistributedDetailBean();
                distributedDetailBean.appid = detail.appid;
                distributedDetailBean.name = detail.name;
                distributedDetailBean.popularity = detail.popularity;
                distributedDetailBean.unit = detail.unit;
                details.detailList.add(distributedDetailBean);
            }
        }
        return details;
    }

    /**
     * Returns null rather than an empty list for a null or empty array; otherwise it copies
     * anchorType, jumpUrl, roomPic and userNum into new RecmdLive objects in array order.
     */
    private List<RecmdLive> getRecmdLiveList(RecmdLive[] rsp) {
        if (rsp == null || rsp.length == 0)
            return null;
        List<RecmdLive> list = new ArrayList<>();
        for (RecmdLive l : rsp) {
            RecmdLive r = new RecmdLive();
            r.anchorType = l.anchorType;
            r.jumpUrl = l.jumpUrl;
            r.roomPic = l.roomPic;
            r.userNum = l.userNum;
            list.add(r);
        }
        return list;
    }

    /**
     * Looks up the logger from the adapter on every call, so it always uses the adapter that init
     * stored last.
     */
    private LogInterface log() {
        return adapter.getLogUtil();
    }
}
