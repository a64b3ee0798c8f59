/*
 * Exposes the three Welfare requests as RxJava Observables. Nothing runs until subscription, and
 * each subscription makes its own HTTP call on the subscribing thread unless a scheduler is
 * applied.
 */
package com.qq.ac.android.model;

import com.qq.ac.android.bean.httpresponse.WaitComicResponse;
import com.qq.ac.android.bean.httpresponse.WaitListResponse;
import com.qq.ac.android.bean.httpresponse.WaitSpecialResponse;

import rx.Observable;

public final class WaitModel {
    public final Observable<WaitListResponse> getWaitHomeData() {
        return Observable.create(WaitModel$getWaitHomeData$1.INSTANCE);
    }

    public final Observable<WaitSpecialResponse> getWaitSpecialData() {
        return Observable.create(WaitModel$getWaitSpecialData$1.INSTANCE);
    }

    public final Observable<WaitComicResponse> getWaitComicData(int page) {
        // A new instance per call because page is stored in it; a shared one would let later calls
        // overwrite the page of earlier Observables.
        WaitModel$getWaitComicData$1<WaitComicResponse> onSubscribe = new WaitModel$getWaitComicData$1<>();
        onSubscribe.page = page;
        return Observable.create(onSubscribe);
    }
}
