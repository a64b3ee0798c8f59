/*
 * Attaches the parcel most recently captured by ParcelMonitor as a binary attachment, but only
 * when the request type is 2 and the stack passes through BinderProxy.transact.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.export.statistics;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.parcel.ParcelMonitor;

import java.util.HashMap;
import java.util.Map;

public class LargeParcelCollector extends AbsCrashInfoCollector {

    private boolean shouldCollect(CrashInfoCollectRequest request) {
        // 仅类型为2且堆栈包含BinderProxy.transact时才采集
        if (request.type != 2) {
            return false;
        }

        String stack = request.stack;
        if (TextUtils.isEmpty(stack)) {
            return false;
        }

        // A plain substring test, so the text can appear anywhere in the stack.
        return stack.contains("android.os.BinderProxy.transact");
    }

    @Override
    public CrashCollectInfo collect(CrashMetaInfo metaInfo, CrashInfoCollectRequest request) {
        if (!shouldCollect(request)) {
            return null;
        }

        byte[] largeParcel = ParcelMonitor.obtainLatestParcel();
        if (largeParcel == null) {
            return null;
        }

        CrashCollectInfo collectInfo = new CrashCollectInfo();
        Map<String, byte[]> data = new HashMap<>();
        // The uptime suffix makes the file name different on each call, so LargeParcelExists
        // serves as a flag under a fixed key.
        data.put("parcel_" + SystemClock.uptimeMillis() + ".bin",largeParcel);
        collectInfo.putAllByteData(data);
        collectInfo.putParam("LargeParcelExists", true);
        return collectInfo;
    }
}
