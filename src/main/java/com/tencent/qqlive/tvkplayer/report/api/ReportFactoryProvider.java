/*
 * Loads the report factory by a fixed class name through reflection, so callers get a
 * TVKReportFactory instance or null.
 */
package com.tencent.qqlive.tvkplayer.report.api;

import app.media.PlayerLog;

public class ReportFactoryProvider
{
    public static AbstractReportFactory getReportFactory()
    {
        return createFactoryByName("com.tencent.qqlive.tvkplayer.report.api.TVKReportFactory");
    }

    private static AbstractReportFactory createFactoryByName(String factoryName)
    {
        AbstractReportFactory reportFactory = null;
        try
        {
            // This needs a public no-argument constructor; any throwable, including a failed cast,
            // is logged and leaves the result null.
            reportFactory = (AbstractReportFactory)Class.forName(factoryName).newInstance();
        }
        catch (Throwable e)
        {
            PlayerLog.error("TVKPlayer[TVKPostProcessorFactory.java]", "createReportFactory " + factoryName + " has exception:" + e.toString());
        }
        return reportFactory;
    }
}
