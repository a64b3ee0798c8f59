/*
 * Builds the login parameters handed to the ad SDK from the current LoginManager state and a
 * stored recommend switch. The app login type is mapped to the SDK's own login type enum, then app
 * id and openid are copied across. Logged-out users also get a "nord" pass-through entry;
 * logged-in users get an empty pass-through map.
 */
package app.ads;

import com.obtenia.easyandroid.easy.EasySharedPreferences;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.e.comm.constants.LoadAdParams;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class AdLoadParamsBuilder {
    private AdLoadParamsBuilder() {
    }

    /**
     * Build login params for ad SDK.
     */
    @NotNull
    public static LoadAdParams createLoadAdParams() {
        LoadAdParams params = new LoadAdParams();
        LoginManager loginManager = LoginManager.INSTANCE;
        LoginType type = loginManager.getLoginType();
        com.qq.e.comm.constants.LoginType adLoginType;
        // getLoginType must not return null here, because switching on a null enum throws
        // NullPointerException.
        switch (type) {
            case QQ:
                adLoginType = com.qq.e.comm.constants.LoginType.QQ;
                break;
            case WX:
                adLoginType = com.qq.e.comm.constants.LoginType.WeiXin;
                break;
            // Any login type other than QQ or WX, including future ones, maps to Unknow.
            default:
                adLoginType = com.qq.e.comm.constants.LoginType.Unknow;
                break;
        }
        params.setLoginType(adLoginType);
        params.setLoginAppId(loginManager.getAppId());
        params.setLoginOpenid(loginManager.getOpenId());

        Map map = new HashMap();
        // Example: logged out with the switch off gives {"nord": 1}.
        if (!loginManager.isLogin()) {
            map.put("nord", getNordValue());
        }
        params.setPassThroughInfo(map);
        return params;
    }

    public static int getNordValue() {
        // 0 when the recommend switch is on, otherwise 1
        boolean value = EasySharedPreferences.INSTANCE.get("GDT_AD_RECOMMEND_SWITCH", true);
        LogUtil.info("GDTUtils", "getNordValue : " + value);
        return value ? 0 : 1;
    }

    public final static AdLoadParamsBuilder instance = new AdLoadParamsBuilder();
}
