/*
 * Sets up the shared comment list screen for novel comments. It sets the target type to "novel"
 * before the parent setup runs, and leaves comment actions and header loading empty.
 */
package com.qq.ac.android.readengine.ui.activity;

import android.os.Bundle;

import com.qq.ac.android.view.activity.CommentListActivity;

public final class NovelCommentDetailActivity extends CommentListActivity {

    @Override
    protected void onNewCreate(Bundle bundle) {
        super.targetType = "novel";
        super.onNewCreate(bundle);
    }

    @Override
    public void onCommentAction(String id, String content, boolean flag) {

    }

    @Override
    protected void loadHeaderInfo() {

    }

    @Override
    public String getMtaPageId() {
        return "NovelVideoCommentDetailPage";
    }
}
