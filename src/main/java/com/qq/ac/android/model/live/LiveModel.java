/*
 * Fetches one page of the live list. The request carries the device's channel and app version from
 * DeviceManager, plus the page index and page size. The parsed LiveListResponse is emitted once
 * and the stream completes. A null or unsuccessful response, or an IOException from the GET, ends
 * the stream with an error instead.
 */
package com.qq.ac.android.model.live;

import com.qq.ac.android.bean.LiveListResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.DeviceManager;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class LiveModel {

    /**
     * 获取直播列表数据
     *
     * @param pageIndex
     * @param pageSize
     * @return Observable<LiveListResponse>
     */
    public Observable<LiveListResponse> getLiveList(final int pageIndex, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<LiveListResponse>() {
            @Override
            public void call(Subscriber<? super LiveListResponse> subscriber) {
                HashMap<String, String> params = new HashMap<>();
                // Channel and version are read inside call, so they are taken at subscription time
                // rather than when getLiveList is invoked, and each resubscription picks up the
                // current DeviceManager values.
                params.put("user_channel", DeviceManager.getInstance().getChannel());
                params.put("user_local_version", DeviceManager.getInstance().getVersionName());
                // Page and size are sent as decimal strings under page and listcnt, e.g. pageIndex
                // 3 and pageSize 20 give "3" and "20".
                params.put("page", String.valueOf(pageIndex));
                params.put("listcnt", String.valueOf(pageSize));
                String url = RequestHelper.getRequestUrl("Live/getLiveList", params);

                try {
                    LiveListResponse response = RequestHelper.httpGet(url, LiveListResponse.class);
                    if (response == null || !response.isSuccess()) {
                        subscriber.onError(new IOException("response error"));
                    } else {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }

            }
        });
    }
}
