/*
 * Boss command report for live playback. It watches player events, takes the play type and vid
 * from the video-info event (10005), and passes events to the BossCmdReport base only while the
 * play type is 1. When properties are filled, it adds report_type 0 and the vid as prog on top of
 * the base properties.
 */
package com.tencent.qqlive.tvkplayer.report.bosscmd;

import android.content.Context;

import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKProperties;
import com.tencent.qqlive.tvkplayer.plugin.PluginEvents.VideoInfoEvent;
import com.tencent.qqlive.tvkplayer.tools.logging.NamedLogContext;
import com.tencent.qqlive.tvkplayer.tools.logging.NamedReportLogger;
import com.tencent.qqlive.tvkplayer.tools.logging.ReportLogHandler;

public final class BossCmdLiveReport extends BossCmdReport {
   private final ReportLogHandler logger = new NamedReportLogger("TVKBossCmdLiveReport");
   private String vid;
   /**
    * This starts at 0, so every event is dropped until a 10005 event sets play type 1.
    */
   private int playType = 0;

   public BossCmdLiveReport(Context context) {
      super(context, "boss_cmd_live");
      this.enabled = true;
   }

   @Override
   protected synchronized void fillReportProperties(TVKProperties properties) {
      super.fillReportProperties(properties);
      properties.put("report_type", 0);
      properties.put("prog", this.vid);
   }

   @Override
   public void logContext(NamedLogContext logContext) {
      super.logContext(logContext);
      // The incoming context is wrapped under this class's name for the private logger; a null
      // context clears it.
      if(logContext != null) {
         logContext = new NamedLogContext(logContext, "TVKBossCmdLiveReport");
      } else {
         logContext = null;
      }

      this.logger.setLogContext(logContext);
   }

   @Override
   public synchronized void onEvent(int eventId, int arg1, int arg2, String extra, Object eventData) {
      if(eventId == 10005) {
         // For event 10005 the event data must be a VideoInfoEvent. The play type is updated
         // before the filter below, so the 10005 event that switches to type 1 is itself
         // forwarded.
         TVKPlayerVideoInfo videoInfo = ((VideoInfoEvent)eventData).videoInfo;
         if(videoInfo != null) {
            this.playType = videoInfo.getPlayType();
         }
      }

      // Only events of play type 1 are reported.
      if(this.playType == 1) {
         if(eventId == 10005) {
            this.captureVid((VideoInfoEvent)eventData);
         }

         // Exceptions from the base handler are logged instead of being thrown back to the event
         // source.
         try {
            super.onEvent(eventId, arg1, arg2, extra, eventData);
         } catch (Exception e) {
            this.logger.printException(e);
         }
      }

   }

   private void captureVid(VideoInfoEvent event) {
      TVKPlayerVideoInfo videoInfo = event.videoInfo;
      if(videoInfo != null) {
         this.vid = videoInfo.getVid();
      }

   }
}
