/*
 * Keeps a list of listeners and passes config, download and install results to each of them.
 * Adding, removing and snapshotting lock on the dispatcher itself, while the callbacks run outside
 * the lock.
 */
package com.tencent.rfix.lib.event;

import com.tencent.rfix.lib.RFixListener;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {

    private final List<RFixListener> listeners = new ArrayList<>();

    public void addListener(RFixListener listener) {
        // Null listeners are ignored, and a listener already present by equals is not added again,
        // so each is notified once per event.
        if (listener == null) {
            return;
        }
        synchronized (this) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(RFixListener listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
    }

    private Object[] getReceivers() {
        synchronized (this) {
            // Copies the list under the lock so a callback can add or remove listeners without
            // disturbing the loop in progress.
            return listeners.toArray();
        }
    }

    public void notifyConfig(boolean isSuccess, int errorCode, ConfigEvent configEvent) {
        Object[] receivers = getReceivers();
        // Walks the snapshot from the end, so the most recently added listener is called first.
        for (int i = receivers.length - 1; i >= 0; i--) {
            ((RFixListener) receivers[i]).onConfig(isSuccess, errorCode, configEvent);
        }
    }

    public void notifyDownload(boolean isSuccess, int errorCode, DownloadEvent downloadEvent) {
        Object[] receivers = getReceivers();
        for (int i = receivers.length - 1; i >= 0; i--) {
            ((RFixListener) receivers[i]).onDownload(isSuccess, errorCode, downloadEvent);
        }
    }

    public void notifyInstall(boolean isSuccess, int errorCode, InstallEvent installEvent) {
        Object[] receivers = getReceivers();
        for (int i = receivers.length - 1; i >= 0; i--) {
            ((RFixListener) receivers[i]).onInstall(isSuccess, errorCode, installEvent);
        }
    }

}
