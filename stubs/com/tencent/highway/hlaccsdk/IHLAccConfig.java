package com.tencent.highway.hlaccsdk;

import android.content.Context;

/**
 * Stand-in for the network-acceleration SDK's host configuration (outside SDK, not served): what
 * the host tells the SDK about itself.
 */
public interface IHLAccConfig {
    Context getContext();

    int obtainAPPID();

    String obtainAppVersion();

    String obtainSDKVersion();

    boolean isTestMode();
}
