/*
 * Measures how long a screen takes to show by posting a Choreographer frame callback and logging
 * the milliseconds from beginTime to the second callback frame. TraceFrameCallback works on its
 * owner's public fields: resumeCount decides whether to wait one more frame, and beginTime is
 * reset to -1 after one measurement so it is logged once.
 */
package com.qq.ac.android.library.monitor.qapm;

import android.os.Build;
import android.view.Choreographer;

import com.qq.ac.android.utils.LogUtil;

public class ActivityTraceMonitor {
    public TraceFrameCallback frameCallback;
    public long beginTime;
    public String traceName;
    public int resumeCount;

    public static void traceResumeEnd() {
        logTraceResumeEnd();
    }

    public final void postFrameCallback2() {
        try {
            // Choreographer exists from API 16, so older devices skip the measurement and only log
            // the end marker.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Choreographer.getInstance().postFrameCallback(frameCallback);
                LogUtil.d("ActivityTrace", "postCallback success");
            } else {
                logTraceResumeEnd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logTraceResumeEnd() {
        LogUtil.d("ActivityTrace", "traceResumeEnd");
    }

    public final class TraceFrameCallback implements Choreographer.FrameCallback {
        public ActivityTraceMonitor owner;

        @Override
        public void doFrame(long frameTimeNanos) {
            try {
                // With resumeCount at 0, the first frame only raises it to 1 and reposts, so the
                // cost is taken on the next frame; e.g. beginTime 1000 and a second frame at 1350
                // logs 350 ms.
                if (owner.resumeCount >= 1) {
                    if (owner.beginTime > 0L) {
                        long costTime = System.currentTimeMillis() - owner.beginTime;
                        owner.beginTime = -1L;
                        ActivityTraceMonitor.traceResumeEnd();
                        LogUtil.d("ActivityTrace", "TraceFrame " + owner.traceName + " show cost time = " + costTime + " ms");
                    } else {
                        LogUtil.d("ActivityTrace", "TraceFrame beginTime == -1");
                    }
                } else {
                    owner.resumeCount++;
                    owner.postFrameCallback2();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
