/*
 * Extends LoadingView with callbacks for a topic and its comments. The topic and a comment page
 * arrive as non-null responses, and the title as a string that may be null. Comment and reply send
 * results come through several callbacks whose responses may be null. Other callbacks report
 * loading, refresh, done, empty, retry by id, like changes, warnings, tags, rejections, and a
 * batch result that pairs one BaseResponse with a list of codes.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.CommentInfoListResponse;
import com.qq.ac.android.bean.httpresponse.SendCommentResponse;
import com.qq.ac.android.bean.httpresponse.SendReplyResponse;
import com.qq.ac.android.bean.httpresponse.TopicResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TopicCommentView extends LoadingView {

   void showTopic(@NotNull TopicResponse item);

   void onBatchResult(@NotNull BaseResponse response, @NotNull List<String> code);

   void showCommentPage(@NotNull CommentInfoListResponse response);

   void showTopicTitle(@Nullable String title);

   void onCommentLoading();

   void onCommentWarning(@NotNull String warning);

   void onCommentTagged(@NotNull String tag);

   void onCommentSentAgain(@Nullable SendCommentResponse response);

   void onCommentRejected(@Nullable String data, @Nullable String code);

   void onCommentRefresh();

   void onCommentDone();

   void onReplySentAgain(@Nullable SendReplyResponse response);

   void onCommentRetry(@Nullable String id);

   void onLikeChanged(boolean liked, @Nullable String id);

   void onCommentUpdated(@Nullable SendCommentResponse response);

   void onCommentEmpty();

   void onReplyUpdated(@Nullable SendReplyResponse response);
}
