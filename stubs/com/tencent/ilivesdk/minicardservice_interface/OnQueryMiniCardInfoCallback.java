package com.tencent.ilivesdk.minicardservice_interface;

import com.tencent.ilivesdk.minicardservice_interface.model.MiniCardRspModel;

/**
 * Stand-in for the live SDK's mini card query answer (outside SDK, not served).
 */
public interface OnQueryMiniCardInfoCallback {
    void onFetchMiniCardFail(String message);

    void onFetchMiniCardSuccess(MiniCardRspModel model);
}
