package com.tencent.avflow.core.queue;

import android.util.Log;

import com.tencent.avflow.blackBox.BlackBox;
import com.tencent.avflow.core.dataitem.AVBuffer;

import java.util.Vector;

/**
 * 可变Buffer队列,
 *
 * @param <T>
 */
public class VarReuseQueue<T extends AVBuffer> extends QueueBase<T> {
    public static final int FREE_BY_FREE_FREETIME = 0;//使用释放时间计算释放
    public static final int FREE_BY_FREE_FREECOUNT = 1;//使用释放次数计算释放
    /**
     * The trim loop stops once fewer than this many remain, so at least one idle buffer is always
     * kept.
     */
    private final int mMinQueueCount = 2;//最少的空闲Queue个数
    private Vector<T> mEmptyBuffers;
    private long mNotCreateTime = 0;
    /**
     * Minimum gap in milliseconds between two trim checks.
     */
    private int MonitorSpaceTime = 1000;//1000ms 秒检测一次是否需要释放
    /**
     * Replaced in Init: milliseconds for the time rule, a plain count for the count rule. Example:
     * FREE_BY_FREE_FREETIME with aFreeRules 5 gives 5000.
     */
    private int FREERULES = 5000;
    private int mFreeType = FREE_BY_FREE_FREETIME;

    /**
     * @param aFreeType  释放方式,FREE_BY_FREE_FREETIME时aFreeRules单位为秒
     * @param aFreeRules 空闲回收
     */
    public VarReuseQueue(int aFreeType, int aFreeRules) {
        super();
        Init(aFreeType, aFreeRules);
    }

    /**
     * @param aCapacity  创建Queue的容量
     * @param aFreeType  释放方式,FREE_BY_FREE_FREETIME时aFreeRules单位为秒
     * @param aFreeRules 空闲回收
     */
    public VarReuseQueue(int aCapacity, int aFreeType, int aFreeRules) {
        super(aCapacity);
        Init(aFreeType, aFreeRules);
    }

