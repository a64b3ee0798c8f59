package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.report.beacon.BeaconUtil;

import java.io.IOException;
import java.util.HashMap;

import k.z.c.s;

import q.c_2;
import q.g_2;

public final class DebugReportModel {
    public final c_2<BaseResponse> sendMta(final String content) {
        s.f(content, "content");
        c_2<BaseResponse> observable = c_2.b(new c_2.a<BaseResponse>() {
            @Override
            public final void call(g_2<? super BaseResponse> subscriber) {
                HashMap hashMap = new HashMap();
                hashMap.put("content", content);
                BeaconUtil instance = BeaconUtil.instance;
                String persistedId = instance.getPersistedId();
                if (persistedId == null) {
                    persistedId = "";
                }
                hashMap.put("device_id", persistedId);
                String requestUrl = RequestHelper.getRequestUrl("Support/sendBuryingPointData");
                try {
                    BaseResponse responseBean = (BaseResponse) RequestHelper.executePost(requestUrl, hashMap, BaseResponse.class);
                    if (responseBean != null) {
                        subscriber.onNext(responseBean);
                    } else {
                        subscriber.onError(new IOException("null empty"));
                    }
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
        s.e(observable, "Observable.create { subs\u2026r.onCompleted()\n        }");
        return observable;
    }
}
