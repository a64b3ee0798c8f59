/*
 * Every method returns void: the page only takes results in and hands nothing back to the caller.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.CommentInfoResponse;
import com.qq.ac.android.bean.httpresponse.ReplyInfoListResponse;
import com.qq.ac.android.bean.httpresponse.SendReplyResponse;

/**
 * The comment detail page that CommentPresenter2 reports to: the comment, its replies, sending
 * and deleting.
 */
public interface CommentView2 {

   void onShowLoading();

   void showContent();

   void onLoadFailed();

   void onLoadMoreFailed();

   void onCommentInfoLoaded(CommentInfoResponse commentInfoResponse);

   void onReplyListLoaded(ReplyInfoListResponse replyInfoListResponse);

   void onCommentNotAlive(String msg);

   void onManagerUrlReceived(String url);

   void replyToComment();

   /**
    * Both send callbacks get the whole SendReplyResponse, so the failure path can read the
    * response's fields too.
    */
   void onSendReplySuccess(SendReplyResponse sendReplyResponse);

   void onSendReplyFailed(SendReplyResponse sendReplyResponse);

   void onReplyDeleted(String replyId);

   /**
    * These failure callbacks carry nothing, unlike onDeleteSuccess and onDeleteFailed, which pass
    * a msg string.
    */
   void onDeleteReplyFailed();

   void onDeleteSuccess(String msg);

   void onDeleteFailed(String msg);

   void onDeleteCommentFailed();
}
