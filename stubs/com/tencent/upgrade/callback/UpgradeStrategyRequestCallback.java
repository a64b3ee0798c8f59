package com.tencent.upgrade.callback;

import com.tencent.upgrade.bean.UpgradeStrategy;

/**
 * Stand-in for the upgrade SDK's answer to a strategy request.
 */
public interface UpgradeStrategyRequestCallback {
    void onFail(int errCode, String errMsg);

    void onReceiveStrategy(UpgradeStrategy strategy);

    void onReceivedNoStrategy();
}
