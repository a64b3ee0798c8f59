/*
 * Runs a pipeline stage: each frame goes through an optional interceptor and the subclass's
 * doConsumer, and the result goes on to the next stage. With an input queue, feed only enqueues,
 * and a consumer thread started by startHandler drains the queue; without one, frames are
 * processed on the caller's thread. When a next handler exists, output is written into a buffer
 * drawn from the output queue, and such buffers that are not passed on are reset into it here or
 * later in onRecycleBuffer. startHandler only creates the thread if an input queue is already set.
 */
package com.tencent.avflow.core.handler;

import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.queue.QueueBase;
import com.tencent.avflow.data.IRecycle;
import com.tencent.avflow.data.RecycleMap;
import com.tencent.avflow.logutils.LogWrapper;

public abstract class ConsumerHandler<T extends AVBuffer> extends IHandler {
    /**
     * Queue drained by the consumer thread; when null, feed processes frames inline.
     * releaseHandler sets it to null, which makes the thread's next pass return -1 and end.
     */
    public QueueBase<T> mInQueue;
    public QueueBase<T> mOutQueue;


    /**
     * A non-zero interceptor code is returned unchanged and doConsumer is skipped; otherwise
     * doConsumer's code is returned, with 0 meaning the output was passed on.
     */
    public int onConsumerRun(T inFrame) {
        int nRet;
        if (getInterceptor() != null) {
            nRet = getInterceptor().run(this, inFrame);
            if (nRet != 0) {
                return nRet;
            }
        }
        if (mNextHandler != null) {//如果这个Handler的下一个Handler是同步的，当前就不能拷贝数据了,只能直接吧数据指针传递给她直接使用
            if (null != mNextHandler &&
                    mNextHandler.isSynchronous()) {
                // A synchronous next handler uses the passed buffer directly, so a leftover
                // current buffer that is not this frame is freed first.
                if (currFrameBuffer != inFrame) {
                    currFrameBuffer.freeAndReset();
                }
            }
            //有下一级，把数据拷贝到Queue中
            AVBuffer out = getOutFrame(mOutQueue);
            // doConsumer fills the pooled out buffer; only a 0 result forwards it, and any other
            // result leaves it to be reset below.
            nRet = doConsumer(inFrame, (T) out);
            if (nRet == 0) {
                out((T) out);
            } else {
                // 1 means the frame was skipped: no trace, but the buffer is still reset
                if (nRet != 1) {
                    if (mBlackBox != null && mBlackBox.enable()) {
                        mBlackBox.feedFrameTrace(mTag, mIsRoot, isEnd(), out.mPts, nRet);
                    }
                }
                if (mOutQueue != null && out.mIsQueue) {
                    mOutQueue.resetBuffer((T) out, mTag + "->onConsumerRun");
                }
            }
        } else {
            //没有下一级，就直接做自己的生意
            if (currFrameBuffer != inFrame) {
                currFrameBuffer.freeAndReset();
            }
            // Without a next stage, the input frame itself goes to out whatever doConsumer
            // returns; the code only reaches the caller.
            nRet = doConsumer(inFrame, (T) currFrameBuffer);
            out(inFrame);
        }
        return nRet;
    }


    /**
     * Default does nothing and reports success; in onConsumerRun a 0 forwards the output, and
     * other codes except 1 also feed the black box trace when it is enabled.
     */
    public int doConsumer(T inFrame, T outFrame) {
        return 0;
    }

    /*************************
     * -->> 基础方法
     *************************/

    @Override
    public int initHandler(IParams params) {
        LogWrapper.i(TAG, " suer.initHandler ");
        return 0;
    }

