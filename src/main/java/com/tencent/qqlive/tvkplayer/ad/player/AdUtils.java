/*
 * Small static helpers for the ad player: a cached device id lookup and a conversion of a pre-ad
 * info record into an HLS item with millisecond times.
 */
package com.tencent.qqlive.tvkplayer.ad.player;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.odk.player.StatConfig;
import com.tencent.qqlive.playerinterface.QAdHLSItem;
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import app.media.PlayerLog;

public class AdUtils
{
    private static String cachedMid;

    /**
     * Caches the first non-empty result. If StatConfig throws, the error is logged and the old
     * value (null or empty) is returned, and the next call tries again.
     */
    public static String getMid(Context context)
    {
        if (!TextUtils.isEmpty(cachedMid)) {
            return cachedMid;
        }
        try
        {
            cachedMid = StatConfig.getMid(context);
        }
        catch (Throwable t)
        {
            PlayerLog.printException("TVKAdManager[TVKAdUtils.java]", t);
        }
        return cachedMid;
    }

    public static QAdHLSItem toHlsItem(TVKNetVideoInfo.PAdInfo adInfo)
    {
        if (adInfo == null) {
            return null;
        }
        QAdHLSItem hlsItem = new QAdHLSItem();
        // Converts seconds to milliseconds, truncating: 15.5 s becomes 15500.
        hlsItem.setStartTime((long)(adInfo.getStartTime() * 1000.0D));
        hlsItem.setDuration((long)(adInfo.getDuration() * 1000.0D));
        hlsItem.setCid(adInfo.getCid());
        hlsItem.setVid(adInfo.getVid());
        return hlsItem;
    }
}
