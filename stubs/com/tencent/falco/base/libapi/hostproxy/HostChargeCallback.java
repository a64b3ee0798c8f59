package com.tencent.falco.base.libapi.hostproxy;

/** Stand-in for the live SDK's charge answer from the host (outside SDK, not served). */
public interface HostChargeCallback {
    void onChargeError(int errorCode, String msg);

    void onChargeOk(long delta);
}
