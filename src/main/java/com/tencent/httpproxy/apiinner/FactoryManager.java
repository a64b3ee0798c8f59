/*
 * Hands out the process-wide play and download managers. The play manager can be an in-process
 * PlayManagerImpl, a PlayManagerRemote that forwards over AIDL to PlayService, or a
 * PlayManagerVod. ensurePlayManagerService starts and binds PlayService, and the shared
 * ServiceConnection then stores the binder proxy in playManagerAIDL and notifies the registered
 * listener. getPlayManager reads that proxy together with the mUseAIDL flag to decide when to
 * rebuild the manager it returns. On disconnect the proxy is cleared, mUseAIDL is reset and the
 * service is bound again, so the next getPlayManager call rebuilds its result from whatever proxy
 * is then present.
 */
package com.tencent.httpproxy.apiinner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.httpproxy.ConfigManager;
import com.tencent.httpproxy.DownloadManagerImpl;
import com.tencent.httpproxy.PlayManagerImpl;
import com.tencent.httpproxy.aidl.PlayManagerAIDL;
import com.tencent.httpproxy.log.ProxyLogger;
import com.tencent.httpproxy.api.ApiContext;
import com.tencent.httpproxy.api.DownloadManager;
import com.tencent.httpproxy.service.PlayManagerRemote;
import com.tencent.httpproxy.service.PlayService;
import com.tencent.moduleupdate.UpdateLibHelper;
import com.tencent.qqlive.mediaplayer.vodcgi.PlayManagerVod;

public class FactoryManager {

    public final static String DEFAULT_VERSION = "<default>";
    private static final String FILE_NAME = "FactoryManager.java";

    public static final int PLAY = 101;
    public static final int JAVA_DW_LIB = 3;
	/**
	 * Cleared by deinit so that the next getDownloadManager call creates a fresh
	 * DownloadManagerImpl.
	 */
	private static boolean hasDownloadManger = false;

	/**
	 * Set to true once getPlayManager has built its result from the AIDL proxy. While it stays
	 * true, getPlayManager returns the cached playManagerOut unchanged.
	 */
	private static boolean mUseAIDL = false;
    private static PlayManagerAIDL playManagerAIDL = null;
    /**
     * Cached result of getPlayManager when the service option is on; playManager holds the
     * in-process instance used when it is off.
     */
    private static IPlayManager playManagerOut = null;
    private static IPlayManager playManager = null;
    private static DownloadManager downloadManager= null;
    private static final String TAG = "downloadProxy";
    private static PlayManagerServiceListener mPlayManagerServiceListener;
    
