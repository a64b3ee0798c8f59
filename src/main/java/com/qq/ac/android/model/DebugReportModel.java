/*
 * Uploads a piece of tracking content as an Rx source. On subscription it POSTs the content,
 * together with the persisted beacon device id, to Support/sendBuryingPointData. It emits the
 * parsed response, or an IOException when none comes back. The content must be non-null when
 * sendMta is called, while the device id is read only at subscription time.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.report.beacon.BeaconUtil;

import java.io.IOException;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.Subscriber;

public final class DebugReportModel {
    public final Observable<BaseResponse> sendMta(final String content) {
        // A null content throws here, before any Observable is created.
        Intrinsics.checkNotNullParameter(content, "content");
        Observable<BaseResponse> observable = Observable.create(new Observable.OnSubscribe<BaseResponse>() {
            @Override
            public final void call(Subscriber<? super BaseResponse> subscriber) {
                HashMap hashMap = new HashMap();
                hashMap.put("content", content);
                BeaconUtil instance = BeaconUtil.INSTANCE;
                String persistedId = instance.getPersistedId();
                // A missing persisted id is sent as an empty device_id rather than left out of the
                // form.
                if (persistedId == null) {
                    persistedId = "";
                }
                hashMap.put("device_id", persistedId);
                // No query parameters are added to the URL; both fields travel in the POST body.
                String requestUrl = RequestHelper.getRequestUrl("Support/sendBuryingPointData");
                try {
                    BaseResponse responseBean = RequestHelper.httpPost(requestUrl, hashMap, BaseResponse.class);
                    // Any non-null response is emitted whatever its success flag; only a null body
                    // becomes an error.
                    if (responseBean != null) {
                        subscriber.onNext(responseBean);
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                // Only IOException is caught above, so any other exception escapes call before
                // this line.
                subscriber.onCompleted();
            }
        });
        Intrinsics.checkNotNullExpressionValue(observable, "Observable.create { subs\u2026r.onCompleted()\n        }");
        return observable;
    }
}
