/*
 * Requests one page of the live-stream list and delivers it through an Rx Observable, reporting a
 * null or unsuccessful reply and any IOException as onError.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.LiveListResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.DeviceManager;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class LiveModel {
    /**
     * 获取直播列表
     * @return Observable<LiveListResponse>
     */
    public Observable<LiveListResponse> getLiveList(final int pageIndex, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<LiveListResponse>() {
            @Override
            public void call(Subscriber<? super LiveListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                // Channel and version name come from the DeviceManager singleton and go out with
                // every request alongside the paging values.
                params.put("user_channel", DeviceManager.getInstance().getChannel());
                params.put("user_local_version", DeviceManager.getInstance().getVersionName());
                params.put("page", String.valueOf(pageIndex));
                params.put("listcnt", String.valueOf(pageSize));
                String url = RequestHelper.getRequestUrl("Live/getLiveList", params);
                LiveListResponse responseInfo = null;
                try {
                    responseInfo = RequestHelper.httpGet(url, LiveListResponse.class);
                    // Only the success path calls onCompleted; both failure paths end the stream
                    // with onError instead.
                    if (responseInfo == null || !responseInfo.isSuccess()) {
                        subscriber.onError(new IOException("response error"));
                    } else {
                        subscriber.onNext(responseInfo);
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

}
