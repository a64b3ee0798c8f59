/*
 * Keeps one process-wide helper around a single room object. `init` stores the context and gets
 * the room from `MediaRoomBuilder.createRoomOnce(1)`. `enterRoom` and `exitRoom` then pass their
 * calls to that room and return its boolean result. `init` must run before either of them, because
 * `mRoom` stays null until then. Listener registration works apart from the room and hands each
 * listener to the shared `MediaEventManager`.
 */
package com.tencent.pe.helper;

import android.content.Context;

import com.tencent.base.LogUtils;
import com.tencent.event.MediaEventListener;
import com.tencent.event.MediaEventManager;
import com.tencent.ilive.opensdk.params.RtcRoomEnterParams;
import com.tencent.pe.MediaRoomBuilder;
import com.tencent.pe.impl.opensdk.MediaRoomOpenSDK;

public class AudioMediaHelper {

    public static final String TAG = "MediaPESdk|AudioMediaHelper";

    /**
     * Volatile, so a thread that reads it outside the lock sees the instance only after the
     * synchronized write in `getInstance` has completed.
     */
    private static volatile AudioMediaHelper sInstance;

    private Context mAppContext;

    private MediaRoomOpenSDK mRoom = null;

    private AudioMediaHelper() {

    }

    public static AudioMediaHelper getInstance() {
        // 先判断 INSTANCE，如果已经存在，则直接返回
        if (sInstance == null) {

            // 同步在一个类中
            synchronized (AudioMediaHelper.class) {
                // 继续判断 INSTANCE 是否存在
                // 防止出现在上面代码执行之时，被其他线程创建了单例，这里直接返回
                if (sInstance == null) {

                    // 上述逻辑都没命中，才会创建单例
                    sInstance = new AudioMediaHelper();
                }
            }
        }
        // 直接返回 INSTANCE
        return sInstance;
    }

    public boolean enterRoom(RtcRoomEnterParams aParams) {
        LogUtils.getLogger().i(TAG, "enterRoom");

        return mRoom.enterAVRoom(aParams);
    }

    public boolean exitRoom() {
        LogUtils.getLogger().i(TAG, "exitRoom");

        return mRoom.exitAVRoom();
    }

    public void init(Context aAppContext) {
        mAppContext = aAppContext;

        // The cast requires the builder to return a `MediaRoomOpenSDK`; any other type throws
        // `ClassCastException` here. A second `init` overwrites `mRoom` with the builder's new
        // result.
        mRoom = (MediaRoomOpenSDK)MediaRoomBuilder.instance().createRoomOnce(1);
    }

    /**
     * Does no presence check of its own: each listener is passed in order to
     * `MediaEventManager.addEvent`, and an empty argument list does nothing.
     */
    public void registerMediaEventIfAbsent(MediaEventListener... aEvents) {
        for (MediaEventListener event : aEvents) {
            MediaEventManager.getInstance().addEvent(event);
        }
    }

    public void unregisterMediaEvent(MediaEventListener... aEvents) {
        for (MediaEventListener event : aEvents) {
            MediaEventManager.getInstance().removeEvent(event);
        }
    }
}
