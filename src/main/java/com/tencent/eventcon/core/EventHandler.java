/*
 * Process-wide singleton that passes events to EventController.recordEvent, either at once or in
 * batches. Batched events wait in a concurrent queue until a call finds more than 15 queued or
 * more than 15 seconds since the last flush. There is no timer, so a partial batch waits for the
 * next incoming event.
 */
package com.tencent.eventcon.core;

import com.tencent.eventcon.events.EventBase;
import com.tencent.eventcon.util.LogUtil;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 事件接收控制类。<br>
 * 用于管理其所接收的事件传达给EventController来存取。
 */
public class EventHandler {

    /**
     * 循环时长一到马上写入LOG
     */
    public final int TIMER_QUEUE_TO_LOG = 0x1;

    /**
     * 循环时长一到马上写入CACHE
     */
    public final int TIMER_QUEUE_TO_CACHE = 0x2;

    private Queue<EventBase> memoryQueue;// 进程结束则丢失

    private Queue<EventBase> logQueue;

    public static final String TAG = "EventHandler";

    /**
     * Set at construction and after each flush, so the first 15-second window starts when the
     * singleton is created.
     */
    private long lastRecordTime = System.currentTimeMillis();// 上次记录LOG时间

    public static EventHandler getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when getInstance first touches Holder.
     */
    public static class Holder {
        private static final EventHandler INSTANCE = new EventHandler();

        private Holder() {
        }
    }

    private EventHandler() {
        memoryQueue = new ConcurrentLinkedQueue<EventBase>();
        logQueue = new ConcurrentLinkedQueue<EventBase>();
    }

    private boolean overtime() {
        return System.currentTimeMillis() - lastRecordTime > 15 * 1000;
    }

    /**
     * 存LOG接口
     */
    public void addEventToLog(EventBase event) {
        // The recorder's boolean result is dropped.
        EventController.recordEvent(event);
    }

    /**
     * 存队列接口
     */
    public void addEventToMemory(EventBase event) {
        logQueue.offer(event);
        int logQueueSize = logQueue.size();
        LogUtil.d(TAG, "log size 2:" + logQueueSize);
        // Example: within 15 seconds the first 15 events stay queued and the 16th triggers a flush
        // of all 16 in FIFO order.
        if (logQueueSize > 15 || overtime()) {
            /**所有事件写到LOG文件中**/
            if (logQueueSize <= 15) {
                LogUtil.d(TAG, "overtime ! :" + logQueueSize);
            }
            while (!logQueue.isEmpty()) {
                EventController.recordEvent(logQueue.poll());
            }
            lastRecordTime = System.currentTimeMillis();
        } else {
            LogUtil.d(TAG, "go on 2");
        }
    }

}
