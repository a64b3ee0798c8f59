/*
 * Contract for a live-room service that fetches, caches and clears the current user's noble info,
 * reports its noble level and notifies a single registered listener of new data.
 */
package com.qq.ac.android.live.noble;

import com.qq.ac.android.live.request.bean.GetNobleInfoResponse;
import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface LiveUserExtInfoService extends ServiceBaseInterface {

    int getNobleLevel();

    void setNobleInfoListener(OnLiveNobleInfoListener listener);

    void removeNobleInfoListener();

    void requestNobleInfo(boolean force);

    GetNobleInfoResponse getNobleInfo();

    void clearNobleInfo();
}
