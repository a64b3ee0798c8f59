/*
 * Connects the trace life cycle to an SOPJudge built for the trace name and loaded from sopPath.
 * Start and reset restart the judge, each feed goes to its feed method, and the output comes from
 * its traceOut. The judge reports back through onJudgeTips, which goes to the shared tip dispatch.
 * A new-SOP event becomes a level 4 tip with code 1.
 */
package com.tencent.avflow.blackBox.trace;

import com.tencent.avflow.blackBox.sopjudge.IJudgeTipCallBack;
import com.tencent.avflow.blackBox.sopjudge.SOPJudge;

public class TraceJudger extends TraceBase implements IJudgeTipCallBack
{
    public SOPJudge mJudger;

    public SOPJudge getJudger() {
        return mJudger;
    }

    //timeout: 秒
    //interval: 秒
    public TraceJudger(String traceName, String sopPath, int interval, int timeout) {
        // Interval and timeout are in seconds, as the controller expects.
        super(traceName, interval, timeout);
        mJudger = new SOPJudge(traceName);
        mJudger.loadSOP(sopPath);
        // Registers this object so judge tips go through onJudgeTips into onTips.
        mJudger.setSOPJudgeTip(this);
    }

    @Override
    public int onStartTrace(Object... input) {
        //开启一个新的Trace
        mJudger.reStart();
        return 0;
    }

    @Override
    public int onTrace(Object... input) {
        // The judge's feed result is returned, but traceFeed discards it.
        return mJudger.feed(input);
    }

    @Override
    public Object onTraceOut(Object... input) {
        return mJudger.traceOut();
    }

    @Override
    public void reset(Object... input) {
        mJudger.reStart();
    }

    @Override
    public void onJudgeTips(int tipType, int code, String message) {
        onTips(tipType, code, message);
    }

    @Override
    public void onHasNewSOP(String details) {
        onJudgeTips(4, 1, details);
    }
}
