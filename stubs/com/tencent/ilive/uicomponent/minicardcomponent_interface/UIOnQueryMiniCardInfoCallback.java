package com.tencent.ilive.uicomponent.minicardcomponent_interface;

/**
 * Stand-in for the live SDK's answer to a mini card query of its card view (outside SDK, not
 * served).
 */
public interface UIOnQueryMiniCardInfoCallback {
    void onFetchMiniCardFail(String message);

    void onFetchMiniCardSuccess(MiniCardUIModel model);
}
