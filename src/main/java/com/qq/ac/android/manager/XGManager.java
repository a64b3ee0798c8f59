/*
 * Registers the device for XG push, bound to the user's uin when one is set and anonymous
 * otherwise, turns debug off and sets the MiPush id and key. It then stores the push token in
 * DeviceManager. Any exception is printed and ignored.
 */
package com.qq.ac.android.manager;

import android.content.Context;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.manager.login.LoginManager;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class XGManager
{
    public static void init()
    {
        try
        {
            Context context = FrameworkApplication.getInstance();
            XGPushConfig.enableDebug(context, false); //正式发布时设置为false
            XGPushConfig.setMiPushAppId(context, "YOUR_MIPUSH_APP_ID");
            XGPushConfig.setMiPushAppKey(context, "YOUR_MIPUSH_APP_KEY");
            String strUin = LoginManager.getInstance().getUin();
            if (null != strUin && !strUin.equals(""))
            {
                XGPushManager.registerPush(context, strUin);
            } else
            {
                XGPushManager.registerPush(context);
            }
            // The token read here is whatever XGPushConfig holds right after the register call.
            String token = XGPushConfig.getToken(context);
            DeviceManager.getInstance().setXgToken(token);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
