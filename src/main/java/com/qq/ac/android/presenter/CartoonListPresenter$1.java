/*
 * Success callback that passes the loaded animation list response to the view obtained from the
 * stored presenter, which must be set before call runs.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.AnimationListResponse;

import rx.functions.Action1;

public class CartoonListPresenter$1 implements Action1<AnimationListResponse> {
    public CartoonListPresenter presenter;

    @Override
    public void call(AnimationListResponse response) {
        CartoonListPresenter.getView(presenter).showAnimationList(response);
    }
}
