/*
 * FIFO of AVBuffer items on a LinkedBlockingQueue, plus a factory that creates new buffers of the
 * queue's type argument by reflection. Producers add with in() and consumers block in out().
 * getEmptyBuffer here always allocates a new buffer, leaving reuse to subclasses. When the recent
 * BlackBox is enabled, buffer creation, hand-out and reset are reported with event codes 0, 1 and
 * 2.
 */
package com.tencent.avflow.core.queue;

import android.util.Log;

import com.tencent.avflow.blackBox.BlackBox;
import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.utils.GenericUtil;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 数据Buffer管理基类,此类不具备自动管理Buffer功能
 *
 * @param <T>
 */
public class QueueBase<T extends AVBuffer> {
    /**
     * Unbounded when built by the no-argument constructor, so in() never blocks for space in that
     * case.
     */
    public LinkedBlockingQueue mDataBuffers;//FIFO
    /**
     * Numbering for created buffers; the prefix increment gives the first buffer index 1.
     */
    public int mCount = 0;
    public Class mTClazz;
    public String TAG = "AVPE|BlackBox|" + getClass().getSimpleName();
    public String mParentTag = "";
    public String mName = "";
    public BlackBox mBlackBox = BlackBox.getRecentInstance();

    public QueueBase() {
        TAG = "AVPE|BlackBox|" + GenericUtil.getTemplateClass(this).getSimpleName();
        // getNewBuffer calls newInstance on this class, so it needs an accessible no-argument
        // constructor.
        mTClazz = GenericUtil.getTClass(this);
        Log.e(TAG, "mTClazz=" + mTClazz);
        mDataBuffers = new LinkedBlockingQueue();
    }

    /**
     * 根据容量创建
     */
    public QueueBase(int aCapacity) {
        // This constructor's TAG leaves out the BlackBox segment that the default constructor
        // adds.
        TAG = "AVPE|" + GenericUtil.getTemplateClass(this).getSimpleName();
        mTClazz = GenericUtil.getTClass(this);
        Log.e(TAG, "mTClazz=" + mTClazz);
        // With a capacity, put in in() blocks while the queue is full.
        mDataBuffers = new LinkedBlockingQueue(aCapacity);
    }

    /**
     * 数据列表中的Buffer个数,出错时返回0
     */
    public int getCount() {
        try {
            return mDataBuffers.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 创建并返回一个新Buffer,Buffer的个数无限制
     *
     * @return
     */
    public synchronized T getEmptyBuffer() {
        T newBuffer = getNewBuffer();
        if (mBlackBox != null && mBlackBox.enable()) {
            mBlackBox.feedQueueBuffer(1, newBuffer.getNo(), mParentTag);
        }
        return newBuffer;
    }

    public int getEmptyBufferNum() {
        return 0;
    }

    public String getName() {
        return mName;
    }

    /**
     * 创建新的buffer
     *
     * @return
     */
    public T getNewBuffer() {
        T newBuffer = null;
        try {
            // Any reflection failure is printed and the method returns null instead of throwing.
            newBuffer = (T) mTClazz.newInstance();
            newBuffer.mIsQueue = true;
            newBuffer.setIndex(++mCount);
            if (mBlackBox != null && mBlackBox.enable()) {
                mBlackBox.feedQueueBuffer(0, newBuffer.getNo(), mParentTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newBuffer;
    }

    public String getParentTag() {
        return mParentTag;
    }

    /**
     * 添加到数据列表,被中断时丢弃
     */
    public void in(T aFrame) {
        try {
            // An interrupt while waiting for space drops aFrame without notice.
            mDataBuffers.put(aFrame);
        } catch (InterruptedException e) {
        }
    }

    public boolean isEmpty() {
        try {
            return mDataBuffers.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 从数据列表中取出数据
     */
    public T out() {
        T newSample;
        try {
            // 数据为空时阻塞等待,被中断时返回null
            newSample = (T) mDataBuffers.take();
            return newSample;
        } catch (InterruptedException e) {
            return null;
        }

    }

    public void reStart() {

        if (mDataBuffers != null) {
            // Discards pending buffers without resetting them.
            mDataBuffers.clear();
        }
    }

    /**
     * 停止并清空数据列表
     */
    public void release() {
        stop();
        if (mDataBuffers != null) {
            // Once the field is null, getCount reports 0 and isEmpty reports true, because both
            // catch the resulting NullPointerException.
            mDataBuffers.clear();
            mDataBuffers = null;
        }
    }

    /**
     * 重置Buffer,复用过程中不重置会产生未知数据
     */
    public void resetBuffer(final T aBuffer, final String aParentTag) {
        // Only buffers still in use are reset, so resetting the same buffer again does nothing.
        if (!aBuffer.IsFree()) {
            if (mBlackBox != null && mBlackBox.enable()) {
                mBlackBox.feedQueueBuffer(2, aBuffer.getNo(), aParentTag);
            }
            aBuffer.freeAndReset();
        }
    }

    public void setName(String aName) {
        mName = aName;
    }

    public void setParentTag(String aParentTag) {
        mParentTag = aParentTag;
    }

    /**
     * 中断当前线程
     */
    public void stop() {
        if (mBlackBox != null && mBlackBox.enable()) {
            mBlackBox.stop(2);
        }
        // Interrupts the calling thread, not a blocked consumer; a later take or put on this
        // thread throws InterruptedException at once, so out() then returns null.
        Thread.currentThread().interrupt();
    }
}
