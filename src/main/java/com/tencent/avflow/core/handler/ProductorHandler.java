/*
 * Producer stage that turns an input frame into an output frame through doProduct and pushes it
 * downstream with out. Output frames come from getOutFrame: the reused currFrameBuffer for a
 * synchronous successor, otherwise mOutQueue or a fresh allocation. Frames taken from mOutQueue go
 * back to it either here, when doProduct does not pass them on, or later through onRecycleBuffer
 * when the successor returns them. releaseHandler releases the queue and setOutQueue swaps it.
 */
package com.tencent.avflow.core.handler;

import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.queue.QueueBase;
import com.tencent.avflow.data.IRecycle;
import com.tencent.avflow.data.RecycleMap;
import com.tencent.avflow.logutils.LogWrapper;

/**
 * 功能：生产者 不需要入队列，只需要生产数据并放入
 */
public abstract class ProductorHandler<T extends AVBuffer> extends IHandler{

    public int doProduct(T aInFrame, T aOutFrame) {
        return 0;
    }

    public QueueBase<T> mOutQueue;

    public ProductorHandler() {
        super();
    }

    /**
     * The interceptor's run is consulted first; any result other than RET_GONEXT is returned
     * before anything is produced.
     */
    public int onProductRun(T aInFrame) {
        int nRet = 0;

        // 处理拦截信息
        if (getInterceptor() != null) {
            nRet = getInterceptor().run(this, aInFrame);
            if (nRet != RET_GONEXT) {
                return nRet;
            }
        }

        if (mNextHandler != null) {  // not end
            // With a synchronous successor, getOutFrame returns currFrameBuffer, so it is reset
            // first. It is left alone when it is the input frame itself, which would otherwise be
            // wiped before doProduct reads it.
            if (mNextHandler != null && mNextHandler.isSynchronous() && currFrameBuffer != aInFrame) {
                currFrameBuffer.freeAndReset();
            }
            T aOutFrameBuffer = (T) getOutFrame(mOutQueue);
            nRet = doProduct(aInFrame, aOutFrameBuffer);
            if (nRet == RET_GONEXT) {
                if (aOutFrameBuffer.mPts == 0) {
                    LogWrapper.e("XXXX", "nPts=" + aOutFrameBuffer.mPts);
                }
                out(aOutFrameBuffer); //do not reset frame,will reset after next handler data use end
            } else {
                // Every code other than RET_GONEXT counts as not passed on. RET_GOAYSNC only skips
                // the BlackBox trace, and in each such case a queue-owned frame is returned to
                // mOutQueue.
                if (nRet != RET_GOAYSNC) {   // 如果异步，下级回调异步回收
                    if (mBlackBox != null && mBlackBox.enable()) {
                        mBlackBox.feedFrameTrace(mTag, isRoot(), isEnd(), aOutFrameBuffer.mPts, nRet);
                    }
                }
                //回收已处理writer
                if (mOutQueue != null && aOutFrameBuffer.mIsQueue) {
                    mOutQueue.resetBuffer(aOutFrameBuffer, mTag);
                }
            }
        } else { //TER STATUS
            // At the tail, currFrameBuffer, reset unless it is the input, is doProduct's output,
            // and out is called with the input frame.
            if (currFrameBuffer != aInFrame) {
                currFrameBuffer.freeAndReset(); // 重复使用前复位上一帧
            }
            nRet = doProduct(aInFrame, (T) currFrameBuffer);
            if (nRet == RET_GONEXT) {
                out(aInFrame); //do not reset frame,will reset after next handler data use end
            }
        }

        return nRet;
    }

    @Override
    public int startHandler() {
        LogWrapper.i(TAG, mTag, " super startHandler ");
        return 0;
    }

    /**
     * Stops and restarts the queue without releasing it; releaseHandler releases it.
     */
    @Override
    public int stopHandler() {
        if (mOutQueue != null) {
            mOutQueue.stop();
            mOutQueue.reStart();
        }
        return 0;
    }


    @Override
    public void onRecycleBuffer(AVBuffer preBuffer, int nRet, IParams params) {
        if (mOutQueue != null && preBuffer.mIsQueue) {
            String tag = null;
            if (params != null) {
                tag = params.toString();
            } else if (mNextHandler != null) {
                tag = mNextHandler.getTag();
            } else {
                tag = mTag;
            }
            mOutQueue.resetBuffer((T) preBuffer, tag);
            if (params != null && params instanceof IRecycle) {
                RecycleMap.resetBuffer((IRecycle) params);
            }
        }
    }

    @Override
    public int initHandler(IParams params) {
        return 0;
    }

    @Override
    public int releaseHandler() {
        if (mOutQueue != null) {
            mOutQueue.release();
            mOutQueue = null;
        }
        return 0;
    }


    /**
     * An old queue is restarted and released under its own lock before it is replaced. The new
     * queue takes the current mTag as its parent tag, which a later setTag does not update.
     */
    public void setOutQueue(QueueBase<T> aOutFrameQueue) {
        if (mOutQueue != null) {
            synchronized (mOutQueue) {
                mOutQueue.reStart();
                mOutQueue.release();
                mOutQueue = aOutFrameQueue;
            }
        } else {
            mOutQueue = aOutFrameQueue;
        }
        mOutQueue.setName("OutQueue");
        mOutQueue.setParentTag(mTag);
    }

}
