/*
 * Drives a trace through a timed life cycle and leaves the actual work to four abstract hooks.
 * traceBegin stamps the start time, marks the trace running and calls onStartTrace. Each traceFeed
 * passes its input to onTrace while running, until elapsed time passes mTraceTimeMs. Then it
 * captures the result through traceOut and parks in TRACE_FREE, so later feeds are ignored.
 * traceOut with a restart request calls reset and, in loop mode, restarts the clock at once;
 * traceOver captures a final result and ends the trace. Durations come in as seconds and are kept
 * in milliseconds.
 */
package com.tencent.avflow.blackBox.trace;

/**
 * Trace控制器, Trace的运行分为了3个点：开始、进行、结束
 * 流程为：traceBegin->traceFeed->onTrace->traceFeed->onTrace->.....->traceFeed->traceOut->reset
 *        每组数据的输入都由traceFeed来控制，traceOut用于主动输出结果而不是返回结果，reset函数主要用于设置Trace的子类再次重新开始
 */
public abstract class TraceController {
    public static final int RUN_MODE_ONCE_FLOW = 0;   //流程只会有一次，相当单次开启和结束的流程
    public static final int RUN_MODE_LOOP_FLOW = 1;   //流程会重复开启和输出，就是循环跑的日志输出
    public int mTraceIntervalTimeMs = -1;        //数据产出间隔时间，小于等于0表示单次流程
    public int mTraceTimeMs = 1000;          //Trace运行时间, 小于等于0表示永久运行
    public int TRACE_IDIE = -1;            //未启动状态
    public int TRACE_OVER = 0;               //已结束状态
    public int TRACE_RUNNING = 1;              //正在运行
    public int TRACE_FREE = 2;               //运行时间已到，已输出结果
    public int mTraceStatus = TRACE_IDIE;
    public int mRunMode = RUN_MODE_ONCE_FLOW;
    /**
     * Wall-clock start, set by traceBegin and again by a loop restart in traceOut.
     */
    private long mTraceStartTime = 0;
    /**
     * Replaced only when traceOut runs while the status is running.
     */
    public Object mCurrPrintObj; //输出的Trace内容

    public int getTraceIntervalTimeMs() {
        return mTraceIntervalTimeMs;
    }

    public int getTraceTimeMs() {
        return mTraceTimeMs;
    }

    /**
     * The hooks receive the same varargs the public traceBegin, traceFeed and traceOut calls were
     * given.
     */
    public abstract int onStartTrace(Object... input);
    public abstract int onTrace(Object... input);
    public abstract Object onTraceOut(Object... input);
    public abstract void reset(Object... input);

    public boolean isLoop() {
        return mRunMode == RUN_MODE_LOOP_FLOW;
    }


    public TraceController(int interval, int timeout) {
        setTraceIntervalTimeSec(interval);
        setTraceTimeSec(timeout);
        mTraceStatus = TRACE_IDIE;
    }

    /**
     * A value of zero or less stores -1 and single-run mode. Otherwise, for example, 5 becomes
     * 5000 ms and loop mode. The multiply is in int, so very large second counts wrap.
     */
    public TraceController setTraceIntervalTimeSec(int interval) {
        if (interval <= 0) {  //单次流程
            mTraceIntervalTimeMs = -1;
            mRunMode = TraceController.RUN_MODE_ONCE_FLOW;
        } else {             //循环流程
            mRunMode = TraceController.RUN_MODE_LOOP_FLOW;
            mTraceIntervalTimeMs = interval * 1000;
        }
        return this;
    }

    /**
     * -1 means no time limit, since traceFeed only ends the run when mTraceTimeMs is positive.
     */
    public TraceController setTraceTimeSec(int timeout) {
        if (timeout <= 0) {
            mTraceTimeMs = -1;
        } else {
            mTraceTimeMs = timeout * 1000;
        }
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TraceController{");
        builder.append("mTraceIntervalTimeMs=");
        builder.append(mTraceIntervalTimeMs);
        builder.append(", mTraceTimeMs=");
        builder.append(mTraceTimeMs);
        builder.append(", mTraceStatus=");
        builder.append(mTraceStatus);
        builder.append(", mRunMode=");
        builder.append(mRunMode);
        builder.append(", mTraceStartTime=");
        builder.append(mTraceStartTime);
        builder.append(", mCurrPrintObj=");
        builder.append(mCurrPrintObj);
        builder.append("}");
        return builder.toString();
    }

    public void traceBegin(Object... input) {
        //开启一个新的Trace
        mTraceStartTime = System.currentTimeMillis();
        mTraceStatus = TRACE_RUNNING;
        onStartTrace(input);
    }

    //输入数据
    public void traceFeed(Object... input) {

        // Feeds arriving before traceBegin, or after the run has ended or gone free, are dropped
        // without calling onTrace.
        if (mTraceStatus == TRACE_RUNNING) {
            long ust =System.currentTimeMillis() - mTraceStartTime;
            //trace运行结束
            if (ust> mTraceTimeMs && mTraceTimeMs > 0) {
                // With a timeout of 1 s, a feed arriving 1001 ms after begin triggers output
                // instead of being traced, and that feed's input is lost.
                traceOut(false);
                // Set after traceOut so that traceOut still sees RUNNING and calls onTraceOut.
                mTraceStatus = TRACE_FREE;
                return ;
            }

            onTrace(input);
        }
    }

    //结果数据输出
    public void traceOut(boolean needReStart, Object... input) {
        // A second call after the run has gone free or over leaves the previous result in place.
        if (mTraceStatus == TRACE_RUNNING) {
            mCurrPrintObj = onTraceOut(input);
        }

        if (needReStart) {
            mTraceStatus = TRACE_OVER;
            // In single-run mode the status stays TRACE_OVER after reset until traceBegin is
            // called again.
            reset(input);
            if (mRunMode == RUN_MODE_LOOP_FLOW) {
                //ReStart一个新的trace
                mTraceStartTime = System.currentTimeMillis();
                mTraceStatus = TRACE_RUNNING;
            }
        }
    }

    //结果数据输出
    public Object traceOver(Object... input) {
        // Captures a result first, only if still running, then marks the trace over whatever the
        // mode.
        traceOut(false);
        mTraceStatus = TRACE_OVER;
        return mCurrPrintObj;
    }
}
