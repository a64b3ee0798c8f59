/*
 * Fetches the super-tag list from SuperTagModel on getIOThread and reports the outcome to the
 * ISuperTopicType view on getMainLooper. On success the view gets the tag list; otherwise it gets
 * a code through showTopicTypeCount. The subscription is registered through addSubscribes.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse;
import com.qq.ac.android.bean.httpresponse.SuperTagResponse;
import com.qq.ac.android.model.SuperTagModel;
import com.qq.ac.android.view.interfacev.ISuperTopicType;

import java.util.ArrayList;

import rx.functions.Action1;

public final class TagPresenter extends BasePresenter {
    public final ISuperTopicType iView;
    public SuperTagModel model;

    public TagPresenter(ISuperTopicType iview) {
        this.iView = iview;
        this.model = new SuperTagModel();
    }

    public final ISuperTopicType getView() {
        return this.iView;
    }

    public final void loadTags() {
        addSubscribes(this.model.getSuperTags().subscribeOn(getIOThread()).observeOn(getMainLooper()).subscribe(new Action1<SuperTagResponse>() {
            @Override
            public final void call(SuperTagResponse superTagResponse) {
                // A failed response and a successful one with a null tag list both take this
                // branch, so showTagList never receives null. The response's own error code is
                // passed on.
                if (!superTagResponse.isSuccess() || superTagResponse.getTagList() == null) {
                    TagPresenter.this.getView().showTopicTypeCount(superTagResponse.getErrorCode());
                } else {
                    ISuperTopicType view = TagPresenter.this.getView();
                    ArrayList<IndoorsyListResponse.TagInfo> tagList = superTagResponse.getTagList();
                    view.showTagList(tagList);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
                // A thrown error carries no server code, so showTopicTypeCount gets 0.
                TagPresenter.this.getView().showTopicTypeCount(0);
            }
        }));
    }
}
