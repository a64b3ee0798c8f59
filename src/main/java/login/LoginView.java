/*
 * Declares the login operations callers reach. These cover starting QQ, phone or third-party
 * login, and reporting success, cancel, failure and activity results. They also cover saving a
 * login response, clearing session and local state, and querying the Wx install state, login type,
 * Qimei, version name and uin.
 */
package login;

import android.app.Activity;
import android.content.Context;

import app.ralratix.beacon.ReportTarget;
import com.qq.ac.android.bean.UserBasicInfo;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.bean.httpresponse.LoginResponse;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface LoginView {
    void onLoginSuccess();

    void onLoginCancel();

    void onLoginFailed();

    /**
     * Takes the request and result codes as plain ints, matching the shape of an activity result.
     */
    void onLoginResult(int requestCode, int resultCode);

    void clearUserSession();

    void clearLoginState();

    void refreshLoginState();

    /** Loads the video account's login stored on the device, at the main process's start. */
    void checkVideoLoginFromLocal();

    void onAccountBound(@NotNull String cookie);

    void updateBasicInfo(@Nullable UserBasicInfo userInfo);

    void onLogout();

    void onTokenExpired();

    void showLoginDialog();

    void clearLocalState();

    boolean isWxInstalled();

    void showWxInstallTip(@NotNull Context activity);

    void showLoginExpireDialog(@NotNull Activity activity);

    void startQqLogin(@NotNull Context activity);

    void startPhoneLogin(@NotNull Activity activity);

    void onWxLoginResult(@NotNull ReportTarget target, @Nullable String task);

    void saveLoginResponse(@NotNull LoginResponse response, @NotNull LoginType loginType);

    /**
     * Returns a boxed Boolean that may be null, so callers must handle a third case besides true
     * and false.
     */
    @Nullable
    Boolean isLoginPending();

    void setLoginType(@NotNull LoginType loginType);

    /**
     * Turns a Wx send-message response into a non-null string.
     */
    @NotNull
    String parseWxCode(@NotNull SendMessageToWX.Resp response);

    void onThirdPartyLogin(@NotNull ReportTarget target, @NotNull String openId, @NotNull String unionId);

    @NotNull
    String getQimei();

    @Nullable
    String getVersionName();

    @Nullable
    String getUin();

    @NotNull
    LoginType getLoginType();

    /** Resets only the player's login, locally (LoginImpl's resetPlayerLogin at a platform logout). */
    void resetPlayer();
}
