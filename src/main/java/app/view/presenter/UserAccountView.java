/*
 * Extends DynamicViewCallback with separate show and update callbacks, both taking a
 * UserAccountInfoResponse.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.UserAccountInfoResponse;

public interface UserAccountView extends DynamicViewCallback {

  void showAccountInfo(UserAccountInfoResponse response);

  void onAccountInfoUpdated(UserAccountInfoResponse response);
}
