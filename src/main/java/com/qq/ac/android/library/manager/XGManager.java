/*
 * Registers the device for XG push at startup, binding the registration to the logged-in account
 * when there is one, and stores the push token in DeviceManager.
 */
package com.qq.ac.android.library.manager;

import android.content.Context;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class XGManager {
    public static void init() {
        try {
            Context context = FrameworkApplication.getInstance();
            XGPushConfig.enableDebug(context, false);
            XGPushConfig.setMiPushAppId(context, "YOUR_MIPUSH_APP_ID");
            XGPushConfig.setMiPushAppKey(context, "YOUR_MIPUSH_APP_KEY");
            String strUin = LoginManager.getInstance().getUin();
            // A null or empty uin falls back to an anonymous device registration.
            if (strUin != null && !strUin.equals("")) {
                XGPushManager.registerPush(context, strUin);
            } else {
                XGPushManager.registerPush(context);
            }

            String token = XGPushConfig.getToken(context);
            DeviceManager.getInstance().setXgToken(token);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
