/*
 * A RecyclerView that, from construction on, listens on the shared MemoryEventBus and drops its
 * cached item views when the event value is 2000 or 3000. It also reports each return to
 * scroll-idle back to the bus.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.ReflectUtil;

import java.lang.reflect.Method;

import memory.MemoryEventBus;
import memory.MemoryEventListener;

/**
 * 收到内存事件时清理回收缓存的RecycleView
 */

public class BaseRecycleView extends ReportRecyclerView {

    private MemoryEventListener scrollListener;

    public BaseRecycleView(Context context) {
        super(context);
        addMemoryEvent();
    }

    public BaseRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addMemoryEvent();
    }


    public BaseRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addMemoryEvent();
    }

    private void addMemoryEvent() {
        // Each constructor registers one listener per instance with the bus singleton.
        scrollListener = f -> onMemoryEvent(f);
        MemoryEventBus.getInstance().addListener(scrollListener);
    }

    private void onMemoryEvent(float f) {
        // Exact float equality is used, so only the values 2000 and 3000 clear the cache and any
        // other level is ignored.
        boolean clearRecycler = f == 2000.0F || f == 3000.0F;

        if (clearRecycler) {
            clearRecyclerCache();
        }
    }

    public void clearRecyclerCache(){
        try {
            getRecycledViewPool().clear();
            // Reads the RecyclerView's private mRecycler field by reflection and calls its clear
            // and clearScrap methods, which empties cached and scrap views beyond the shared pool.
            // Any failure, such as a missing member, is caught and printed.
            Object mrecycler = ReflectUtil.getFieldValue(this,"mRecycler");

            if (mrecycler != null) {
                Method method0 = ReflectUtil.findMethod(mrecycler.getClass(), "clear");
                method0.setAccessible(true);

                ReflectUtil.invokeNoArgs(method0,mrecycler);
                Method method1 = ReflectUtil.findMethod(mrecycler.getClass(), "clearScrap");
                method1.setAccessible(true);
                ReflectUtil.invokeNoArgs(method1,mrecycler);
                LogUtil.debug("MemoryMonitor","RefreshRecyclerview call mRecycler clear");

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow(){
        try {
            // Exceptions thrown while detaching are printed instead of propagated.
            super.onDetachedFromWindow();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // State 0 is RecyclerView's idle scroll state.
        if (state == 0) {
            MemoryEventBus.getInstance().onScrollIdle();
        }
    }
}
