package com.tencent.avflow.blackBox.trace;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the AV pipeline library's queue-buffer tracer (outside SDK, not served): counts,
 * per queue owner, the buffers made (0), taken (1), given back (2) and released (3), and at each
 * output tells its tips the counts and starts again; after traceCount outputs it stops looping.
 */
public class TraceQueueBuffer extends TraceBase {
    private static final String[] OPS = {"new", "get", "reset", "release"};
    private final Map<String, int[]> mCounts = new TreeMap<>();
    private final int mTraceCount;
    private int mOutCount;

    public TraceQueueBuffer(int traceIntervalTimeSec, String traceName, int traceTimeSec, int traceCount) {
        super(traceName, traceIntervalTimeSec, traceTimeSec);
        mTraceCount = traceCount;
    }

    @Override
    public int onStartTrace(Object... input) {
        return 0;
    }

    /** input: the operation (0..3), the buffer's number, the queue owner's tag. */
    @Override
    public synchronized int onTrace(Object... input) {
        if (input == null || input.length < 3 || !(input[0] instanceof Integer)) {
            return -1;
        }
        int op = (Integer) input[0];
        if (op < 0 || op >= OPS.length) {
            return -1;
        }
        String owner = String.valueOf(input[2]);
        int[] counts = mCounts.get(owner);
        if (counts == null) {
            counts = new int[OPS.length];
            mCounts.put(owner, counts);
        }
        counts[op]++;
        return 0;
    }

    @Override
    public synchronized Object onTraceOut(Object... input) {
        StringBuilder builder = new StringBuilder(mTraceName);
        for (Map.Entry<String, int[]> entry : mCounts.entrySet()) {
            builder.append(' ').append(entry.getKey()).append('{');
            for (int i = 0; i < OPS.length; i++) {
                builder.append(i == 0 ? "" : ", ").append(OPS[i]).append('=').append(entry.getValue()[i]);
            }
            builder.append('}');
        }
        String out = builder.toString();
        onTips(4, 0, out);
        mOutCount++;
        if (mTraceCount > 0 && mOutCount >= mTraceCount) {
            mRunMode = RUN_MODE_ONCE_FLOW;
        }
        return out;
    }

    @Override
    public synchronized void reset(Object... input) {
        mCounts.clear();
    }
}
