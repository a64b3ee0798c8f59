/*
 * Abstract interceptor that joins several handlers keyed by an integer type. Registering a handler
 * makes this link its interceptor, so that handler's in, out and run calls reach the subclass's
 * routing.
 */
package com.tencent.avflow.core.handler;

import com.tencent.avflow.core.dataitem.AVBuffer;

import java.util.concurrent.ConcurrentHashMap;

public abstract class MixFlowHandlerLink implements Interceptor {
    public ConcurrentHashMap<Integer, IHandler> mHandlerMap = new ConcurrentHashMap<Integer, IHandler>();

    @Override
    public abstract int run(IHandler aHandler, AVBuffer aFrameBuffer);

    @Override
    public abstract int runLoop(IHandler aHandler);

    @Override
    public abstract int out(IHandler aHandler, AVBuffer aFrameBuffer);

    @Override
    public abstract int in(IHandler aHandler, AVBuffer aFrameBuffer);

    /**
     * A type registered twice replaces the earlier handler in the map, but the earlier handler
     * keeps this link as its interceptor.
     */
    public void addInHandler(int nTypeIn, IHandler aHandler) {
        if (mHandlerMap.containsKey(nTypeIn)) {
            mHandlerMap.remove(Integer.valueOf(nTypeIn));
        }
        aHandler.setInterceptor(this);
        mHandlerMap.put(nTypeIn, aHandler);
    }

    public IHandler getInHandler(int nQueueType) {
        return mHandlerMap.get(nQueueType);
    }
}
