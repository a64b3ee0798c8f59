package com.tencent.ilivesdk.floatheartservice_interface;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's float heart service type (outside SDK, not served): sends the
 * hearts a user gave, counted by kind.
 */
public interface FloatHeartServiceInterface extends ServiceBaseInterface {
    void sendFloatHeart(android.util.SparseIntArray hearts, FloatHeartSenderListener listener);

    interface FloatHeartSenderListener {
        void onError(boolean module, int errCode, String msg);
    }
}
