/*
 * Keeps named trace sessions in a static list and sends each one's feed calls to up to four
 * tracers: flow, frame, SOP judger and queue buffer. Each tracer stays null until its enable
 * method builds it, and every later call skips a null tracer. A start call posts the first timed
 * output message on the Handler. The Handler writes the output and posts the message again while
 * the tracer loops, and stop or release cancels it. Dump tags map to files that are appended to.
 */
package com.tencent.avflow.blackBox;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.avflow.blackBox.sopjudge.RunTimeStatus;
import com.tencent.avflow.blackBox.sopjudge.TraceException;
import com.tencent.avflow.blackBox.trace.TraceFlow;
import com.tencent.avflow.blackBox.trace.TraceFrame;
import com.tencent.avflow.blackBox.trace.TraceJudger;
import com.tencent.avflow.blackBox.trace.TraceQueueBuffer;
import com.tencent.avflow.data.ConfigConst;
import com.tencent.avflow.data.RecycleMap;
import com.tencent.avflow.logutils.LogWrapper;
import com.tencent.avflow.logutils.SysLog;
import com.tencent.avflow.utils.FileUtils;
import com.tencent.avflow.utils.MapUtils;
import com.tencent.avflow.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance per trace name; the enable methods return this so calls can be chained.
 */
public class BlackBox {
    /**
     * Message codes used by mHandler; each output code is posted and cancelled on its own.
     */
    private static final int MSG_FRAME_TRACE_OUT = 0;
    private static final int MSG_FLOW_TRACE_OUT = 1;
    private static final int MSG_SOP_JUDGE_OUT = 2;
    private static final int MSG_QUEUE_BUFFER_TRACE_OUT = 3;
    /**
     * Handled by mHandler by ending the judger trace without producing output.
     */
    private static final int MSG_SOP_JUDGE_STOP_DELAY = 100;

    /**
     * Uses the runtime class's simple name, so a subclass gets its own tag.
     */
    public String TAG = "BlackBox|" + getClass().getSimpleName();
    /**
     * Of these codes, start, stop and release compare only against TYPE_TRACE_QUEUE; any other
     * value takes the non-queue branch.
     */
    public static final int TYPE_TRACE_FLOW = 0;
    public static final int TYPE_TRACE_FRAME = 1;
    public static final int TYPE_TRACE_QUEUE = 2;
    public static final int TYPE_TRACE_SOP = 3;
    public static final String dumpDir = ConfigConst.ROOT_DIR + File.separator + "dump";
    public TraceFlow mTraceFlow;
    public TraceFrame mTraceFrame;
    public TraceJudger mTraceJudger;
    public TraceQueueBuffer mTraceQueueBuffer;
    /**
     * Maps a dump tag to its file path; a tag counts as dump-enabled only while it has an entry
     * here.
     */
    public HashMap<String, String> mTagDumpFileNameMap = new HashMap<>();
    public String mTraceName = "";
    /**
     * Read only through enable(); when the constructor gets true it also switches on logging
     * through LogWrapper.
     */
    public boolean mEnable = false;
    /**
     * Static and ordered; the last element is the most recently enabled instance, which
     * getRecentInstance returns.
     */
    public static List<BlackBox> mInstanceList = new ArrayList<>();

    /**
     * Private, so instances come only from enableDebugTrace; logging is switched on but never
     * switched off here.
     */
    private BlackBox(String traceName, boolean enable) {
        mEnable = enable;
        mTraceName = traceName;
        if (enable) {
            LogWrapper.enableLog(enable, new SysLog());
        }
    }

    /**
     * An existing instance keeps its tracers and gets only the new flag. It is moved to the end of
     * the list. Example: enabling "A", then "B", then "A" again leaves the list as [B, A], so
     * getRecentInstance returns A.
     */
    public static BlackBox enableDebugTrace(String traceName, boolean enable) {
        BlackBox find = findDebugTrace(traceName);
        if (find == null) {
            find = new BlackBox(traceName, enable);
        } else {
            find.setEnable(enable);
            mInstanceList.remove(find);
        }
        mInstanceList.add(find);
        return find;
    }