    /**
     * @param freeType  释放方式
     * @param freeRules 空闲回收
     * @return 错误码
     */
    private int Init(int freeType, int freeRules) {
        // Returns 0 on success, -1 when T is not below AVBuffer, and -2 on an exception such as a
        // null mTClazz.
        int ret = 0;//
        try {
            mEmptyBuffers = new Vector<T>();
            mFreeType = freeType;
            if (freeType == FREE_BY_FREE_FREETIME) {
                FREERULES = freeRules * 1000;
            } else {
                FREERULES = freeRules;
            }
            //检查T类型
            do {
                if (!checkTClass()) {
                    ret = -1;
                    break;
                }
            } while (false);
        } catch (Exception e) {
            ret = -2;
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 此类存储Buffer子类,这里限制Buffer继承只能是AVBuffer或更低层
     *
     * @return true 检测通过
     */
    private boolean checkTClass() {
        // Walks the superclass chain comparing simple names only, case-insensitively. T must be a
        // strict subclass, because AVBuffer itself reaches Object and fails.
        boolean ret = false;
        Class checkClass = mTClazz;
        String supername = "";
        do {
            supername = checkClass.getSuperclass().getSimpleName();
            if ("AVBuffer".equalsIgnoreCase(supername)) {
                ret = true;
                Log.e(TAG, "not AVBuffer sub class");
                break;
            }
            if ("Object".equalsIgnoreCase(supername)) {
                ret = false;
                Log.e(TAG, "Object   class checkTrace false ");
                break;
            }
            checkClass = checkClass.getSuperclass();
        } while (true);
        return ret;
    }

    /**
     * 释放次数计算
     *
     * @param aBuffer
     * @return
     */
    public boolean freeByFreeCount(T aBuffer) {
        boolean ret = false;
        // Strictly greater: with a rule of 5, the buffer is dropped only once its count exceeds 5.
        if (aBuffer.getFreeCount() > FREERULES) {
            //释放buffer
            mEmptyBuffers.remove(aBuffer);
            aBuffer.Release();
            ret = true;
        }
        return ret;
    }

    /**
     * 释放时间计算
     *
     * @param aBuffer
     * @return
     */
    public boolean freeByFreeTime(T aBuffer) {
        boolean ret = false;

        if (aBuffer.FreeTimeMs() > FREERULES) {
            //释放buffer
            mEmptyBuffers.remove(aBuffer);
            aBuffer.Release();
            ret = true;
        }
        return ret;
    }

    public int getBufferTotalCount() {
        // Buffers currently handed out are in neither collection and are not counted.
        return mDataBuffers.size() + mEmptyBuffers.size();
    }

    /**
     * 获取空Buffer,优先复用最后放入的空闲Buffer
     * <p>
     * 空闲Buffer不少于mMinQueueCount个时,每隔MonitorSpaceTime检查并释放超出释放规则的空闲Buffer
     * </p>
     */
    @Override
    public T getEmptyBuffer() {
        T tmp;
        int size = mEmptyBuffers.size();
        if (size > 0) {
            // Takes the most recently returned buffer, so older ones stay idle and become
            // candidates for release.
            tmp = mEmptyBuffers.get(size - 1);
            mEmptyBuffers.remove(tmp);
            size = mEmptyBuffers.size();
            if (size > 0) {
                // Every buffer left in the pool counts one more skip. Example: with pool A, B, C,
                // taking C raises A and B by one each.
                for (T item : mEmptyBuffers) {
                    item.addFreeCount();
                }
            }
            // Only the oldest entry at index 0 is tested, and the loop stops at the first one
            // still within the rule. mNotCreateTime starts at 0, so the first qualifying call
            // checks at once.
            if (size >= mMinQueueCount
                    && System.currentTimeMillis() - mNotCreateTime > MonitorSpaceTime) {
                do {
                    // 保留1个
                    T oldest = mEmptyBuffers.get(0);
                    boolean freed;
                    if (mFreeType == FREE_BY_FREE_FREECOUNT) {
                        freed = freeByFreeCount(oldest);
                    } else {
                        freed = freeByFreeTime(oldest);
                    }
                    if (!freed) {
                        break;
                    }
                } while (mEmptyBuffers.size() >= mMinQueueCount);
                mNotCreateTime = System.currentTimeMillis();
            }
        } else {
            // New buffers are made only when the pool is empty, and no trimming happens then.
            tmp = getNewBuffer();
        }
        if (null != tmp) {
            tmp.useItem();
        }
        if (mBlackBox != null && mBlackBox.enable()) {
            mBlackBox.feedQueueBuffer(1, tmp.getNo(), mParentTag);
        }
        return tmp;
    }

    @Override
    public int getEmptyBufferNum() {
        return mEmptyBuffers.size();
    }

    @Override
    public void reStart() {
        super.reStart();
        if (mEmptyBuffers != null) {
            for (T item : mEmptyBuffers) {
                if (mBlackBox != null && mBlackBox.enable()) {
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
        super.release();
        if (mEmptyBuffers != null) {
            for (T item : mEmptyBuffers) {
                if (mBlackBox != null && mBlackBox.enable()) {
                    mBlackBox.feedQueueBuffer(3, item.getNo(), mParentTag);
                }
                item.Release();
            }
            mEmptyBuffers.clear();
            mEmptyBuffers = null;
        }
    }

    /**
     * 重置Buffer,复用过程中不重置会产生未知数据
     */
    @Override
    public void resetBuffer(final T aBuffer, final String aParentTag) {
        if (!aBuffer.IsFree()) {
            if (mBlackBox != null && mBlackBox.enable()) {
                mBlackBox.feedQueueBuffer(2, aBuffer.getNo(), aParentTag);
            }
            aBuffer.freeAndReset();
            // Appended at the end, so this is the next buffer handed out.
            mEmptyBuffers.add(aBuffer);
        }
    }


    /**
     * The value is in milliseconds. Zero or less makes every qualifying take run the check.
     */
    public void setMonitorSpaceTime(int aSpaceTime) {
        MonitorSpaceTime = aSpaceTime;
    }
}
