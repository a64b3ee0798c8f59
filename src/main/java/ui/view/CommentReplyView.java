/*
 * Extends LoadingView, so an implementer also provides its loading methods, and adds seventeen
 * methods for comment and reply results. Send results arrive as nullable responses, while page,
 * topic and batch data are marked non-null.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.CommentInfoListResponse;
import com.qq.ac.android.bean.httpresponse.SendCommentResponse;
import com.qq.ac.android.bean.httpresponse.SendReplyResponse;
import com.qq.ac.android.bean.httpresponse.TopicResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CommentReplyView extends LoadingView {
    void onCommentError(@NotNull String errorMessage);

    /**
     * Comment send results come through two methods that both take a nullable SendCommentResponse;
     * replies likewise have two methods taking a nullable SendReplyResponse.
     */
    void showCommentResult(@Nullable SendCommentResponse commentResponse);

    void showReplyResult(@Nullable SendReplyResponse replyResponse);

    void showReplySent(@Nullable SendReplyResponse replyResponse);

    void showCommentPosted(@Nullable SendCommentResponse commentResponse);

    void onCommentEdited(@Nullable String commentId, @Nullable String content);

    void onCommentStateChanged(boolean visible, @Nullable String commentId);

    void onCommentSync();

    void onCommentReported(@Nullable String commentId);

    /**
     * Pairs a non-null response with a non-null list of tip strings, which may still be empty.
     */
    void onBatchResult(@NotNull BaseResponse response, @NotNull List<String> tips);

    void onCommentCleared();

    void showCommentPage(@NotNull CommentInfoListResponse response);

    void showTopic(@NotNull TopicResponse response);

    void onCommentRefresh();

    void onReplyPosted(@NotNull String replyId);

    void onTopicTagClicked(@Nullable String tag);

    void onCommentsEnd();
}
