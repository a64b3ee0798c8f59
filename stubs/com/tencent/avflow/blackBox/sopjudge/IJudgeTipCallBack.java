package com.tencent.avflow.blackBox.sopjudge;

/**
 * Stand-in for the AV pipeline library's SOP judge listener (outside SDK, not served).
 */
public interface IJudgeTipCallBack {
    void onJudgeTips(int tipType, int code, String message);

    void onHasNewSOP(String details);
}
