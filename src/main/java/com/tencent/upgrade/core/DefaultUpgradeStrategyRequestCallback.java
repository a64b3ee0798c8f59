/*
 * Handles the result of an upgrade-strategy request: failures and empty results are only logged,
 * while a received strategy is routed by its remind type to a red-dot hook, a frequency-limited
 * dialog launch, or both.
 */
package com.tencent.upgrade.core;

import com.tencent.upgrade.bean.UpgradeStrategy;
import com.tencent.upgrade.callback.UpgradeStrategyRequestCallback;
import com.tencent.upgrade.ui.UpgradeDialogActivity;
import com.tencent.upgrade.util.LogUtil;

public class DefaultUpgradeStrategyRequestCallback implements UpgradeStrategyRequestCallback {

    private static final String TAG = "DefUpgradeStrategyReqCb";

    @Override
    public void onFail(int errCode, String errMsg) {
        LogUtil.d(TAG, "onFail errCode = " + errCode + "，errMsg = " + errMsg);
    }

    @Override
    public void onReceiveStrategy(UpgradeStrategy strategy) {
        LogUtil.d(TAG, "onReceiveStrategy strategy = " + strategy);
        tryPopUpgradeDialog(strategy);
    }

    @Override
    public void onReceivedNoStrategy() {
        LogUtil.d(TAG, "onReceivedNoStrategy");
    }

    /**
     * This hook only logs here; a subclass can override it to show a real indicator.
     */
    protected void showUpgradeRedDot() {
        LogUtil.d(TAG, "showUpgradeRedDot");
    }

    /**
     * Remind type 2 only calls the red-dot hook and returns, type 3 calls the hook and still tries
     * the dialog, and any other value goes straight to the frequency check; onNotifyPopDialog is
     * recorded only after the limiter allows the pop, so a denied check counts nothing.
     */
    protected void tryPopUpgradeDialog(UpgradeStrategy strategy) {
        LogUtil.d(TAG, "tryPopUpgradeDialog remindType = " + strategy.getRemindType());
        if (strategy.getRemindType() == 2) {
            LogUtil.d(TAG, "tryPopUpgradeDialog show red dot: " + strategy.toString());
            showUpgradeRedDot();
            return;
        } else if (strategy.getRemindType() == 3) {
            showUpgradeRedDot();
        }

        if (!PopFrequencyLimiter.getInstance().checkNeedPopDialog(strategy)) {
            LogUtil.d(TAG, "tryPopUpgradeDialog new strategy enable but dialog pop deny, strategyInfo = " + strategy.toString());
            return;
        }
        PopFrequencyLimiter.getInstance().onNotifyPopDialog();
        LogUtil.d(TAG, "tryPopUpgradeDialog pop dialog, allowPopTime = " + strategy.getPopTimes());
        UpgradeDialogActivity.launch(UpgradeManager.getInstance().getContext(), strategy);
    }
}
