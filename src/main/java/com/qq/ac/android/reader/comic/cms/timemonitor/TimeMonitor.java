/*
 * Records how long each step of a client event takes and turns the result into a flat string map.
 * A monitor moves through init, started, ended and reported states. start() stamps the start time,
 * the addPoint variants record tagged points only while started, and report() ends the run, builds
 * the map through generate() and passes it to the beacon reporter when shouldReportBeacon()
 * allows. A point's duration is measured from the start time, from a named earlier point, or from
 * the newest time seen so far. lastTime keeps that newest timestamp so total_time covers the whole
 * run.
 */
package com.qq.ac.android.reader.comic.cms.timemonitor;

import androidx.annotation.MainThread;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.report.util.ComicBeaconConfig;
import com.qq.ac.android.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计客户端事件各节点耗时的工具类。
 *
 * <p>
 * 先调用 start() 记录开始时间，然后通过 addPoint() 添加一些节点，
 * 操作完了再 stop() / report()。
 */
public class TimeMonitor<T extends TimeEvent> implements Serializable {


  /**
   * Passing this tag as lastTag to addPoint makes the point's duration count from startTime
   * instead of from a recorded point.
   */
  public final static String TAG_START_TIME = "start_time";
  private String eventName;
  private long startTime;
  /**
   * Newest timestamp seen so far; it starts equal to startTime and only moves forward through
   * Math.max, and generate() subtracts startTime from it for total_time.
   */
  private long lastTime;
  /**
   * Result code of the most recently accepted point; it starts at 2, the code addSuccessPoint
   * sets, while addFailedPoint sets 1.
   */
  private int totalResult;
  /**
   * 初始状态
   */
  private static final int STATE_INIT = 1;
  private static final int STATE_START = 2;
  private static final int STATE_END = 3;
  private static final int STATE_REPORT = 4;

  /**
   * States only move forward: start() acts only from STATE_INIT, stop() raises any earlier state
   * to STATE_END, and report() acts only from STATE_END, so a monitor reports at most once and
   * cannot be restarted.
   */
  private int state;

  /**
   * Maps each allowed tag to its 1-based position in the constructor array; only key membership is
   * read in this class.
   */
  private final HashMap<String, Integer> eventHashMap = new HashMap<>();
  /**
   * 有序
   */
  private final LinkedHashMap<String, T> pointList = new LinkedHashMap<>();
  /**
   * Events outside the start/point sequence; generate() writes them after pointList, and equals()
   * decides what counts as a duplicate.
   */
  private final List<T> extraEventList = new ArrayList<>();

  /**
   * @param allPoints 允许添加的节点 tag
   */
  public TimeMonitor(String eventName, String[] allPoints) {
    this.totalResult = 2;
    this.eventName = eventName;
    int weight = 0;
    // For {"a","b"} this gives a→1 and b→2; a repeated tag keeps its last position.
    for (String tag : allPoints) {
      eventHashMap.put(tag, ++weight);
    }
    state = STATE_INIT;
  }

  private boolean canAdd(T event) {
    return isAllowAdd(event.getTag());
  }

  /**
   * 用于添加一些不设置开始，只用结束的数据
   * 简单的equal 防止重复添加
   */
  public void addExtraEvent(T event) {
    if (!extraEventList.contains(event)) {
      extraEventList.add(event);
    }
  }

  public void addFailedPoint(T event) {
    // Setting result 1 before addPoint makes total_result 1 if the point is accepted, and report()
    // then ends the run at once, so later points are ignored.
    event.setResult(1);
    addPoint(event);
    report();
  }

  @MainThread
  public void addPoint(T event) {
    addPoint(null, event);
  }

  public void addSuccessPoint(T event) {
    event.setResult(2);
    addPoint(event);
  }

