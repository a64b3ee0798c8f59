/*
 * Tracks which of two account kinds is signed in, through the static login_type, and routes login,
 * logout, refresh and user-info calls to QQLoginManager or WXLoginManager to match. checkLoginType
 * rebuilds that state from the saved LOGIN_TYPE integer and the JSON saved under LOGIN_BEAN. Until
 * login_type changes from NONE, every getter returns its fallback. startGetAccountInfo sends a
 * Volley request whose listeners merge the returned data into the current account and broadcast 1
 * on success or 0 otherwise. The long run of getters each read one field from whichever account
 * matches login_type, and the header and JSON builders package those same values for HTTP requests
 * and web pages.
 */
package com.qq.ac.android.library.manager.login;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.bean.BaseAccount;
import com.qq.ac.android.bean.QQAccount;
import com.qq.ac.android.bean.WXAccount;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.bean.httpresponse.GetAccountMsgResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.util.DesUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.NowUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.model.midas.MidasOverSeaData;
import com.qq.ac.android.presenter.MidasPresenter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginManager
{
	/**
	 * Static and shared through the single instance, so a change made by setLoginType is seen by
	 * every caller; starting at NONE makes isLogin false until it is set.
	 */
	public static LoginType login_type = LoginType.NONE;



	/**
	 * Six hours in milliseconds: 6*60*60*1000 = 21,600,000, which fits in an int, so the product
	 * does not overflow before widening to long.
	 */
	private final long REFRESH_USER_INFO_TIME = 6*60*60*1000;


	/**
	 * The nested holder class is initialised once, on first use, so every call returns the same
	 * LoginManager.
	 */
	public static LoginManager getInstance()
	{
		return LoginManagerContainer.instance;
	}
	
	/**
	 * Reads the field directly, so this is true for any type other than NONE, whether or not an
	 * account object is actually loaded.
	 */
	public boolean isLogin()
	{
		return !login_type.equals(LoginType.NONE);
	}
	public boolean isQQLogin()
	{
		return loginType().equals(LoginType.QQ);
	}

	public boolean isWXLogin()
	{
		return loginType().equals(LoginType.WX);
	}
	
	public void checkLoginType()
	{
		try
		{
			// Saved codes map 1 to QQ and 2 to WX; a missing key reads as 0, and that or any other
			// value falls to the default branch and signs the user out.
			int login_type_int = SharedPreferencesUtil.readInt("LOGIN_TYPE", 0);
			switch (login_type_int)
			{
				case 1:
					String qq_str = (String) SharedPreferencesUtil.readString("LOGIN_BEAN", "");
					// A type code saved without account JSON is treated as signed out instead of
					// leaving an empty login.
					if(qq_str==null||qq_str.equals(""))
					{
						setLoginType(LoginType.NONE);
					}
					else
					{
						// The type is set before parsing, so if fromJson throws, the catch below
						// resets it to NONE.
						setLoginType(LoginType.QQ);
						QQAccount account = new Gson().fromJson(qq_str, QQAccount.class);
						// When the parse yields null, login_type stays QQ but no account is
						// stored, and the getters then return their empty fallbacks.
						if (null != account)
						{
							QQLoginManager.getInstance().setQQAccount(account);
							MtaUtil.initQQ(String.valueOf(account.uid));
						}
					}
					break;
				case 2:
					String wx_str = (String) SharedPreferencesUtil.readString("LOGIN_BEAN", "");
					if(wx_str==null||wx_str.equals(""))
					{
						setLoginType(LoginType.NONE);
					}
					else
					{
						setLoginType(LoginType.WX);
						// Any exception from parsing here, or from reading faked_uin, lands in the
						// catch below and resets the type to NONE.
						WXAccount account = new Gson().fromJson(wx_str, WXAccount.class);
						WXLoginManager.getInstance().setWXAccount(account);
						MtaUtil.initQQ(String.valueOf(account.faked_uin));
					}
					break;
				default:
					setLoginType(LoginType.NONE);
			}
		}
		catch (Exception e)
		{
			// Any failure while restoring leaves the user fully signed out rather than half
			// restored.
			setLoginType(LoginType.NONE);
		}
		// 初始化一次Now账号
		try
		{
			// Errors here are ignored so that the analytics call below still runs.
			NowUtil.setNowLogin();
		}
		catch (Exception e)
		{
		}
		// 初始化数据
		MtaUtil.onNewLogin(1);
	}

	/**
	 * 设置登录类型
	 * @param type 登录类型
     */
	public void setLoginType(LoginType type)
	{
		// Writes the static field, not an instance field.
		LoginManager.login_type = type;
	}

	public LoginType loginType()
	{
		return login_type;
	}
	
	/**
	 * Only QQ and WX dispatch; NONE does nothing. The Activity is passed only to the QQ flow, and
	 * login_type is not changed here.
	 */
	public void doLogin(LoginType type, Activity ctx)
	{
		if(type.equals(LoginType.QQ))
		{
			QQLoginManager.getInstance().doLogin(ctx);
		}
		else if(type.equals(LoginType.WX))
		{
			WXLoginManager.getInstance().doLogin();
		}

	}

	/**
	 * Logs out through the manager for the current type, then always removes the two exchange
	 * keys, even when nobody was signed in; login_type itself is not reset in this method.
	 */
	public void doLogout()
	{
		if(login_type.equals(LoginType.QQ))
		{
			QQLoginManager.getInstance().doLogout();
		}
		else if(login_type.equals(LoginType.WX))
		{
			WXLoginManager.getInstance().doLogout();
		}
		SharedPreferencesUtil.remove("AccountHasExchange");
		SharedPreferencesUtil.remove("AccountExchangeInfo");
	}
	/**
	 * Dispatches by the current type without checking the network, unlike checkRefreshLogin.
	 */
	public void refreshLogin()
	{
			if (login_type.equals(LoginType.QQ))
			{
				QQLoginManager.getInstance().refreshLogin();
			}
			else if (login_type.equals(LoginType.WX))
			{
				WXLoginManager.getInstance().refreshLogin();
			}
	}
	/**
	 * Does nothing offline. Otherwise it lets the matching manager decide on a token refresh, then
	 * refetches user info if the last fetch is older than six hours. Example: a fetch two hours
	 * ago gives 7,200,000 < 21,600,000 and is skipped; a missing LAST_GET_USER_INFO_TIME reads 0,
	 * so the difference is the whole current epoch time and a fetch starts.
	 */
	public void checkRefreshLogin()
	{
		if (NetWorkManager.getInstance().isNetworkAvailable())
		{
			if (login_type.equals(LoginType.QQ))
			{
				QQLoginManager.getInstance().checkRefreshLogin();
			}
			else if (login_type.equals(LoginType.WX))
			{
				WXLoginManager.getInstance().checkRefreshLogin();
			}

			if (!login_type.equals(LoginType.NONE))
			{
				if ((System.currentTimeMillis() - SharedPreferencesUtil.readLong("LAST_GET_USER_INFO_TIME", 0)) > REFRESH_USER_INFO_TIME)
				{
					startGetUserInfo();
				}
			}
		}
	}

	/**
	 * Dispatches by type; the QQ manager's method is startUseInfoRequest, while the WX one is
	 * startGetUserInfo.
	 */
	public void startGetUserInfo()
	{
		if (login_type.equals(LoginType.QQ))
		{
			QQLoginManager.getInstance().startUseInfoRequest();
		}
		else if (login_type.equals(LoginType.WX))
		{
			WXLoginManager.getInstance().startGetUserInfo();
		}
	}

	/**
	 * Sends nothing when signed out. app_id is added only when MidasPresenter.isOverSeaChannel()
	 * is true. Caching is turned off so Volley fetches a fresh response each time, and the result
	 * comes back through the two listener classes below.
	 */
	public void startGetAccountInfo()
	{
		if(isLogin())
		{
			HashMap<String, String> map = new HashMap<>();
			if (MidasPresenter.isOverSeaChannel()){
				map.put("app_id", MidasOverSeaData.getCoinOfferId());
			}
			String url = RequestHelper.getRequestUrl("User/getAccount" ,map);
			GsonRequest<GetAccountMsgResponse> request = new GsonRequest<>(url,
					GetAccountMsgResponse.class,
					new GetAccountInfoResponseListener(),
					new GetAccountInfoResponseErrorListener());
			request.setShouldCache(false);
			ComicApplication.getRequestQueue().add(request);
		}
	}

	/**
	 * Merges returned data into the current account and broadcasts 1 only when the response
	 * succeeded, carried data and an account of the current type exists; every other outcome
	 * broadcasts 0.
	 */
	private class GetAccountInfoResponseListener implements Response.Listener<GetAccountMsgResponse>
	{

		@Override
		public void onResponse(GetAccountMsgResponse response)
		{
			if (response != null)
			{
				if (response.isSuccess() && response.getData() != null)
				{
					// The type is checked again at response time because it may have changed while
					// the request was in flight; getQQAccount already returns null unless the type
					// is QQ.
					if(loginType().equals(LoginType.QQ) && getQQAccount() != null )
					{
						BaseAccount account =  getQQAccount();
						account.combineAccountInfo(response.getData());
						// The object was obtained from getQQAccount, so the cast back to QQAccount
						// holds; combineAccountInfo updates that same object before it is stored
						// again.
						QQLoginManager.getInstance().setQQAccount((QQAccount) account);
						BroadcastManager.sendAccountChangeBroadcast(ComicApplication.getInstance(), 1);
					}
					else if(loginType().equals(LoginType.WX) && getWXAccount() != null)
					{
						BaseAccount account =  getWXAccount();
						account.combineAccountInfo(response.getData());
						WXLoginManager.getInstance().setWXAccount((WXAccount) account);
						BroadcastManager.sendAccountChangeBroadcast(ComicApplication.getInstance(), 1);
					}
					else
					{
						// Success arrived but no account matches the current type, for example
						// after logout, so the merge is skipped and 0 is broadcast.
						BroadcastManager.sendAccountChangeBroadcast(ComicApplication.getInstance(),  0);
					}

				}
				else // 不成功
				{
					// refreshLogin dispatches by the current type, so it does nothing if the user
					// is already signed out; 0 is broadcast in both branches.
					if(response.getErrorCode()==-1003||response.getErrorCode()==-1002)
					{
						// 登录状态错误，强制刷新登录，发送登陆状态改变广播。
						// 需要重新去刷新登录
						LoginManager.getInstance().refreshLogin();
						BroadcastManager.sendAccountChangeBroadcast(ComicApplication.getInstance(),  0);
					}
					else
					{
						BroadcastManager.sendAccountChangeBroadcast(ComicApplication.getInstance(),  0);
					}
				}
			}
			else    // 返回null
			{
				BroadcastManager.sendAccountChangeBroadcast(ComicApplication.getInstance(),  0);
			}

		}
	}


	/**
	 * Volley reports network and parse failures here; they are treated like a failed response and
	 * broadcast 0.
	 */
	private class GetAccountInfoResponseErrorListener implements Response.ErrorListener
	{

		@Override
		public void onErrorResponse(VolleyError error)
		{
			BroadcastManager.sendAccountChangeBroadcast(ComicApplication.getInstance(),  0);
		}

	}

	/*********************************************
	 * 
	 * Get Info 
	 * 
	 *********************************************/

	public QQAccount getQQAccount() {
		// Returns null whenever the type is not QQ, even if QQLoginManager still holds an account,
		// and the response listener depends on this.
		if (login_type.equals(LoginType.QQ)) {
			return QQLoginManager.getInstance().getQQAccount();
		} else {
			return null;
		}
	}
	
	public WXAccount getWXAccount() {
		if (login_type.equals(LoginType.WX)) {
			return WXLoginManager.getInstance().getWXAccount();
		} else {
			return null;
		}
	}

	/**
	 * A new map on each call. The logintype values "1", "2" and "0" match the LOGIN_TYPE codes
	 * read in checkLoginType. The other values come from the getters and are "" when the account
	 * is null.
	 */
	public Map<String, String> getHeaderForUrl() {
		Map<String, String> header_map = new HashMap<String, String>();
		if (login_type.equals(LoginType.QQ)) {
			header_map.put("logintype","1");
			header_map.put("qq", getUin());
			header_map.put("lskey", getLskey());
			header_map.put("skey", getSkey());
		} else if (login_type.equals(LoginType.WX)) {
			header_map.put("logintype","2");
			header_map.put("fakeduin", getUin());
			header_map.put("openid", getOpenId());
			header_map.put("accesstoken", getAccessToken());
		} else {
			header_map.put("logintype","0");
		}
		return header_map;
	}

	public JSONObject getObjForH5() {
		return getObjForH5(true);
	}

	/**
	 * ret is always "1". For QQ, skey leaves only inside app_token, built by
	 * DesUtil.encryptModeForSkey from a JSON object of uin and skey, unless isCrypt is false,
	 * which adds the raw skey as app_token_event. Example: QQ with isCrypt false yields ret,
	 * login_type, uin, name, head, isvip, app_token and app_token_event. The WX branch ignores
	 * isCrypt and always writes the access token twice. An exception stops filling, and the partly
	 * filled object is still returned.
	 */
	public JSONObject getObjForH5(boolean isCrypt) {
		JSONObject object = new JSONObject();
		try {
			if (login_type.equals(LoginType.QQ)) {
				object.put("ret","1");
				object.put("login_type","1");
				object.put("uin", getUin());
				object.put("name", getName());
				object.put("head", getHead());
				// "2" when isVip() is true, otherwise "1", the same encoding as user_vip_state.
				object.put("isvip", isVip()?"2":"1");
				JSONObject temp = new JSONObject();
				temp.put("uin", getUin());
				temp.put("skey", getSkey());
				object.put("app_token", DesUtil.encryptModeForSkey(temp.toString()));
				if (!isCrypt) {
					object.put("app_token_event", getSkey());
				}
			} else if (login_type.equals(LoginType.WX)) {
				object.put("ret","1");
				object.put("login_type","2");
				object.put("name", getName());
				object.put("head", getHead());
				object.put("faked_uin", getUin());
				object.put("open_id", getOpenId());
				object.put("isvip",isVip()?"2":"1");
				object.put("access_token", getAccessToken());
				object.put("app_token_event", getAccessToken());
			} else {
				object.put("ret","1");
				object.put("login_type","0");
			}
		} catch (Exception e) {

		}
		return object;
	}

	public Map<String, String> getMapForNOW() {
		Map<String, String> header_map = new HashMap<String, String>();
		if (login_type.equals(LoginType.QQ)) {

		} else if (login_type.equals(LoginType.WX)) {

		} else {

		}
		return header_map;
	}

	/**
	 * Clears cached user data from the database facades and preferences, and resets the three
	 * refresh timestamps to 0 rather than removing them; it does not touch login_type or
	 * LOGIN_TYPE.
	 */
	public void clearAccountCacheData(){
		CacheFacade.deleteValue("USER_DB_COUNT");
		UserTaskHelper.clearTaskData();

		ComicFacade.clearFavorite();
		ComicFacade.clearHistory();
		CacheFacade.deleteValue("SIGN_DATA");
		SharedPreferencesUtil.saveString("USER_ACOUNT", null);
		SharedPreferencesUtil.saveLong("BOOKSHELF_REFRESH_TIME", 0);
		SharedPreferencesUtil.saveLong("HISTORY_REFRESH_TIME", 0);
		SharedPreferencesUtil.saveLong("sign_reading_time_report", 0);
	}
	
	
	private static class LoginManagerContainer
	{
		private static LoginManager instance = new LoginManager();
	}

	/**
	 * Every account getter below follows this shape: read the field only when the type matches and
	 * the account is non-null, otherwise return "", null, 0 or false.
	 */
	public String getLskey()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().lskey;
			}
			else
			{
				return "";
			}
		}
		else
		{
			return "";
		}
	}
	public String getSkey()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().skey;
			}
			else
			{
				return "";
			}
		}
		else
		{
			return "";
		}
	}

	/**
	 * Returns null rather than an empty array when signed out or not QQ.
	 */
	public byte[] getA2()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().A2;
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}
	public byte[] getSt()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().st;
			}
			else
			{
				return null;
			}
		}
		else
		{
			return null;
		}
	}
	/**
	 * WX only; a QQ login gets "".
	 */
	public String getOpenId()
	{
		if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().openid;
			}
			else
			{
				return "";
			}
		}
		else
		{
			return "";
		}
	}
	public String getAccessToken()
	{
		if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().access_token;
			}
			else
			{
				return "";
			}
		}
		else
		{
			return "";
		}
	}
	/**
	 * The same value comes from different fields: uid for QQ and faked_uin for WX. It feeds the qq
	 * and fakeduin headers and the uin and faked_uin fields for web pages.
	 */
	public String getUin()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().uid;
			}
			else
			{
				return "";
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().faked_uin;
			}
			else
			{
				return "";
			}
		}
		else
		{
			return "";
		}
	}

	public String getName()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().nick_name;
			}
			else
			{
				return "";
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().nick_name;
			}
			else
			{
				return "";
			}
		}
		else
		{
			return "";
		}
	}

	public String getHead()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().qq_head;
			}
			else
			{
				return "";
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				// The WX account also keeps its avatar in a field named qq_head.
				return WXLoginManager.getInstance().getWXAccount().qq_head;
			}
			else
			{
				return "";
			}
		}
		else
		{
			return "";
		}
	}
	/**
	 * 0 is both the fallback and a possible stored value, so callers cannot tell them apart.
	 */
	public int getSex()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().sex;
			}
			else
			{
				return 0;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().sex;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}
	}
	/**
	 * True only when user_vip_state equals 2; any other value, for example 1, gives false.
	 */
	public boolean isVip()
	{
		boolean temp = false;
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				temp =  QQLoginManager.getInstance().getQQAccount().user_vip_state==2;
			}
			else
			{
				return false;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				temp =  WXLoginManager.getInstance().getWXAccount().user_vip_state==2;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
		return temp;
	}

	/**
	 * Returns 0 when no account is available.
	 */
	public long getVip_expired_time()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().vip_expired_time;
			}
			else
			{
				return 0;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().vip_expired_time;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}
	}

	public int getVip_discount()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().vip_discount;
			}
			else
			{
				return 0;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().vip_discount;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}
	}




	/**
	 * Reads coin_amt, getYd_count reads read_point_amt and getDb_count reads db_amt; the getter
	 * names differ from the fields.
	 */
	public int getDq_count()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().coin_amt;
			}
			else
			{
				return 0;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().coin_amt;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}
	}

	public int getYd_count()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().read_point_amt;
			}
			else
			{
				return 0;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().read_point_amt;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}
	}

	public int getYd_count_last_month()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().yd_count_last_month;
			}
			else
			{
				return 0;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().yd_count_last_month;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}
	}

	public int getDb_count()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().db_amt;
			}
			else
			{
				return 0;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().db_amt;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * Each of these counters falls back to 0, the same as a stored zero.
	 */
	public int getMonth_ticket()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().month_ticket;
			}
			else
			{
				return 0;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().month_ticket;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}
	}
	public long getMonth_ticket_expired_time()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().month_ticket_expired_time;
			}
			else
			{
				return 0;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().month_ticket_expired_time;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}
	}
	public int getRead_bag_count()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().read_bag_count;
			}
			else
			{
				return 0;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().read_bag_count;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}
	}
	/**
	 * Reads the read_ticket field.
	 */
	public int getRead_ticket_count()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().read_ticket;
			}
			else
			{
				return 0;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().read_ticket;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}
	}
	public long getRead_bag_expired_time()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().read_bag_expired_time;
			}
			else
			{
				return 0;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().read_bag_expired_time;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Returns 0 when there is no account of the current type.
	 */
	public int getLevel()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().level;
			}
			else
			{
				return 0;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().level;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}
	}


	/**
	 * True only when is_artist equals 2. A null account or a NONE type leaves the initial false,
	 * the same result isVip reaches through early returns.
	 */
	public boolean isArtist()
	{
		boolean is_Artist = false;
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				is_Artist =  QQLoginManager.getInstance().getQQAccount().is_artist==2? true:false;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				is_Artist =  WXLoginManager.getInstance().getWXAccount().is_artist==2? true:false;
			}
		}
		return is_Artist;
	}

	/**
	 * Same rule as isArtist, applied to is_talent == 2.
	 */
	public boolean isTalent()
	{
		boolean is_Talent = false;
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				is_Talent =  QQLoginManager.getInstance().getQQAccount().is_talent==2? true:false;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				is_Talent =  WXLoginManager.getInstance().getWXAccount().is_talent==2? true:false;
			}
		}
		return is_Talent;
	}

	/**
	 * Returns 0 when signed out or when the account object is null.
	 */
	public int getLook_count()
	{
		if (login_type.equals(LoginType.QQ))
		{
			if (QQLoginManager.getInstance().getQQAccount() != null)
			{
				return QQLoginManager.getInstance().getQQAccount().look_count;
			}
			else
			{
				return 0;
			}
		}
		else if (login_type.equals(LoginType.WX))
		{
			if (WXLoginManager.getInstance().getWXAccount() != null)
			{
				return WXLoginManager.getInstance().getWXAccount().look_count;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			return 0;
		}
	}
}
