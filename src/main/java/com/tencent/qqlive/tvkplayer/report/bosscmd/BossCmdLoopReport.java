/*
 * Boss command report for loop playback, registered upward under the name boss_cmd_loop_quality.
 * The play type comes from the video-info event (10005), and events reach the BossCmdReport base
 * only while it is 8. The vid comes from the net-video-info event (10201) and is kept in a small
 * holder. When properties are filled, it is written as vid together with report_type 0.
 */
package com.tencent.qqlive.tvkplayer.report.bosscmd;

import android.content.Context;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.plugin.PluginEvents.NetVideoInfoEvent;
import com.tencent.qqlive.tvkplayer.plugin.PluginEvents.VideoInfoEvent;
import com.tencent.qqlive.tvkplayer.tools.logging.NamedLogContext;
import com.tencent.qqlive.tvkplayer.tools.logging.NamedReportLogger;
import com.tencent.qqlive.tvkplayer.tools.logging.ReportLogHandler;

public final class BossCmdLoopReport extends BossCmdReport
{
  private final ReportLogHandler logger = new NamedReportLogger("TVKBossCmdLoopReport");
  private int playType = 0;
  /**
   * The holder is created once and only its field changes. The vid stays null until a 10201 event
   * with net video info arrives while the play type is 8.
   */
  private LoopVidHolder vidHolder = new LoopVidHolder();
  
  public BossCmdLoopReport(Context context)
  {
    // The name passed to the base differs from the factory id boss_cmd_loop.
    super(context, "boss_cmd_loop_quality");
    this.enabled = true;
  }
  
  @Override
  protected synchronized void fillReportProperties(TVKProperties properties)
  {
    super.fillReportProperties(properties);
    properties.put("report_type", 0);
    properties.put("vid", this.vidHolder.vid);
  }
  
  @Override
  public void logContext(NamedLogContext logContext)
  {
    super.logContext(logContext);
    NamedLogContext namedContext = logContext != null ? new NamedLogContext(logContext, "TVKBossCmdLoopReport") : null;
    this.logger.setLogContext(namedContext);
  }
  
  @Override
  public synchronized void onEvent(int eventId, int arg1, int arg2, String extra, Object eventData)
  {
    if (eventId == 10005)
    {
      TVKPlayerVideoInfo videoInfo = ((VideoInfoEvent)eventData).videoInfo;
      if (videoInfo != null) {
        this.playType = videoInfo.getPlayType();
      }
    }
    // Only events of play type 8 are reported.
    if (this.playType != 8) {
      return;
    }
    try
    {
      if (eventId == 10201)
      {
        // The vid is stored before the base handles this same 10201 event, so it is already in
        // place for that call. For this id the event data must be a NetVideoInfoEvent.
        TVKNetVideoInfo netVideoInfo = ((NetVideoInfoEvent)eventData).netVideoInfo;
        if (netVideoInfo != null) {
          this.vidHolder.vid = netVideoInfo.getVid();
        }
      }
      super.onEvent(eventId, arg1, arg2, extra, eventData);
    }
    catch (Exception e)
    {
      this.logger.printException(e);
    }
  }
  
  private static class LoopVidHolder
  {
    private String vid;
  }
}
