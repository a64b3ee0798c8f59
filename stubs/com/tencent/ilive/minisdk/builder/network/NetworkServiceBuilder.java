package com.tencent.ilive.minisdk.builder.network;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.network.NetworkStateInterface;
import com.tencent.falco.base.libapi.network.OnNetworkListener;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its network state service (outside SDK, not served): a
 * plain service that keeps its listeners; the host's network does not change under it.
 */
public class NetworkServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements NetworkStateInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
            listeners.clear();
        }

        @Override
        public void addListener(OnNetworkListener listener) {
            listeners.add(listener);
        }

        @Override
        public void removeListener(OnNetworkListener listener) {
            listeners.remove(listener);
        }

        private final java.util.List<OnNetworkListener> listeners = new java.util.ArrayList<>();
    }
}
