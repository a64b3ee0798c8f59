/*
 * Rx source that posts a content string and the device ID to the burying-point endpoint and emits
 * the parsed BaseResponse to the subscriber.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.manager.DeviceManager;

import java.io.IOException;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public final class MTAReportModel$sendMta$1<T> implements Observable.OnSubscribe<BaseResponse> {
    /**
     * Set before subscription and sent as the content parameter.
     */
    public String content;

    @Override
    public final void call(Subscriber<? super BaseResponse> subscriber) {
        HashMap paramsMap = new HashMap();
        paramsMap.put("content", this.content);
        DeviceManager deviceManager = DeviceManager.getInstance();
        String deviceId = deviceManager.getDeviceId();
        paramsMap.put("device_id", deviceId);
        String url = RequestHelper.getRequestUrl("Support/sendBuryingPointData");
        try {
            BaseResponse baseResponse = RequestHelper.httpPost(url, paramsMap, BaseResponse.class);
            if (baseResponse != null) {
                subscriber.onNext(baseResponse);
            } else {
                // A null parse result becomes an IOException, so subscribers receive it through
                // onError just like a network failure.
                subscriber.onError(new IOException("null empty"));
            }
        } catch (IOException e) {
            subscriber.onError(e);
        }
        // Reached after both the success and the error paths.
        subscriber.onCompleted();
    }
}
