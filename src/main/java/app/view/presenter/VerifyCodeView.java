/*
 * Extends DynamicViewCallback with code error and hint callbacks that take strings which may be
 * null, a sent notice, and a verified callback with a non-null VerifyCodeResponse.
 */
package app.view.presenter;

import com.qq.ac.android.bean.httpresponse.VerifyCodeResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VerifyCodeView extends DynamicViewCallback {

   void showCodeError(@Nullable String code);

   void showCodeHint(@Nullable String count);

   void onCodeSent();

   void onCodeVerified(@NotNull VerifyCodeResponse idverify);
}
