package com.tencent.ilive.minisdk.builder.login;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.login.LoginCallback;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginObserver;
import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.login.LogoutCallback;
import com.tencent.falco.base.libapi.login.NoLoginObserver;
import com.tencent.ilive.LiveSDK;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's default maker of its login service (outside SDK, not served): no live
 * sign-in server is here, so a login succeeds at once as the user the request names (its id is the
 * business uid, and a number made from it the live uid). A refreshed login is told to the room's
 * re-login listeners, a missing one to the host's no-login listener (set on LiveSDK).
 */
public class LoginServiceBuilder implements BaseServiceBuilder {
    @Override
    public ServiceBaseInterface build(ServiceAccessor accessor) {
        return new Plain();
    }

    static class Plain implements LoginServiceInterface {
        @Override
        public void onCreate(Context context) {
        }

        @Override
        public void clearEventOutput() {
        }

        @Override
        public void onDestroy() {
        }

        private LoginInfo loginInfo;

        @Override
        public void loginAuth(LoginRequest request, LoginCallback callback) {
            LoginInfo info = new LoginInfo();
            info.loginType = request.loginType;
            info.businessUid = request.id;
            info.uid = request.id == null ? 0 : Math.abs((long) request.id.hashCode());
            loginInfo = info;
            if (callback != null) {
                callback.onSucceed(info);
            }
        }

        @Override
        public void logout(LogoutCallback callback) {
            loginInfo = null;
            if (callback != null) {
                callback.onSucceed();
            }
        }

        @Override
        public LoginInfo getLoginInfo() {
            return loginInfo;
        }

        @Override
        public boolean isGuest() {
            return loginInfo == null || loginInfo.loginType == com.tencent.falco.base.libapi.login.LoginType.GUEST;
        }

        private final List<LoginObserver> reLoginObservers = new ArrayList<>();

        @Override
        public void notifyLoginRefresh() {
            for (LoginObserver observer : new ArrayList<>(reLoginObservers)) {
                observer.onLoginSuccess();
            }
        }

        @Override
        public void addRoomReLoginObserver(LoginObserver observer) {
            if (!reLoginObservers.contains(observer)) {
                reLoginObservers.add(observer);
            }
        }

        @Override
        public void removeRoomReLoginObserver(LoginObserver observer) {
            reLoginObservers.remove(observer);
        }

        @Override
        public void notifyNoLogin(NoLoginObserver.NoLoginReason reason) {
            NoLoginObserver observer = LiveSDK.getNoLoginObserver();
            if (observer != null) {
                observer.onNoLogin(reason);
            }
        }
    }
}
