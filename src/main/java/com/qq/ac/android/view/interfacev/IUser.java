/*
 * Callbacks for a user view receiving a SignResponse and a gift notification response; it extends
 * IView rather than IBaseView.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.GiftNoticeResponse;
import com.qq.ac.android.bean.httpresponse.SignResponse;

public interface IUser extends IView{
    void onShowSignInfo(SignResponse response);
    void onShowGiftNotification(GiftNoticeResponse response);

}
