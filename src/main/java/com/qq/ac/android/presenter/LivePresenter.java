/*
 * Requests one page of live entries of a given size and passes a successful response to the ILive
 * view. Unsuccessful or null responses are ignored, and errors go to BasePresenter's default error
 * action.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.LiveListResponse;
import com.qq.ac.android.model.LiveModel;
import com.qq.ac.android.view.interfacev.ILive;

import rx.Subscription;
import rx.functions.Action1;

public class LivePresenter extends BasePresenter {
    private ILive view;
    private LiveModel model;

    public LivePresenter(ILive view) {
        this.view = view;
        model = new LiveModel();
    }

    public void loadLiveList(int mPage, int mPageSize) {
        Subscription subscription = model.getLiveList(mPage, mPageSize)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(onShowLiveList(), defaultErrorAction());
        addSubscribes(subscription);
    }

    private Action1<LiveListResponse> onShowLiveList() {
        return new Action1<LiveListResponse>() {
            @Override
            public void call(LiveListResponse ret) {
                // A null or unsuccessful response is dropped silently, so the view receives no
                // error callback for it.
                if(ret != null && ret.isSuccess()) {
                    view.showLiveList(ret);
                }
            }
        };
    }
}
