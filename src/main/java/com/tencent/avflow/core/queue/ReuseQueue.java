/*
 * Extends QueueBase with a free list, so buffers returned through resetBuffer are handed out again
 * by getEmptyBuffer before any new one is created. reStart and release call Release on every
 * pooled buffer and report event code 3 to the BlackBox.
 */
package com.tencent.avflow.core.queue;

import com.tencent.avflow.blackBox.BlackBox;
import com.tencent.avflow.core.dataitem.AVBuffer;

import java.util.Vector;

/**
 * 复用空闲Buffer的队列
 *
 * @param <T>
 */
public class ReuseQueue<T extends AVBuffer> extends QueueBase<T> {
    /**
     * Buffers freed by resetBuffer, oldest at index 0.
     */
    private Vector<T> mEmptyBuffers;
    public ReuseQueue() {
        super();
        mEmptyBuffers = new Vector<>();
    }

    public ReuseQueue(int aCapacity) {
        super(aCapacity);
        mEmptyBuffers = new Vector<>();
    }

    @Override
    public int getEmptyBufferNum(){
        return mEmptyBuffers.size();
    }

    @Override
    public void reStart() {
        // The parent clears pending data buffers first; pooled buffers are then released rather
        // than kept for reuse.
        super.reStart();
        if (mEmptyBuffers != null) {
            for (T item : mEmptyBuffers) {
                if(mBlackBox!=null&&mBlackBox.enable()) {
                    mBlackBox.feedQueueBuffer(3, item.getNo(), mParentTag);
                }
               item.Release();
            }
            mEmptyBuffers.clear();
        }
    }

    /**
     * 释放所有空闲等待帧
     */
    @Override
    public void release() {
        // super.release clears buffers still waiting in the data queue without calling Release on
        // them; only the free list is released here.
        super.release();
        try {
            if (mEmptyBuffers != null) {
                for (T item : mEmptyBuffers) {
                    if(mBlackBox!=null&&mBlackBox.enable()) {
                        mBlackBox.feedQueueBuffer(3, item.getNo(), mParentTag);
                    }
                    item.Release();
                }
                mEmptyBuffers.clear();
                mEmptyBuffers = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public T getEmptyBuffer() {
        T tmp;
        int size = mEmptyBuffers.size();
        if (size > 0) {
            // Takes the oldest freed buffer first; e.g. a free list of [b5, b2] hands out b5.
            tmp = mEmptyBuffers.get(0);
            mEmptyBuffers.remove(0);
        } else {
            tmp = getNewBuffer();
        }
        if(null != tmp){
            // useItem runs on reused and newly created buffers alike.
            tmp.useItem();
        }
        if(mBlackBox!=null&&mBlackBox.enable()) {
            mBlackBox.feedQueueBuffer(1, tmp.getNo(), mParentTag);
        }
        return tmp;
    }

    /**
     * 重置Buffer,复用过程中不重置会产生未知数据
     */
    @Override
    public void resetBuffer(final T aBuffer, final String aParentTag) {
        if (!aBuffer.IsFree()) {
            if(mBlackBox!=null&&mBlackBox.enable()) {
                mBlackBox.feedQueueBuffer(2, aBuffer.getNo(), aParentTag);
            }
			aBuffer.freeAndReset();
            // A buffer that is already free is skipped, so only buffers that were in use are added
            // back to the pool.
            mEmptyBuffers.add(aBuffer);
        }
    }
}
