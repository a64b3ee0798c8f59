package com.qq.e.tg.nativ;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the ad SDK's native ad event callbacks (outside SDK, not served).
 */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
