/*
 * Sends comment actions through CommentRequest on the I/O scheduler and reports them on the main
 * thread to CommentView2. The actions are liking, unliking, deleting comments and replies, sending
 * replies, paging replies, loading a comment's details and looking up its manage URL. The two load
 * paths split results three ways: success; a response whose error code NetErrorCodes counts as a
 * net error, which passes on the server message; and anything else, including null. Every
 * subscription joins BasePresenter's list so unSubscribe can cancel it.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.CommentInfoResponse;
import com.qq.ac.android.bean.httpresponse.ReplyInfoListResponse;
import com.qq.ac.android.bean.httpresponse.SendReplyResponse;
import com.qq.ac.android.model.CommentRequest;

import rx.functions.Action1;

import app.net5.NetErrorCodes;

import ui.view.CommentView2;

public class CommentPresenter2 extends BasePresenter {
   private CommentView2 view;
   private CommentRequest model;

   public CommentPresenter2(CommentView2 viewImpl) {
      this.view = viewImpl;
      this.model = new CommentRequest();
   }

   /**
    * Fire and forget: the response and any error are both dropped, so the view never learns the
    * outcome. The empty strings fill fixed argument slots of likeComment.
    */
   public void praiseComment(final String commentId, int isForwardList, String forwardId) {
      this.addSubscribes(this.model.likeComment("", commentId, "", forwardId, isForwardList).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {
         public void call(BaseResponse baseResponse) {
         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
         }
      }));
   }

   /**
    * Calls unlikeComment with the comment and forward ids. As in praiseComment, both the result
    * and any error are ignored.
    */
   public void reportComment(final String commentId, String forwardId) {
      this.addSubscribes(this.model.unlikeComment(commentId, forwardId).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {
         public void call(BaseResponse baseResponse) {
         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
         }
      }));
   }

   /**
    * Any delivered response, whether or not it is a success, leads to onReplyDeleted, because
    * isSuccess is not checked. Only a thrown error calls onDeleteReplyFailed.
    */
   public void deleteReply(final String replyId, int markType, String topicId, String forwardId) {
      this.addSubscribes(this.model.deleteComment("", replyId, markType, topicId, forwardId).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {
         public void call(BaseResponse baseResponse) {
            CommentPresenter2.this.view.onReplyDeleted(replyId);
         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            CommentPresenter2.this.view.onDeleteReplyFailed();
         }
      }));
   }

   /**
    * Makes the same model call as deleteReply but reports through onDeleteSuccess and
    * onDeleteCommentFailed. The response content is again not checked.
    */
   public void deleteComment(final String commentId, int markType, String topicId, String forwardId) {
      this.addSubscribes(this.model.deleteComment("", commentId, markType, topicId, forwardId).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {
         public void call(BaseResponse baseResponse) {
            CommentPresenter2.this.view.onDeleteSuccess(commentId);
         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            CommentPresenter2.this.view.onDeleteCommentFailed();
         }
      }));
   }

   /**
    * Errors are ignored.
    */
   public void loadShareUrl(String commentId, String topicId, String forwardId) {
      // The string emitted by checkCommentRight goes to onManagerUrlReceived, guarded by a null
      // check on the view.
      this.addSubscribes(this.model.checkCommentRight(commentId, topicId, forwardId).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<String>() {
         public void call(String checkCommentUrl) {
            if(CommentPresenter2.this.view != null) {
               CommentPresenter2.this.view.onManagerUrlReceived(checkCommentUrl);
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
         }
      }));
   }

   /**
    * firstId and requestCount select the page of replies. A net-error code calls onCommentNotAlive
    * with the server message. Other failures, including a thrown error, call onLoadMoreFailed.
    */
   public void loadReplies(String commentId, int firstId, int requestCount, String topicId, String forwardId) {
      this.addSubscribes(this.model.getReplyList(commentId, firstId, requestCount, topicId, forwardId).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<ReplyInfoListResponse>() {
         public void call(ReplyInfoListResponse replyInfoListResponse) {
            if(replyInfoListResponse != null && replyInfoListResponse.isSuccess()) {
               CommentPresenter2.this.view.onReplyListLoaded(replyInfoListResponse);
            } else if(replyInfoListResponse != null && NetErrorCodes.INSTANCE.isNetErrorCode(replyInfoListResponse.getErrorCode())) {
               CommentPresenter2.this.view.onCommentNotAlive(replyInfoListResponse.getMsg());
            } else {
               CommentPresenter2.this.view.onLoadMoreFailed();
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            if(CommentPresenter2.this.view != null) {
               CommentPresenter2.this.view.onLoadMoreFailed();
            }

         }
      }));
   }

   /**
    * A net-error code goes to onDeleteFailed with the server message. Any other failure, a null
    * response or a thrown error goes to onLoadFailed.
    */
   public void loadCommentInfo(String commentId, int markType, String topicId, String forwardId) {
      this.addSubscribes(this.model.getCommentInfo(commentId, markType, topicId, forwardId).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<CommentInfoResponse>() {
         public void call(CommentInfoResponse response) {
            if(response != null && response.isSuccess()) {
               CommentPresenter2.this.view.onCommentInfoLoaded(response);
            } else if(response != null && NetErrorCodes.INSTANCE.isNetErrorCode(response.getErrorCode())) {
               CommentPresenter2.this.view.onDeleteFailed(response.getMsg());
            } else {
               CommentPresenter2.this.view.onLoadFailed();
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            if(CommentPresenter2.this.view != null) {
               CommentPresenter2.this.view.onLoadFailed();
            }

         }
      }));
   }

   public void sendReply(String cid, String replyId, String replyNickname, String content, String url, int markType, String topicId, String forwardId, final boolean isForward) {
      // The empty strings fill the first and seventh argument slots of sendReply.
      this.addSubscribes(this.model.sendReply("", cid, replyId, replyNickname, content, url, "", markType, topicId, forwardId, isForward).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<SendReplyResponse>() {
         public void call(SendReplyResponse replyResponse) {
            if(replyResponse != null) {
               // The flag is set before the branch, so both onSendReplySuccess and
               // onSendReplyFailed receive it. A null response or a thrown error passes null
               // instead and carries no flag.
               replyResponse.isForward = isForward;
               if(replyResponse.isSuccess()) {
                  CommentPresenter2.this.view.onSendReplySuccess(replyResponse);
               } else {
                  CommentPresenter2.this.view.onSendReplyFailed(replyResponse);
               }
            } else {
               CommentPresenter2.this.view.onSendReplyFailed(null);
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            if(CommentPresenter2.this.view != null) {
               CommentPresenter2.this.view.onSendReplyFailed(null);
            }

         }
      }));
   }
}
