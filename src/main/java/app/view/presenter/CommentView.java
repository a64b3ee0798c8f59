/*
 * Extends DynamicViewCallback with callbacks for comment lists, sent comments and replies, reply
 * lists, errors given as a code and value, and the empty case. The plain send results arrive in
 * onCommentSent and onReplySent as responses that may be null. The topic-bound variants,
 * onReplyAdded and onTopicCommentSent, take non-null responses together with their Topic and a
 * type string.
 */
package app.view.presenter;

import com.qq.ac.android.bean.CommentInfo;
import com.qq.ac.android.bean.ReplyInfo;
import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.httpresponse.CommentInfoListResponse;
import com.qq.ac.android.bean.httpresponse.SendCommentResponse;
import com.qq.ac.android.bean.httpresponse.SendReplyResponse;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CommentView extends DynamicViewCallback {

  void onReplyAdded(@NotNull Topic topic,
      @NotNull CommentInfo commentInfo, @Nullable String id, @Nullable String replyId,
      @NotNull SendReplyResponse response, @NotNull String type);

  void onCommentError(@NotNull String code, @NotNull String value);
  void showCommentList(@NotNull CommentInfoListResponse response);

  void onCommentSent(@Nullable SendCommentResponse response);

  void onCommentEmpty();

  void showReplies(@NotNull ArrayList<ReplyInfo> replies, @NotNull String data, @NotNull String code);

  void onReplySent(@Nullable SendReplyResponse response);

  void onTopicCommentSent(@NotNull Topic topic,
      @NotNull SendCommentResponse response, @NotNull String type);
}
