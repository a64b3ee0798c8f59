/*
 * Presenter that loads the followed-id list through a new FollowModel on each call and pushes it
 * into RelationshipUtil, telling an optional ShelfView the outcome.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.FollowIdListResponse;
import com.qq.ac.android.model.FollowModel;
import com.qq.ac.android.utils.RelationshipUtil;

import org.jetbrains.annotations.Nullable;

import ui.view.ShelfView;

public final class FollowIdListPresenter extends BasePresenter {
    /**
     * Stores the list in RelationshipUtil before calling onFinish and then onRelationshipLoaded; a
     * null list sends the response's error code to both shelfView.onStepChanged and
     * onRelationshipError.
     */
    private static final void handleFollowIdList(ShelfView shelfView, FollowIdListResponse response) {
        if (response.getList() != null) {
            RelationshipUtil.setRelationships(response.getList());
            if (shelfView != null) {
                shelfView.onFinish();
            }

            RelationshipUtil.onRelationshipLoaded();
        } else {
            if (shelfView != null) {
                shelfView.onStepChanged(response.getErrorCode());
            }

            RelationshipUtil.onRelationshipError(response.getErrorCode());
        }

    }

    /**
     * A thrown error reports code 0 to RelationshipUtil first, then to the view if one is present.
     */
    private static final void handleFollowIdListError(ShelfView shelfView, Throwable it) {
        RelationshipUtil.onRelationshipError(0);
        if (shelfView != null) {
            shelfView.onStepChanged(0);
        }

    }

    /**
     * shelfView may be null; RelationshipUtil is updated whether or not a view is supplied.
     */
    public final void loadFollowIdList(@Nullable ShelfView shelfView) {
        this.addSubscribes(new FollowModel().getFollowIdList().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(response -> handleFollowIdList(shelfView, response), it -> handleFollowIdListError(shelfView, it)));
    }
}
