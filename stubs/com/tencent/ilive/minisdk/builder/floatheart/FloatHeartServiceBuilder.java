package com.tencent.ilive.minisdk.builder.floatheart;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilivesdk.floatheartservice_interface.FloatHeartServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its float heart service (outside SDK, not served): a
 * plain service with no live server behind it: it keeps the count of hearts sent of each kind.
 */
public class FloatHeartServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements FloatHeartServiceInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        final android.util.SparseIntArray sent = new android.util.SparseIntArray();

        @Override
        public void sendFloatHeart(android.util.SparseIntArray hearts, FloatHeartSenderListener listener) {
            for (int i = 0; i < hearts.size(); i++) {
                sent.put(hearts.keyAt(i), sent.get(hearts.keyAt(i)) + hearts.valueAt(i));
            }
        }
    }
}