    /**
     * Linear search that returns the first instance whose name equals traceName, or null.
     */
    public static BlackBox findDebugTrace(String traceName) {
        for (BlackBox blackBox : mInstanceList) {
            if (blackBox.getTraceName().equals(traceName)) {
                return blackBox;
            }
        }
        return null;
    }

    /**
     * Returns null when no instance has been enabled yet.
     */
    public static BlackBox getRecentInstance() {
        if (mInstanceList.size() > 0) {
            return mInstanceList.get(mInstanceList.size() - 1);
        }
        return null;
    }

    public boolean enable() {
        return mEnable;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /**
     * Short form that passes tip type 4 and a new SysLog as the tip callback.
     */
    public BlackBox enableTraceFrame(int traceIntervalTimeMs, int traceTimeMs, int traceCount) {
        enableTraceFrame(4, new SysLog(), traceIntervalTimeMs, traceTimeMs, traceCount);
        return this;
    }

    public BlackBox enableTraceFrame(int traceTypeTip, ITip tip,
                                     int traceIntervalTimeMs, int traceTimeMs, int traceCount) {
        // Replaces any earlier frame tracer; it does not begin tracing until start is called with
        // onlyFrame0Feed true.
        mTraceFrame = new TraceFrame(mTraceName, traceIntervalTimeMs, traceTimeMs, traceCount);
        mTraceFrame.addTipCallBack(traceTypeTip, tip);
        return this;
    }

    public BlackBox enableTraceFlow(int traceIntervalTimeMs, int traceTimeMs) {
        enableTraceFlow(4, new SysLog(), traceIntervalTimeMs, traceTimeMs);
        return this;
    }

    public BlackBox enableTraceFlow(int traceTypeTip, ITip tip,
                                    int traceIntervalTimeMs, int traceTimeMs) {
        // Replaces any earlier flow tracer; start with onlyFrame0Feed true begins it and schedules
        // its output.
        mTraceFlow = new TraceFlow(mTraceName, traceIntervalTimeMs, traceTimeMs);
        mTraceFlow.addTipCallBack(traceTypeTip, tip);
        return this;
    }

    public BlackBox enableJudger(String jsonSop, int traceIntervalTimeMs, int traceTimeMs) {
        enableJudger(4, new SysLog(), jsonSop, traceIntervalTimeMs, traceTimeMs);
        return this;
    }

    public BlackBox enableJudger(int traceTypeTip, ITip tip,
                                 String jsonSop, int traceIntervalTimeMs, int traceTimeMs) {
        // Unlike the other tracers, the judger begins at once. Its first output is timed by the
        // interval if that is positive, otherwise by the total time. When both are zero or less,
        // nothing is scheduled. Example: interval 0 and time 5000 give one output after 5000 ms.
        mTraceJudger = new TraceJudger(mTraceName, jsonSop, traceIntervalTimeMs, traceTimeMs);
        mTraceJudger.addTipCallBack(traceTypeTip, tip);
        mTraceJudger.traceBegin();
        if (traceIntervalTimeMs > 0) {
            mHandler.sendEmptyMessageDelayed(MSG_SOP_JUDGE_OUT, mTraceJudger.getTraceIntervalTimeMs());
        } else if (traceTimeMs > 0) {
            mHandler.sendEmptyMessageDelayed(MSG_SOP_JUDGE_OUT, mTraceJudger.getTraceTimeMs());
        }
        return this;
    }

    public BlackBox enableTraceQueueBuffer(int traceIntervalTimeMs, int traceTimeMs, int traceCount) {
        return enableTraceQueueBuffer(4, new SysLog(), traceIntervalTimeMs, traceTimeMs, traceCount);
    }

    public BlackBox enableTraceQueueBuffer(int traceTypeTip, ITip tip,
                                         int traceIntervalTimeMs, int traceTimeMs, int traceCount) {
        // This constructor takes the interval before the trace name, unlike the other tracer
        // constructors.
        mTraceQueueBuffer = new TraceQueueBuffer(traceIntervalTimeMs, mTraceName, traceTimeMs, traceCount);
        mTraceQueueBuffer.addTipCallBack(traceTypeTip, tip);
        return this;
    }

    /**
     * 配置Dump内容可以输出
     */
    public BlackBox enableDump(String tag, boolean enable) {
        // The dump directory is created even when the tag is being disabled.
        FileUtils.mkdirs(dumpDir);
        if (enable) {
            // Example: tag "video" gives dumpDir/video.feeddump. Any old file is deleted so the
            // appends in feeddump begin from an empty file.
            String fileName = dumpDir + File.separator + tag + ".feeddump";
            mTagDumpFileNameMap.put(tag, fileName);
            if (enable) {
                FileUtils.deleteFile(fileName);
            }
        } else {
            // Removing the tag only stops later writes; a file already written stays on disk.
            mTagDumpFileNameMap.remove(tag);
        }
        return this;
    }

    public boolean isEnableDump(String tag) {
        return mTagDumpFileNameMap.containsKey(tag);
    }

    /**
     * Only the map key and path change; bytes already written under the old tag's file are not
     * moved. An unknown tag does nothing.
     */
    public void updateDumpFileName(String tag, String newTag) {
        String fileName = dumpDir + File.separator + newTag + ".feeddump";
        if (mTagDumpFileNameMap.containsKey(tag)) {
            mTagDumpFileNameMap.remove(tag);
            mTagDumpFileNameMap.put(newTag, fileName);
        }
    }

    public void start(Object ...params) {
        // Positional params: 0 trace type, 1 head text, 2 extra-log flag, 3 onlyFrame0Feed, 4 item
        // index. Missing entries default to 0 or false. A queue type does nothing here because the
        // queue tracer begins in feedQueueBuffer.
        int traceType = StringUtils.toInt(StringUtils.findObjectToTByIndex(0, params), 0);
        if (traceType != TYPE_TRACE_QUEUE) {
            String head = StringUtils.toString(StringUtils.findObjectToTByIndex(1, params));
            boolean item = StringUtils.toBoolean(StringUtils.findObjectToTByIndex(2, params), false);
            boolean onlyFrame0Feed = StringUtils.toBoolean(StringUtils.findObjectToTByIndex(3, params), false);
            int index = StringUtils.toInt(StringUtils.findObjectToTByIndex(4, params), 0);
            TraceFrame aFrameTrace = mTraceFrame;
            TraceFlow aFlowTrace = mTraceFlow;
            LogWrapper.e(TAG, head + "->setFlowTrace nFlowTrace=", aFlowTrace, " index=", index);
            if (aFlowTrace != null) {
                if (item) {
                    LogWrapper.e(TAG, head + "->setFlowTrace nFlowTrace=", aFlowTrace, " index=", index);
                }
                // The item is registered on every call, but the flow tracer begins and its output
                // is scheduled only when onlyFrame0Feed is true.
                aFlowTrace.addTraceItem(head, index, onlyFrame0Feed);
                if (onlyFrame0Feed) {
                    aFlowTrace.traceBegin();
                    aFlowTrace = mTraceFlow;
                    LogWrapper.e(TAG, head + "->setFlowTrace aFlowTrace=", aFlowTrace, " index=", index);
                    // The interval is preferred over the total time, the same rule the judger
                    // uses.
                    if (aFlowTrace.getTraceIntervalTimeMs() > 0) {
                        mHandler.sendEmptyMessageDelayed(MSG_FLOW_TRACE_OUT, mTraceFlow.getTraceIntervalTimeMs());
                    } else if (aFlowTrace.getTraceTimeMs() > 0) {
                        mHandler.sendEmptyMessageDelayed(MSG_FLOW_TRACE_OUT, mTraceFlow.getTraceTimeMs());
                    }
                }
            }
            // The frame tracer is begun and scheduled only on the onlyFrame0Feed call; a call with
            // false leaves it as it is.
            if (aFrameTrace != null && onlyFrame0Feed) {
                aFrameTrace.traceBegin();
                aFrameTrace = mTraceFrame;
                LogWrapper.e(TAG, head + "->setFrameTrace aFrameTrace=", aFrameTrace);
                if (aFrameTrace.getTraceIntervalTimeMs() > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_FRAME_TRACE_OUT, mTraceFrame.getTraceIntervalTimeMs());
                } else if (aFrameTrace.getTraceTimeMs() > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_FRAME_TRACE_OUT, mTraceFrame.getTraceTimeMs());
                }
            }
            TraceQueueBuffer aQueueBufferTrace = mTraceQueueBuffer;
            // Only the queue output timer starts here; the queue tracer itself begins when
            // feedQueueBuffer is first called.
            if (aQueueBufferTrace != null && onlyFrame0Feed) {
                if (aQueueBufferTrace.getTraceIntervalTimeMs() > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_QUEUE_BUFFER_TRACE_OUT, mTraceQueueBuffer.getTraceIntervalTimeMs());
                } else if (aQueueBufferTrace.getTraceTimeMs() > 0) {
                    mHandler.sendEmptyMessageDelayed(MSG_QUEUE_BUFFER_TRACE_OUT, mTraceQueueBuffer.getTraceTimeMs());
                }
            }
        }
    }

    public void stop(Object ...params) {
        // For non-queue types the frame and flow tracers are ended and their pending output is
        // cancelled. For the queue type, only the queue output is cancelled and that tracer ended.
        // The judger is left running; release ends it.
        int traceType = StringUtils.toInt(StringUtils.findObjectToTByIndex(0, params), 0);
        if (traceType != TYPE_TRACE_QUEUE) {
            TraceFrame aFrameTrace = mTraceFrame;
            if (aFrameTrace != null) {
                aFrameTrace.traceOver();
                removeMsg(MSG_FRAME_TRACE_OUT);
            }
            TraceFlow aFlowTrace = mTraceFlow;
            if (aFlowTrace != null) {
                aFlowTrace.traceOver();
                removeMsg(MSG_FLOW_TRACE_OUT);
            }
        } else {
            removeMsg(MSG_QUEUE_BUFFER_TRACE_OUT);
            TraceQueueBuffer aQueueBufferTrace = mTraceQueueBuffer;
            if (aQueueBufferTrace != null) {
                aQueueBufferTrace.traceOver();
            }
        }
    }

    public void release(Object ...params) {
        // Ends the judger and cancels its output only for non-queue types; the other tracers are
        // left to stop.
        int traceType = StringUtils.toInt(StringUtils.findObjectToTByIndex(0, params), 0);
        if (traceType != TYPE_TRACE_QUEUE) {
            if (mTraceJudger != null) {
                removeMsg(MSG_SOP_JUDGE_OUT);
                mTraceJudger.traceOver();
            }
        }
    }

    /**
     * Cancels every pending message with this code on mHandler.
     */
    public void removeMsg(int msgType) {
        if (mHandler.hasMessages(msgType)) {
            mHandler.removeMessages(msgType);
        }
    }

    /**
     * Cancels the four output codes; MSG_SOP_JUDGE_STOP_DELAY is not included.
     */
    public void removeAllMsg() {
        if (mHandler.hasMessages(MSG_FRAME_TRACE_OUT)) {
            mHandler.removeMessages(MSG_FRAME_TRACE_OUT);
        }
        if (mHandler.hasMessages(MSG_FLOW_TRACE_OUT)) {
            mHandler.removeMessages(MSG_FLOW_TRACE_OUT);
        }
        if (mHandler.hasMessages(MSG_SOP_JUDGE_OUT)) {
            mHandler.removeMessages(MSG_SOP_JUDGE_OUT);
        }
        if (mHandler.hasMessages(MSG_QUEUE_BUFFER_TRACE_OUT)) {
            mHandler.removeMessages(MSG_QUEUE_BUFFER_TRACE_OUT);
        }
    }

    /**
     * 轨迹跟踪数据提供者调用，分类别提供轨迹信息
     */
    public void feed(String traceItem, boolean updateFlowTrace, boolean onlyFrame0Feed, Object data, int frameIndex) {
        // The flow tracer always gets the item here, whatever updateFlowTrace is. The frame tracer
        // gets false as its last argument, while out passes true.
        if (mTraceFlow != null) {
            mTraceFlow.traceFeed(traceItem);
        }

        if (mTraceFrame != null) {
            mTraceFrame.traceFeed(data, traceItem, onlyFrame0Feed, frameIndex, false);
        }
    }

    public void out(String traceItem, boolean updateFlowTrace, boolean onlyFrame0Feed, Object data, int frameIndex) {
        // Unlike feed, the flow tracer is updated only when updateFlowTrace is true.
        if (updateFlowTrace && mTraceFlow != null) {
            mTraceFlow.traceFeed(traceItem);
        }

        if (mTraceFrame != null) {
            mTraceFrame.traceFeed(data, traceItem, onlyFrame0Feed, frameIndex, true);
        }
    }

    public void feedFrameTrace(String traceItem, boolean updateFlowTrace, boolean onlyFrame0Feed, Object data, int frameIndex) {
        // Feeds only the frame tracer, through its four-argument traceFeed; updateFlowTrace is not
        // read.
        if (mTraceFrame != null) {
            mTraceFrame.traceFeed(data, traceItem, onlyFrame0Feed, frameIndex);
        }
    }

    public void feeddump(String tag, byte[] buffer, int offset, int dataSize) {
        // Bytes for a tag without dump enabled are dropped without notice.
        if (mTagDumpFileNameMap.containsKey(tag)) {
            String fileName = mTagDumpFileNameMap.get(tag);
            FileUtils.WriteFile(fileName, buffer, offset, dataSize, true); //追加方式写入文件
        }
    }

    public void feedKeyRunItem(String tag1, String tag2, boolean onlyFrame0Feed) {
        // Short forms pass null for the description and the extra info.
        feedKeyRunItem(tag1, tag2, null, onlyFrame0Feed);
    }

    public void feedKeyRunItem(String tag1, String tag2, String desInfo, boolean onlyFrame0Feed) {
        feedKeyRunItem(tag1, tag2, desInfo, null, onlyFrame0Feed);
    }

    /**
     * @param traceAssetInfo Throwable 作为异常记录，HashMap 作为动态参数记录
     */
    public void feedKeyRunItem(String key0, String key1, String desInfo, Object traceAssetInfo, boolean onlyFrame0Feed) {
        // Does nothing until enableJudger has built a judger.
        if (mTraceJudger == null) {
            return;
        }
        HashMap<String, Object> keyAssetInfoSet = null;
        Throwable exception = null;
        // Only a Throwable or a HashMap is used; any other object is ignored. The map's keys are
        // assumed to be Strings.
        if (traceAssetInfo instanceof Throwable) {
            exception = (Throwable)traceAssetInfo;
        } else if (traceAssetInfo instanceof HashMap) {
            keyAssetInfoSet = (HashMap<String, Object>)traceAssetInfo;
        }

        // With no description, no map entries and no exception, only the joined key is fed.
        // Example: "decoder" and "start" become "decoder_start".
        if (TextUtils.isEmpty(desInfo) && (keyAssetInfoSet == null || keyAssetInfoSet.size() == 0) && exception == null) {
            String realKey = key0 + "_" + key1;
            mTraceJudger.traceFeed(realKey, onlyFrame0Feed);
        } else {
            String realKey = key0 + "_" + key1;
            // Each non-plain event carries a RunTimeStatus obtained from RecycleMap with the
            // description set on it.
            RunTimeStatus data = RecycleMap.getEmptyBuffer(RunTimeStatus.class).setDesInfo(desInfo);
            if (keyAssetInfoSet != null && keyAssetInfoSet.size() > 0) {
                // Copies each map entry into the status as asset info; the callback returns 1 for
                // each entry.
                MapUtils.mapToDo(keyAssetInfoSet, data, new MapUtils.IMapToDo<String, Object, RunTimeStatus>() {
                    @Override
                    public int toDo(String key, Object info, RunTimeStatus status) {
                        status.addNeedAssetInfo(key, info);
                        return 1;
                    }
                });
            }
            if (exception != null) {
                // The exception is stored wrapped in a TraceException, under the description text.
                data.setTraceException(desInfo, new TraceException(exception));
            }
            mTraceJudger.traceFeed(realKey, data, onlyFrame0Feed);
        }
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * BlackBox and runs handleMessage on that thread. Creating it on a thread without a Looper
     * fails.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FRAME_TRACE_OUT:
                    if (mTraceFrame != null) {
                        // Writes the output, then posts again with the interval while the tracer
                        // loops. Example: an interval of 1000 gives output every second until stop
                        // removes the message.
                        mTraceFrame.traceOut(true);
                        if (mTraceFrame.isLoop()) { //循环打印的继续下一次
                            mHandler.sendEmptyMessageDelayed(MSG_FRAME_TRACE_OUT, mTraceFrame.getTraceIntervalTimeMs());
                        }
                    }
                    break;
                case MSG_FLOW_TRACE_OUT:
                    if (mTraceFlow != null) {
                        mTraceFlow.traceOut(true);
                        if (mTraceFlow.isLoop()) { //循环打印的继续下一次
                            mHandler.sendEmptyMessageDelayed(MSG_FLOW_TRACE_OUT, mTraceFlow.getTraceIntervalTimeMs());
                        }
                    }
                    break;
                case MSG_SOP_JUDGE_OUT:
                    if (mTraceJudger != null) {
                        // Judger output repeats on its interval in the same way as the other
                        // tracers.
                        mTraceJudger.traceOut(true);
                        if (mTraceJudger.isLoop()) {
                            mHandler.sendEmptyMessageDelayed(MSG_SOP_JUDGE_OUT, mTraceJudger.getTraceIntervalTimeMs());
                        }
                    }
                    break;
                case MSG_QUEUE_BUFFER_TRACE_OUT:
                    if (mTraceQueueBuffer != null) {
                        mTraceQueueBuffer.traceOut(true);
                        if (mTraceQueueBuffer.isLoop()) { //循环打印的继续下一次
                            mHandler.sendEmptyMessageDelayed(MSG_QUEUE_BUFFER_TRACE_OUT, mTraceQueueBuffer.getTraceIntervalTimeMs());
                        }
                    }
                    break;
                case MSG_SOP_JUDGE_STOP_DELAY:
                    if (mTraceJudger != null) {
                        // Ends the judger trace with no further output call.
                        mTraceJudger.traceOver();
                    }
                    break;
            }
        }
    };

    public String getTraceName() {
        return mTraceName;
    }

    public TraceFlow getTraceFlow() {
        return mTraceFlow;
    }

    public TraceFrame getTraceFrame() {
        return mTraceFrame;
    }

    public String getDumpFileName(String tag) {
        // Returns null when dump is not enabled for the tag.
        return mTagDumpFileNameMap.get(tag);
    }

    public TraceQueueBuffer getTraceQueueBuffer() {
        return mTraceQueueBuffer;
    }

    public TraceJudger getTraceJudger() {
        return mTraceJudger;
    }

    /**
     * A queue's buffer step (0 made, 1 taken, 2 given back, 3 released) for the queue tracer, which
     * begins with the first step it is given.
     */
    public void feedQueueBuffer(int op, int bufferNo, String parentTag) {
        // Reads the tracer's status field directly and begins tracing only while it is idle, so
        // the first fed step starts the trace and later steps only add to it.
        TraceQueueBuffer aQueueBufferTrace = mTraceQueueBuffer;
        if (aQueueBufferTrace != null) {
            if (aQueueBufferTrace.mTraceStatus == aQueueBufferTrace.TRACE_IDIE) {
                aQueueBufferTrace.traceBegin();
            }
            aQueueBufferTrace.traceFeed(op, bufferNo, parentTag);
        }
    }
}
