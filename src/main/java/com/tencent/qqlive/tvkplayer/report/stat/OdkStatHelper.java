/*
 * Holds process-wide ODK stats state. This is a lazily built report-info object shared by every
 * trackEvent call, plus a one-time StatConfig setup for channel, user id, storage, retry,
 * batching, HTTPS and debug settings.
 */
package com.tencent.qqlive.tvkplayer.report.stat;

import android.content.Context;

import com.tencent.odk.player.OdkStatReportedInfo;
import com.tencent.odk.player.StatConfig;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.BaseInfoUtils;

public class OdkStatHelper
{
  private static boolean initialized;
  private static OdkStatReportedInfo statInfo = null;
  
  public static synchronized OdkStatReportedInfo getStatInfo()
  {
    if (statInfo == null)
    {
      // The object is built on first request under the class lock; later calls return the same
      // object.
      statInfo = new OdkStatReportedInfo();
      statInfo.setAppKey("YOUR_ODK_APP_KEY");
    }
    return statInfo;
  }
  
  public static void initOdkStat(Context context, boolean debug)
  {
    // Runs the configuration only once.
    synchronized (OdkStatHelper.class)
    {
      if (initialized) {
        return;
      }
      // The flag is set before configuration runs, so any later caller returns at once, even while
      // the first is still configuring or if it fails partway.
      initialized = true;
    }
    StatConfig.setInstallChannel(String.valueOf(BaseInfoUtils.getChannel(context)));
    StatConfig.setMaxStoreEventCount(100000);
    StatConfig.setMaxSendRetryCount(3);
    StatConfig.setMaxBatchReportCount(30);
    StatConfig.setCustomUserId(context, BaseInfoUtils.getUserId(context));
    StatConfig.setEnbleHttps(TVKMediaPlayerConfig.PlayerConfig.odk_enable_https.getValue().booleanValue());
    if (debug)
    {
      StatConfig.setDebugEnable(true);
      return;
    }
    StatConfig.setDebugEnable(false);
  }
}
