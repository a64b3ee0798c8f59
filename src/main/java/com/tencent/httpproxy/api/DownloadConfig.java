/*
 * Prepares the download component once per process: it finds a context, picks cache and download
 * directories, reads stored server config and response strings, substitutes defaults when they are
 * empty, and hands them to the auto facade. The facade handler is then bound to a looper before
 * getLocalInit passes the directories, config and a list of device and app user data to the
 * facade's init. init only records the UIN and context, initDowload reads both, and isInit stops
 * repeated setup. setServerConfig works outside this path and forwards a new config to the
 * component manager.
 */
package com.tencent.httpproxy.api;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.tencent.httpproxy.FacadeFactory;
import com.tencent.qqlive.mediaplayer.b.c;
import com.tencent.qqlive.mediaplayer.b.h;
import com.tencent.qqlive.mediaplayer.d.f;
import com.tencent.qqlive.mediaplayer.d.i;
import com.tencent.qqlive.mediaplayer.logic.y;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pi.android.FileSystem;

/**
 * 下载的相关配置参数项
 */
public class DownloadConfig
{
    private static final String TAG = "";
    /**
     * Set only at the end of a full initDowload run; an early return for a missing context leaves
     * it false, so a later call runs the whole setup again.
     */
    private static boolean isInit = false;
    private static Thread thread = null;

    /**
     * Empty until init is called; initDowload passes whatever value it holds at that moment as the
     * QQ user data entry.
     */
    public static String UIN = ""; // 用户UIN号
    private static Context mContext = null;

    /**
     * Only stores the values; nothing is set up until initDowload runs, so call this first if the
     * UIN must reach the user data.
     */
    public static void init(Context context, String uin)
    {
        UIN = uin;
        mContext = context;
    }

    /**
     * Synchronized so concurrent callers cannot both run the setup. The context from init is
     * preferred, h.b() is the fallback, and if both are null the method returns without setting
     * isInit.
     */
    public synchronized static void initDowload()
    {
        if(isInit)
            return;
        if(mContext == null)
            mContext = h.b();
        if(mContext == null)
            return;
        File defaultCacheDir = null;
        // 默认缓存路径
        defaultCacheDir = FileSystem.getProperCacheDirectory(mContext,
                "download");
        // 默认下载路径
        File defaultDownloadFolder = FileSystem.getInternalDirectory(mContext,
                "download");
        String serverConfig = com.tencent.qqlive.mediaplayer.d.h.b(mContext);
        String configResponse = com.tencent.qqlive.mediaplayer.d.h.c(mContext);
        // A null or empty response is replaced: the two-argument call receives a default JSON with
        // force_none_p2p and use_new_p2p both 0, and the response is then read again rather than
        // taken from the literal.
        if (configResponse == null || configResponse.equals("")) {
            com.tencent.qqlive.mediaplayer.d.h.b(mContext, "{\"force_none_p2p\":0,\"use_new_p2p\":0}");
            configResponse = com.tencent.qqlive.mediaplayer.d.h.c(mContext);
        }
        f.a(null, 434, 30, "",
                "download-->QQLiveDownloader::initDownloadDir()"
                        + defaultCacheDir + defaultDownloadFolder+serverConfig);
        // With no stored server config a minimal one holding only httpproxy_config.ckey_version is
        // built: c.c_2.m() returning 4 gives 0x41, 5 gives 0x51, and any other value keeps
        // ckeyVersion 0, so serverConfig stays null or blank.
        if (serverConfig == null || serverConfig.trim().equals("")) {
            // 设置ckey版本号
            int ckeyVersion = 0;
            switch (c.c_2.m()) {
            case 4:
                ckeyVersion = 0x41;
                break;
            case 5:
                ckeyVersion = 0x51;
                break;
            }

            if (ckeyVersion != 0) {
                serverConfig = "{\"httpproxy_config\":{\"ckey_version\":"
                        + ckeyVersion + "}}";
            }
        }
        // The same serverConfig, possibly the ckey fallback, is passed again to getLocalInit
        // below.
        FacadeFactory.setServerConfig(serverConfig, configResponse, mContext);
        // The main looper is preferred for the facade handler; the other branch runs only when
        // getMainLooper returns null.
        Looper looper = Looper.getMainLooper();
        if (looper != null) {
            FacadeFactory.getAutoFacade().initHandler(looper);
        } else {
            looper = Looper.myLooper();
            if (looper != null) {
                Looper.prepare();
                FacadeFactory.getAutoFacade().initHandler(looper);
                Looper.loop();
            } else {
                // Without a looper the handler is left uninitialized, yet setup still continues to
                // getLocalInit.
                f.a("DownloadConfig", 0, 10, "",
                        "Download init, handler is not init");
            }
        }
        if(mContext == null)
            mContext = h.b();
        if(mContext != null) {
            // A directory that could not be resolved is passed as a null path instead of stopping
            // the setup.
            getLocalInit(defaultCacheDir!=null?defaultCacheDir.getAbsolutePath():null,
                    defaultDownloadFolder!=null?defaultDownloadFolder.getAbsolutePath():null
                    , serverConfig, UIN, mContext);
            // Marked only after getLocalInit returns; an exception thrown inside it leaves isInit
            // false.
            isInit = true;
        }
    }
    
