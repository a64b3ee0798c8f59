/*
 * Routes buffers from one input handler to an output handler chosen by the buffer's mType, and
 * passes start, stop, release, event callback, index and root settings on to every registered
 * output handler. setInHandler makes this object the input handler's interceptor and next handler,
 * and out() sends each buffer it receives through onSplit(). Each output handler gets a recycle
 * listener that hands finished buffers back to the input handler, labelled with the output's tag.
 * mOutHandlerMap is shared by all of these paths, and mInHandler must be set before any output
 * recycles a buffer.
 */
package com.tencent.avflow.core.handler;

import com.tencent.avflow.blackBox.BlackBox;
import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.data.ObjectRef;
import com.tencent.avflow.data.RecycleMap;
import com.tencent.avflow.logutils.LogWrapper;
import com.tencent.avflow.utils.MapUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 一个输入Handler,按Buffer类型将数据分发到对应的输出Handler
 * <p>
 * 输出Handler回收的Buffer通过{@link IHandler.IRecycleBufferListener}交回输入Handler
 */
public class SplitFlowHandlerValve<T extends AVBuffer> extends IHandler implements Interceptor {
    /**
     * Output handlers keyed by buffer type, one per type; ConcurrentHashMap rejects null values,
     * so a null handler cannot be stored here.
     */
    public ConcurrentHashMap<Integer, IHandler> mOutHandlerMap = new ConcurrentHashMap();
    /**
     * Stays null until setInHandler; the recycle listeners built in addOutHandler dereference it.
     */
    public IHandler mInHandler = null;

    public SplitFlowHandlerValve() {
        init(null);
    }

    public void addOutHandler(int aType, final IHandler aModule) {
        // Any handler already registered for aType is dropped, so the last call for a type wins.
        if(mOutHandlerMap.containsKey(aType)){
            mOutHandlerMap.remove(aType);
        }
        if(aModule!=null){
            aModule.setRecycleBufferListener(new IHandler.IRecycleBufferListener<T>() {
                @Override
                public int onFinish(T aAVBuffer, int aType, IParams aParams) {
                    // mInHandler is read when a buffer is recycled, not at registration, so
                    // setInHandler may follow addOutHandler but must come before the first
                    // recycle; aModule's tag, captured here, tells the input handler which output
                    // returned the buffer.
                    mInHandler.onRecycleBuffer(aAVBuffer, aType, RecycleMap.getEmptyBuffer(StringParams.class).setMsg(aModule.getTag()));
                    return 0;
                }
            });
        }
        // aModule must be non-null, since ConcurrentHashMap.put throws NullPointerException for a
        // null value.
        mOutHandlerMap.put(aType, aModule);
    }

    @Override
    public int startHandler() {
        LogWrapper.i(TAG, mTag, " super startHandler ");
        // The valve has nothing of its own to start; only the non-null output handlers are
        // started.
        MapUtils.mapToDo(this.mOutHandlerMap, new MapUtils.IMapToDo<Integer, IHandler, Object>() {
            @Override
            public int toDo(Integer aKey, IHandler aValue, Object aParam) {
                if (aValue != null) {
                    aValue.start();
                    return 1;
                }
                return 0;
            }
        });
        return 0;
    }

    @Override
    public int stopHandler() {
        LogWrapper.i(TAG, mTag, " super stopHandler ");
        MapUtils.mapToDo(this.mOutHandlerMap, new MapUtils.IMapToDo<Integer, IHandler, Object>() {
            @Override
            public int toDo(Integer aKey, IHandler aValue, Object aParam) {
                if (aValue != null) {
                    aValue.stop();
                    return 1;
                }
                return 0;
            }
        });
        return 0;
    }

    @Override
    public int releaseHandler() {
        LogWrapper.i(TAG, " suer.releaseHandler ");
        MapUtils.mapToDo(this.mOutHandlerMap, new MapUtils.IMapToDo<Integer, IHandler, Object>() {
            @Override
            public int toDo(Integer aKey, IHandler aValue, Object aParam) {
                if (aValue != null) {
                    aValue.release();
                    return 1;
                }
                return 0;
            }
        });
        return 0;
    }

    @Override
    public int initHandler(IParams aInitParams) {
        LogWrapper.i(TAG, mTag, " super initHandler ");
        return 0;
    }

    @Override
    public int setEventCallBack(final IEventCallBack aEventcallBack) {
        LogWrapper.i(TAG, "setEventCallBack aEventcallBack=", aEventcallBack);
        // The field, not aParam, is what each output receives inside the callback below.
        mEventCallBack = aEventcallBack;
        MapUtils.mapToDo(this.mOutHandlerMap, aEventcallBack, new MapUtils.IMapToDo<Integer, IHandler, IEventCallBack>() {
            @Override
            public int toDo(Integer aKey, IHandler aValue, IEventCallBack aParam) {
                if (aValue != null) {
                    aValue.setEventCallBack(mEventCallBack);
                    return 1;
                }
                return 0;
            }
        });

        return 0;
    }

