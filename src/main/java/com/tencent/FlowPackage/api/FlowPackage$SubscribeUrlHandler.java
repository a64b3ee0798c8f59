/*
 * Receives the subscribe-URL response for FlowPackage through a weak reference, passing a
 * successful SubscribeUrlInfo to updateSubscribeUrl, which caches it only when valid and logs
 * statistics either way.
 */
package com.tencent.FlowPackage.api;

import android.os.Message;

import com.tencent.FlowPackage.base.NetHandlerNoLeak;
import com.tencent.FlowPackage.model.SubscribeUrlInfo;
import com.tencent.FlowPackage.util.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 请求订购地址的handler
 */
class SubscribeUrlHandler extends
        NetHandlerNoLeak<FlowPackage> {

    public SubscribeUrlHandler(
            WeakReference<FlowPackage> reference) {
        super(reference);
    }

    @Override
    protected void handleResultOfNetSucc(Message msg) {
        SubscribeUrlInfo info = null;
        try {
            info = (SubscribeUrlInfo) msg.obj;
        } catch (Exception e) {
            LogUtil.d(FlowPackage.Tag, "orderUrl error");
            return;
        }
        if (getWeakReference() != null && getWeakReference().get() != null) {
            getWeakReference().get().updateSubscribeUrl(info);
        }
    }

    @Override
    protected void handleResultOfNet() {
        // Runs the base behaviour first, then overwrites the cached subscribe URL with an empty
        // string through clearSubscribeUrl; no AuthenRequest is involved, so no listener is
        // notified here.
        super.handleResultOfNet();
        if (getWeakReference() != null && getWeakReference().get() != null) {
            // 清除缓存的订购地址
            getWeakReference().get().clearSubscribeUrl();
        }
    }

}
