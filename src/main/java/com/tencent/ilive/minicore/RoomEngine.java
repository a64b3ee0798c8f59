/*
 * Room-scoped engine that adds a cache of live cases and a set of lifecycle observers to the
 * room's services. The anchor flag picks the action type used for every live case this room
 * creates. Live cases are preloaded in the constructor and otherwise created on the first
 * getLiveCase call. onEnterRoom and onExitRoom notify every registered observer.
 */
package com.tencent.ilive.minicore;

import android.content.Context;

import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceScope;
import com.tencent.minisdk.livecase.IBaseLiveCase;
import com.tencent.minisdk.livecase.LiveCaseFactory;
import com.tencent.minisdk.livecase.builder.IBaseLiveCaseBuilder.LiveCaseActionType;
import com.tencent.minisdk.roomlifecycle.RoomLifeCycle;
import com.tencent.minisdk.roomlifecycle.RoomLifeCycleOwner;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RoomEngine extends Engine implements RoomLifeCycleOwner {

    /**
     * Live cases cached by class. The concurrent map allows the unlocked first lookup in
     * getLiveCase.
     */
    public Map<Class<? extends IBaseLiveCase>, IBaseLiveCase> createdLiveCases = new ConcurrentHashMap<>();
    /**
     * Observers added through registerObserver. Because it is a set, an observer registered twice
     * is notified only once.
     */
    public Set<RoomLifeCycle> roomLifeCycles = new HashSet<>();

    private final LiveCaseActionType actionType;


    public RoomEngine(Context context, ServiceAccessor parent, boolean isAnchor) {
        super(context, parent);
        actionType = isAnchor ? LiveCaseActionType.ANCHOR_LIVE_CASE:LiveCaseActionType.AUDIENCE_LIVE_CASE;
        // This runs after super(), so scopeServices and parentAccessor are already set when the
        // engine is handed to the factory.
        createdLiveCases.putAll(LiveCaseFactory.preloadLiveCase(context, actionType, this, this));
    }

    @Override
    public void destroy() {
        // Services are destroyed before live cases, and observers are dropped without receiving an
        // exit notification.
        super.destroy();
        for (IBaseLiveCase iBaseLiveCase : createdLiveCases.values()) {
            iBaseLiveCase.onDestroy();
        }
        createdLiveCases.clear();
        roomLifeCycles.clear();
    }

    public <T extends IBaseLiveCase> T getLiveCase(Class<T> liveCaseClazz) {
        IBaseLiveCase iBaseLiveCase = createdLiveCases.get(liveCaseClazz);
        if (iBaseLiveCase == null) {
            // Same per-class double-checked pattern as Engine.getService. A null from the factory
            // is not cached, so a later call tries again.
            synchronized (liveCaseClazz) {
                iBaseLiveCase = createdLiveCases.get(liveCaseClazz);
                if (iBaseLiveCase == null) {
                    iBaseLiveCase = LiveCaseFactory.createLiveCase(context, liveCaseClazz, actionType, this);
                    if (iBaseLiveCase != null) {
                        createdLiveCases.put(liveCaseClazz, iBaseLiveCase);
                    }
                }
            }
        }
        return iBaseLiveCase == null ? null : (T) iBaseLiveCase;
    }

    @Override
    public ServiceScope getServiceScope() {
        return ServiceScope.Room;
    }

    public void onEnterRoom() {
        for (RoomLifeCycle roomLifeCycle : roomLifeCycles) {
            roomLifeCycle.onEnterRoom();
        }
    }

    public void onExitRoom() {
        for (RoomLifeCycle roomLifeCycle : roomLifeCycles) {
            roomLifeCycle.onExitRoom();
        }
    }

    @Override
    public void registerObserver(RoomLifeCycle observer) {
        roomLifeCycles.add(observer);
    }
}
