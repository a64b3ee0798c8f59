/*
 * Times a fixed set of tagged steps and reports them once. The monitor moves only forward through
 * idle, start, stop and report: start stamps the begin time, addPoint records each allowed tag at
 * most once and works out its duration, and report stops the monitor, builds the map, sends the
 * total time to ReadingPMonitor and, if shouldReportBeacon allows it, sends the whole map as a
 * beacon event. Points are accepted only between start and stop. Extra events skip that gate and
 * are added to the map after the points.
 */
package com.qq.ac.android.library.monitor.cms.timemonitor;

import androidx.annotation.MainThread;

import com.qq.ac.android.library.monitor.cms.ReadingPMonitor;
import com.qq.ac.android.report.util.ComicBeaconConfig;
import com.qq.ac.android.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TimeMonitor<T extends TimeEvent> implements Serializable {
    public static final String TAG_START_TIME = "start_time";
    private static final String TOTAL_TIME = "total_time";
    private static final String TOTAL_RESULT = "total_result";

    /**
     * lastTime is the latest timestamp seen so far; it is the base for durations of unanchored
     * points and the end of total_time.
     */
    private long startTime;
    private long lastTime;

    private static final int STATE_IDLE = 1;
    private static final int STATE_START = 2;
    private static final int STATE_STOP = 3;
    private static final int STATE_REPORT = 4;

    /**
     * Maps each allowed tag to its 1-based order from the constructor; isAllowAdd only checks its
     * keys.
     */
    private final HashMap<String, Integer> eventHashMap = new HashMap();
    /**
     * Keyed by tag so each step is kept once, and insertion-ordered so generate writes points in
     * the order they arrived.
     */
    private final LinkedHashMap<String, T> pointList = new LinkedHashMap();
    private final List<T> extraEventList = new ArrayList<>();

    private String eventName;

    private static final String TAG = "TimeMonitor";

    private int state;
    /**
     * Overwritten by each recorded point's result, so it reflects the last point only; a plain
     * addPoint whose event has no result sets it to -1.
     */
    private int totalResult = TimeEvent.RESULT_SUCCESS;

    private static final boolean DEBUG = false;

    /**
     * Tags get numbers 1, 2, 3 in array order; a repeated tag keeps its later number.
     */
    public TimeMonitor(String eventName, String[] tags) {
        this.eventName = eventName;
        int i = 0;
        for (String tag : tags) {
            eventHashMap.put(tag, ++i);
        }
        state = STATE_IDLE;
    }

    public LinkedHashMap<String, T> getPointList() {
        return pointList;
    }

    public long getStartTime() {
        return startTime;
    }

    private boolean isAllowAdd(T timeEvent) {
        return isAllowAdd(timeEvent.getTag());
    }


    public void addExtraEvent(T event) {
        if (!extraEventList.contains(event)) {
            extraEventList.add(event);
        }
    }

    /**
     * Records the step as failed and then reports at once, which ends the monitor, so later points
     * are rejected.
     */
    public void addFailedPoint(T event) {
        event.setResult(TimeEvent.RESULT_FAILED);
        addPoint(event);
        report();
    }

    @MainThread
    public void addPoint(T t) {
        addPoint(null, t);
    }

    public void addSuccessPoint(T event) {
        event.setResult(TimeEvent.RESULT_SUCCESS);
        addPoint(event);
    }

    /**
     * stop moves idle or start to stop, and only from stop does reporting run; once the state is
     * report, later calls do nothing, so the monitor reports at most once.
     */
    public void report() {
        stop();
        if (state == STATE_STOP) {
            state = STATE_REPORT;
            HashMap<String, String> stringObjectHashMap = generate();
            reportToCMS(stringObjectHashMap);

            if (shouldReportBeacon()) {
                LogUtil.log(TAG, "report: lastTime=" + lastTime);
                ComicBeaconConfig.onUserAction(eventName, stringObjectHashMap);
            }
        }
    }

    private void reportToCMS(Map<String, String> stringObjectHashMap) {
        new ReadingPMonitor().report(stringObjectHashMap.get(TOTAL_TIME), "");
    }

    /**
     * Calls stop first, so no point can be added after the map is built. total_time is lastTime
     * minus startTime: start at 1000 and a last point at 1450 give 450. indexDuration is only
     * logged.
     */
    public HashMap<String, String> generate() {
        stop();
        HashMap<String, String> map = new LinkedHashMap<>();

        long totalTime = lastTime - this.startTime;
        map.put(TOTAL_TIME, String.valueOf(totalTime));
        map.put(TOTAL_RESULT, String.valueOf(totalResult));
        LogUtil.log(TAG, "generate: totalTime=" + totalTime + " totalResult=" + totalResult);

        long startPointTime = getStartTime();
        // 生成normal event
        for (Map.Entry<String, T> entry : pointList.entrySet()) {
            TimeEvent normal = entry.getValue();
            long indexDuration = normal.getTimestamp() - startPointTime;
            LogUtil.log(TAG, "generate: normal=" + normal + " indexDuration=" + indexDuration);
            normal.generate(map);
            startPointTime = normal.getTimestamp();
        }

        // 生成extra event
        for (T extra : extraEventList) {
            extra.generate(map);
            LogUtil.log(TAG, "generate: extra=" + extra);
        }
        return map;
    }

    public boolean shouldReportBeacon() {
        return false;
    }

    /**
     * Only the first call from idle sets the clock; later calls just log the same start time.
     */
    public void start() {
        if (state == STATE_IDLE) {
            long nowTime = System.currentTimeMillis();
            startTime = nowTime;
            lastTime = nowTime;
            state = STATE_START;
        }
        LogUtil.log(TAG, "start: " + startTime);
    }

    /**
     * Never moves the state backwards, so calling it after report leaves the monitor reported.
     */
    public void stop() {
        if (state < STATE_STOP) {
            state = STATE_STOP;
        }
    }

    /**
     * A tag is accepted only after start and before stop, only if it was registered in the
     * constructor, and only the first time.
     */
    public boolean isAllowAdd(String tag) {
        return state == STATE_START
                && eventHashMap.containsKey(tag)
                && !pointList.containsKey(tag);
    }

    /**
     * Duration is chosen three ways. With startTag start_time it runs from the monitor start to
     * the event's own timestamp, which the caller must set. With the tag of a recorded point it
     * runs from that point's timestamp. Otherwise, including a null or unknown startTag, the event
     * is stamped now and measured from lastTime: lastTime 1000 and now 1200 give duration 200 and
     * lastTime 1200.
     */
    @MainThread
    public void addPoint(String startTag, T t) {
        long nowTime = System.currentTimeMillis();
        if (isAllowAdd(t)) {
            T startEvent = null;
            if (startTag == null) {
                startEvent = null;
            } else {
                startEvent = this.pointList.get(startTag);
            }
            if (TAG_START_TIME.equals(startTag)) {
                t.setDuration(t.getTimestamp() - startTime);
                lastTime = Math.max(lastTime, t.getTimestamp());
                LogUtil.log(TAG, "addPoint: start_time=" + t.toString());
            } else {
                if (startEvent != null) {
                    t.setDuration(t.getTimestamp() - startEvent.getTimestamp());
                    lastTime = Math.max(lastTime, t.getTimestamp());
                    LogUtil.log(TAG, "addPoint: " + t.toString() + " startEvent=" + startEvent.toString());
                } else {
                    t.setTimestamp(nowTime);
                    t.setDuration(nowTime - lastTime);
                    lastTime = Math.max(nowTime, t.getTimestamp());
                    LogUtil.log(TAG, "addPoint: " + t.toString());
                }
            }
            LogUtil.log(TAG, "addPoint: lastTime=" + lastTime);
            this.pointList.put(t.getTag(), t);
            this.totalResult = t.getResult();
        }
    }
}
