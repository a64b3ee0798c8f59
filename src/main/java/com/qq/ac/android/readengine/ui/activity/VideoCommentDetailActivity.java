/*
 * Sets up the shared comment list screen for cartoon comments. onNewCreate fills the parent's
 * reply prompt and tip texts and sets the target type to "cartoon", then hands off to the parent's
 * setup. Comment actions and header loading do nothing.
 */
package com.qq.ac.android.readengine.ui.activity;

import android.os.Bundle;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.view.activity.CommentListActivity;

public final class VideoCommentDetailActivity extends CommentListActivity {

    @Override
    protected void onNewCreate(Bundle bundle) {
        super.replyHint = "请输入回复内容";
        super.emptyReplyTip = "回复不能为空";
        super.replyLengthTip = "回复字数限制在1-300字之间";
        // Unlike the literals around it, the deleted-comment tip is read from app string resources
        // through the application instance.
        super.commentDeletedTip = ComicApplication.getInstance().getString(R.string.comment_not_alive_or_delete);
        super.replySuccessTip = "回复成功";
        super.replyFailTip = "回复失败,请重试";
        super.targetType = "cartoon";
        // The parent setup is called last, so every field above is already assigned when it runs.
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
