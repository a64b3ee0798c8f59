// Stand-in for the hot-fix library's report channel (a report service; not served, not rebuilt):
// no report server is here, so a report is written to the log and counts as not sent.
package com.tencent.rfix.lib.atta;

import android.content.Context;

import com.tencent.rfix.loader.log.RFixLog;

import java.util.Map;

public class RFixATTAReporter {
    private static volatile RFixATTAReporter instance;

    private RFixATTAReporter() {
    }

    public static RFixATTAReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (RFixATTAReporter.class) {
                if (instance == null) {
                    instance = new RFixATTAReporter();
                }
            }
        }
        return instance;
    }

    public boolean reportToATTA(Map<String, String> params) {
        RFixLog.d("RFix.RFixATTAReporter", "no report server, not sent: " + params);
        return false;
    }
}
