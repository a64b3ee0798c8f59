// Stand-in for the stability guard SDK's app status listener (outside code, not served).
package com.tencent.qqlive.modules.vb.stabilityguard.impl.base;

public interface IAppStatusChangedListener {
    void onForeground();

    void onBackground();
}
