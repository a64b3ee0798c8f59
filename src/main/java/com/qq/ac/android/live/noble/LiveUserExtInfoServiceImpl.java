/*
 * Caches the user's noble info fetched through the request model and, on each successful fetch,
 * compares the previous cache with the new payload to toast a promotion or a return to active
 * status. The loading flag drops overlapping non-forced requests, while a forced one always
 * starts. The registered listener hears each non-null result; with a listener attached, a null
 * result wipes the cache without toasting. getNobleLevel reports a level only while the cached
 * level state is 2.
 */
package com.qq.ac.android.live.noble;

import android.content.Context;

import com.qq.ac.android.live.request.LiveRequestModel;
import com.qq.ac.android.live.request.bean.GetNobleInfoResponse;
import com.qq.ac.android.network.Callback;
import com.qq.ac.android.network.Response;
import com.tencent.falco.base.libapi.toast.ToastInterface;

public final class LiveUserExtInfoServiceImpl implements LiveUserExtInfoService {

    public ToastInterface toastInterface;
    public LiveRequestModel requestModel;
    public GetNobleInfoResponse nobleInfo;
    public OnLiveNobleInfoListener infoListener;
    /**
     * Set when a request starts and reset in both the success and error callbacks.
     */
    public boolean loading;

    public LiveUserExtInfoServiceImpl(ToastInterface toastInterface) {
        this.toastInterface = toastInterface;
        requestModel = new LiveRequestModel();
    }

    public final ToastInterface getToastInterface() {
        return toastInterface;
    }

    @Override
    public int getNobleLevel() {
        // Level state must be exactly 2 for the level to count; any other state, no cached info or
        // a null level gives 0.
        if (nobleInfo != null && nobleInfo.getLevelState() != null && nobleInfo.getLevelState() == 2) {
            Integer level = nobleInfo.getLevel();
            return level == null ? 0 : level;
        }
        return 0;
    }

    @Override
    public void setNobleInfoListener(OnLiveNobleInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void removeNobleInfoListener() {
        infoListener = null;
    }

    @Override
    public void requestNobleInfo(boolean force) {
        // A forced call starts a new request even while one is in flight; a non-forced call is
        // dropped until the pending one ends.
        if (!force && loading) {
            return;
        }
        loading = true;
        requestModel.getNobleInfo(new Callback<GetNobleInfoResponse>() {
            @Override
            public void onSuccess(Response<GetNobleInfoResponse> response) {
                loading = false;
                if (infoListener != null) {
                    // With a listener attached, a null payload clears the cache and returns early,
                    // so no toast is shown; without a listener the code falls through and the
                    // cache still ends up null.
                    if (response.getData() == null) {
                        nobleInfo = null;
                        return;
                    }
                    infoListener.onNobleInfoUpdated(response.getData());
                }
                String PROMOTE_FORMAT = "荣耀时刻，恭喜晋升为【%s】！";
                String OPEN_FORMAT = "【%s】再临，欢迎回归！";
                // Toasts compare only against earlier cached data, so the first fetch after
                // creation or clearNobleInfo never toasts. Example: cached level 3 and new level 5
                // show the promotion text with the new level name; equal levels with effective
                // going from false to true show the welcome-back text.
                if (nobleInfo != null) {
                    GetNobleInfoResponse data = response.getData();
                    int oldLevel = nobleInfo.getLevel() == null ? 0 : nobleInfo.getLevel();
                    boolean oldIsEffective = nobleInfo.isEffective();

                    int newLevel = data == null || data.getLevel() == null ? 0 : data.getLevel();
                    Boolean newIsEffective = data == null ? null : data.isEffective();

                    if (oldLevel < newLevel) {
                        // A missing level name is formatted as an empty string rather than the
                        // text null.
                        String content = String.format(PROMOTE_FORMAT, data == null || data.getLevelName() == null ? "" : data.getLevelName());
                        if (toastInterface != null) {
                            toastInterface.showToast(content, 2);
                        }
                    } else if (oldIsEffective == false && Boolean.TRUE.equals(newIsEffective)) {
                        String content = String.format(OPEN_FORMAT, data == null || data.getLevelName() == null ? "" : data.getLevelName());
                        if (toastInterface != null) {
                            toastInterface.showToast(content, 2);
                        }
                    }
                }
                // Once the toast check has run, the new payload replaces the cache, even when it
                // is null.
                nobleInfo = response.getData();
            }

            @Override
            public void onError(Response<GetNobleInfoResponse> response, Throwable throwable) {
                // Errors only reset the loading flag; the cached info stays as it was.
                loading = false;
            }
        });
    }

    @Override
    public void clearEventOutput() {

    }

    @Override
    public void onCreate(Context context) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public GetNobleInfoResponse getNobleInfo() {
        return nobleInfo;
    }

    @Override
    public void clearNobleInfo() {
        nobleInfo = null;
    }

}
