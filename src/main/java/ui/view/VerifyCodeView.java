/*
 * Extends BaseView; the code response is non-null, the sent and error messages may be null, and
 * the countdown method takes no arguments.
 */
package ui.view;

import com.qq.ac.android.bean.httpresponse.VerifyCodeResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VerifyCodeView extends BaseView {
    void showVerifyCode(@NotNull VerifyCodeResponse response);

    void onCodeSent(@Nullable String message);

    void onCodeError(@Nullable String message);

    void onCodeCountdown();
}
