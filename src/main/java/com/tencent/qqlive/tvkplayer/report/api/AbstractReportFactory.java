/*
 * Declares how a report plugin is built from a context and a plugin id.
 */
package com.tencent.qqlive.tvkplayer.report.api;

import android.content.Context;

import com.tencent.qqlive.tvkplayer.plugin.PluginBase;

public abstract class AbstractReportFactory
{
    public abstract <T extends PluginBase> T createPlugin(Context context, String pluginId);
}
