/*
 * Paces frames from a producer to a draw callback using a pool of reusable items. The producer
 * takes a blank item from getEmptyFrame, fills it, and passes it to drawFrame with its timestamp.
 * drawFrame queues the item and may sleep on the calling thread to keep draws spaced by the
 * interval learned from successive timestamps. It then hands the oldest queued item to the
 * callback and returns it to the pool. The public operations are synchronized on the instance, so
 * a sleeping drawFrame blocks getEmptyFrame from other threads.
 */
package com.tencent.utils;

import android.os.Handler;
import android.os.Looper;

import com.tencent.base.LogUtils;

import java.util.ArrayList;

public class DrawList<T> {
    /**
     * Wall-clock time in ms of the last draw, used to measure how much time has passed since then.
     */
    public long mLastTime = 0;
    public static final String TAG = "OpenSdk|DrawList";
    private Handler mMainHandler;
    private int mMaxCacheCount = 0;
    private Class<T> mClazz;
    public ArrayList<T> mEmptyList;
    public ArrayList<T> mDrawList;
    /**
     * Gap between consecutive caller timestamps, stored only when it lies between 1 and 69; it is
     * -1 until learned.
     */
    private int mFrameInterval = -1;
    private long mLastTimeStamp = -1;
    public long mWaitTimeMs = 0;
    public long mWaitStartTimeMs = 0;
    /**
     * Learned amount by which a sleep overshoots, subtracted from the next wait; after each sleep
     * it is clamped to 5..10.
     */
    public long mWaitOffTime = 0;
    public Runnable mDrawRunnable;
    public IDrawCallBack mDrawCallBack;

    public interface IDrawCallBack<T> {
        void onDrawFrame(T drawItem);
    }

