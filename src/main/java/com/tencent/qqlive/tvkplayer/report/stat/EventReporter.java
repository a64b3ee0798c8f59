/*
 * Sends custom events to two back ends, each switched on by its own player config flag. It also
 * starts the ODK stats setup off the calling thread.
 */
package com.tencent.qqlive.tvkplayer.report.stat;

import android.content.Context;

import com.tencent.odk.player.StatService;
import com.tencent.qqlive.tvkplayer.tools.baseinfo.TVKCommParams;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.ExecutorManager;
import com.tencent.qqlive.tvkplayer.tools.utils.PlayerLog;

import java.util.Properties;

public class EventReporter
{
  public static void initStats(final Context context)
  {
    try
    {
      // The ODK setup runs on the shared task executor. Only a failure to submit the task is
      // caught and logged here, not errors thrown inside the task.
      ExecutorManager.getInstance().getTaskExecutor().execute(new Runnable()
      {
        @Override
        public void run()
        {
          OdkStatHelper.initOdkStat(context.getApplicationContext(), TVKCommParams.isDebug);
        }
      });
      return;
    }
    catch (Throwable e)
    {
      PlayerLog.log("TVKPlayer", "TVKReportOptions:" + e.toString());
    }
  }
  
  public static void trackEvent(Context context, String eventName, Properties properties)
  {
    // The two flags are checked independently, so an event can go to ODK, to beacon, to both or to
    // neither.
    if (TVKMediaPlayerConfig.PlayerConfig.mta_report_on.getValue().booleanValue()) {
      StatService.trackCustomKVEvent(context, eventName, properties, OdkStatHelper.getStatInfo());
    }
    if (TVKMediaPlayerConfig.PlayerConfig.beacon_report_on.getValue().booleanValue()) {
      BeaconReporter.reportProperties(eventName, properties);
    }
  }
}
