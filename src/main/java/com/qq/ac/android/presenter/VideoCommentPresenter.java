/*
 * Holds the IVideoComment view that the addComment callbacks reach through getView.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.view.interfacev.IVideoComment;

public final class VideoCommentPresenter extends BasePresenter {
    public IVideoComment view;

    public final IVideoComment getView() {
        return this.view;
    }
}
