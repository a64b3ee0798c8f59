/*
 * Feed comment callbacks: the results of sending a comment or a reply, each returned together with
 * the Topic and the text that was sent. It also covers comment lists, reply lists, an error keyed
 * by feed id, and an empty state.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.CommentInfo;
import com.qq.ac.android.bean.ReplyInfo;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.httpresponse.CommentInfoListResponse;
import com.qq.ac.android.bean.httpresponse.SendCommentResponse;
import com.qq.ac.android.bean.httpresponse.SendReplyResponse;

import java.util.ArrayList;

public interface IFeedComment extends IView {

    void showFeedComment(final Topic topic, SendCommentResponse response, String commentStr);

    /**
     * A reply is located by its CommentInfo and by the commentId and replyId strings, passed
     * alongside the response and the sent text.
     */
    void showFeedReply(final Topic topic ,final CommentInfo commentInfo, String commentId, String replyId, SendReplyResponse response, String replyStr);

    void onFeedCommentEmpty();

    void showFeedError(String feedId, String msg);

    void showSendCommentSuccess(SendCommentResponse response);

    void showCommentInfoList(CommentInfoListResponse response);

    void showFeedReplies(ArrayList<ReplyInfo> data, String id, String msg);

    void showSendFeedReply(SendReplyResponse response);

}
