/*
 * Turns a viewer's enter and exit times for an anchor's room into a whole-second watch duration
 * and reports it. Durations outside 2 to 36000 seconds are dropped. An accepted duration goes to
 * LiveManager.reportRoomInfo, and also to the request model when the SDK reports a logged-in,
 * non-guest user.
 */
package com.qq.ac.android.live.report;

import android.util.Log;

import com.qq.ac.android.live.LiveManager;
import com.qq.ac.android.live.request.LiveRequestModel;
import com.qq.ac.android.utils.DataTypeCastUtil;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.LiveSDK;
import com.tencent.livesdk.accountengine.UserEngine;

import kotlin.math.MathKt;

public final class ReportViewDuration {
    public static final LiveRequestModel requestModel = new LiveRequestModel();
    public static final ReportViewDuration INSTANCE = new ReportViewDuration();

    private ReportViewDuration() {
    }

    public final void reportDuration(String anchorUin, Long enterTime, Long exitTime) {
        // If any of the three arguments is null, nothing is logged or reported.
        if (enterTime != null &&
                anchorUin != null &&
                exitTime != null) {
            // Each millisecond time is rounded to whole seconds before subtracting: enter 1500 ms
            // gives 2 s, exit 4400 ms gives 4 s, so the duration is 2 and is kept.
            long startSec = MathKt.roundToLong(((double)enterTime.longValue()) / 1000);
            long endSec = MathKt.roundToLong(((double)exitTime.longValue()) / 1000);
            int viewDuration = DataTypeCastUtil.INSTANCE.longToInt(endSec - startSec);
            // Both bounds are inclusive; 36000 seconds is ten hours.
            if (viewDuration < 2 || viewDuration > 36000) {
                return;
            }
            Log.d("ReportViewDuration", "reportViewDuration uin = " + anchorUin + ", du = " + viewDuration);
            UserEngine userEngine = LiveSDK.userEngine;
            // A missing user engine, a missing login service or a guest user skips only the server
            // request; the LiveManager report below still runs.
            if (userEngine != null) {
                LoginServiceInterface engineService = userEngine.getService(LoginServiceInterface.class);
                if (engineService != null && !engineService.isGuest()) {
                    requestModel.reportViewDuration(anchorUin, viewDuration, startSec, endSec);
                }
            }
            LiveManager.instance.reportRoomInfo(anchorUin, viewDuration);
        }
    }
}
