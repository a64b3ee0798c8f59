/*
 * Manages the QQ account sign-in lifecycle on top of the wtlogin SDK: quick login, silent ticket
 * refresh, logout, and saving the account to shared preferences. A quick login started by doLogin
 * reports to login_listener, and refreshLoginState reports to refresh_listener. Both paths copy
 * tickets into the shared account field through setAccountInfo, then fill uid, nickname and avatar
 * in loginSuccess. Only a quick login then fetches the full user profile over Volley; its listener
 * merges the profile, saves the account and broadcasts the result. setAccountInfo must run before
 * loginSuccess, because loginSuccess writes into the account object that setAccountInfo creates
 * when none exists.
 */
package com.qq.ac.android.library.manager.login;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.QQAccount;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.EmptyErrorResponse;
import com.qq.ac.android.bean.httpresponse.EmptyResponse;
import com.qq.ac.android.bean.httpresponse.QQAccountMsgResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.NowUtil;
import com.qq.ac.android.library.util.PublicRequestUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.view.activity.LoginActivity;

import java.util.HashMap;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class QQLoginManager {
	
	public static  long qqAppid = 617024001;
	public static long qqSubAppid = 1;
	 public  static int mMainSigMap = 1086176;
	 /**
	  * One hour in milliseconds: 1 × 60 × 60 × 1000 = 3,600,000. checkRefreshLogin refreshes only
	  * when the stored last-login time is older than this.
	  */
	 private  final long QQ_REFRESH_LOGIN_TIME = 1 * 60 * 60 * 1000;
	 
	/**
	 * The signed-in account, shared by both SDK listeners and the Volley callbacks. Null means
	 * logged out, and saveAccount mirrors it into preferences.
	 */
	private QQAccount account;
	private Gson gson = new Gson();
	/**
	 * QQ的登录类
	 */
	public QQLoginHelper qqLoginHelper;
	
	public QQLoginManager(){
		// Runs once per process, because the only instance lives in the holder class. The helper
		// is given the application context rather than an activity.
		qqLoginHelper = new QQLoginHelper(ComicApplication.getInstance());
	}
	
   public static QQLoginManager getInstance()
   {
      return QQLoginManagerContainer.instance;
   }
   
   /**
    * Holder idiom: the JVM initializes this nested class, and so builds the manager, on the first
    * getInstance call. Class initialization guarantees a single instance.
    */
   private static class QQLoginManagerContainer
   {
      private static QQLoginManager instance = new QQLoginManager();
   }
	
	public WtloginListener login_listener = new WtloginListener() { // 登录回调

		@Override
		public void OnException(ErrMsg errMsg, int cmd, WUserSigInfo userSigInfo) {
			 ToastUtil.showToast(R.string.login_fail);
		}

		@Override
		public void onQuickLogin(String userAccount, WtloginHelper.QuickLoginParam quickLoginParam,
				int ret, ErrMsg errMsg) {

			// A non-zero ret means the quick login failed. Both branches send the user to the
			// login screen, but only kick codes first wipe the SDK's stored login data for that
			// account.
			if (ret !=0) {
				if (true == util.shouldKick(ret)) {
					qqLoginHelper.ClearUserLoginData(userAccount,qqAppid);
					UIHelper.showActivity(ActivitiesManager.currentActivity(), LoginActivity.class);
					ToastUtil.showToast(R.string.login_is_overdue);
				}else{
					ToastUtil.showToast(R.string.login_is_overdue);
					UIHelper.showActivity(ActivitiesManager.currentActivity(), LoginActivity.class);
				}
			}else{
				// setAccountInfo creates the account if it is missing, and loginSuccess then
				// dereferences it, so this order must stay. Passing true makes loginSuccess
				// request the full user info.
				setAccountInfo(qqLoginHelper, userAccount, quickLoginParam.userSigInfo,qqAppid);
				loginSuccess(qqLoginHelper, userAccount, true);
				//上报登录信息
				startReportLoginInfoRequest();
			}
		}
	};
	
	/**
	* QQ登录
	*
	* @param ctx
	*/
	public void doLogin(Activity ctx) {
		ToastUtil.showToast(R.string.qq_login_msg);
		qqLoginHelper.SetImgType(4);
		qqLoginHelper.quickLogin(ctx, qqAppid, qqSubAppid,
				DeviceManager.getInstance().getVersionName(), getQuickLoginParam());
	}
	
	/**
	 * Static, so it can be built without an instance. The sigMap is written as a literal, so
	 * changing mMainSigMap does not affect quick login.
	 */
	public static WtloginHelper.QuickLoginParam getQuickLoginParam() {
		WtloginHelper.QuickLoginParam quickLoginParam = new WtloginHelper.QuickLoginParam();
		quickLoginParam.appid = qqAppid;
		quickLoginParam.sigMap = 1086176;
		quickLoginParam.userSigInfo._domains.add("qzs.qq.com");
		quickLoginParam.subAppid = qqSubAppid;
		return quickLoginParam;
	}
	
	public void doLogout() {
		// Does nothing when already logged out, so repeated calls send only one LOGOUT broadcast.
		if (isLogin()) {
			// Clearing the SDK data needs the uin, so this runs before setQQAccount(null) empties
			// the account.
			qqLoginHelper.ClearUserLoginData(getUin(),qqAppid);
			NowUtil.uninitNow();
			LoginManager.getInstance().setLoginType(LoginType.NONE);
			setQQAccount(null);
			LoginManager.getInstance().clearAccountCacheData();
			BroadcastManager.sendLoginBroadcast(LoginBroadcastState.LOGOUT);
			MtaUtil.initQQ("");
		}
	}
	
	/**
	 * 刷新st
	 */
	public void refreshLogin()
	{
		// Refreshes only when an account with a non-empty uid exists, so the SDK is never asked
		// for an empty account.
		if (null != account && null != account.uid &&
				!account.uid.equals(""))
		{
			refreshLoginState(account.uid);
		}
	}
	
	/**
	 * 距上次QQ登录超过一小时则刷新登录态
	 */
	public void checkRefreshLogin()
	{
		// A missing key defaults to 0, so a device with no recorded time always gets a huge
		// difference and refreshes if an account exists. Example: last login 10:00, now 11:30,
		// gives 5,400,000 ms, which is over 3,600,000, so it refreshes.
		long last_login_time = SharedPreferencesUtil.readLong("LAST_QQ_LOGIN_TIME", 0);
		long now_time = System.currentTimeMillis();
		long sub_time = now_time - last_login_time;
		if (sub_time > QQ_REFRESH_LOGIN_TIME)
		{
			refreshLogin();
		}
	}
	
	  /**
	 * 刷新qq登录信息，默认进入
	 *
	 * @param account the account
	 */
	  public void refreshLoginState(String account) {
		  qqLoginHelper.SetImgType(4);
		  // The helper holds a single listener, so this one receives later SDK callbacks until
		  // another listener is set.
		  qqLoginHelper.SetListener(refresh_listener);
		  WUserSigInfo localWUserSigInfo = new WUserSigInfo();
		  // qqAppid is passed as both source and destination app id. The result arrives
		  // asynchronously in OnGetStWithoutPasswd.
		  qqLoginHelper.GetStWithoutPasswd(account, qqAppid, qqAppid, qqSubAppid, mMainSigMap, localWUserSigInfo);
	  }
	  
	  /**
	   * Counts non-kick refresh failures: one automatic retry is allowed, then the user is sent to
	   * login. It is reset to 0 on success.
	   */
	  private int refresh_count = 0;
	  private WtloginListener refresh_listener = new WtloginListener(){

		// QQ刷新登录态回调
		@Override
		public void OnGetStWithoutPasswd(String uin, long dwSrcAppid,
				long dwDstAppid, int dwMainSigMap, long dwSubDstAppid,
				WUserSigInfo wUserSigInfo, int ret, ErrMsg msg) {
			if (ret == 0) { // 刷新成功
				// Stamping the time here stops checkRefreshLogin from refreshing again within the
				// next hour.
				SharedPreferencesUtil.saveLong("LAST_QQ_LOGIN_TIME", System.currentTimeMillis());
				setAccountInfo(qqLoginHelper, uin, wUserSigInfo, dwSrcAppid);
				// Passing false skips the user-info request, so a refresh updates tickets and
				// basic info without a LOGIN_SUCCESS broadcast.
				loginSuccess(qqLoginHelper, uin, false);
				
				refresh_count = 0;
				long last_report_time = SharedPreferencesUtil.readLong("REPORT_LOGIN_INFO_TIME", 0);
				long now_report_time = System.currentTimeMillis();
				long sub_report_time = now_report_time - last_report_time;
				// 12 × 60 × 60 × 1000 = 43,200,000 ms, so refreshes report login info at most once
				// per 12 hours. The timestamp is written by startReportLoginInfoRequest.
				if (sub_report_time > 12 * 60 * 60 * 1000)
				{
					startReportLoginInfoRequest();
				}
			}else { // 刷新失败
				MtaUtil.OnQQLoginFailMsg(2, ret + "", msg.toString());
				
				// Kick codes clear the SDK's saved data and skip the retry.
				if (true == util.shouldKick(ret)) {
					qqLoginHelper.ClearUserLoginData(uin,qqAppid);
					ToastUtil.showToast(R.string.login_is_overdue);
					UIHelper.showActivity(ActivitiesManager.currentActivity(), LoginActivity.class);
				}else{
					// On the first failure the count goes from 0 to 1 and refreshLogin retries. A
					// second failure in a row finds 1 and gives up. The retry needs account.uid to
					// still be set.
					if (refresh_count < 1) {
						refresh_count++;
						refreshLogin();
					}else{
						ToastUtil.showToast(R.string.login_is_overdue);
						UIHelper.showActivity(ActivitiesManager.currentActivity(), LoginActivity.class);
					}
				}
			}
		}
		@Override
		public void OnException(ErrMsg errMsg, int cmd, WUserSigInfo userSigInfo) {
			// An exception leaves refresh_count and the account unchanged; it only shows a toast.
			ToastUtil.showToast("刷新登录态失败！");
			
		}
	  };
	
	/**
	 * 设置用户的账号信息
	 * @param account
	 */
	public void setQQAccount(QQAccount account)
	{
		// Every change is saved at once. Passing null writes the logged-out values.
		this.account = account;
		saveAccount();
	}
	
	public QQAccount getQQAccount()
	{
		return account != null ? account : null;
	}
	
	public boolean isLogin() {
		String uin = getUin();
		// Null, empty and "0" uins all count as logged out.
		return !StringUtil.isEmpty(uin) && !"0".equals(uin);
	}

	public String getUin() {
		return account != null ? String.valueOf(account.uid) : null;
	}

	public void saveAccount() {
		// Reads through the singleton, which is the only instance, so this is this.account. Logged
		// in stores LOGIN_TYPE 1 plus the account as Gson JSON; logged out stores 0 plus an empty
		// string.
		if (getInstance().getQQAccount() != null) {
			SharedPreferencesUtil.saveInt("LOGIN_TYPE",1);
			SharedPreferencesUtil.saveString("LOGIN_BEAN",new Gson().toJson(getInstance().getQQAccount(), QQAccount.class));
		}else{
			SharedPreferencesUtil.saveInt("LOGIN_TYPE",0);
			SharedPreferencesUtil.saveString("LOGIN_BEAN","");
		}
	}
	
	public void setAccountInfo(QQLoginHelper loginHelper, String userAccount, WUserSigInfo wUserSigInfo, long src_appid) {
		// Creates the account on first login. On a refresh the existing object is updated in
		// place, so fields such as level are kept.
		if (account == null) {
			account = new QQAccount();
		}
		
		// When no signature info is given, the previous tickets stay as they are.
		if (wUserSigInfo != null) {
			// 票据类型：4096 skey，512 lskey，64 A2，128 st
			account.skey = new String(WtloginHelper.GetTicketSig(wUserSigInfo, 4096));
			account.lskey = new String(WtloginHelper.GetTicketSig(wUserSigInfo, 512));
			account.A2 = WtloginHelper.GetTicketSig(wUserSigInfo, 64);
			account.st = WtloginHelper.GetTicketSig(wUserSigInfo, 128);
		}
	}
	
	/**
	 * QQ登录成功
	*
	* @param loginHelper
	* @param userAccount
	* @param isLogin
	*/
	public void loginSuccess(QQLoginHelper loginHelper, String userAccount,boolean isLogin)
	{
		WloginSimpleInfo info = new WloginSimpleInfo();
		// 从登录应答包中取得用户昵称、头像链接等信息
		loginHelper.GetBasicUserInfo(userAccount, info);
		account.uid = userAccount;
		account.nick_name = new String(info._nick);
		account.qq_head = new String(info._img_url);
		LoginManager.getInstance().setLoginType(LoginType.QQ);
		// Only the quick-login path passes true.
		if (isLogin) 
		{
			//请求完整用户信息
			startUseInfoRequest();
		}
		
		NowUtil.setNowLogin();
		MtaUtil.initQQ("" + account.uid);
		
	}

	/**
	 * QQ登录失败
	*
	* @param errorCode
	* @param errorMessage
	*/
	public void loginFailed(int errorCode, String errorMessage) {
		MtaUtil.initQQ("");
	}
	
	public class QQLoginHelper extends WtloginHelper {


		public QQLoginHelper(Context ctx) {
			super(ctx);
		}

	}
	
	/**
	 * 请求用户信息
	 */
	public void startUseInfoRequest()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		String url = RequestHelper.getRequestUrl("User/getUserInfo", params);
		// Gson parses the reply into QQAccountMsgResponse. Caching is off, so each call goes to
		// the network.
		GsonRequest<QQAccountMsgResponse> request = new GsonRequest<>(url, QQAccountMsgResponse.class,
				new QQAccountMsgResponseListener(),
				new GetUserInfoResponseErrorListener());
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}
	
	/**
	 * 用户信息请求的回调
	 */
	private class QQAccountMsgResponseListener implements Response.Listener<QQAccountMsgResponse>
	{
		@Override
		public void onResponse(QQAccountMsgResponse response)
		{
			// The account null check covers a logout between request and reply. That case falls
			// into the failure branch below.
			if (response != null && response.isSuccess() && account != null)
			{
				boolean isLogin = false;
				//等级为0时按新登录处理
				if (account.level == 0)
				{
					isLogin = true;
				}
				
				// Fire-and-forget: its reply and errors go to empty handlers.
				startSetVipAuthRequest();
				account.combineUserInfo(response.getData());
				//修改账号的信息
				setQQAccount(account);
				//发送登录状态改变的广播
				if (isLogin)
				{
					ToastUtil.showToast(R.string.login_success);
					LoginManager.getInstance().setLoginType(LoginType.QQ);
					BroadcastManager.sendLoginBroadcast(LoginBroadcastState.LOGIN_SUCCESS);
					MtaUtil.onNewLogin(2);
					
					//获取账户的兑换信息
					PublicRequestUtil.startGetAccountExchangeInfo();
				}
				else
				{
					LoginManager.getInstance().setLoginType(LoginType.QQ);
					MtaUtil.onNewLogin(3);
				}
				
				// Written only after a successful merge. LAST_QQ_LOGIN_TIME also feeds
				// checkRefreshLogin.
				SharedPreferencesUtil.saveLong("LAST_QQ_LOGIN_TIME", System.currentTimeMillis());
				SharedPreferencesUtil.saveLong("LAST_GET_USER_INFO_TIME", System.currentTimeMillis());
				MtaUtil.onLogin(ComicApplication.getInstance(), String.valueOf(account.uid), "all_login");
				
			}
			else
			{
				// Logs the user out locally and in preferences, but does not clear the SDK's login
				// data.
				LoginManager.getInstance().setLoginType(LoginType.NONE);
				QQLoginManager.getInstance().setQQAccount(null);
				//请求用户信息失败后，发送登录失败的广播
				ToastUtil.showToast(R.string.login_fail);
				BroadcastManager.sendLoginBroadcast(LoginBroadcastState.LOGIN_FAIL);
			}
		}
	}
	
	private class GetUserInfoResponseErrorListener implements Response.ErrorListener
	{
		@Override
		public void onErrorResponse(VolleyError error)
		{
			//新登录时请求用户信息失败，按登录失败处理
			if (account != null && account.level == 0)
			{
				QQLoginManager.getInstance().setQQAccount(null);
				LoginManager.getInstance().setLoginType(LoginType.NONE);
				BroadcastManager.sendLoginBroadcast(LoginBroadcastState.LOGIN_FAIL);
				ToastUtil.showToast(R.string.login_fail);
			}
		}
	}
	
	private void startSetVipAuthRequest()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		String url = RequestHelper.getRequestUrl("User/setVipAuth");
		GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class,
				new EmptyResponse(),
				new EmptyErrorResponse());
		request.setParams(params);
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
	}
	
	private void startReportLoginInfoRequest()
	{
		HashMap<String, String> params = new HashMap<String, String>();
		String url = RequestHelper.getRequestUrl("Support/reportLoginInfo");
		// No listeners are given, so the reply is ignored.
		GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class, null, null);
		request.setParams(params);
		request.setShouldCache(false);
		ComicApplication.getRequestQueue().add(request);
		// The timestamp is saved when the request is queued, not when it succeeds, so a failed
		// report still delays the next one by 12 hours.
		SharedPreferencesUtil.saveLong("REPORT_LOGIN_INFO_TIME", System.currentTimeMillis());
	}

    
    
}
