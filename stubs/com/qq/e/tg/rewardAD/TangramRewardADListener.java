package com.qq.e.tg.rewardAD;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the ad SDK's reward ad callbacks (outside SDK, not served).
 */
public interface TangramRewardADListener {
    void onADLoad();

    void onADCached();

    void onADShow();

    void onADExpose();

    void onReward();

    void onReward(RewardResult result);

    void onADClick();

    void onADPlay(TangramRewardADData data);

    void onADComplete();

    void onADClose();

    void onError(AdError error);
}
