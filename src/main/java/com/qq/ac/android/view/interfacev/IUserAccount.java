/*
 * Extends IView with two callbacks, show and update, both taking an account info response.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.UserAccountInfoResponse;

public interface IUserAccount extends IView {

    void showAccountInfo(UserAccountInfoResponse accountInfoResponse);

    void showAccountUpdate(UserAccountInfoResponse accountInfoResponse);

}
