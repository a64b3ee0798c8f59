/*
 * Creates media rooms by SDK type and hands each one the build and pipeline maps from
 * MediaElementBuilder. createRoom makes a new room on every call, while createRoomOnce keeps
 * returning one shared room and reapplies the current maps each time. Only type 1 is handled; any
 * other type yields null.
 */
package com.tencent.pe;

import com.tencent.base.LogUtils;
import com.tencent.pe.core.MediaRoom;
import com.tencent.pe.impl.opensdk.MediaRoomOpenSDK;

public class MediaRoomBuilder {
    public static final String TAG = "MediaPE|MediaRoomBuilder";
    /**
     * Boxing 0 yields the cached Integer, so this is the same lock object MediaElementBuilder
     * uses, and nested acquisitions while loading config are reentrant.
     */
    private static final Integer atomic = 0;
    private static MediaRoom mOpenSdkRoom = null;
    private static MediaRoomBuilder mThis;

    private MediaRoomBuilder() {

    }

    private MediaRoom getOpensdkRoom() {
        LogUtils.getLogger().i(TAG, "->getOpensdkRoom()");
        synchronized (atomic) {
            // The shared room is created on first use and reused by every later call.
            if (mOpenSdkRoom == null) {
                mOpenSdkRoom = new MediaRoomOpenSDK();
                LogUtils.getLogger().i(TAG, "->getOpensdkRoom().new MediaRoomOpenSDK();");
            }
        }
        return mOpenSdkRoom;
    }

    public static MediaRoomBuilder instance() {
        synchronized (atomic) {
            if (mThis != null) {
                return mThis;
            }
            mThis = new MediaRoomBuilder();
            return mThis;
        }
    }

    public MediaRoom createRoom(final int sdktype) {
        LogUtils.getLogger().i(TAG, "->createRoom(int sdktype =" + sdktype + ")");
        MediaRoom room = null;
        switch (sdktype) {
            case 1: {
                room = new MediaRoomOpenSDK();
                break;
            }
            default:
                room = null;
                break;
        }
        if (room != null) {
            // These getters may first load all config files from assets, and they pass null maps
            // if loading failed.
            room.setBuildAndPipelineJson(MediaElementBuilder.instance().getPreBuildMap(),
                MediaElementBuilder.instance().getPipeLineMap());
            LogUtils.getLogger().i(TAG, "->createRoom(int sdktype =" + sdktype
                + ")->room.setBuildAndPipelineJson(MediaElementBuilder.instance().getPreBuildMap(),MediaElementBuilder.instance().getPipeLineMap())");
        }
        return room;
    }

    public MediaRoom createRoomOnce(final int sdktype) {
        LogUtils.getLogger().i(TAG, "->createRoomOnce(int sdktype =" + sdktype + ")");
        MediaRoom room = null;
        synchronized (atomic) {
            switch (sdktype) {
                case 1: {
                    room = getOpensdkRoom();
                    break;
                }
                default:
                    room = null;
                    break;
            }

            // Maps are set again on every call, so the shared room picks up maps replaced since
            // the last call, for example by initPE.
            if (room != null) {
                room.setBuildAndPipelineJson(MediaElementBuilder.instance().getPreBuildMap(),
                    MediaElementBuilder.instance().getPipeLineMap());
            }
            return room;
        }
    }
}
