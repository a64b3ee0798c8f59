package com.qq.e.tg.rewardAD;

/**
 * Stand-in for the ad SDK's reward ad data (outside SDK, not served). No reward ad plays here, so
 * none is ever made.
 */
public class TangramRewardADData {
}
