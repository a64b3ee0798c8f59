/*
 * Extends BaseView with two methods that both take a UserAccountInfoResponse.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.UserAccountInfoResponse;

public interface UserAccountView extends BaseView {
    void showAccountInfo(UserAccountInfoResponse response);

    void showAccountSummary(UserAccountInfoResponse response);
}
