/*
 * Manages the app id and key for MiPushClient. Both are cached in static fields and persisted,
 * Rijndael-encrypted, in the default SharedPreferences. The getters return the cached value unless
 * e.a holds for it, and otherwise decrypt the stored preference. registerPush fills both fields
 * through those getters. It then registers only when it finds a running process whose pid is this
 * one and whose name equals the package name. The setters update the field at once and hand the
 * preference write to a Runnable given to a.a().a.
 */
package com.tencent.android.tpush.otherpush.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.tencent.android.a.a;
import com.tencent.android.a.d;
import com.tencent.android.a.e;
import com.tencent.android.tpush.encrypt.Rijndael;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class OtherPushImpl {

    /**
     * These values match the literal preference keys used by the setters and getters.
     */
    public static final String TPUSH_MI_APP_ID = "XG_V2_MI_APP_ID";
    public static final String TPUSH_MI_APP_KEY = "XG_V2_MI_APP_KEY";

    /**
     * Shared by the register, set and get methods; starts empty until set or loaded.
     */
    static String miAppid = "";
    static String miAppkey = "";

    public static String getPushInfo()
    {
        // Returns a fixed string, with no lookup.
        return "miid";
    }

    public static void registerPush(Context context)
    {
        // Only reloads when e.a holds for the cached value, so a value from setAppid is kept.
        if(e.a(miAppid))
        {
            miAppid = getAppid(context);
        }
        if(e.a(miAppkey))
        {
            miAppkey = getAppKey(context);
        }

        // Matching both pid and package name means registration happens only in the process named
        // after the package; other processes of the app skip it.
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList =am.getRunningAppProcesses();
        String packname = context.getPackageName();
        int myPid = android.os.Process.myPid();
        boolean flg = false;

        for(ActivityManager.RunningAppProcessInfo processInfo : processList)
        {
            if(processInfo.pid == myPid && packname.equals(processInfo.processName))
            {
                flg = true;
            }
        }

        if(flg)
        {
            Log.i("XGOtherPush", "begin Mipush register!");
            MiPushClient.registerPush(context, miAppid, miAppkey);
        }
    }

    public static void unregisterPush(Context context)
    {
        MiPushClient.unregisterPush(context);
    }

    public static String getToken(Context context)
    {
        return MiPushClient.getRegId(context);
    }

    public static boolean checkDevice(Context context)
    {
        // Returns d.a() as is; the context argument is not read.
        return d.a();
    }

    public static void setAppid(final Context context, String miAppId)
    {
        // Null arguments are logged and ignored, but an empty string passes this check.
        if(context == null || miAppId == null)
        {
            Log.e("XGOtherPush", "参数context或miAppId不能为空");
            return ;
        }

        // The field is set before the Runnable runs, so getAppid sees the new value even before it
        // is persisted.
        miAppid = miAppId;

        a.a().a(new Runnable()
        {
            public void run()
            {
                SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
                if(share != null)
                {
                    SharedPreferences.Editor editor = share.edit();
                    // The Runnable reads miAppid when it runs, so a later setAppid call made
                    // before then would store the later value.
                    editor.putString("XG_V2_MI_APP_ID", Rijndael.encrypt(miAppid));
                    editor.commit();
                }
            }
        });
    }

    public static String getAppid(Context context)
    {
        if(!e.a(miAppid))
            return miAppid;

        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
        if(share != null)
        {
            // Returns null when the key was never written.
            String appid = share.getString("XG_V2_MI_APP_ID", null);
            if(!e.a(appid))
            {
                miAppid = Rijndael.decrypt(appid);
            }
        }

        // The result is still returned after logging, even though e.a holds for it.
        if(e.a(miAppid))
        {
            Log.e("XGOtherPush", "miAppId为空");
        }

        return miAppid;
    }

    public static void setAppKey(final Context context, String miAppKey)
    {
        if(context == null || miAppKey == null)
        {
            Log.e("XGOtherPush", "参数context或miAppId不能为空");
            return ;
        }

        // The same ordering as setAppid applies: the cache updates immediately and the preference
        // write follows in the Runnable.
        miAppkey = miAppKey;

        a.a().a(new Runnable()
        {
            public void run()
            {
                SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
                if(share != null)
                {
                    SharedPreferences.Editor editor = share.edit();
                    // Stored encrypted; getAppKey decrypts it with Rijndael.decrypt.
                    editor.putString("XG_V2_MI_APP_KEY", Rijndael.encrypt(miAppkey));
                    editor.commit();
                }
            }
        });
    }

    public static String getAppKey(Context context)
    {
        // A cached key short-circuits the preference read entirely.
        if(!e.a(miAppkey))
            return miAppkey;

        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(context);
        if(share != null)
        {
            String appkey = share.getString("XG_V2_MI_APP_KEY", null);
            if(!e.a(appkey))
            {
                miAppkey = Rijndael.decrypt(appkey);
            }
        }

        if(e.a(miAppkey))
        {
            Log.e("XGOtherPush", "miAppkey为空");
        }

        return miAppkey;
    }
}
