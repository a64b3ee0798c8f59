/*
 * Follows single frames, keyed by pts, as they pass named operations, and reports the path each
 * frame took with its timings. Each onTrace call carries pts, tag, an end flag, an error code and
 * an optional new-frame flag. op creates a pooled TraceItem for a new frame and extends its path
 * text through updateTraceAndTime. On the end flag it stores the path in mCurrTraceInfo and
 * returns the item to the pool. After each call, checkOutException drops frames that have not
 * moved for mBuffetNotFlowTimeOutMs and sends a level 5 tip for each. onTraceOut reports the last
 * finished path and clears every frame.
 */
package com.tencent.avflow.blackBox.trace;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.avflow.data.RecycleMap;
import com.tencent.avflow.utils.MapUtils;
import com.tencent.avflow.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TraceFrame extends TraceBase
{
    public final static String PROPERTY_TRACE_IN_TIME = "InTime";
    public final static String PROPERTY_TRACE_PTS = "pts";
    public final static String PROPERTY_ITEM_CURR_TAG = "curr_tag";
    public final static String PROPERTY_TRACE_TAG = "trace_tag";
    public final static String PROPERTY_TRACE_PRODUCT_TIME = "productTime";

    /**
     * Keys are the boxed long pts from op, and every item comes from the RecycleMap pool.
     */
    public ConcurrentHashMap<Object, TraceItem> mTraceMap = new ConcurrentHashMap<>();
    /**
     * Stall limit in ms measured from a frame's last step; 10000 unless changed.
     */
    public int mBuffetNotFlowTimeOutMs = 10000;
    /**
     * Path of the most recently finished frame; stays empty until a frame ends.
     */
    public String mCurrTraceInfo = "";

    public TraceFrame(String traceName, int timeout) {
        super(traceName, timeout);
    }

    public TraceFrame(String traceName, int interval, int timeout) {
        super(traceName, interval, timeout);
    }

    @Override
    public int onStartTrace(Object... input) {
        return 0;
    }

    @Override
    public int onTrace(Object... input) {
        // Needs at least four arguments; the fifth, the new-frame flag, is optional and taken as
        // false when missing.
        if (input == null || input.length <= 3) {
            return -1;
        }

        // The map's monitor also guards removals in checkOutException, op and reset, so a step and
        // the stall sweep after it run as one unit against those.
        synchronized (mTraceMap) {
            // -1 is passed as the fallback for a pts that cannot be read.
            long pts = StringUtils.toLong(input[0], -1);
            String opTag = StringUtils.toString(input[1]);
            boolean isOver = StringUtils.toBoolean(input[2], false);
            int errorCode = StringUtils.toInt(input[3], 0);
            boolean isNewFrame = input.length > 4 ? StringUtils.toBoolean(input[4], false) : false;

            op(pts, opTag, isOver, errorCode, isNewFrame);

            //超时检测
            checkOutException();
        }

        // Returns -1 even on success; the result of op is not passed on.
        return -1;
    }

    public void checkOutException() {
        try {
            Set<Object> keys = mTraceMap.keySet();
            if (keys == null || keys.size() <= 0) {
                return;
            }

            // Stalled keys are collected during the scan and removed afterwards, outside the key
            // iteration.
            List<Object> hasRemoves = new ArrayList<>();
            long currts = SystemClock.elapsedRealtime();
            for (Object e: keys) {
                TraceItem item = mTraceMap.get(e);
                long inTime = item.getPropertyLong(PROPERTY_TRACE_IN_TIME, 0);
                // With the default 10000 ms, a frame whose last step was 10001 ms ago is reported
                // with code -100 and removed.
                int ust = (int)(currts - inTime);
                if (ust > mBuffetNotFlowTimeOutMs) {
                    onTips(5, -100, StringUtils.buildstrNoSplit(item.getPropertyString(PROPERTY_ITEM_CURR_TAG), "->mMap size:" + mTraceMap.size(), " Frame pts=" + e, " TraceInfo Warning: " + item.getPropertyString(PROPERTY_TRACE_TAG), " TimeOut >" + mBuffetNotFlowTimeOutMs));
                    hasRemoves.add(e);
                }

            }
            if (hasRemoves.size() > 0) {
                synchronized (mTraceMap) {
                    Iterator<Object> it = hasRemoves.iterator();
                    while (it.hasNext()) {
                        Object pst = it.next();
                        TraceItem item = mTraceMap.get(pst);
                        // The item is returned to the pool before it leaves the map.
                        RecycleMap.resetBuffer(item);
                        mTraceMap.remove(pst);
                    }
                }

            }
        }catch (Exception e) {
            // Any failure during the sweep becomes a level 5 tip with code -101 instead of
            // propagating.
            onTips(5, -101, StringUtils.buildstr("traceinfo remove map Exception:", Log.getStackTraceString(e)));
        }
    }

    @Override
    public Object onTraceOut(Object... input) {
        // Sends the last finished path as a level 4 tip, then clears all frames still in progress.
        onTips(4, 0, mCurrTraceInfo);
        reset();

        return mCurrTraceInfo;
    }

    public int op(long pts, String opTag, boolean isOver, int errorCode, boolean isNewFrame) {
        TraceItem frameItem = null;
        try {
            // A known pts has its path extended whatever its flags are. An unknown pts starts a
            // frame only when it is flagged new and not ending; otherwise nothing is tracked.
            if (mTraceMap.containsKey(pts)) {
                frameItem = mTraceMap.get(pts);
                this.updateTraceAndTime(frameItem, opTag, isNewFrame);
            } else if (!isOver && isNewFrame) {
                // Pooled item that carries its creation time, pts and first tag; the creation time
                // is later used for the total time.
                frameItem = RecycleMap.getEmptyBuffer(TraceItem.class);
                frameItem.setProperty(PROPERTY_TRACE_PRODUCT_TIME, SystemClock.elapsedRealtime());
                frameItem.setProperty(PROPERTY_TRACE_PTS, pts);
                frameItem.setProperty(PROPERTY_ITEM_CURR_TAG, opTag);
                mTraceMap.put(pts, frameItem);
                this.updateTraceAndTime(frameItem, opTag, isNewFrame);
            }

            // The summary is built before resetBuffer clears the item's properties.
            if (isOver && frameItem != null) {
                mCurrTraceInfo = getprintTagInfo(frameItem, errorCode);
                synchronized (mTraceMap) {
                    RecycleMap.resetBuffer(frameItem);
                    mTraceMap.remove(pts);
                }
            } else if (errorCode != 0 && errorCode !=4) {
                // Codes 0 and 4 are not reported. Other codes become a level 5 tip, with the
                // frame's path if one exists and otherwise just pts and tag.
                onTips(5, errorCode, frameItem != null ? getprintTagInfo(frameItem, errorCode) : StringUtils.buildstr("op", "pts=" + pts, "opTag=" + opTag, " ErrorCode:" + errorCode));
            }
        }catch (Exception e) {
            // Failures are turned into a level 5 tip with code -3, and the given error code is
            // still returned.
            onTips(5, -3, StringUtils.buildstr("op", "pts=" + pts, "opTag=" + opTag, "IsOver=" +isOver, " Exception:", Log.getStackTraceString(e)));
        }

        return errorCode;
    }

    /**
     * A call without the new-frame flag opens a step by appending "{" and the tag. A flagged call
     * on an existing path closes it with " ust:" and the ms since the last step. A flagged call on
     * an empty path writes the new-frame header with the pts. Each call sets the in-time to now,
     * and the stall sweep measures from that.
     */
    public void updateTraceAndTime(TraceItem frameItem, String opTag, boolean isNewFrame) {
        long currts = SystemClock.elapsedRealtime();
        long preInTime = frameItem.getPropertyLong(PROPERTY_TRACE_IN_TIME, 0);
        String preTag = frameItem.getPropertyString(PROPERTY_TRACE_TAG);

        StringBuilder builder = new StringBuilder();
        if (isNewFrame) {
            if (!TextUtils.isEmpty(preTag)) {
                builder.append(" ust:").append(currts - preInTime).append(" ms}->");
            } else {
                builder.append("===>>");
                builder.append("{" + opTag).append(" New Frame  Pts:").append(frameItem.getPropertyLong(PROPERTY_TRACE_PTS, 0)).append("}->");
            }
        } else {
            builder.append("{").append(opTag);
        }
        // Appends to the stored path, so the text grows with every step until the frame ends or is
        // removed.
        frameItem.setProperty(PROPERTY_TRACE_TAG, frameItem.getPropertyString(PROPERTY_TRACE_TAG) + builder.toString());
        frameItem.setProperty(PROPERTY_TRACE_IN_TIME, currts);
    }

    /**
     * Formats as " ust:<ust> ms-><tag>"; isBegin and isAuto do not change the text.
     */
    public String setTagInfo(boolean isBegin, String opTag, int ust, boolean isAuto) {
        return " ust:" + ust + " ms->" + opTag;
    }

    /**
     * The pts parameter does not appear in the result; the shown pts is lastPts.
     */
    public String getNewTagInfo(long pts, String preTrace, String currTag, long lastPts, int ust) {
        return "===>>" + preTrace + " New Frame mPts:" + lastPts + " ust:" + ust + " ms->" + currTag;
    }

    /**
     * Uses the stored path, or the first tag when no path exists yet, then adds pts, any error
     * code other than 0 or 4, and the time since creation.
     */
    public String getprintTagInfo(TraceItem item, int errorCode) {
        StringBuilder builder = new StringBuilder();
        String oldTag = item.getPropertyString(PROPERTY_TRACE_TAG);
        if (TextUtils.isEmpty(oldTag)) {
            builder.append(item.getPropertyString(PROPERTY_ITEM_CURR_TAG));
        } else {
            builder.append(oldTag);
        }

        builder.append(" Recv Frame mPts:").append(item.getPropertyLong(PROPERTY_TRACE_PTS, 0));
        if (errorCode != 0 && errorCode !=4) {
            builder.append(" ErrorCode:").append(errorCode);
        }
        builder.append(" Total UseTime:").append(SystemClock.elapsedRealtime() - item.getPropertyLong(PROPERTY_TRACE_PRODUCT_TIME, 0)).append(" ms");

        // Counts the frame being described, since op removes it only after this call.
        builder.append(" Trace Map size:").append(mTraceMap.size());

        return builder.toString();
    }

    @Override
    public void reset(Object... input) {
        // Returns every item to the pool before clearing, under the same monitor as onTrace.
        synchronized (mTraceMap) {
            MapUtils.mapToDo(mTraceMap, null, new MapUtils.IMapToDo<Object, TraceItem, Object>() {
                @Override
                public int toDo(Object key, TraceItem value, Object param) {
                    RecycleMap.resetBuffer(value);
                    return 0;
                }
            });

            mTraceMap.clear();
        }
    }

    /**
     * Takes milliseconds, while the four-argument constructor takes seconds.
     */
    public TraceFrame setBuffetNotFlowTimeOutMs(int buffetNotFlowTimeOutMs) {
        mBuffetNotFlowTimeOutMs = buffetNotFlowTimeOutMs;
        return this;
    }

    //timeout: 秒
    //interval: 秒
    public TraceFrame(String traceName, int timeout,  int interval, int timeout2) {
        // The first timeout is the stall limit in seconds; timeout2 is the run time passed to the
        // controller.
        super(traceName, interval, timeout2);
        mBuffetNotFlowTimeOutMs = timeout * 1000;
    }
}
