// Stand-in for the stability guard SDK's host proxy interface (outside code, not served): the host
// app may install one to run tasks and store strings.
package com.tencent.qqlive.modules.vb.stabilityguard.export;

import android.app.Activity;

public interface IStabilityGuardProxy {
    void execComputationalTask(Runnable runnable);

    void execIOTask(Runnable runnable);

    Activity getTopActivity();

    String getString(String key, String defValue);

    void put(String key, String value);

    void remove(String key);
}
