/*
 * Callback that the noble-info service invokes with each newly fetched, non-null payload.
 */
package com.qq.ac.android.live.noble;

import com.qq.ac.android.live.request.bean.GetNobleInfoResponse;

public interface OnLiveNobleInfoListener {

    void onNobleInfoUpdated(GetNobleInfoResponse nobleInfo);
}
