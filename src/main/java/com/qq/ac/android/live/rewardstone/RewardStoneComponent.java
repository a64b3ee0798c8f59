/*
 * UI contract the reward-stone module drives: countdown progress, tip and button visibility, and
 * success or daily-limit feedback.
 */
package com.qq.ac.android.live.rewardstone;

import com.tencent.ilive.uicomponent.UIOuter;

public interface RewardStoneComponent extends UIOuter {
    void updateCountdown(long millisUntilFinished, int progress);

    void setTipVisible(boolean visible);

    void setButtonVisible(boolean visible);

    void showRewardSuccess();

    void showRewardLimit();
}
