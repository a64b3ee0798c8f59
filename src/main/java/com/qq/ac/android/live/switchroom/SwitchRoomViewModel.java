/*
 * Holds the anchor list used for room switching and the viewer's position in that list.
 * requestAnchorList fetches the list through LiveRequestModel no more than once every ten minutes
 * unless forced. It publishes the result to a LiveData that callers observe through
 * observeAnchorList, and it shows a toast when the request fails. setIndex records the current
 * index and the highest index reached so far.
 */
package com.qq.ac.android.live.switchroom;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.qq.ac.android.live.request.LiveRequestModel;
import com.qq.ac.android.live.request.bean.GetAnchorListResponse;
import com.qq.ac.android.live.request.bean.GetAnchorListResponse.AnchorInfo;
import com.qq.ac.android.network.Callback;
import com.qq.ac.android.network.Response;
import com.tencent.falco.base.libapi.toast.ToastInterface;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchRoomViewModel extends ViewModel {
    public final LiveRequestModel requestModel;
    public final ToastInterface toastInterface;
    public final MutableLiveData<List<AnchorInfo>> anchorListLiveData;
    public int currentIndex;
    /**
     * maxIndex only grows: setIndex(3) then setIndex(1) leaves maxIndex at 3 and currentIndex at
     * 1.
     */
    public int maxIndex;
    /**
     * Epoch milliseconds when the last request started; it begins at 0, so the first unforced call
     * always goes ahead.
     */
    public long lastRequestTime;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new Companion(null);
    }

    public SwitchRoomViewModel(ToastInterface toastInterface) {
        Intrinsics.checkNotNullParameter(toastInterface, "toastInterface");
        this.toastInterface = toastInterface;
        requestModel = new LiveRequestModel();
        anchorListLiveData = new MutableLiveData<>();
    }

    public final void setIndex(int index) {
        if (index > maxIndex) {
            maxIndex = index;
        }
        currentIndex = index;
    }

    public final void setAnchorList(List<AnchorInfo> anchorInfoList) {
        anchorListLiveData.setValue(anchorInfoList);
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final int getMaxIndex() {
        return maxIndex;
    }

    /**
     * Returns false without requesting when not forced and less than 600000 ms have passed, so a
     * call 5 minutes after the last one is skipped. The timestamp is set before the request, so a
     * failed request also blocks unforced retries for ten minutes.
     */
    public final boolean requestAnchorList(boolean forceReq) {
        long curTime = System.currentTimeMillis();
        // 10分钟内就不重新请求了
        if (!forceReq && curTime - lastRequestTime < (10 * 60 * 1000)) {
            return false;
        }
        lastRequestTime = curTime;
        requestModel.getAnchorRoomList(new Callback<GetAnchorListResponse>() {
            @Override
            public void onSuccess(Response<GetAnchorListResponse> response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // A response with no data body posts null to observers.
                setAnchorList(response.getData() != null ? response.getData().getAnchorList() : null);
            }

            @Override
            public void onError(Response<GetAnchorListResponse> response, Throwable e) {
                // The server message takes priority; the generic network toast shows only when
                // there is a throwable, so an error with neither a message nor a throwable shows
                // nothing.
                if (!TextUtils.isEmpty(response != null ? response.getMsg() : null)) {
                    toastInterface.showToast(response != null ? response.getMsg() : null, 1);
                } else if (e != null) {
                    toastInterface.showToast("通往二次元的网络故障啦", 1);
                }
            }
        });
        return true;
    }

    public final void observeAnchorList(LifecycleOwner owner, Observer<List<AnchorInfo>> observer) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(observer, "observer");
        // Observation is tied to the owner's lifecycle, so updates stop reaching it once it is
        // destroyed.
        anchorListLiveData.observe(owner, observer);
    }
}
