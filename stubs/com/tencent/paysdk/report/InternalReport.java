package com.tencent.paysdk.report;

import com.tencent.paysdk.log.VipAuthSDKLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the video payment SDK's internal reporting (outside code, not served by any
 * registry): times each request between startPoint and endPoint; the SDK's report server is not
 * here, so a report only goes to the log.
 */
public final class InternalReport {
    private static final AtomicInteger NEXT_POINT = new AtomicInteger();
    private static final Map<Integer, Long> STARTS = new ConcurrentHashMap<>();

    private InternalReport() {
    }

    public static int createPointId() {
        return NEXT_POINT.incrementAndGet();
    }

    public static void startPoint(int pointId) {
        STARTS.put(pointId, System.currentTimeMillis());
    }

    /** Milliseconds since startPoint for this id, or 0 when it was never started. */
    public static long endPoint(int pointId) {
        Long start = STARTS.remove(pointId);
        return start == null ? 0L : System.currentTimeMillis() - start;
    }

    public static void report(Map<String, Object> data) {
        VipAuthSDKLog.i("InternalReport", String.valueOf(data));
    }
}
