/*
 * Receives the subscribe-relation response for FlowPackage, keeping the owner through a weak
 * reference and the originating AuthenRequest so the final result reaches that request's listener.
 * Success hands the relation to updateSubscribeRelation, which caches free-flow relations and
 * picks the result code. No network or a network error reports "-5001", which notifyAuthenResult
 * maps to authenResult "4", userState "104".
 */
package com.tencent.FlowPackage.api;

import android.os.Message;

import com.tencent.FlowPackage.base.NetHandlerNoLeak;
import com.tencent.FlowPackage.model.SubscribeRelation;
import com.tencent.FlowPackage.net.AuthenRequest;
import com.tencent.FlowPackage.util.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 查询订购关系
 */
class QuerySubscribeRelationHandler extends
        NetHandlerNoLeak<FlowPackage> {

    AuthenRequest request;
    public QuerySubscribeRelationHandler(
            WeakReference<FlowPackage> reference,
            AuthenRequest request) {
        super(reference);
        this.request = request;
    }

    @Override
    protected void handleResultOfNetSucc(Message msg) {
        SubscribeRelation relation = null;
        try {
            // A null payload still reaches updateSubscribeRelation and yields "5003"; a payload of
            // another type is only logged and no result is sent.
            relation = (SubscribeRelation) msg.obj;
        } catch (Exception e) {
            LogUtil.d(FlowPackage.Tag, "TicketInfo error");
            return;
        }
        if (getWeakReference() != null && getWeakReference().get() != null) {
            getWeakReference().get()
                    .updateSubscribeRelation(relation, request);
        }
    }

    @Override
    protected void handleResultOfNoNet() {
        if (getWeakReference() != null && getWeakReference().get() != null) {
            // call back error code
            getWeakReference().get().notifyAuthenResultCode("-5001", request);
        }

    }

    @Override
    protected void handleResultOfNetError() {
        if (getWeakReference() != null && getWeakReference().get() != null) {
            // call back error code
            getWeakReference().get().notifyAuthenResultCode("-5001", request);
        }

    }

}
