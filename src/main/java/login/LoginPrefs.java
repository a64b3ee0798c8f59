/*
 * Stores login values under fixed keys in EasySharedPreferences through one shared instance: a Wx
 * QR ticket, the login type, a login JSON string and the last login type.
 */
package login;

import com.obtenia.easyandroid.easy.EasySharedPreferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginPrefs {
    @NotNull
    public static final LoginPrefs INSTANCE = new LoginPrefs();

    private LoginPrefs() {
    }

    public final void setWxQrTicket(@Nullable String ticket) {
        EasySharedPreferences.INSTANCE.put("WX_QR_TICKET", ticket);
    }

    @Nullable
    public final String getWxQrTicket() {
        return EasySharedPreferences.INSTANCE.get("WX_QR_TICKET", (String) null);
    }

    public final void setLoginTypeValue(int loginType) {
        EasySharedPreferences.INSTANCE.put("LOGIN_TYPE", loginType);
    }

    public final int getLoginTypeValue() {
        // Unwraps the stored value through Number and passes 0 as the default when nothing is
        // stored.
        return ((Number) EasySharedPreferences.INSTANCE.get("LOGIN_TYPE", 0)).intValue();
    }

    public final void setLoginBean(@Nullable String json) {
        EasySharedPreferences.INSTANCE.put("LOGIN_BEAN", json);
    }

    @Nullable
    public final String getLoginBean() {
        // Passes an empty string as the default, unlike the ticket getter, which passes null.
        return EasySharedPreferences.INSTANCE.get("LOGIN_BEAN", "");
    }

    public final void setLastLoginType(int loginType) {
        EasySharedPreferences.INSTANCE.put("LAST_LOGIN_TYPE", loginType);
    }

    public final int getLastLoginType() {
        // Passes -1 as the default, distinct from the 0 default used for the login type value.
        return ((Number) EasySharedPreferences.INSTANCE.get("LAST_LOGIN_TYPE", -1)).intValue();
    }
}
