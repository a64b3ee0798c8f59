/*
 * Fetches the user's account info from UserAccountModel on the I/O scheduler and delivers it to
 * UserAccountView on the main thread. The subscription is added to BasePresenter's list, so
 * unSubscribe cancels a request that is still pending.
 */
package com.qq.ac.android.presenter;

import com.qq.ac.android.bean.httpresponse.UserAccountInfoResponse;
import com.qq.ac.android.model.UserAccountModel;

import rx.functions.Action1;

import ui.view.UserAccountView;

public class AccountPresenter extends BasePresenter {
   private UserAccountView view;
   private UserAccountModel accountModel;

   public AccountPresenter(UserAccountView view) {
      this.view = view;
      this.accountModel = new UserAccountModel();
   }

   public void loadAccountInfo() {
      this.addSubscribes(this.accountModel.getAccountInfo().subscribeOn(this.getIOThread()).observeOn(this.getMainLooper()).subscribe(new Action1<UserAccountInfoResponse>() {
         public void call(UserAccountInfoResponse response) {
            // A success goes to showAccountSummary. A failed response goes whole to
            // showAccountInfo, while a thrown error calls the same method with null, so the view
            // must accept both.
            if(response.isSuccess()) {
               AccountPresenter.this.view.showAccountSummary(response);
            } else {
               AccountPresenter.this.view.showAccountInfo(response);
            }

         }
      }, new Action1<Throwable>() {
         public void call(Throwable throwable) {
            AccountPresenter.this.view.showAccountInfo(null);
         }
      }));
   }
}