    public DrawList(Class<T> stClass, int max, IDrawCallBack<T> stCallBack) {

        // Folds the lateness of this run into mWaitOffTime, then draws the head item;
        // mWaitStartTimeMs and mWaitTimeMs must describe the wait that led to this run.
        mDrawRunnable = new Runnable() {
            @Override
            public void run() {
                if (mDrawCallBack != null) {
                    mWaitOffTime = (mWaitOffTime + System.currentTimeMillis() - mWaitStartTimeMs - mWaitTimeMs) / 2;
                    LogUtils.getLogger().e(TAG, "drawitem wait time=" + (System.currentTimeMillis() - mWaitStartTimeMs) +
                            " ms waittime=" + mWaitTimeMs + " mWaitOffTime=" + mWaitOffTime + " mFrameInterval=" + mFrameInterval);
                    drawItem();
                }
            }
        };

        Looper mainLooper = Looper.getMainLooper();
        mMainHandler = new Handler(mainLooper);


        mEmptyList = new ArrayList<T>();
        mDrawList = new ArrayList<T>();
        mFrameInterval = -1;
        mLastTimeStamp = -1;

        mMaxCacheCount = max;
        mDrawCallBack = stCallBack;
        mClazz = stClass;

        // Pre-fills the pool with max instances built by the no-argument constructor; a failed
        // construction is only printed, which leaves the pool smaller.
        for (int i = 0; i < mMaxCacheCount; i++) {
            try {
                T newItem = stClass.newInstance();

                mEmptyList.add(newItem);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws in FIFO order on the calling thread and puts the item straight back in the pool, so
     * the callback must not keep the item after it returns.
     */
    private synchronized void drawItem() {
        if (mDrawList.size() > 0) {
            T item = mDrawList.get(0);
            mDrawList.remove(0);
            if (mDrawCallBack != null) {
                mDrawCallBack.onDrawFrame(item);
            }

            mEmptyList.add(item);
        } else {
            LogUtils.getLogger().e(TAG, "drawitem error== mDrawList=" + mDrawList.size() + " mEmptyList=" + mEmptyList.size());
        }
    }


    public synchronized int drawFrame(T item, long timeStamp) {

        mDrawList.add(item);

        long curTime = System.currentTimeMillis();

        // The first frame after construction or reset is drawn at once and only seeds the timing
        // state.
        if (mLastTimeStamp == -1) {

            mLastTime = curTime;
            mLastTimeStamp = timeStamp;
            drawItem();
            return 0;
        }
        int timeSpanMs = (int) (timeStamp - mLastTimeStamp);
        mLastTimeStamp = timeStamp;


        // Timestamps are treated as ms. A gap outside 1..70, such as a pause, a jump or a
        // backwards stamp, draws immediately without pacing while no usable interval is known.
        if ((timeSpanMs > 70 || timeSpanMs <= 0) && (mFrameInterval > 70 || mFrameInterval <= 0)) {

            mLastTime = curTime;
            drawItem();
            return 0;
        }

        // A gap of exactly 70 neither draws immediately nor updates the interval.
        if (timeSpanMs < 70 && timeSpanMs > 0) {
            mFrameInterval = timeSpanMs;
        }

        if (mDrawList.size() > 0) {
            int curFrameSpanMs = (int) (curTime - mLastTime);
            // Waits only when the last draw is more recent than one interval and the queue is not
            // nearly full; a backed-up queue draws straight away so it drains.
            if (curFrameSpanMs < mFrameInterval && mDrawList.size() < mMaxCacheCount - 1) {

                // Example: an interval of 40, 15 ms since the last draw and an offset of 5 give a
                // 20 ms wait.
                mWaitTimeMs = mFrameInterval - curFrameSpanMs - mWaitOffTime;
                if (mWaitTimeMs > 0) {
                    try {
                        // A wait smaller than the expected overshoot just yields instead of
                        // sleeping.
                        if (mWaitTimeMs < mWaitOffTime) {
                            Thread.yield();
                        } else {

                            mWaitStartTimeMs = curTime;
                            Thread.sleep(mWaitTimeMs);
                            // The monitor stays held while sleeping, so reset waits until this
                            // frame is done. If the timing state was cleared, nothing is drawn.
                            if (mLastTimeStamp == -1) {
                                return 0;
                            }
                            curTime = System.currentTimeMillis();

                            // Averages the old offset with this sleep's overshoot: offset 5 with
                            // 20 ms planned and 26 ms actually slept gives (5+6)/2=5.
                            mWaitOffTime = (mWaitOffTime + curTime - mWaitStartTimeMs - mWaitTimeMs) / 2;
                            if (mWaitOffTime > 10) {
                                mWaitOffTime = 10;
                            }

                            if (mWaitOffTime < 5) {
                                mWaitOffTime = 5;
                            }


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    mWaitOffTime = 0;
                    mWaitTimeMs = 0;
                }
            } else {

                mWaitTimeMs = 0;
            }
            mLastTime = curTime;
            drawItem();
        } else {

            mWaitTimeMs = 0;
        }

        // Returns the computed wait in ms, which stays positive even when only a yield happened;
        // it is 0 when no wait was planned.
        return (int) mWaitTimeMs;
    }

    /**
     * Takes the oldest pooled item. When the pool is empty, it creates mMaxCacheCount new
     * instances, keeps all but the last in the pool and returns the last one, so the pool then
     * holds more than mMaxCacheCount items in total. Returns null when no instance could be
     * created.
     */
    public synchronized T getEmptyFrame() {
        T item = null;
        if (mEmptyList.size() > 0) {
            item = mEmptyList.get(0);
            mEmptyList.remove(0);
        } else {
            LogUtils.getLogger().e(TAG, "Exception add error== mDrawList=" + mDrawList.size() + " mEmptyList=" + mEmptyList.size());


            for (int i = 0; i < mMaxCacheCount; i++) {
                try {

                    item = mClazz.newInstance();

                    mEmptyList.add(item);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (item != null) {
                mEmptyList.remove(mEmptyList.size() - 1);
            }
        }
        if (item == null) {
            LogUtils.getLogger().e(TAG, "error== mDrawList=" + mDrawList.size() + " mEmptyList=" + mEmptyList.size());
        }
        return item;
    }

    /**
     * Forgets the learned timing so the next drawFrame is treated as the first, and moves queued,
     * undrawn items back to the pool. The count check logs when items are still held by a producer
     * or when the pool has grown.
     */
    public synchronized void reset() {
        try {

            mFrameInterval = -1;
            mLastTimeStamp = -1;
            while (mDrawList.size() > 0) {
                mEmptyList.add(mDrawList.get(0));
                mDrawList.remove(0);

            }
            if (mEmptyList.size() != mMaxCacheCount) {
                LogUtils.getLogger().e(TAG, "reset error== drawitem err mDrawList=" + mDrawList.size() + " mEmptyList=" + mEmptyList.size());
            }
        } catch (Exception e) {
            LogUtils.getLogger().e(TAG, e.getMessage());
        }

    }


}
