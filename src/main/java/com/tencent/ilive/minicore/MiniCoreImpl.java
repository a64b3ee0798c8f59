/*
 * Owns a three-level engine tree: one live engine, one user engine whose parent is the live
 * engine, and any number of room engines whose parent is the user engine. init configures the
 * service and live-case factories first, so the scope lists read by the engine constructors come
 * from the given config. Teardown runs from the innermost level outward: rooms first, then the
 * user engine, then the live engine.
 */
package com.tencent.ilive.minicore;

import android.app.Application;
import android.util.Log;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.livesdk.servicefactory.ServiceConfig;
import com.tencent.livesdk.servicefactory.ServiceFactory;
import com.tencent.minisdk.livecase.LiveCaseConfig;
import com.tencent.minisdk.livecase.LiveCaseFactory;

import java.util.ArrayList;
import java.util.List;

public class MiniCoreImpl {

    private static final String TAG = "MiniCoreImpl";

    private LiveEngine liveEngine;
    private UserEngine userEngine;
    private List<RoomEngine> roomEngines;

    private Application application;

    /**
     * Each engine needs its parent built first, so the order is live, then user, then rooms.
     */
    private void initEngines() {
        liveEngine = new LiveEngine(application);
        userEngine = new UserEngine(application, liveEngine);
        roomEngines = new ArrayList<>();
    }

    public synchronized RoomEngine createRoomEngine(long roomId, boolean isAnchor) {
        RoomEngine roomEngine = new RoomEngine(application, userEngine, isAnchor);
        roomEngines.add(roomEngine);
        return roomEngine;
    }

    public void destroyLiveScope() {
        destroyUserScope();
        liveEngine.destroy();
    }

    public synchronized void destroyRoom(RoomEngine roomEngine) {
        // A room that was already destroyed, here or through destroyUserScope, is only logged, so
        // calling destroy twice does not call onDestroy twice.
        if (roomEngines.contains(roomEngine)) {
            roomEngine.destroy();
            roomEngines.remove(roomEngine);
        } else {
            Log.i(TAG, "roomEngines not contains room: " + roomEngine);
        }
    }

    /**
     * The user engine stays usable afterward: its cache is empty, so the next getService builds
     * fresh instances.
     */
    public synchronized void destroyUserScope() {
        for (RoomEngine roomEngine : roomEngines) {
            roomEngine.destroy();
        }
        roomEngines.clear();
        userEngine.destroy();
    }

    public <T extends ServiceBaseInterface> T getService(Class<T> serviceClazz) {
        return userEngine.getService(serviceClazz);
    }

    public void init(Application application, ServiceConfig serviceConfig, LiveCaseConfig liveCaseConfig) {
        this.application = application;
        // Both factories are configured before initEngines, because the Engine constructors query
        // ServiceFactory for their scope lists.
        ServiceFactory.config(serviceConfig);
        LiveCaseFactory.config(liveCaseConfig);
        initEngines();
    }

    public void unInit() {
        destroyLiveScope();
    }

}