    private static ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName arg0, IBinder arg1) {
			// 服务已经连接，开始使用服务
			playManagerAIDL = PlayManagerAIDL.Stub.asInterface(arg1);		
			
			ProxyLogger.log(FILE_NAME, 0, 4, TAG, "on service connected");
			
			// asInterface gives null for a null binder, so the listener hears onConnected only
			// when a usable proxy exists.
			if (playManagerAIDL == null) {
				Log.d("test", "playManagerAIDL is null");
				ProxyLogger.log(FILE_NAME, 0, 4, TAG, "playManagerAIDL is null");
			} else {
				if (mPlayManagerServiceListener != null) {
					mPlayManagerServiceListener.onConnected();
					Log.d("test", "playManagerAIDL not null");
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			// 服务意外断开
			ProxyLogger.log(FILE_NAME, 0, 4, TAG, "on service dis connected");
			Log.d("test", "on service dis connected");

			// Resetting mUseAIDL makes the next getPlayManager call replace the stale
			// PlayManagerRemote. ensurePlayManagerService then binds again so that a fresh proxy
			// can arrive.
			playManagerAIDL = null;
			setUseAIDL(false);			
			if (mPlayManagerServiceListener != null) {
				mPlayManagerServiceListener.onDisconnected();
			}
			
			ensurePlayManagerService();
		}
	};
    /**
     * With the service option off, this always returns the shared in-process PlayManagerImpl. With
     * it on, the cached result is rebuilt whenever it is missing or mUseAIDL is false, for example
     * right after a disconnect.
     */
    public synchronized static IPlayManager getPlayManager() {
    	if(!ConfigManager.getInstance().isUseService())  {
    		return getPlayManagerService();
    	}
    	
    	if (playManagerOut == null || ConfigManager.getInstance().isUseService() && !mUseAIDL) {
    	    if (ConfigManager.getInstance().isUseService() && playManagerAIDL != null) {
                // The new wrapper is asked for its version first. A non-empty version triggers the
                // "p2p" module update check, and a version equal to DEFAULT_VERSION swaps the
                // wrapper for a PlayManagerVod.
                playManagerOut = new PlayManagerRemote(playManagerAIDL);
                try {
                    String version = playManagerOut.getCurrentVersion();
                    ProxyLogger.log(FILE_NAME, 0, 4, TAG, "new playManagerOut ,version " + (TextUtils.isEmpty(version) ? "null" : version));
                    if(!TextUtils.isEmpty(version)) {
						UpdateLibHelper.getInstance();
						UpdateLibHelper.checkModuleUpdate("p2p", version);
					}
                    playManagerOut.setConfig(null);
                    if(!TextUtils.isEmpty(version) && DEFAULT_VERSION.equals(version)) {
                    	playManagerOut = new PlayManagerVod();
                    } 
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Set even when the calls above threw, so later calls keep whichever manager was
                // assigned until the next disconnect clears the flag.
                setUseAIDL(true);
            } else if (playManagerOut == null || playManagerOut instanceof PlayManagerRemote) {
                playManagerOut = new PlayManagerVod();
            }
    	    
    	}
        return playManagerOut;
	    
	}
    
    /**
     * Creates the in-process PlayManagerImpl on the first call and returns that same instance
     * afterwards.
     */
    public  static  IPlayManager getPlayManagerService () {
    	if (playManager ==  null) {
    		playManager = new PlayManagerImpl();
    	}
    	 return playManager;
    }
	
	/**
	 * Builds a new DownloadManagerImpl on first use and again after each deinit; otherwise it
	 * returns the cached instance.
	 */
	public synchronized static DownloadManager getDownloadManager() {
		if (downloadManager == null || !hasDownloadManger) {
			downloadManager = new DownloadManagerImpl();
			hasDownloadManger = true;
		}
		return downloadManager;
	}
	
	/**
	 * Leaves the current instance referenced but marks it so that getDownloadManager replaces it.
	 */
	public synchronized static void deinit() {
		hasDownloadManger = false;
	}
	
	public synchronized static void setUseAIDL(boolean use) {
		mUseAIDL = use;
	}
	
	public static boolean getUseAIDL() {
		return mUseAIDL;
	}

    /** 断开和远程service的连接 */
    public static void unInitPlayManagerService() {
    	// Expects a binding made earlier by ensurePlayManagerService; with no context available it
    	// does nothing.
    	Context  context = ApiContext.getContext() ;

        // 断开和远程service的连接
        if(context != null) {
           context.unbindService(mConnection);
        }
        
    }

    /** 初始化和远程service的连接 */
    public static boolean ensurePlayManagerService() {
    	// Binding through the application context ties the connection to the application's
    	// lifetime rather than to a single component.
    	Context context = ApiContext.getContext() != null ? ApiContext.getContext().getApplicationContext() : null;
    	ProxyLogger.log(FILE_NAME, 0, 4, TAG, "ensurePlayManagerService" + (context == null? "context is null":"ok"));
        boolean ret = false;

        // 绑定remote service
        if (context != null) {
            try {
                // Calling startService before bindService keeps PlayService running after the
                // binding is dropped, until the service is stopped; BIND_AUTO_CREATE creates the
                // service if needed.
                Intent intent = new Intent(context, PlayService.class);
                // 启动service
               context.startService(intent);

                // 绑定service
                boolean bindRet = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                // A false bindService result is only logged and the method still reports true. So
                // true means only that no exception was thrown, not that the bind succeeded.
                if(!bindRet) {
        			ProxyLogger.log(FILE_NAME, 0, 4, TAG, "on service bindService failed");
                }
                ret = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return ret;
    }
    
    /**
     * Replaces any earlier listener, so only the latest one receives onConnected and
     * onDisconnected.
     */
    public synchronized static void setPlayManagerSeriveListener(PlayManagerServiceListener listener) {
    	mPlayManagerServiceListener = listener;
    }
    
    public static boolean getIsUseService () {
    	return ConfigManager.getInstance().isUseService();
    }

}
