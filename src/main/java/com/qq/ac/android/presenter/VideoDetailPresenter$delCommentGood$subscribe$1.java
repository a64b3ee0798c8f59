package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;

import q.k.b;

public final class VideoDetailPresenter$delCommentGood$subscribe$1<T> implements b<BaseResponse> {
    @Override
    public final void call(BaseResponse baseResponse) {
    }
}
