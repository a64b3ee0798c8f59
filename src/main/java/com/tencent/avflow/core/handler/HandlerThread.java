/*
 * Runs a handler's loop body on its own thread while the attached handler's status is RUNNING and
 * the thread is not interrupted. Each pass first asks the handler's interceptor, if any, through
 * runLoop, and calls the RunFun only when that returns 0; a -1 from either ends the loop.
 * stopThread interrupts the thread and waits a bounded time for run to clear mIsRunning.
 */
package com.tencent.avflow.core.handler;

import android.os.SystemClock;

import com.tencent.avflow.logutils.LogWrapper;
import com.tencent.avflow.utils.StringUtils;

public class HandlerThread extends Thread {
    public interface RunFun {
        public int onLoop(Object... params);
    }

    /**
     * Volatile so that stopThread, on another thread, sees run clear it; it is false before run
     * starts, so stopping an unstarted thread waits no time.
     */
    private volatile boolean mIsRunning = false;
    private IHandler mAttachHandler;
    private RunFun mRunFun;
    /**
     * Passed to onLoop as its only argument; stays 0 with the three-argument constructor.
     */
    private int mType = 0;

    public HandlerThread(IHandler handler, String mName, RunFun fun) {
        mAttachHandler = handler;
        LogWrapper.i(mAttachHandler.TAG, "Init ThreadName=", mName, " RunFun=", fun);
        mRunFun = fun;
        this.setName(mName);
    }

    @Override
    public void run() {
        // Thread.run does nothing here, since no Runnable target is given to the superclass.
        super.run();
        mIsRunning = true;
        int nRet = 0;
        mAttachHandler.printKeyFlowItem(getName() + "->start run", false);
        // Thread.interrupted clears the flag when it reads true, so the later logged values show
        // only interrupts arriving after this check.
        while (mAttachHandler.mStatus == mAttachHandler.RUNNING && !Thread.interrupted()) {
            nRet = 0;
            Exception mException = null;
            try {
                if (mAttachHandler.getInterceptor() != null) {
                    nRet = mAttachHandler.getInterceptor().runLoop(mAttachHandler);
                } else {
                    nRet = 0;
                }
                // A non-zero interceptor result other than -1 skips onLoop for this pass only, and
                // the loop tries again.
                if (nRet == 0) {
                    nRet = mRunFun.onLoop(mType);
                }
                if (nRet == -1) {//停止while
                    LogWrapper.e(mAttachHandler.TAG, mAttachHandler.getTag() + "->" + Thread.currentThread().getName() + " break nRet=" + nRet);
                    break;
                }
            } catch (Exception e) {
                mException = e;
                LogWrapper.e(mAttachHandler.TAG, mAttachHandler.getTag() + "->" + getName() + " loop Exception:" + e);
            }
            // Any other exception is logged and the loop goes on.
            if (mException instanceof InterruptedException) {
                LogWrapper.e(mAttachHandler.TAG, mAttachHandler.getTag() + "->" + getName() + " : over " +
                        "over InterruptedException");
                break;
            }
        }
        mIsRunning = false;
        LogWrapper.e(mAttachHandler.TAG, mAttachHandler.getTag() + "->" + getName() + " :  over nRet=" + nRet,
                " mStatus=" + mAttachHandler.getStatus(), " interrupted=" + Thread.interrupted());
        mAttachHandler.printKeyFlowItem(getName() + "->over",
                StringUtils.buildstrNoSplit(" ->over nRet=" + nRet, " mStatus=" + mAttachHandler.getStatus(), " interrupted" +
                        "=" + Thread.interrupted()), false);
    }

    public void stopThread() {
        mAttachHandler.printKeyFlowItem(getName() + "->stopThread");
        try {
            LogWrapper.i(mAttachHandler.TAG, mAttachHandler.getTag() + "->" + getName() + " :interrupt");
            interrupt();
            LogWrapper.i(mAttachHandler.TAG, mAttachHandler.getTag() + "->" + getName() + " :join 1000ms");
            long joinTime = SystemClock.elapsedRealtime();
            int time = 1000;
            // Polls with yield instead of join, so stopThread returns after about 1000 ms at most,
            // even if run has not finished by then.
            while (mIsRunning && (SystemClock.elapsedRealtime() - joinTime < time)) {//最多等待run()结束1000ms
                Thread.yield();
            }
            mAttachHandler.printKeyFlowItem(getName() + "->stopThread over", " :join over cost time=" + (SystemClock
                    .elapsedRealtime() - joinTime) + "ms");
        } catch (Exception e) {
            LogWrapper.i(mAttachHandler.TAG, "stopThread:" + getName(), "Exception:" + (e != null ? e.getLocalizedMessage() : ""));
        }
    }

    @Override
    public String toString() {
        return "HandlerThread{" +
                "name=" + getName() + "}";
    }

    /**
     * Same as the three-argument constructor, but also sets the value handed to onLoop.
     */
    public HandlerThread(IHandler handler, String mName, int mType, RunFun fun) {
        mAttachHandler = handler;
        this.mType = mType;
        LogWrapper.i(mAttachHandler.TAG, "Init ThreadName=", mName, " RunFun=", fun);
        mRunFun = fun;
        this.setName(mName);
    }

}
