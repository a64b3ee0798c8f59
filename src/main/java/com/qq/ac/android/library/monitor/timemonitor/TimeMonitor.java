/*
 * Measures the time between named checkpoints of one monitored event and turns them into a flat
 * string map for reporting. The constructor fixes which tags are accepted and their step numbers.
 * start() opens the window, and addPoint records each accepted tag once, with its gap from the
 * previous point. stop() and report() close it. The state only moves forward (1 ready, 2 started,
 * 3 stopped, 4 reported), so points are ignored before start and after stop, and report sends at
 * most once.
 */
package com.qq.ac.android.library.monitor.timemonitor;

import androidx.annotation.MainThread;

import com.qq.ac.android.library.util.LogUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 用来统计各个点上的耗时时间
 */
public class TimeMonitor<T extends TimeMonitorBean> implements Serializable {
    private final HashMap<String, Integer> eventHashMap = new HashMap<>();
    private final LinkedHashMap<String, T> pointList = new LinkedHashMap<>();
    private String eventName;

    private long startTime; // 开始监控的时间
    private long lastTime; // 最后一个打点的时间
    private int state; // 定义状态：1 准备监控，但未开始 2 已开始 3 已停止 4 已上报
    private int totalResult = TimeMonitorBean.RESULT_SUCCESS;

    public TimeMonitor(String eventName, String[] eventTags) {
        this.eventName = eventName;
        for (int i = 0; i < eventTags.length; i++) {
            String eventTag = eventTags[i];
            // Step numbers are 1-based array positions: tags {"a","b"} give a=1 and b=2, and a
            // repeated tag keeps its later position.
            eventHashMap.put(eventTag, i + 1);
        }
        this.state = 1;
    }

    public void start() {
        // Only the first call made in state 1 sets the start time; later calls leave it unchanged
        // but still log.
        if (this.state == 1) {
            startTime = System.currentTimeMillis();
            lastTime = startTime;
            this.state = 2;
        }
        LogUtil.infoWithTag("TimeMonitor", "start: " + startTime);
    }

    /**
     * 添加一个监控打点（注意这个点的添加必须在主线程）
     */
    @MainThread
    public void addPoint(T timeMonitorBean) {
        final long now = System.currentTimeMillis();
        if (checkAllowAdd(timeMonitorBean)) {
            timeMonitorBean.setTimestamp(now);
            // The gap is measured from the previous accepted point, or from startTime for the
            // first one: a start at 1000 with points at 1300 and 1750 gives durations 300 and 450.
            timeMonitorBean.setDuration(now - lastTime);
            lastTime = now;
            pointList.put(timeMonitorBean.getTag(), timeMonitorBean);
            // 取最后一个点作为result
            totalResult = timeMonitorBean.getResult();
            LogUtil.infoWithTag("TimeMonitor", "addPoint: " + timeMonitorBean.toString());
        }
    }

    public void addSuccessPoint(T timeMonitorBean) {
        timeMonitorBean.setResult(TimeMonitorBean.RESULT_SUCCESS);
        addPoint(timeMonitorBean);
    }

    public void addFailedPoint(T timeMonitorBean) {
        timeMonitorBean.setResult(TimeMonitorBean.RESULT_FAILED);
        addPoint(timeMonitorBean);
        // When the point was accepted it becomes the last result, so the whole run reports as
        // failed; it is sent at once, and later points are rejected because report stops the
        // monitor.
        report();
    }

    private boolean checkAllowAdd(T timeMonitorBean) {
        return isAllowAdd(timeMonitorBean.getTag());
    }

    /**
     * false 要么监控不在进行中，要么没有这个tag，要么tag已经存在不能再添加
     */
    public boolean isAllowAdd(String tag) {
        return state == 2 && eventHashMap.containsKey(tag) && !pointList.containsKey(tag);
    }

    public long getStartTime() {
        return startTime;
    }

    public LinkedHashMap<String, T> getPointList() {
        return pointList;
    }

    // 停止监控
    public void stop() {
        if (state < 3) {
            state = 3;
        }
    }

    public void report() {
        stop();
        // report() has just called stop(), so this check fails only when the state is already 4,
        // which keeps the event from being sent twice.
        if (state == 3) {
            state = 4;
            LogUtil.infoWithTag("TimeMonitor", "report: lastTime=" + lastTime);
            // 开始上报
            com.qq.ac.android.report.event.EventReporter.report(eventName, generate());
        }
    }

    protected HashMap<String, String> generate() {
        stop();
        HashMap<String, String> report = new HashMap<>();
        // 累计总时间
        long total = lastTime - startTime;
        report.put("total_time", String.valueOf(total));
        // 总结果
        report.put("total_result", String.valueOf(totalResult));
        LogUtil.infoWithTag("TimeMonitor", "generate: totalTime=" + total + " totalResult=" + totalResult);

        // The position fallback is used only when a tag has no configured index, and points added
        // through addPoint always have one.
        int line = 1; // 保底的index
        long lastTimeStamp = getStartTime();
        for (Map.Entry<String, T> entry : pointList.entrySet()) {
            TimeMonitorBean entryValue = entry.getValue();
            // This gap is only logged, not reported; it matches the stored duration because both
            // are taken from the same timestamps.
            long indexDuration = entryValue.getTimestamp() - lastTimeStamp;
            LogUtil.infoWithTag("TimeMonitor", "generate: duration=" + entryValue.getDuration() + " indexDuration=" + indexDuration);

            // 优先以设置的index为准
            Integer index = eventHashMap.get(entryValue.getTag());
            entryValue.generate(index != null ? index : line, report);
            lastTimeStamp = entryValue.getTimestamp();
            line++;
        }

        return report;
    }
}
