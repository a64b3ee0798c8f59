/*
 * Builds the ad SDK's LoadAdParams from the current login state, optionally marked as a hot start.
 * GDTSplashLoader uses createHotStartParams for both loading and preloading, and each call returns
 * a new params object.
 */
package com.qq.ac.android.splash.gdt;

import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.e.comm.constants.LoadAdParams;

public final class GDTUtils {
    public static final GDTUtils instance = new GDTUtils();

    private GDTUtils() {
    }

    public final LoadAdParams createLoadAdParams() {
        LoadAdParams loadAdParams = new LoadAdParams();
        LoginManager loginManager = LoginManager.instance;
        LoginType loginType = loginManager.getLoginType();
        com.qq.e.comm.constants.LoginType adLoginType;
        // Map the app's login type onto the ad SDK's login type.
        switch (loginType) {
            case QQ:
                adLoginType = com.qq.e.comm.constants.LoginType.QQ;
                break;
            case WX:
                adLoginType = com.qq.e.comm.constants.LoginType.WeiXin;
                break;
            // Every login type other than QQ and WX maps to Unknow. The app id and openid are
            // still copied from LoginManager exactly as it returns them.
            default:
                adLoginType = com.qq.e.comm.constants.LoginType.Unknow;
                break;
        }
        loadAdParams.setLoginType(adLoginType);
        loadAdParams.setLoginAppId(loginManager.getLoginAppId());
        loadAdParams.setLoginOpenid(loginManager.getOpenId());
        return loadAdParams;
    }

    public final LoadAdParams createHotStartParams(boolean isHotStart) {
        LoadAdParams loadAdParams = createLoadAdParams();
        // The login fields are filled first, and the hot-start flag is then set on that same
        // object.
        loadAdParams.setHotStart(isHotStart);
        return loadAdParams;
    }
}
