/*
 * Maps a plugin id, compared without regard to case, to a new report plugin built with the given
 * context. Empty or unknown ids give null, and each matched id yields a fresh instance that the
 * caller owns.
 */
package com.tencent.qqlive.tvkplayer.report.api;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.plugin.PluginBase;
import com.tencent.qqlive.tvkplayer.report.bosscmd.BossCmdLiveReport;
import com.tencent.qqlive.tvkplayer.report.bosscmd.BossCmdLoopReport;
import com.tencent.qqlive.tvkplayer.report.bosscmd.BossCmdVodReport;
import com.tencent.qqlive.tvkplayer.report.bosscmd.BossCmdVvReport;
import com.tencent.qqlive.tvkplayer.report.quality.LivePeriodQualityReport;
import com.tencent.qqlive.tvkplayer.report.quality.PrivateQualityReport;
import com.tencent.qqlive.tvkplayer.report.quality.TVKFeiTianQualityReportImpl;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;

public class TVKReportFactory extends AbstractReportFactory
{
    @Override
    public PluginBase createPlugin(Context context, String pluginId)
    {
        // TextUtils.isEmpty covers both null and empty ids, so equalsIgnoreCase below never runs
        // on null.
        if (TextUtils.isEmpty(pluginId)) {
            return null;
        }
        if (pluginId.equalsIgnoreCase("boss_cmd_vod")) {
            return new BossCmdVodReport(context);
        }
        if (pluginId.equalsIgnoreCase("boss_cmd_live")) {
            return new BossCmdLiveReport(context);
        }
        if (pluginId.equalsIgnoreCase("boss_cmd_loop")) {
            return new BossCmdLoopReport(context);
        }
        if (pluginId.equalsIgnoreCase("boss_cmd_vv")) {
            return new BossCmdVvReport(context);
        }
        if (pluginId.equalsIgnoreCase("feitian_report")) {
            return new TVKFeiTianQualityReportImpl(context);
        }
        // The private report is gated by the is_private_data_report config flag, which is read at
        // creation time. When the flag is off, the id is recognized but null comes back, just as
        // for an unknown id.
        if (pluginId.equalsIgnoreCase("private_report")) {
            if (TVKMediaPlayerConfig.PlayerConfig.is_private_data_report.getValue().booleanValue())
            {
                return new PrivateQualityReport(context);
            }
            return null;
        }
        if (pluginId.equalsIgnoreCase("live_period_quality")) {
            return new LivePeriodQualityReport(context);
        }
        return null;
    }
}
