/*
 * Loads the list of followed ids, stores it in RelationshipUtil, and tells both an optional view
 * and RelationshipUtil whether loading worked.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.FollowIdListResponse;
import com.qq.ac.android.model.RelationshipModel;
import com.qq.ac.android.utils.RelationshipUtil;
import com.qq.ac.android.view.interfacev.IAttentionListship;

import rx.Subscription;
import rx.functions.Action1;

public final class AttentionListPresenter extends BasePresenter {
    /**
     * customeView may be null; RelationshipUtil is still updated and notified either way.
     */
    public final void getRelationShip(final IAttentionListship customeView) {
        Subscription subscribe = new RelationshipModel().getFollowIdList().subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<FollowIdListResponse>() {

            @Override
            public final void call(FollowIdListResponse response) {
                // A null list counts as failure and its error code is passed on; the response
                // itself is read without a null check.
                if (response.getList() != null) {
                    RelationshipUtil.setFollowedList(response.getList());
                    if (customeView != null) {
                        customeView.onAttentionListLoaded();
                    }
                    // On success the view hears first, then RelationshipUtil; on failure the order
                    // is reversed.
                    RelationshipUtil.onAttentionLoaded();
                } else {
                    if (customeView != null) {
                        customeView.removeAttention(response.getErrorCode());
                    }
                    RelationshipUtil.onAttentionError(response.getErrorCode());
                }
            }
        }, new Action1<Throwable>() {

            @Override
            public final void call(Throwable throwable) {
                // A thrown error carries no response code, so 0 is passed to both listeners.
                RelationshipUtil.onAttentionError(0);
                if (customeView != null) {
                    customeView.removeAttention(0);
                }
            }
        });
        addSubscribes(subscribe);
    }
}
