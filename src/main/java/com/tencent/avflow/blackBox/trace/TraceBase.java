/*
 * Adds a trace name and tip dispatch on top of the controller's timed begin, feed and output
 * cycle, as the common base of the concrete traces. Listeners register with addTipCallBack under
 * an integer tip type. onTips sends one message to every listener filed under a type from 2 to 7
 * that is not above the message's level, so a higher level reaches more lists. A listener that
 * throws is logged and does not stop the rest. The callback map is written under the instance lock
 * but read in onTips without it.
 */
package com.tencent.avflow.blackBox.trace;

import com.tencent.avflow.blackBox.ITip;
import com.tencent.avflow.logutils.LogWrapper;
import com.tencent.avflow.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class TraceBase extends TraceController
{
    /**
     * Built from the runtime class, so each subclass gets its own tag. It is also the tag argument
     * passed to every listener.
     */
    public final String TAG = "BlackBox|Trace|" + this.getClass().getSimpleName();
    /**
     * Keys are tip types. onTips only looks up keys 2 through 7, so lists stored under any other
     * key are kept but never called.
     */
    public HashMap<Integer, List<ITip>> mTipsCallBack = new HashMap<>();
    public String mTraceName = "";

    //Trace 输出打印
    public void onTips(int level, int code, String message)
    {
        // Listeners are gathered into a fresh list first. A level of 4 collects the lists under 2,
        // 3 and 4 in that order, and a level below 2 calls no one.
        List<ITip> tips = new ArrayList<>();
        if (level >= 2) {
            List<ITip> temp = mTipsCallBack.get(2);
            if (temp != null && temp.size() > 0) {
                tips.addAll(temp);
            }
        }

        if (level >= 3) {
            List<ITip> temp = mTipsCallBack.get(3);
            if (temp != null && temp.size() > 0) {
                tips.addAll(temp);
            }
        }

        if (level >= 4) {
            List<ITip> temp = mTipsCallBack.get(4);
            if (temp != null && temp.size() > 0) {
                tips.addAll(temp);
            }
        }

        if (level >= 5) {
            List<ITip> temp = mTipsCallBack.get(5);
            if (temp != null && temp.size() > 0) {
                tips.addAll(temp);
            }
        }

        if (level >= 6) {
            List<ITip> temp = mTipsCallBack.get(6);
            if (temp != null && temp.size() > 0) {
                tips.addAll(temp);
            }
        }

        if (level >= 7) {
            List<ITip> temp = mTipsCallBack.get(7);
            if (temp != null && temp.size() > 0) {
                tips.addAll(temp);
            }
        }

        // Each call is guarded on its own, so one failing listener only produces a log line and
        // the loop goes on.
        for (ITip itip: tips) {
            try {
                itip.onTip(level, code, TAG, message);
            }catch (Exception  e) {
                LogWrapper.e(TAG, "traceFeed addTipCallBack Error: " + StringUtils.buildstr(itip, level, code, message));
            }

        }
    }

    public TraceBase(String traceName, int timeout) {
       // An interval of -1 selects the single-run mode in the controller.
       this(traceName, -1, timeout);
    }

    public TraceBase(String traceName, int interval, int timeout) {
        super(interval, timeout);
        mTraceName = traceName;
    }

    /**
     * Returns this so registrations can be chained. Adding the same listener twice means it is
     * called twice per matching tip.
     */
    public synchronized TraceBase addTipCallBack(int tipType, ITip itip) {
        try {
            List<ITip> temp = mTipsCallBack.get(tipType);
            if (temp == null) {
                temp = new ArrayList<>();
                temp.add(itip);
                mTipsCallBack.put(tipType, temp);
            } else {
                temp.add(itip);
            }
        }catch (Exception  e) {
            LogWrapper.e(TAG, "traceFeed addTipCallBack Error: " + StringUtils.buildstr(tipType, itip));
        }

        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TraceBase{");
        builder.append("mTraceName=");
        builder.append(mTraceName);
        builder.append("mTipsCallBack=");
        builder.append(mTipsCallBack.toString());
        builder.append("super=");
        builder.append(super.toString());
        builder.append("}");
        return builder.toString();
    }
}
