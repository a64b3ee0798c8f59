package com.qq.ac.android.community.live.ui;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.ac.android.live.anchorrank.IAuthorRankView;

/**
 * The anchor rank view the app hands the live part (LiveDependenceImpl.createAnchorRankView): the
 * rank type declares no members, so it is a plain container in the given activity.
 */
public class AnchorRankView extends FrameLayout implements IAuthorRankView {
    public AnchorRankView(Activity activity) {
        super(activity);
    }
}
