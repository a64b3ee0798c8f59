package com.tencent.ilive.minisdk.builder.login;

import android.content.Context;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.libapi.login.LoginCallback;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.login.LogoutCallback;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

/**
 * Stand-in for the live SDK's default maker of its login service (outside SDK, not served): no live
 * sign-in server is here, so a login succeeds at once as the user the request names (its id is the
 * business uid, and a number made from it the live uid).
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
        public void notifyLoginRefresh() {
        }
    }
}
