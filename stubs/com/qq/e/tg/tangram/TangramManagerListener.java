package com.qq.e.tg.tangram;

/**
 * Stand-in for the ad SDK's web ad manager start callbacks (outside SDK, not served).
 */
public interface TangramManagerListener {
    void onSuccess();

    void onError(int errorCode);
}
