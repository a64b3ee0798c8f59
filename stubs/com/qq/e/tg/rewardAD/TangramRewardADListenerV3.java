package com.qq.e.tg.rewardAD;

/**
 * Stand-in for the ad SDK's later reward ad callbacks (outside SDK, not served): the first set,
 * plus the pass-through and extra-reward events.
 */
public interface TangramRewardADListenerV3 extends TangramRewardADListener {
    void onRewardDataPassthrough(String target);

    void onExtraReward(String extra);
}
