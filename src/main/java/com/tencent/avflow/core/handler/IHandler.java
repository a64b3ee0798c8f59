/*
 * Base class for one stage of a singly linked chain that processes AVBuffer frames. A stage moves
 * from IDIE to INIT in init, to RUNNING in start, to STOP in stop and back to IDIE in release;
 * each step returns 1 and does nothing if the stage is in the wrong state. start, stop and release
 * walk down mNextHandler, but init does not, so every stage must be initialised before the head is
 * started. Frames go forward when out calls the next stage's feed, and come back for reuse through
 * the recycle listener each stage installs on its successor.
 */
package com.tencent.avflow.core.handler;

import android.util.Log;

import com.tencent.avflow.blackBox.BlackBox;
import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.dataitem.KeyValuePair;
import com.tencent.avflow.core.dataitem.PEErrCode;
import com.tencent.avflow.core.queue.QueueBase;
import com.tencent.avflow.data.RecycleMap;
import com.tencent.avflow.logutils.LogWrapper;
import com.tencent.avflow.utils.GenericUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class IHandler<T extends AVBuffer> {
    public String TAG = "AVPE|" + this.getClass().getSimpleName();

    public String mTag = this.getClass().getSimpleName();
    /**
     * Status codes are per-instance fields; getStatus maps them to STATUS by adding one, so IDIE
     * (-1) reads entry 0.
     */
    public int IDIE    = -1;
    public int INIT    = 0;
    public int RUNNING = 1;
    public int STOP    = 2;
    public String STATUS[] = new String[]{"IDIE", "INIT", "RUNNING", "STOP"};

    public int mStatus = IDIE;

    /**
     * RET_GONEXT passes a frame on, and RET_GO_OTHER_HANDLER leaves it to the interceptor with no
     * recycling here; in feed and out every other code makes the frame be reclaimed.
     */
    public static final int RET_STOP    = -1;
    public static final int RET_GONEXT  = 0;
    public static final int RET_GOAYSNC = 1;     // 异步输出
    public static final int RET_GOSKIP  = 2;
    public static final int RET_ERROR_BUT_CONTINUE  = 3;
    public static final int RET_GO_OTHER_HANDLER  = 4;

    /**
     * A predecessor installs this on its successor in setNextHandler; the successor calls it to
     * hand back a frame it will not pass on.
     */
    public interface IRecycleBufferListener<T extends AVBuffer> {
        int onFinish(T preBuffer, int nRet, IParams params);
    }

    public BlackBox mBlackBox = BlackBox.getRecentInstance();

    public IEventCallBack mEventCallBack;
    public IParams params;
    public IRecycleBufferListener mRecycleBufferListener;
    /**
     * The head keeps index 1 and stays root; start rewrites both on each successor.
     */
    public int mIndex  = 1;
    public boolean mIsRoot = true;
    public boolean isEnd(){
        return this.mNextHandler == null;
    }

    public IHandler mNextHandler;

    /**
     * Single reusable output frame, allocated in init; getOutFrame hands it out when the successor
     * is synchronous.
     */
    public T currFrameBuffer = null;
    public List<HandlerThread> mWorkThreadList = new ArrayList<>();

    public Interceptor mInterceptor;

    /**
     * Frame class, resolved lazily by getTClazz and cached; getNewBuffer instantiates it.
     */
    public Class mTClazz;
    public boolean mIsSynchronous = true;

    /**
     * Replaces the class-name defaults of mTag and TAG with the simple name of the class
     * GenericUtil resolves for this instance, before creation is logged.
     */
    public IHandler() {
        mTag = GenericUtil.getTemplateClass(this).getSimpleName();
        TAG = "AVPE|" + mTag;
        printKeyFlowItem("new instance");
    }


    public boolean isRoot() {
        return mIsRoot;
    }

    public void setIsRoot(boolean isRoot) {
        this.mIsRoot = isRoot;
    }


    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    /**
     * Case-insensitive search from this stage toward the tail; the first match wins, and null is
     * returned once the tail is passed without a match.
     */
    public IHandler findModuleByTag(String aTag){
        LogWrapper.i(TAG, "findModuleByTag:", aTag);
        if (mTag.equalsIgnoreCase(aTag)) {
            return this;
        }

        if (mNextHandler != null) {
            return mNextHandler.findModuleByTag(aTag);
        }else{
            LogWrapper.i(TAG, "findModuleByTag:", aTag, "=null");
            return null;
        }

    }

    public Interceptor getInterceptor() {
        return mInterceptor;
    }

    public void setInterceptor(Interceptor mInterceptor) {
        this.mInterceptor = mInterceptor;
    }

    /**
     * Threads are only registered here; start launches them after the whole downstream chain has
     * started, and stop stops and discards them.
     */
    public void addThread(String aThreadName, HandlerThread.RunFun aRunFun) {
        LogWrapper.e(TAG, mTag + "->  addThread aThreadName=", aThreadName);
        mWorkThreadList.add(new HandlerThread(this, aThreadName, aRunFun));
    }

    public void addThread(String aThreadName, int nPriority, HandlerThread.RunFun aRunFun) {
        LogWrapper.e(TAG, mTag + "->  addThread aThreadName=", aThreadName);
        mWorkThreadList.add(new HandlerThread(this, aThreadName, nPriority, aRunFun));
    }

    public IHandler getNextHandler() {
        return mNextHandler;
    }

    /**
     * Besides linking, this gives the successor a recycle listener that routes the frames it
     * returns into this stage's onRecycleBuffer, so the stage that produced a frame is the one
     * that reclaims it. Passing null only unlinks; the old successor keeps its listener.
     */
    public int setNextHandler(IHandler aHandler) {
        LogWrapper.e(TAG, mTag + "->setNextHandler aHandler=", aHandler);
        this.mNextHandler = aHandler;
        if (this.mNextHandler != null) {
            this.mNextHandler.setRecycleBufferListener(new IRecycleBufferListener<T>() {
                @Override
                public int onFinish(T preBuffer, int nRet, IParams params) {
                    onRecycleBuffer(preBuffer, nRet, params);
                    return 0;
                }
            });
        }

        return 0;
    }

    public String getTag() {
        return mTag;
    }

    /**
     * The BlackBox dump file is renamed while this.mTag still holds the old tag, so the field is
     * overwritten only afterwards.
     */
    public void setTag(String mTag) {
        LogWrapper.i(TAG, "setTag:", mTag);
        if (mBlackBox != null && mBlackBox.enable()) {
            mBlackBox.updateDumpFileName(this.mTag, mTag);
        }
        this.mTag = mTag;
    }



    /**
     * Returns this so the call can be chained.
     */
    public IHandler enableDump(boolean aIsDumpDataToFile) {
        if (mBlackBox != null && mBlackBox.enable()) {
            mBlackBox.enableDump(mTag, aIsDumpDataToFile);
        }
        return this;
    }


    /**
     * Only the IDIE state is accepted, so a second init returns 1 without touching params. The
     * frame buffer is allocated before initHandler runs, so it is already set there.
     */
    public int init(IParams params){
        // KeyValuePair is used statically: reset, then add the expected-state key with the current
        // status name, then submit the text for the log.
        KeyValuePair.reset();
        KeyValuePair.addKeyValue("mStatus==IDIE", getStatus());
        printKeyFlowItem("init", KeyValuePair.submit());
        if (mStatus != IDIE) {
            return 1;
        }
        printKeyFlowItem("init->status==INIT");
        mStatus = INIT;
        this.params = params;
        currFrameBuffer = getNewBuffer();
        initHandler(params);
        return 0;
    }

    public abstract int initHandler(IParams params);


    public int start() {
        KeyValuePair.reset();
        KeyValuePair.addKeyValue("mStatus==INIT", getStatus());
        printKeyFlowItem("start", KeyValuePair.submit());
        if (mStatus != INIT) {
            return 1;
        }
        printKeyFlowItem("start->status=RUNNING");
        mStatus = RUNNING;

        // The successor's index and root flag are set before its own start runs, and that start
        // passes them on in turn, which gives indexes 1, 10 and 100 along a three-stage chain.
        if (mNextHandler != null) {
            mNextHandler.setIndex(getIndex() * 10);
            mNextHandler.setIsRoot(false);
        }
        startHandler();

        if (mBlackBox != null && mBlackBox.enable()) {
            mBlackBox.start(0, mTag, isRoot(), isEnd(), mIndex);
        }

        // The successor, with its own threads, starts before this stage's threads, so downstream
        // stages are already RUNNING when these threads begin. Its result is ignored: a successor
        // that was never initialised returns 1 and stays idle while this stage still returns 0.
        if (mNextHandler != null) {
            mNextHandler.start();
        }

        if (mWorkThreadList != null) {
            Iterator<HandlerThread> iterator = mWorkThreadList.iterator();
            while (iterator.hasNext()) {
                iterator.next().start();
            }
        }
        return 0;
    }

    public abstract int startHandler();

    public int stop() {
        KeyValuePair.reset();
        KeyValuePair.addKeyValue("mStatus==RUNNING", getStatus());
        printKeyFlowItem("stop",KeyValuePair.submit());
        if (mStatus != RUNNING) {
            return 1;
        }
        mStatus = STOP;
        printKeyFlowItem("stop->status=STOP");

        // A failing stopHandler is only reported at note level through throwException, so threads
        // and downstream stages still get stopped.
        try {
            stopHandler();
        } catch (Exception e) {
            throwException(PEErrCode.ERROR_LEVEL_NOTE, PEErrCode.AV_MEDIA_THROW_EXCEPTION, mTag + "->stopHandler ", e);
        }

        if (mWorkThreadList != null) {
            Iterator<HandlerThread> iterator = mWorkThreadList.iterator();
            while (iterator.hasNext()) {
                iterator.next().stopThread();
            }

            // The list is cleared, so a later start of this instance launches no threads unless
            // addThread is called again.
            mWorkThreadList.clear();
        }

        if (mNextHandler != null) {
            mNextHandler.stop();
        }

        // Only the tail stops the BlackBox, after every stage above it has stopped.
        if (isEnd()) {
            if (mBlackBox != null && mBlackBox.enable()) {
                mBlackBox.stop(0);
            }
        }
        return 0;
    }

    public abstract int stopHandler();

    public int release() {
        KeyValuePair.reset();
        KeyValuePair.addKeyValue("mStatus==STOP", getStatus());
        printKeyFlowItem("release ",KeyValuePair.submit());
        // A RUNNING stage is stopped first; a stage that is only INIT, or already IDIE, returns 1
        // and is not released.
        if (mStatus == RUNNING) {
            stop();
        }
        if (mStatus != STOP) {
            return 1;
        }

        mStatus = IDIE;
        printKeyFlowItem("release->status=IDIE");
        int ret = releaseHandler();
        // isEnd is read before mNextHandler is cleared; read afterwards, it would be true for
        // every stage and each one would release the BlackBox, not only the tail.
        boolean wasEnd = isEnd();
        // Releases the chain toward the tail and unlinks it; the successor's result is ignored,
        // and only this stage's releaseHandler result is returned.
        if (mNextHandler != null) {
            mNextHandler.release();
            mNextHandler = null;
        }
        // Because the list is set to null here, start and stop test it for null.
        mWorkThreadList = null;

        if (wasEnd) {
            if (mBlackBox != null && mBlackBox.enable()) {
                mBlackBox.release(0);
            }
        }

        return ret;
    }

    public abstract int releaseHandler();

    /**
     * Example: mStatus 2 reads STATUS[3], "STOP"; any value outside -1..2 gives "unkown".
     */
    public String getStatus() {
        String ret = "unkown";
        if ((mStatus + 1) >= 0 && (mStatus + 1) < STATUS.length) {
            ret = STATUS[mStatus + 1];
        }
        return ret;
    }


    /**
     * Wraps the successor's callback so its events first reach this stage's onHandleEventCallBack
     * and, unless that returns true, go to this stage's callback with this stage as the source;
     * the successor does the same for its own successor. For a chain H1->H2->H3, an event raised
     * in H3 reaches the outside callback reporting H1. Call this after setNextHandler, since only
     * the current successor is wrapped.
     */
    public int setEventCallBack(IEventCallBack aEvent) {
        LogWrapper.i(TAG, "setEventCallBack aEventcallBack=", aEvent);
        mEventCallBack = aEvent;
        if (mNextHandler != null) {
            mNextHandler.setEventCallBack(new IEventCallBack() {
                @Override
                public int onEvent(IHandler handler, int nLevel, int nError, String errorInfo) {
                    if (onHandleEventCallBack(nLevel, nError, errorInfo)) {
                        return 0;
                    }
                    if (mEventCallBack != null) {
                        mEventCallBack.onEvent(IHandler.this, nLevel, nError, errorInfo);
                    }
                    return 0;
                }
            });
        }
        return 0;
    }

    /**
     * Hook for a stage to consume an event coming from downstream; returning true stops it going
     * further up.
     */
    public boolean onHandleEventCallBack(int nLevel, int nError, String errorInfo){
        return false;
    }

    /**
     * Sends an error event with the error-code message and the stack trace. An Exception thrown by
     * the callback is caught and logged, and only ERROR_LEVEL_FATAL is also recorded in the
     * BlackBox.
     */
    public void throwException(int nLevel, int errorCode, String aErrorInfo, Throwable e) {
        String e_info = Log.getStackTraceString(e);
        try {
            if (mEventCallBack != null) {
                mEventCallBack.onEvent(this, nLevel, errorCode, mTag + "->" + PEErrCode.getCodeMsg(errorCode) + e_info);
            }
        } catch (Exception e2) {
            LogWrapper.e(TAG, mTag, "mEventCallBack onEvent Exception:", e_info);
        }
        LogWrapper.e(TAG, mTag, aErrorInfo, " Exception:", e_info);
        if (nLevel == PEErrCode.ERROR_LEVEL_FATAL) {
            if (mBlackBox != null && mBlackBox.enable()) {
                mBlackBox.feedKeyRunItem(mTag, aErrorInfo, "Exception:", e, false);
            }
            LogWrapper.e(TAG, "===>>", aErrorInfo, "Exception:", e_info);
        }
    }


    /**
     * Entry point for frames from the predecessor. Without an interceptor the result is
     * RET_GONEXT; any interceptor result other than RET_GONEXT or RET_GO_OTHER_HANDLER sends the
     * frame straight back to the predecessor through the recycle listener, with a pooled
     * StringParams naming this stage.
     */
    public int feed(T aFrameBuffer) {
        int nRet = RET_GONEXT;
        if (mBlackBox != null && mBlackBox.enable()) {
            mBlackBox.feed(mTag, isRoot(), isEnd(), aFrameBuffer.mPts, 0);
        }
        if (mInterceptor != null) {
            nRet = mInterceptor.in(this, aFrameBuffer);
        }

        if (nRet != RET_GONEXT && nRet != RET_GO_OTHER_HANDLER) {
            if (mRecycleBufferListener != null) {
                mRecycleBufferListener.onFinish(aFrameBuffer, nRet,
                        RecycleMap.getEmptyBuffer(StringParams.class).setMsg(mTag + ":feed()->onFinish"));
            }
        }
        return nRet;
    }

    /**
     * When dumping, a frame of the type checked here first has its ByteBuffer contents copied into
     * mData, because the dump reads mData using the offset and length.
     */
    public void feeddump(AVBuffer buf) {
        if (mBlackBox != null && mBlackBox.enable()) {
            if(buf.mType == 4 || buf.mType == 4){
                buf.copyToDataFromByteBuffer();
            }
            mBlackBox.feeddump(mTag,buf.mData,buf.mBufferOffset,buf.mBufferLen);
        }
    }

    /**
     * Instantiates the resolved frame class through its no-argument constructor; if no class is
     * resolved or instantiation throws, a plain AVBuffer is returned instead.
     */
    public <T>T getNewBuffer() {
        T frame = null;
        if (mTClazz == null) {
            getTClazz();
        }
        if (mTClazz != null) {
            try {
                frame = (T) mTClazz.newInstance();
            } catch (Exception e) {
                frame = (T) new AVBuffer();
                LogWrapper.e(TAG, mTClazz + "newInstance", Log.getStackTraceString(e));
                e.printStackTrace();
            }
        } else {
            frame = (T) new AVBuffer();
        }
        return frame;
    }

    /**
     * After the BlackBox trace and dump, the interceptor may redirect the frame. RET_GONEXT feeds
     * the successor, and at the tail leaves the frame as it is; RET_GO_OTHER_HANDLER leaves it to
     * the interceptor; any other code reclaims it through this stage's own onRecycleBuffer. The
     * successor's feed result is not returned.
     */
    public int out(T aFrameBuffer) {
        int nRet = RET_GONEXT;
        if (mBlackBox != null && mBlackBox.enable()) {
            mBlackBox.out(mTag, isRoot(), isEnd(), aFrameBuffer.mPts, 0);
        }

        feeddump(aFrameBuffer);
        if (mInterceptor != null) {
            nRet = mInterceptor.out(this, aFrameBuffer);
        }

        if (nRet == RET_GONEXT) {
            if (mNextHandler != null) {
                mNextHandler.feed(aFrameBuffer);
            }
        }else if( nRet != RET_GO_OTHER_HANDLER){
            onRecycleBuffer(aFrameBuffer,nRet,
                    RecycleMap.getEmptyBuffer(StringParams.class).setMsg(mTag + ":out()->onRecycleBuffer"));
        }
        return nRet;
    }

    /**
     * The default keeps nothing; a stage that owns a buffer pool overrides this to take back
     * frames returned by its successor or rejected in out.
     */
    public void onRecycleBuffer(T preBuffer, int nRet, IParams params) {
    }

    public Class getTClazz() {
        if (mTClazz == null) {
            mTClazz = GenericUtil.getTClass(this);
            LogWrapper.e(TAG, mTag + "->getTClazz mTClazz=" + mTClazz);
        }
        return mTClazz;
    }

    /**
     * Each overload writes the item to the error log and, when the BlackBox is enabled, records it
     * there; overloads without an error argument pass true.
     */
    public void printKeyFlowItem(String title, String content) {
        LogWrapper.e(TAG, "===>>", title, "==>", content);
        if (mBlackBox != null && mBlackBox.enable()) {
            mBlackBox.feedKeyRunItem(mTag, title, content, true);
        }
    }

    public void printKeyFlowItem(String title, String content, boolean error) {
        LogWrapper.e(TAG, "===>>", title, "==>", content);
        if (mBlackBox != null && mBlackBox.enable()) {
            mBlackBox.feedKeyRunItem(mTag, title, content, error);
        }
    }

    public void printKeyFlowItem(String title, String content, HashMap<String, Object> detailMap) {
        LogWrapper.e(TAG, "===>>", title, "==>", content + ":" + detailMap.toString());
        if (mBlackBox != null && mBlackBox.enable()) {
            mBlackBox.feedKeyRunItem(mTag, title, content, detailMap, true);
        }
    }

    public void printKeyFlowItem(String title, HashMap<String, Object> detailMap) {
        LogWrapper.e(TAG, "===>>", title, "==>", detailMap.toString());
        if (mBlackBox != null && mBlackBox.enable()) {
            mBlackBox.feedKeyRunItem(mTag, title, "", detailMap, true);
        }
    }

    public void printKeyFlowItem(String title) {
        LogWrapper.e(TAG, "===>>", title);
        if (mBlackBox != null && mBlackBox.enable()) {
            mBlackBox.feedKeyRunItem(mTag, title, true);
        }
    }

    public void printKeyFlowItem(String title,boolean error) {
        LogWrapper.e(TAG, "===>>", title);
        if (mBlackBox != null && mBlackBox.enable()) {
            mBlackBox.feedKeyRunItem(mTag, title, error);
        }
    }

    /**
     * Normally called by the predecessor's setNextHandler rather than directly.
     */
    public int setRecycleBufferListener(IRecycleBufferListener aRecycleBufferListener) {
        mRecycleBufferListener = aRecycleBufferListener;
        return 0;
    }

    /**
     * Picks where the next output frame lives: the single currFrameBuffer when the successor is
     * synchronous, so each output overwrites the last; otherwise an empty buffer from the given
     * queue; otherwise a newly allocated frame.
     */
    public T getOutFrame(QueueBase<T> queue)
    {
        T ret = null;
        if(mNextHandler != null && mNextHandler.isSynchronous()){
            ret = currFrameBuffer;
        }else if(queue != null){
            ret = queue.getEmptyBuffer();
        }else{
            ret = getNewBuffer();
        }
        return ret;
    }

    //模块是否是同步唤醒方式
    public boolean isSynchronous() {
        return mIsSynchronous;
    }

    @Override
    public String toString() {
        String ret = TAG + "{";
        ret += " mTag=" + mTag;
        ret += " mIsSynchronous=" + mIsSynchronous;
        ret += " mStatus=" + getStatus();
        ret += " mTClazz=" + mTClazz;
        ret += " mWorkThreadList=" + mWorkThreadList;
        ret += "}";
        return ret;
    }

    public IParams getParams() {
        return this.params;
    }
}
