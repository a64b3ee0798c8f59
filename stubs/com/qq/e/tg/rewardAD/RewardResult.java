package com.qq.e.tg.rewardAD;

/**
 * Stand-in for the ad SDK's reward answer (outside SDK, not served). No reward ad plays here, so
 * none is ever made.
 */
public class RewardResult {
}
