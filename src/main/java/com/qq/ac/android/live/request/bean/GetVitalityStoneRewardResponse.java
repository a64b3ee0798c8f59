package com.qq.ac.android.live.request.bean;

/**
 * The result of claiming vitality stones (sendVitalityStone): the result code the reward module
 * tells apart (2 and 4 gained, 3 and 4 its other cases) and how many stones were gained.
 */
public final class GetVitalityStoneRewardResponse {
    private int rewardResult;
    private int rewardCount;

    public final int getRewardResult() {
        return rewardResult;
    }

    public final int getRewardCount() {
        return rewardCount;
    }
}
