/*
 * Receives the ticket response that FlowPackage.checkAuthenState requests when the cached ticket
 * is invalid. A valid TicketInfo is passed to updateTicket, which caches it and then queries the
 * subscribe relation for the same request, so the listener's answer arrives only after that second
 * call. No network or a network error reports "-4001", mapped by notifyAuthenResult to
 * authenResult "4", userState "104".
 */
package com.tencent.FlowPackage.api;

import android.os.Message;

import com.tencent.FlowPackage.base.NetHandlerNoLeak;
import com.tencent.FlowPackage.model.TicketInfo;
import com.tencent.FlowPackage.net.AuthenRequest;
import com.tencent.FlowPackage.util.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 查询鉴权信息
 */
class UpdateTicketHandler extends NetHandlerNoLeak<FlowPackage> {
	AuthenRequest request;

    public UpdateTicketHandler(WeakReference<FlowPackage> reference, AuthenRequest request) {
        super(reference);
        this.request = request;
    }

    @Override
    protected void handleResultOfNetSucc(Message msg) {
        TicketInfo info = null;
        try {
            // A payload of another type is logged and dropped without any callback to the
            // listener.
            info = (TicketInfo) msg.obj;
        } catch (Exception e) {
            LogUtil.d(FlowPackage.Tag, "TicketInfo error");
            return;
        }
        if (getWeakReference() != null && getWeakReference().get() != null) {
            getWeakReference().get().updateTicket(info, this.request);
        }

    }

    @Override
    protected void handleResultOfNoNet() {
        if (getWeakReference() != null && getWeakReference().get() != null) {
            // call back error code
            getWeakReference().get().notifyAuthenResultCode("-4001", this.request);
        }

    }

    @Override
    protected void handleResultOfNetError() {
        if (getWeakReference() != null && getWeakReference().get() != null) {
            // call back error code
            getWeakReference().get().notifyAuthenResultCode("-4001", this.request);
        }

    }

}