  protected HashMap<String, String> generate() {
    // Ensures the state is at least STATE_END; when called from report() the state is already
    // STATE_REPORT and stays there.
    stop();
    HashMap<String, String> resultMap = new LinkedHashMap<>();
    // For example, a start at 1000 and a newest point at 1450 give total_time "450".
    long totalCost = lastTime - startTime;
    resultMap.put("total_time", String.valueOf(totalCost));
    resultMap.put("total_result", String.valueOf(totalResult));

    LogUtil.info("TimeMonitor", "generate: totalTime=" + totalCost + " totalResult=" + totalResult);

    // The gap from the previous point is only logged; the map entries for each point come from
    // that event's own generate, in insertion order.
    long lastEndTime = getStartTime();
    // 将正常的流程加入
    for (Map.Entry<String, T> point : pointList.entrySet()) {
      TimeEvent normal = point.getValue();
      long normalValue = normal.getTimestamp() - lastEndTime;
      LogUtil.info("TimeMonitor", "generate: normal=" + normal + " indexDuration=" + normalValue);
      normal.generate(resultMap);
      lastEndTime = normal.getTimestamp();
    }
    // 将额外的流程加入
    for (T extra : extraEventList) {
      extra.generate(resultMap);
      LogUtil.info("TimeMonitor", "generate: extra=" + extra);
    }

    return resultMap;
  }

  public LinkedHashMap<String, T> getPointList() {
    return pointList;
  }

  public long getStartTime() {
    return startTime;
  }

  public boolean isAllowAdd(String tag) {
    // A tag is accepted only while started, only if it was listed in the constructor, and only if
    // it is not yet recorded; after stop() or report() every point is ignored.
    return state == STATE_START
        && eventHashMap.containsKey(tag) && !pointList.containsKey(tag);
  }

  public void report() {
    stop();
    // Repeated report() calls do nothing once the state is STATE_REPORT. Because stop() runs
    // first, a monitor that was never started still reports, with total_time 0.
    if (state == STATE_END) {
      state = STATE_REPORT;
      HashMap<String, String> resultMap = generate();
      if (FrameworkApplication.isDebug) {
        LogUtil.info("TimeMonitor", "local report:\n" + resultMap);
      }
      // The base class returns false, so the beacon call happens only in a subclass that overrides
      // shouldReportBeacon.
      if (shouldReportBeacon()) {
        LogUtil.info("TimeMonitor", "report: lastTime=" + lastTime);
        ComicBeaconConfig.onUserAction(eventName, resultMap);
      }
    }
  }

  public void start() {
    // A second start() keeps the first start time; the log still prints it.
    if (state == STATE_INIT) {
      startTime = System.currentTimeMillis();
      lastTime = startTime;
      state = STATE_START;
    }
    LogUtil.info("TimeMonitor", "start: " + startTime);
  }

  public void stop() {
    if (state < STATE_END) {
      state = STATE_END;
    }
  }

  @MainThread
  public void addPoint(String lastTag, T event) {
    // The clock is read before the checks so the fallback branch stamps the time the call arrived.
    long time = System.currentTimeMillis();
    if (canAdd(event)) {
      T lastEvent = lastTag == null ? null : pointList.get(lastTag);
      // When lastTag is TAG_START_TIME or names a recorded point, the event keeps its own
      // timestamp and its duration is measured from that reference. Otherwise it is measured from
      // lastTime using the current clock.
      if (TAG_START_TIME.equals(lastTag)) {
        event.setDuration(event.getTimestamp() - startTime);
        lastTime = Math.max(lastTime, event.getTimestamp());
        LogUtil.info("TimeMonitor", "addPoint: start_time=" + event.toString());
      } else if (lastEvent != null) {
        event.setDuration(event.getTimestamp() - lastEvent.getTimestamp());
        lastTime = Math.max(lastTime, event.getTimestamp());
        LogUtil.info("TimeMonitor", "addPoint: " + event.toString() + " startEvent=" + lastEvent
            .toString());
      } else {
        // For example, lastTime 1200 and now 1350 give a duration of 150, and lastTime becomes
        // 1350. A lastTag that names no recorded point also ends up in this branch.
        event.setTimestamp(time);
        event.setDuration(time - lastTime);
        lastTime = Math.max(time, event.getTimestamp());
        LogUtil.info("TimeMonitor", "addPoint: " + event.toString());
      }
      LogUtil.info("TimeMonitor", "addPoint: lastTime=" + lastTime);
      // The key is the event's tag, so isAllowAdd rejects any later point with the same tag.
      pointList.put(event.getTag(), event);
      // total_result reflects whichever point was accepted last.
      totalResult = event.getResult();
    }
  }

  /**
   * Subclasses override this to enable sending to the beacon.
   */
  protected boolean shouldReportBeacon() {
    return false;
  }
}
