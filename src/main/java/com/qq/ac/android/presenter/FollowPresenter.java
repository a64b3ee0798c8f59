/*
 * Follows and unfollows a user by uin through FollowModel on the I/O scheduler. It keeps the local
 * relationship record in RelationshipUtil in step with the server result and notifies NoticeView
 * on the main thread. Every view call is guarded by a null check on the view.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.library.manager.PublishPermissionManager;
import com.qq.ac.android.model.FollowModel;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.RelationshipUtil;

import rx.functions.Action1;

import javax.annotation.Nullable;

import toast.ToastHelper;

import ui.view.NoticeView;

public class FollowPresenter extends BasePresenter {
   private final NoticeView view;
   private final FollowModel model;

   public FollowPresenter(NoticeView view) {
      this.view = view;
      this.model = new FollowModel();
   }

   /**
    * A success adds the relationship and calls showNotice, passing clickBtnHashCode back
    * unchanged. Error -121 first shows an already-followed toast and is then handled like a
    * success. Error -122 shows only a follow-limit toast, and -113 opens the publish permission
    * dialog; neither of these calls the view. Any other error code, a null response or a thrown
    * error calls onCopied with the uin.
    */
   public void follow(final String uin, @Nullable final int clickBtnHashCode, final int from) {
      LogUtil.info("===> addFollow uin:" + uin + " clickBtnHashCode:" + clickBtnHashCode + " source:" + from);
      this.addSubscribes(this.model.addFollow(uin, from).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {
         public void call(BaseResponse response) {
            if(response != null) {
               if(response.isSuccess()) {
                  RelationshipUtil.addRelationship(uin);
                  if(FollowPresenter.this.view != null) {
                     FollowPresenter.this.view.showNotice(uin, clickBtnHashCode);
                  }
               } else if(response.getErrorCode() == -121) {
                  ToastHelper.showErrorToast("已关注");
                  RelationshipUtil.addRelationship(uin);
                  if(FollowPresenter.this.view != null) {
                     FollowPresenter.this.view.showNotice(uin, clickBtnHashCode);
                  }
               } else if(response.getErrorCode() == -122) {
                  ToastHelper.showErrorToast("关注已达上限");
               } else if(response.getErrorCode() == -113) {
                  PublishPermissionManager.showPermissionDialog();
               } else if(FollowPresenter.this.view != null) {
                  FollowPresenter.this.view.onCopied(uin);
               }
            } else if(FollowPresenter.this.view != null) {
               FollowPresenter.this.view.onCopied(uin);
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            if(FollowPresenter.this.view != null) {
               FollowPresenter.this.view.onCopied(uin);
            }

         }
      }));
   }

   /**
    * Only a successful response removes the relationship and calls onSent. Anything else,
    * including a thrown error, calls onPicked with the uin, and the local record is left as it
    * was.
    */
   public void unfollow(final String uin) {
      this.addSubscribes(this.model.delFollow(uin).subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<BaseResponse>() {
         public void call(BaseResponse response) {
            if(response != null && response.isSuccess()) {
               RelationshipUtil.removeRelationship(uin);
               if(FollowPresenter.this.view != null) {
                  FollowPresenter.this.view.onSent(uin);
               }
            } else if(FollowPresenter.this.view != null) {
               FollowPresenter.this.view.onPicked(uin);
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            if(FollowPresenter.this.view != null) {
               FollowPresenter.this.view.onPicked(uin);
            }

         }
      }));
   }
}