    @Override
    public int startHandler() {
        LogWrapper.i(TAG, mTag, " super startHandler ");
        if (mInQueue != null) {
            // The loop body runs on a HandlerThread, which stops on -1 from here; the 3 returned
            // after an exception does not stop it.
            addThread("ConsumerThread", new HandlerThread.RunFun() {
                @Override
                public int onLoop(Object... params) {
                    int nRet = 0;
                    try {
                        if (mInQueue == null) {
                            LogWrapper.e(TAG, Thread.currentThread().getName() + "  mInQueue==null return -1");
                            return -1;
                        }
                        // When checkQueueOut returns false the thread yields instead of dequeuing,
                        // so an override that stays false keeps the loop spinning.
                        if (checkQueueOut()) {
                            T inFrame = mInQueue.out();//这里如果队列空的话，会停下来等
                            if (inFrame != null) {
                                nRet = onConsumerRun(inFrame);
                                if (mRecycleBufferListener != null) {
                                    mRecycleBufferListener.onFinish(inFrame, nRet, RecycleMap.getEmptyBuffer(StringParams.class)
                                            .setMsg(mTag + "->ConsumerThread"));
                                }
                            } else {
                                LogWrapper.e(TAG, Thread.currentThread().getName() + " mInQueue.out()->nFrameBuffer ==null return RET_GONEXT");
                            }
                        } else {
                            LogWrapper.e(TAG, Thread.currentThread().getName() + " checkQueueOut false Thread.yield");
                            Thread.yield();
                        }
                    } catch (Exception e) {
                        LogWrapper.e(TAG, Thread.currentThread().getName() + " :   run Exception:" + e.getLocalizedMessage());
                        return 3;
                    }
                    return nRet;
                }
            });
        }
        return 0;
    }

    public boolean checkQueueOut() {
        return true;
    }

    @Override
    public int stopHandler() {
        LogWrapper.i(TAG, " suer.stopHandler ");
        if (mInQueue != null) {
            mInQueue.stop();
            mInQueue.reStart();
        }
        if (mOutQueue != null) {
            mOutQueue.stop();
            mOutQueue.reStart();
        }
        return 0;
    }


    @Override
    public int releaseHandler() {
        LogWrapper.i(TAG, " suer.releaseHandler ");
        if (mInQueue != null) {
            mInQueue.release();
            mInQueue = null;
        }
        if (mOutQueue != null) {
            mOutQueue.release();
            mOutQueue = null;
        }
        return 0;
    }

    /**
     * inQueue must be non-null, since it is named and tagged unconditionally below.
     */
    public void setInQueue(QueueBase<T> inQueue) {
        mIsSynchronous = false;
        if (this.mInQueue != null) {
            synchronized (this.mInQueue) {
                this.mInQueue.reStart();
                this.mInQueue.release();
                this.mInQueue = inQueue;
            }
        } else {
            this.mInQueue = inQueue;
        }
        this.mInQueue.setName("InQueue");
        this.mInQueue.setParentTag(mTag);
    }

    public void setOutQueue(QueueBase<T> outQueue) {
        if (this.mOutQueue != null) {
            synchronized (this.mOutQueue) {
                this.mOutQueue.reStart();
                this.mOutQueue.release();
                this.mOutQueue = outQueue;
            }
        } else {
            this.mOutQueue = outQueue;
        }
        this.mOutQueue.setName("OutQueue");
        this.mOutQueue.setParentTag(mTag);
    }

    /*************************
     * <<-- 基础方法 end
     *************************/


    @Override
    public int feed(AVBuffer frameBuffer) {
        int nRet = super.feed((T) frameBuffer);
        if (nRet == 0) {
            if (mInQueue != null) {
                // Queued frames are handled later by the consumer thread, so 0 here means
                // accepted, not processed.
                mInQueue.in((T) frameBuffer);
                return 0;
            } else {
                nRet = onConsumerRun((T) frameBuffer);
                if (mRecycleBufferListener != null) {
                    // Inline frames run on the caller's thread, and the listener gets null params
                    // here, unlike the pooled params on the thread path.
                    mRecycleBufferListener.onFinish(frameBuffer, nRet, null);
                }
            }
        }
        return nRet;
    }

    /**
     * @param params 参数，一般用来判断环形队列是否需要归位
     */
    @Override
    public void onRecycleBuffer(AVBuffer frameBuffer, int runRet, IParams params) {
        if (mOutQueue != null && frameBuffer.mIsQueue) {
            String msg;
            if (params != null) {
                msg = params.toString();
            } else if (mNextHandler != null) {
                msg = mNextHandler.getTag();
            } else {
                msg = mTag;
            }
            mOutQueue.resetBuffer((T) frameBuffer, msg);
            if (params != null && params instanceof IRecycle) {
                RecycleMap.resetBuffer((IRecycle) params);
            }
        }
    }
}
