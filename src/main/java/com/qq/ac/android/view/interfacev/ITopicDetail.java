/*
 * Topic-detail callbacks over IBaseView: the topic itself with loading, message and error states,
 * its comment list, sent comments and replies, deletions, other actions and follow state.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.CommentInfoListResponse;
import com.qq.ac.android.bean.httpresponse.SendCommentResponse;
import com.qq.ac.android.bean.httpresponse.SendReplyResponse;
import com.qq.ac.android.bean.httpresponse.TopicResponse;

public interface ITopicDetail extends IBaseView {

    void onTopicRefresh();

    void showTopicDetail(TopicResponse topicResponse);

    void showTopicLoading();

    void showTopicMessage(String message);

    void hideTopicLoading();

    void showTopicError(String message);

    void showCommentList(CommentInfoListResponse commentInfoListResponse);
    /**
     * Replies and comments each have two callbacks, Sent and Result, taking the same response
     * type.
     */
    void showReplySent(SendReplyResponse replyResponse);

    void showReplyResult(SendReplyResponse replyResponse);

    void showCommentSent(SendCommentResponse commentResponse);

    void showCommentResult(SendCommentResponse commentResponse);

    void showCommentError(String message);

    void showCommentEmpty();

    /**
     * A failed reply is identified by its reply id, alongside the message.
     */
    void showReplyFail(String replyId, String message);

    void showDeleteResult(String message);

    void showActionResult(BaseResponse baseResponse);

    void showFollowState(boolean isFollowing, String message);
}