    /**
     * Reports whether initDowload reached the end of its setup.
     */
    public static boolean IsInit()
	  {
	      return isInit;
	  }

    /**
     * Only configs with an httpproxy_config key take effect: a JSONObject copy holding just that
     * key goes to the two-argument d.h.a call, and the full string goes to the component manager
     * with a null P2P config. For {"httpproxy_config":{...},"other":1} only the first key is in
     * the copy. Invalid JSON is reported and nothing is forwarded.
     */
    public static void setServerConfig(String serverConfig, Context context)
    {
        try {
            JSONObject serverConfigObj = new JSONObject(serverConfig);
            if (serverConfigObj.has("httpproxy_config")) {
                com.tencent.qqlive.mediaplayer.d.h.a(context, 
                		new JSONObject(serverConfigObj,new String []{"httpproxy_config"}).toString());

                FactoryManager.getComponentManager().setServerConfig(
                        serverConfig, null, context);
            }
        } catch (JSONException e) {
            f.a(null, 0, 10, "", e.getMessage());
            e.printStackTrace();
        }
    }
    
    /**
     * Entries built from integers (MNC, MCC, app_version_code, network_type) use 1 as the first
     * UserDataClass argument, string entries use 0.
     */
    private static void getLocalInit(String strCacheDir, String strDownloadDir, String strServerConfig,
            String strUin, Context context)
	{
	    f.a("PlayerApplication.java", 68, 50, "", "InitChannelInfo.");
	    ArrayList<UserDataClass> userData = new ArrayList<UserDataClass>();
	    UserDataClass userDataClass = null;
	    userDataClass = new UserDataClass(0, "QQ", strUin);
	    userData.add(userDataClass);
	    Configuration config = context.getResources().getConfiguration();
	    userDataClass = new UserDataClass(1, "MNC",
	            Integer.toString(config.mnc));
	    userData.add(userDataClass);
	    userDataClass = new UserDataClass(1, "MCC",
	            Integer.toString(config.mcc));
	    userData.add(userDataClass);
	    userDataClass = new UserDataClass(0, "platform", y.b()); 
	    userData.add(userDataClass);
	    userDataClass = new UserDataClass(0, "sdtfrom_online", y.c());
	    userData.add(userDataClass);
	    userDataClass = new UserDataClass(0, "app_private_key", y.e());
	    userData.add(userDataClass);
	    userDataClass = new UserDataClass(0, "device_id",
	            Settings.System.getString(context.getContentResolver(), "android_id"));
	    userData.add(userDataClass);
	    userDataClass = new UserDataClass(0, "os_version",
	            android.os.Build.VERSION.RELEASE);
	    userData.add(userDataClass);
	    userDataClass = new UserDataClass(0, "app_version_name", i.f(context));
	    userData.add(userDataClass);
	    userDataClass = new UserDataClass(1, "app_version_code",
	            Integer.toString(i.a(
	                    context, context.getPackageName())));
	    userData.add(userDataClass);
	    userDataClass = new UserDataClass(1, "network_type",
	            Integer.toString(i.h(context)));
	    userData.add(userDataClass);
	    userDataClass = new UserDataClass(0, "mac", i.d(context));
	    userData.add(userDataClass);
	    userDataClass = new UserDataClass(0, "device_model", Build.MODEL);
	    userData.add(userDataClass);
	    // The capacity level from c.c_2.t() is used when positive; zero or negative values fall
	    // back to d.i.n().
	    int level = c.c_2.t();
	    if(level <= 0)
		    level = com.tencent.qqlive.mediaplayer.d.i.n();
	    FacadeFactory.getAutoFacade().init(
	    		strCacheDir,
	    		strDownloadDir,
	    		strServerConfig,userData);
	    
	 	// play_capacity_level goes in a separate list through setUserData, after the facade's init
	 	// has received the main list.
	 	userData = new ArrayList<UserDataClass>();
	    userData.add(new UserDataClass(1, "play_capacity_level", Integer.toString(level)));
	    FacadeFactory.getAutoFacade().setUserData(userData);
	}
}
