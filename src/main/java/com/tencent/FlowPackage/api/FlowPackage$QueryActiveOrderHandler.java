/*
 * Receives the outcome of the ActiveOrder request sent by FlowPackage.activeOrder and
 * queryActiveOrder, holding the FlowPackage only weakly together with the request that started the
 * flow. A successful TicketInfo goes to updateTicket, which caches it and continues with the
 * subscribe-relation query. No network or a network error reports "-8001", which
 * notifyAuthenResult maps through its fallback branch to authenResult "2", userState "101".
 */
package com.tencent.FlowPackage.api;

import android.os.Message;

import com.tencent.FlowPackage.base.NetHandlerNoLeak;
import com.tencent.FlowPackage.model.TicketInfo;
import com.tencent.FlowPackage.net.AuthenRequest;
import com.tencent.FlowPackage.util.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 查询激活订单的handler
 */
class QueryActiveOrderHandler extends
        NetHandlerNoLeak<FlowPackage> {
    
    AuthenRequest request;
    public QueryActiveOrderHandler(
            WeakReference<FlowPackage> reference,
            AuthenRequest request) {
        super(reference);
        this.request = request;
    }

    @Override
    protected void handleResultOfNetSucc(Message msg) {
        TicketInfo info = null;
        try {
            // A payload of another type fails the cast and is only logged, so the listener gets no
            // result; null passes the cast and updateTicket ignores it.
            info = (TicketInfo) msg.obj;
        } catch (Exception e) {
            LogUtil.d(FlowPackage.Tag, "TicketInfo error");
            return;
        }
        if (getWeakReference() != null && getWeakReference().get() != null) {
            getWeakReference().get().updateTicket(info, request);
        }

    }

    @Override
    protected void handleResultOfNoNet() {
        if (getWeakReference() != null && getWeakReference().get() != null) {
            // call back error code
            getWeakReference().get().notifyAuthenResultCode("-8001", request);
        }

    }

    @Override
    protected void handleResultOfNetError() {
        if (getWeakReference() != null && getWeakReference().get() != null) {
            // call back error code
            getWeakReference().get().notifyAuthenResultCode("-8001", request);
        }

    }

}
