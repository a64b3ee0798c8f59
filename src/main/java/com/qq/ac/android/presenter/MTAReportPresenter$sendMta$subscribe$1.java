/*
 * Success callback for BaseResponse that ignores the response; its static block builds one
 * instance when the class loads.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;

import rx.functions.Action1;

public final class MTAReportPresenter$sendMta$subscribe$1<T> implements Action1<BaseResponse> {
    static {
        new MTAReportPresenter$sendMta$subscribe$1<>();
    }

    @Override
    public final void call(BaseResponse baseResponse) {
    }
}