    @Override
    public IHandler findModuleByTag(final String aTag) {
        LogWrapper.i(TAG, "findModuleByTag:", aTag);
        // Tags match case-insensitively, and the valve itself is checked before any output
        // handler.
        if (mTag.equalsIgnoreCase(aTag)) {
            return this;
        }
        final ObjectRef<IHandler> finmoudle = new ObjectRef<>();
        // Each output searches its own subtree; ObjectRef carries a match out of the anonymous
        // callback.
        MapUtils.mapToDo(mOutHandlerMap, finmoudle, new MapUtils.IMapToDo<Integer, IHandler, ObjectRef<IHandler>>() {
            @Override
            public int toDo(Integer aKey, IHandler aValue, ObjectRef<IHandler> aParam) {
                if (aValue != null) {
                    IHandler callhandler = aValue.findModuleByTag(aTag);
                    if (callhandler != null) {
                        aParam.setObject(callhandler);
                        return 1;
                    }
                }
                return 0;
            }
        });
        if (finmoudle.getObject() != null) {
            return finmoudle.getObject();
        }
        LogWrapper.i(TAG, "findModuleByTag:", aTag, "=null");
        return null;
    }

    public void setInHandler(IHandler inHandler) {
        this.mInHandler = inHandler;
        // Registering as both interceptor and next handler is what lets the input handler's
        // buffers reach out() here.
        inHandler.setInterceptor(this);
        inHandler.setNextHandler(this);
    }

    @Override
    public int in(IHandler aModule, AVBuffer aAVBuffer) {
        // Incoming buffers need no handling on the input side; splitting happens only in out().
        return 0;
    }

    @Override
    public int out(IHandler aModule, AVBuffer aAVBuffer) {
        if (mBlackBox != null && mBlackBox.enable()) {
            // Records the buffer's pts on arrival, before it is routed.
            mBlackBox.feed(mTag, mIsRoot, isEnd(), aAVBuffer.mPts, 0);
        }
        return onSplit(aModule, aAVBuffer);
    }

    @Override
    public int run(IHandler aModule, AVBuffer aAVBuffer) {
        return 0;
    }

    @Override
    public boolean isEnd() {
        return false;
    }

    @Override
    public boolean isSynchronous() {
        return false;
    }

    @Override
    public int runLoop(IHandler aModule) {
        return 0;
    }

    /**
     * Returns 4 when an output exists for aAVBuffer.mType and the buffer is fed to it, and 2 when
     * none is registered and the buffer goes nowhere; e.g. with outputs for types 1 and 2, a
     * type-3 buffer yields 2. The BlackBox record is written before the feed.
     */
    public int onSplit(IHandler aModule, AVBuffer aAVBuffer) {
        int ret;
        IHandler outhanler = mOutHandlerMap.get(aAVBuffer.mType);
        if (outhanler != null) {
            ret = 4;
            if (mBlackBox != null && mBlackBox.enable()) {
                mBlackBox.out(mTag, mIsRoot, isEnd(), aAVBuffer.mPts, ret);
            }
            outhanler.feed(aAVBuffer);
        } else {
            ret = 2;
            if (mBlackBox != null && mBlackBox.enable()) {
                mBlackBox.out(mTag, mIsRoot, isEnd(), aAVBuffer.mPts, ret);
            }
        }
        return ret;
    }

    /**
     * 输出Handler的序号为 aIndex*10 + 输出顺序(从1开始)
     */
    @Override
    public void setIndex(int aIndex) {
        // mIndex serves as a running counter from 1 during the walk and is restored to aIndex
        // afterwards; e.g. setIndex(3) with two outputs gives them 31 and 32, in the map's
        // iteration order.
        this.mIndex = 1;
        MapUtils.mapToDo(this.mOutHandlerMap, aIndex, new MapUtils.IMapToDo<Integer, IHandler, Integer>() {
            @Override
            public int toDo(Integer aKey, IHandler aValue, Integer aParam) {
                if (aValue != null) {
                    aValue.setIndex(aParam * 10 + mIndex);
                    mIndex++;
                    return 1;
                }
                return 0;
            }
        });
        this.mIndex = aIndex;
    }

    @Override
    public void setIsRoot(boolean aRoot) {
        // The root flag is copied to every output so that their BlackBox records match this
        // valve's.
        this.mIsRoot = aRoot;
        MapUtils.mapToDo(this.mOutHandlerMap, aRoot, new MapUtils.IMapToDo<Integer, IHandler, Boolean>() {
            @Override
            public int toDo(Integer aKey, IHandler aValue, Boolean aParam) {
                if (aValue != null) {
                    aValue.setIsRoot(mIsRoot);
                    return 1;
                }
                return 0;
            }
        });
    }
}
