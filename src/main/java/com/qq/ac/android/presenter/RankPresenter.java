/*
 * Presenter that loads the rank type list and pages of rank detail through RankModel and reports
 * to a RankView. Rank-type failures call onLoadFailed, while rank-detail errors call
 * onRankLoadError.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.RankTypeResponse;
import com.qq.ac.android.bean.httpresponse.RankResponse;
import com.qq.ac.android.model.RankModel;

import rx.functions.Action1;

import ui.view.RankView;

public class RankPresenter extends BasePresenter {
    private RankView rankView;
    private RankModel rankModel;

    public RankPresenter(RankView rankView) {
        this.rankView = rankView;
        this.rankModel = new RankModel();
    }

    /**
     * typeId is not sent to the model; typeId and refresh are both captured so onRankLoaded can
     * echo them with the page.
     */
    public void loadRank(final int refresh, final int typeId, String dateType, int page) {
        // Only the first page shows the loading state; e.g. page 2 loads without calling
        // onShowLoading.
        if (page == 1) {
            this.rankView.onShowLoading();
        }
        this.addSubscribes(this.rankModel.getRankDetail(refresh, dateType, page).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(this.createRankAction(refresh, typeId), this.createErrorAction()));
    }

    public void loadRankTypes() {
        this.addSubscribes(this.rankModel.getRankType().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(this.createRankTypeAction(), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                RankPresenter.this.rankView.onLoadFailed();
            }
        }));
    }

    /**
     * Used only for rank-detail requests; a thrown error there calls onRankLoadError.
     */
    private Action1<Throwable> createErrorAction() {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                RankPresenter.this.rankView.onRankLoadError();
            }
        };
    }

    private Action1<RankResponse> createRankAction(final int refresh, final int typeId) {
        return new Action1<RankResponse>() {
            @Override
            public void call(RankResponse rankResponse) {
                // A null or unsuccessful rank response produces no view call at all. The rank-type
                // path, by contrast, reports onLoadFailed.
                if (rankResponse != null && rankResponse.isSuccess()) {
                    RankPresenter.this.rankView.onRankLoaded(refresh, typeId, rankResponse);
                }

            }
        };
    }

    private Action1<RankTypeResponse> createRankTypeAction() {
        return new Action1<RankTypeResponse>() {
            @Override
            public void call(RankTypeResponse rankTypeResponse) {
                if (rankTypeResponse != null && rankTypeResponse.isSuccess()) {
                    // Only the list from the response is passed on, not the response itself.
                    RankPresenter.this.rankView.onRankListReceived(rankTypeResponse.getList());
                } else {
                    RankPresenter.this.rankView.onLoadFailed();
                }

            }
        };
    }
}
