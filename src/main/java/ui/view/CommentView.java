/*
 * Extends BaseView with sixteen methods; six take comment, reply or topic data, and the other ten
 * take no arguments except onReportResult, which takes two strings.
 */
package ui.view;

import com.qq.ac.android.bean.CommentInfo;
import com.qq.ac.android.bean.ReplyInfo;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.httpresponse.CommentInfoListResponse;
import com.qq.ac.android.bean.httpresponse.SendCommentResponse;
import com.qq.ac.android.bean.httpresponse.SendReplyResponse;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CommentView extends BaseView {
    void showCommentList(@NotNull CommentInfoListResponse response);

    /**
     * The comment position arrives as a String, not an int, alongside the comment id, and both are
     * non-null here.
     */
    void showReplies(@NotNull ArrayList<ReplyInfo> replyInfos, @NotNull String commentId, @NotNull String commentPosition);

    void showCommentSent(@Nullable SendCommentResponse response);

    /**
     * The topic variant takes the response as non-null, unlike showCommentSent and showReplySent,
     * and also takes a topic session string.
     */
    void showTopicCommentSent(@NotNull Topic topic, @NotNull SendCommentResponse response, @NotNull String topicSession);

    void showReplySent(@Nullable SendReplyResponse response);

    /**
     * Comment id and position may be null here, although showReplies requires both to be non-null.
     */
    void showReplyAdded(@NotNull Topic topic, @NotNull CommentInfo commentInfo, @Nullable String commentId, @Nullable String commentPosition,
                        @NotNull SendReplyResponse response, @NotNull String topicSession);

    void onRefreshComments();

    void onCommentEmpty();

    void onCommentLoadEnd();

    void onReplyFailed();

    void onLikeChanged();

    void onCommentMore();

    void onCommentRetry();

    void onCommentLiked();

    void onCommentDeleted();

    void onReportResult(@NotNull String commentId, @NotNull String type);
}
