/*
 * Builds a pendant service that only records listeners. Push and web-push listeners share one map,
 * keyed by listener, holding their view id, and startFetchPendantInfo gives each fetch listener an
 * empty list at once.
 */
package com.tencent.ilive.minisdk.builder.pendant;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.pendantservice_interface.PendantServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its pendant service (outside SDK, not served): a
 * plain service with no live server behind it: it keeps its listeners, no pendant is pushed, and
 * a fetch finds none.
 */
public class PendantServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements PendantServiceInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        final java.util.Map<Object, Integer> pushListeners = new java.util.HashMap<>();
        final java.util.List<PendantInfoCallBack> fetchListeners = new java.util.ArrayList<>();

        @Override
        public void addPendantPushListener(int viewId, PendantPushListener listener) {
            pushListeners.put(listener, viewId);
        }

        @Override
        public void removePendantPushListener(PendantPushListener listener) {
            pushListeners.remove(listener);
        }

        @Override
        public void addPendantWebPushListener(int viewId, PendantWebDataCallBack callback) {
            pushListeners.put(callback, viewId);
        }

        @Override
        public void addFetchPendantInfoListener(PendantInfoCallBack callback) {
            fetchListeners.add(callback);
        }

        @Override
        public void removeFetchPendantInfoListener(PendantInfoCallBack callback) {
            fetchListeners.remove(callback);
        }

        @Override
        public void startFetchPendantInfo() {
            for (PendantInfoCallBack callback : new java.util.ArrayList<>(fetchListeners)) {
                callback.onRecv(new java.util.ArrayList<>());
            }
        }
    }
}
