/*
 * Sign-in dialog callbacks showing the sign result and award from one SignResponse type, closing,
 * and hiding loading.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.SignResponse;

public interface ISigninDialog extends IView {

    void showSignResult(SignResponse signResponse);

    void showSignAward(SignResponse signResponse);

    void onSignInClose();

    void hideSignLoading();

}
