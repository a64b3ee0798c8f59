package com.tencent.minisdk.livecase;

import android.content.Context;

import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.minisdk.livecase.builder.IBaseLiveCaseBuilder;
import com.tencent.minisdk.roomlifecycle.RoomLifeCycleOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the live SDK's live-case factory (outside SDK, not served): it keeps the
 * configuration; as the configuration holds no case, a room preloads none and no case is made.
 */
public final class LiveCaseFactory {
    private static LiveCaseConfig config = new LiveCaseConfig();

    private LiveCaseFactory() {
    }

    public static synchronized void config(LiveCaseConfig liveCaseConfig) {
        config = liveCaseConfig != null ? liveCaseConfig : new LiveCaseConfig();
    }

    public static Map<Class<? extends IBaseLiveCase>, IBaseLiveCase> preloadLiveCase(
            Context context, IBaseLiveCaseBuilder.LiveCaseActionType actionType, ServiceAccessor accessor,
            RoomLifeCycleOwner owner) {
        return new HashMap<>();
    }

    public static IBaseLiveCase createLiveCase(Context context, Class<? extends IBaseLiveCase> type,
                                               IBaseLiveCaseBuilder.LiveCaseActionType actionType,
                                               ServiceAccessor accessor) {
        return null;
    }
}
