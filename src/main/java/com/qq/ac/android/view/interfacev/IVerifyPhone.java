/*
 * Phone verification callbacks on IView: a code message, an error, a timeout and the verify
 * result.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.VerifyCodeResponse;

public interface IVerifyPhone extends IView {

    void showPhoneCode(String message);

    void showPhoneError(String message);

    void onVerifyTimeout();

    void showVerifyResult(VerifyCodeResponse response);

}
