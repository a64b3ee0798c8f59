/*
 * Forwards TRTC SDK log lines into RTCLog under a tag set at construction. SDK levels 0 to 3 map
 * to verbose, debug, info and warning, levels 4 and 5 both map to error, and any other level is
 * dropped.
 */
package com.tencent.rtcengine.core.trtc.engine;

import com.tencent.rtcengine.core.utils.RTCLog;
import com.tencent.trtc.TRTCCloudListener;

public class RTCEngineLogListener extends TRTCCloudListener.TRTCLogListener {
    /**
     * Static, so each new instance replaces the tag for every instance.
     */
    private static String mLogTAG = "";

    public RTCEngineLogListener(String tag){
        RTCEngineLogListener.mLogTAG = tag;
    }

    @Override
    public void onLog(String log, int level, String module) {
        switch (level) {
            case 0:
                RTCLog.v(mLogTAG, "|" + module + ": " + log);
                break;
            case 1:
                RTCLog.d(mLogTAG, "|" + module + ": " + log);
                break;
            case 2:
                RTCLog.i(mLogTAG, "|" + module + ": " + log);
                break;
            case 3:
                RTCLog.w(mLogTAG, "|" + module + ": " + log);
                break;
            case 4:
            case 5:
                RTCLog.e(mLogTAG, "|" + module + ": " + log);
                break;
        }
    }
}
