package com.tencent.falco.base.libapi.login;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's login service type (outside SDK, not served): it logs in and out,
 * keeps the login info, tells a refreshed login to the room's re-login listeners and a missing login
 * to the host.
 */
public interface LoginServiceInterface extends ServiceBaseInterface {
    void loginAuth(LoginRequest request, LoginCallback callback);

    void logout(LogoutCallback callback);

    LoginInfo getLoginInfo();

    /** The logged-in user's business uid (none before a login). */
    default String getBusinessUid() {
        LoginInfo info = getLoginInfo();
        return info == null ? null : info.businessUid;
    }

    boolean isGuest();

    void notifyLoginRefresh();

    void addRoomReLoginObserver(LoginObserver observer);

    void removeRoomReLoginObserver(LoginObserver observer);

    void notifyNoLogin(NoLoginObserver.NoLoginReason reason);
}
