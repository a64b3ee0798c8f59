/*
 * Loads rank categories and paged rank lists from RankListModel and forwards successful responses
 * to an IRankList view. Each request runs on the IO scheduler and delivers on the main looper, and
 * its Subscription is handed to addSubscribes on BasePresenter.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.RankTypeResponse;
import com.qq.ac.android.bean.httpresponse.RankResponse;
import com.qq.ac.android.model.RankListModel;
import com.qq.ac.android.view.interfacev.IRankList;

import rx.Subscription;
import rx.functions.Action1;

public class RankListPresenter extends BasePresenter{
    private IRankList view;
    private RankListModel model;

    public RankListPresenter(IRankList iview) {
        view = iview;
        model = new RankListModel();
    }

    public void loadRankType(){
        Subscription subscribe = model.getRankTypeList()
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(onShowRankType(),defaultErrorAction());
        addSubscribes(subscribe);
    }

    private Action1<RankTypeResponse> onShowRankType() {
        return new Action1<RankTypeResponse>() {
            @Override
            public void call(RankTypeResponse rankTypeResponse) {
                if(rankTypeResponse!=null && rankTypeResponse.isSuccess()){
                    view.showRankType(rankTypeResponse.getData());
                }
            }
        };
    }

    public void loadRankList(final int rank_id,int page){
        // Only the first page shows the loading state; for example, page 2 loads without calling
        // onShowLoading.
        if(page==1){
            view.onShowLoading();
        }
        Subscription subscribe = model.getRankList(rank_id,page)
                .subscribeOn(getIOThread())
                .observeOn(getMainLooper())
                .subscribe(onShowRankList(rank_id),errorAction());
        addSubscribes(subscribe);
    }

    /**
     * Captures rank_id so the view receives the id the request was made for alongside the
     * response.
     */
    private Action1<RankResponse> onShowRankList(final int rank_id) {
        return new Action1<RankResponse>() {
            @Override
            public void call(RankResponse rankResponse) {
                // A null or unsuccessful response is dropped without any view call, so no error is
                // shown for it either.
                if(rankResponse!=null && rankResponse.isSuccess()){
                    view.showRankList(rank_id,rankResponse);
                }
            }
        };
    }

    private Action1<Throwable> errorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                view.onShowError();
            }
        };
    }
}
