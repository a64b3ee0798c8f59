/*
 * Launches the Now app into an anchor room. A package check runs first, and only if it passes is a
 * VIEW intent fired with the room id appended to a tnow deep link; otherwise false comes back.
 */
package com.tencent.intervideo.nowproxy.proxyinner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.intervideo.nowproxy.proxyinner.util.PackageUtil;

public class NowAppDelegate {

    private static final String SCHEME = "tnow://openpage/anchor?roomid=";

    /**
     * 拉起Now客户端
     */
    public static boolean jumpToNowApp(Context context, long RoomId) {
        if (!isNowAppInstalled(context)) {
            return false;
        }

        String url = SCHEME + RoomId;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // NEW_TASK lets a non-Activity context start the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    private static boolean isNowAppInstalled(Context context) {
        boolean isNowInstalled = PackageUtil.isAppInstalled(context, "com.tencent.now");
        return isNowInstalled;
    }

}
