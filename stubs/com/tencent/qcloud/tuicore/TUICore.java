package com.tencent.qcloud.tuicore;

import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat UI kit core (outside code, not served): the in-process event bus between
 * the kit's parts (listeners by event key and sub-key, each told of the events sent to that pair,
 * in the order they registered) and the extension providers by extension point.
 */
public final class TUICore {
    private static final Map<String, List<ITUINotification>> listeners = new HashMap<>();
    private static final Map<String, List<ITUIExtension>> extensions = new HashMap<>();

    private TUICore() {
    }

    private static String pair(String key, String subKey) {
        return key + "\u0000" + subKey;
    }

    public static void registerEvent(String key, String subKey, ITUINotification listener) {
        if (key == null || subKey == null || listener == null) {
            return;
        }
        synchronized (listeners) {
            List<ITUINotification> list = listeners.get(pair(key, subKey));
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                listeners.put(pair(key, subKey), list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public static void unRegisterEvent(String key, String subKey, ITUINotification listener) {
        synchronized (listeners) {
            List<ITUINotification> list = listeners.get(pair(key, subKey));
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    public static void notifyEvent(String key, String subKey, Map<String, Object> param) {
        List<ITUINotification> list;
        synchronized (listeners) {
            List<ITUINotification> found = listeners.get(pair(key, subKey));
            list = found == null ? new ArrayList<>() : new ArrayList<>(found);
        }
        for (ITUINotification listener : list) {
            listener.onNotifyEvent(key, subKey, param);
        }
    }

    public static void registerExtension(String extensionID, ITUIExtension extension) {
        if (extensionID == null || extension == null) {
            return;
        }
        synchronized (extensions) {
            List<ITUIExtension> list = extensions.get(extensionID);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                extensions.put(extensionID, list);
            }
            if (!list.contains(extension)) {
                list.add(extension);
            }
        }
    }
}
