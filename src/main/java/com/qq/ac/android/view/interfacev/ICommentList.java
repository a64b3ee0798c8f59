/*
 * Adds comment-list callbacks to IBaseView: refresh and load-more events, the comment info, its
 * replies, empty comment or reply lists, and a separate failure callback for loading, deleting,
 * liking and replying.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.CommentInfoResponse;
import com.qq.ac.android.bean.httpresponse.ReplyInfoListResponse;
import com.qq.ac.android.bean.httpresponse.SendReplyResponse;

/**
 * 评论列表页面的View层接口
 *
 */
public interface ICommentList extends IBaseView {
    void onCommentRefresh();

    void onCommentLoadMore();

    void onCommentListEmpty();

    void onReplyListEmpty();

    void showCommentError(String errorString);

    void showCommentInfo(CommentInfoResponse response);

    void showCommentListError(String errorString);

    void showReplyInfoList(ReplyInfoListResponse response);

    void showDeleteError(String errorString);

    void showLikeError(String errorString);

    /**
     * A failed send still hands over the SendReplyResponse instead of a plain message, unlike the
     * String-based error callbacks.
     */
    void showSendReplyFailed(SendReplyResponse response);

    void showReplyError(String errorString);

    void showSendReplySuccess(SendReplyResponse response);
}
