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
     * Only a non-empty id is served from the cache. A null or empty result, or a thrown exception,
     * leaves the next call to ask StatConfig again. After a failure this returns null or an empty
     * string.
     */
    public static String getMid(Context paramContext)
    {
        if (!TextUtils.isEmpty(cachedMid)) {
            return cachedMid;
        }
        try
        {
            cachedMid = StatConfig.getMid(paramContext);
        }
        catch (Throwable localThrowable)
        {
            PlayerLog.printException("TVKAdManager[TVKAdUtils.java]", localThrowable);
        }
        return cachedMid;
    }

    public static QAdHLSItem toHlsItem(TVKNetVideoInfo.PAdInfo paramPAdInfo)
    {
        if (paramPAdInfo == null) {
            return null;
        }
        QAdHLSItem localQAdHLSItem = new QAdHLSItem();
        // Scales by 1000 and truncates toward zero, so 1.5 becomes 1500 and 0.0004 becomes 0.
        localQAdHLSItem.setStartTime((long)(paramPAdInfo.getStartTime() * 1000.0D));
        localQAdHLSItem.setDuration((long)(paramPAdInfo.getDuration() * 1000.0D));
        localQAdHLSItem.setCid(paramPAdInfo.getCid());
        localQAdHLSItem.setVid(paramPAdInfo.getVid());
        return localQAdHLSItem;
    }
}
