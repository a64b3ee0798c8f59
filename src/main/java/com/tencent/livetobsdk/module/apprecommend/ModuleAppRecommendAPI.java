/*
 * Entry point for the app recommendation module. The constructor builds an APPRecommendAPIManager
 * from the context, the init listener, the user-info listener and this object, then registers the
 * download listener, then reports SUCCESS to the init listener. Every instance method after that
 * forwards straight to that manager, so the module holds no state of its own beyond the context
 * and listener. setDebugEnable is the exception: it flips the static L.isDebug flag, which is
 * shared by every instance.
 */
package com.tencent.livetobsdk.module.apprecommend;

import android.content.Context;

import com.tencent.livetobsdk.GameToBSDK;
import com.tencent.livetobsdk.log.L;
import com.tencent.livetobsdk.module.LiveToBSDKModule;
import com.tencent.livetobsdk.module.apprecommend.downloadsdk.DownloadStateToYYB;
import com.tencent.livetobsdk.module.apprecommend.jsbbrowser.Browser;
import com.tencent.livetobsdk.module.apprecommend.recommend_api.APPQueryDownloadCallBack;
import com.tencent.livetobsdk.module.apprecommend.recommend_api.APPRecommendAPIManager;
import com.tencent.livetobsdk.module.apprecommend.user.SDKUserInfo;

public class ModuleAppRecommendAPI implements LiveToBSDKModule {

	/**外部SDK实现*/
	private APPRecommendAPIManager manager;
	private final Context mContext;
	private final GameToBSDK.ModuleInitListener mModuleInitListener;
	/**下载状态变化回调*/
	public interface APPDownloadListener {
		public void onStateChange(long parmInt, int intParam, String strParam, long parmLong, DownloadStateToYYB.AppState state);
	}
	
	/**为了获取最新userInfo的数据*/
	public interface UserInfoInvalidateListener {
		/**
		 * 在UserInfo更新后调用回调即可
		 * @param callBack
		 */
		public void onUserInfoInvalidate(UserInfoInvalidateCallBack callBack);
	}
	
	/**用于返回最新UserInfo的回调*/
	public interface UserInfoInvalidateCallBack {
		public void responseUserInfo(SDKUserInfo info);
	}
	
	/**
	 * 构造器，初始化本模块所有组件
	 * @param context
	 * @param listener 下载状态回调
	 * @param userInfoInvalidateListener 用户信息失效时被调用
	 * @param callBack 用于外部SDK模块化启动
	 */
	public ModuleAppRecommendAPI (Context context, APPDownloadListener listener, UserInfoInvalidateListener userInfoInvalidateListener, GameToBSDK.ModuleInitListener callBack) {
		this.mContext = context;
		this.mModuleInitListener = callBack;
		// Passing this lets the manager refer back to the module, which is still being constructed
		// at that point.
		manager = new APPRecommendAPIManager(context, mModuleInitListener, userInfoInvalidateListener, this);
		// The download listener is registered before init is reported, so state callbacks are
		// wired by the time the caller hears of success.
		manager.regOnDownloadChangeListener(listener);
		// Success is reported synchronously inside the constructor: the listener receives this
		// before new returns, and a null callBack throws NullPointerException here.
		onModuleInitFinish();
	}
	
	private void onModuleInitFinish() {
		// SUCCESS always goes with code 0 and an empty message; no failure path is reported from
		// this class.
		mModuleInitListener.onModuleInit(this, GameToBSDK.ModuleInitListener.ModuleInitState.SUCCESS, 0, "");
	}
	
	public static void setDebugEnable(boolean isDebug) {
		// Static, so it changes logging for the whole process, not just this module instance.
		L.isDebug = isDebug;
	}
	
	/**
	 * 设置用户信息，用于配置UserInfoSDK
	 */
	public void setUserInfo(SDKUserInfo info) {
		manager.setmUserInfo(info);
	}
	
	/**回收资源*/
	public void destory() {
		manager.destory();
	}
	
	/**
	 * 配置是否允许在无wifi时下载
	 * @param enableDownloadWithoutWifi
	 */
	public void downloadWithoutWifi(boolean enableDownloadWithoutWifi) {
		manager.downloadWithoutWifi(enableDownloadWithoutWifi);
	}
	
	/**
	 * 获取Browser
	 */
	public Browser getWebBrowser() {
		return manager.getBrowser();
	}
	
	/**
	 * 根据packageName安装App
	 */
	public void installApp(String packageName) {
		manager.installApp(packageName);
	}
	
	/**
	 * 查询App的状态，检查App是否需要安装或下载
	 */
	public void queryDownload(String pkgName, APPQueryDownloadCallBack callBack) {
		manager.queryDownload(pkgName, callBack);
	}

}
