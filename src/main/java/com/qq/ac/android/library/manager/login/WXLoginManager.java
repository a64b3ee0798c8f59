/*
 * Runs login by WX for the app, from the auth request through the server exchange to token refresh
 * and logout. doLogin makes a random state and sends a SendAuth request through ShareUtil.api; a
 * caller then hands the returned code to startGetLoginMsgFromWX. A good reply stores the account
 * and chains into startGetUserInfo, which merges profile data and finishes the login. The account
 * lives in the singleton's field and is mirrored to SharedPreferences on every set, while
 * checkRefreshLogin refreshes the access token once an hour has passed. Each outcome is reported
 * through BroadcastManager login broadcasts.
 */
package com.qq.ac.android.library.manager.login;

import android.content.Intent;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.WXAccount;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.bean.httpresponse.WechatAccountResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.util.CryptUtils;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.NowUtil;
import com.qq.ac.android.library.util.PublicRequestUtil;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.view.activity.LoginActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class WXLoginManager {
    /**
     * Refresh interval in milliseconds: 1 * 60 * 60 * 1000 = 3,600,000, one hour.
     */
    private final long REFRESH_LOGIN_TIME = 1 * 60 * 60 * 1000l;
    /**
     * Static, so the encoded state and its raw bytes are shared by every instance and survive
     * until doLogin clears them.
     */
    public static String WX_LOGIN_STATE;
    public static byte[] state;

    public WXLoginManager() {
    }

    /**
     * Holder class: instance is built when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class WXLoginManagerContainer {
        private static WXLoginManager instance = new WXLoginManager();
    }

    public static WXLoginManager getInstance() {
        return WXLoginManagerContainer.instance;
    }

    // 是否安装了微信
    public boolean isInstalledWX() {
        return ShareUtil.api.isWXAppInstalled();
    }

    // 微信登录参数
    public void initWxState() {
        // A new nonce is made only when state is null; doLogin nulls it first, so each login
        // attempt gets a fresh value.
        if (state == null || state.equals("")) {
            // 16 bytes from SecureRandom serve as the unpredictable state value passed through the
            // auth round trip.
            byte[] nonce = new byte[16];
            new SecureRandom().nextBytes(nonce);
            state = nonce;
            // The encoded text form of the nonce is what goes into req.state, because the SDK
            // field takes a String.
            WX_LOGIN_STATE = new CryptUtils().encodeHttpRespone(state, state.length);
        }
    }

    public void doLogin() {
        if (isInstalledWX()) {
            // Clearing state forces initWxState to replace any nonce left from an earlier attempt.
            state = null;
            initWxState();
            ToastUtil.showToast(R.string.wx_login_msg);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = WX_LOGIN_STATE;
            ShareUtil.api.sendReq(req);
        } else {
            ToastUtil.showToast("尚未安装微信");
        }
    }

    /**
     * Teardown order: stop NowUtil, set login type NONE, null and persist the account, clear
     * cached account data, then broadcast LOGOUT and reset the MtaUtil id to an empty string.
     */
    public void doLogout() {
        NowUtil.uninitNow();
        LoginManager.getInstance().setLoginType(LoginType.NONE);
        setWXAccount(null);
        LoginManager.getInstance().clearAccountCacheData();
        BroadcastManager.sendLoginBroadcast(LoginBroadcastState.LOGOUT);
        MtaUtil.initQQ("");
    }

    /**
     * 刷新微信登陆状况
     */
    public void refreshLogin() {
        startRefreshWXLoginMsg();
    }

    /**
     * 检查是否超过刷新间隔，决定是否进行强制刷新
     */
    public void checkRefreshLogin() {
        // Default 0 means a missing timestamp always counts as older than the interval.
        long time = SharedPreferencesUtil.readLong("LAST_WX_LOGIN_TIME", 0);
        // Example: saved at 1,000,000 and now 4,600,001 gives 3,600,001 > 3,600,000, so a refresh
        // starts; a refresh only sends a request when an account is held.
        if (System.currentTimeMillis() - time > REFRESH_LOGIN_TIME) {
            refreshLogin();
        }
    }

    /**
     * Current logged-in account; null means not logged in through WX.
     */
    private WXAccount account;

    /**
     * Every change, including null on failure or logout, is written through saveAccount at once.
     */
    public void setWXAccount(WXAccount account) {
        this.account = account;
        saveAccount();
    }

    public WXAccount getWXAccount() {
        return account != null ? account : null;
    }

    /**
     * With an account it stores LOGIN_TYPE 2 and the account as Gson JSON under LOGIN_BEAN;
     * without one it stores 0 and an empty string.
     */
    public void saveAccount() {
        if (WXLoginManager.getInstance().getWXAccount() != null) {
            SharedPreferencesUtil.saveInt("LOGIN_TYPE", 2);
            SharedPreferencesUtil.saveString("LOGIN_BEAN", new Gson().toJson(WXLoginManager.getInstance().getWXAccount(), WXAccount.class));
        } else {
            SharedPreferencesUtil.saveInt("LOGIN_TYPE", 0);
            SharedPreferencesUtil.saveString("LOGIN_BEAN", "");
        }
    }

    /**
     * POSTs the auth code to User/wechatInfo with caching off; the reply goes to
     * WechatAccountResponseListener or its error listener.
     */
    public void startGetLoginMsgFromWX(String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        String requestUrl = RequestHelper.getRequestUrl("User/wechatInfo");
        GsonRequest<WechatAccountResponse> gsonRequest = new GsonRequest<WechatAccountResponse>(Method.POST, requestUrl, WechatAccountResponse.class, new WechatAccountResponseListener(), new WechatAccountResponseErrorListener());
        gsonRequest.setParams(params);
        gsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(gsonRequest);
    }

    /**
     * Fetches profile data for the account already stored; must run after setWXAccount so the
     * listener has an account to merge into.
     */
    public void startGetUserInfo() {
        Map<String, String> params = new HashMap<String, String>();
        String requestUrl = RequestHelper.getRequestUrl("User/getUserInfo", params);
        GsonRequest<WechatAccountResponse> gsonRequest = new GsonRequest<WechatAccountResponse>(requestUrl, WechatAccountResponse.class, new GetUserInfoResponseListener(), new GetUserInfoResponseErrorListener());
        gsonRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(gsonRequest);
    }

    /**
     * Does nothing when no account is held, so no refresh broadcast is sent in that case.
     */
    public void startRefreshWXLoginMsg() {
        if (account != null) {
            Map<String, String> params = new HashMap<String, String>();
            String requestUrl = RequestHelper.getRequestUrl("User/refreshAccessToken");
            GsonRequest<WechatAccountResponse> gsonRequest = new GsonRequest<WechatAccountResponse>(Method.POST, requestUrl, WechatAccountResponse.class, new WechatRefreshResponseListener(), new WechatRefreshResponseErrorListener());
            gsonRequest.setParams(params);
            gsonRequest.setShouldCache(false);
            ComicApplication.getRequestQueue().add(gsonRequest);
        }
    }

    private class WechatAccountResponseListener implements Listener<WechatAccountResponse> {

        @Override
        public void onResponse(WechatAccountResponse ret) {
            // Success needs a non-null response flagged successful with data; anything else resets
            // login type and account and broadcasts LOGIN_FAIL.
            if (ret != null && ret.isSuccess() && ret.getData() != null) {
                LoginManager.getInstance().setLoginType(LoginType.WX);
                setWXAccount(ret.getData());
                // The account is stored before this call because GetUserInfoResponseListener
                // merges into the account field.
                startGetUserInfo();
            } else {
                LoginManager.getInstance().setLoginType(LoginType.NONE);
                WXLoginManager.getInstance().setWXAccount(null);
                ToastUtil.showToast(R.string.login_fail);
                BroadcastManager.sendLoginBroadcast(LoginBroadcastState.LOGIN_FAIL);
            }
        }
    }

    private class WechatAccountResponseErrorListener implements ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            LoginManager.getInstance().setLoginType(LoginType.NONE);
            WXLoginManager.getInstance().setWXAccount(null);
            ToastUtil.showToast(R.string.login_fail);
            BroadcastManager.sendLoginBroadcast(LoginBroadcastState.LOGIN_FAIL);
        }
    }

    private class GetUserInfoResponseListener implements Listener<WechatAccountResponse> {

        @Override
        public void onResponse(WechatAccountResponse response) {
            // Captured before combineUserInfo runs, so the branch below follows the level the
            // account had before merging.
            boolean isLogin = (account != null && account.level == 0) ? true : false;
            if (response != null && response.isSuccess() && response.getData() != null) {
                if (account != null) {
                    account.combineUserInfo(response.getData());
                    // Re-setting the same object persists the merged fields to SharedPreferences.
                    setWXAccount(account);
                    // Level 0 takes the full success path: toast, LOGIN_SUCCESS broadcast,
                    // analytics with faked_uin, NowUtil login and exchange-info fetch; otherwise
                    // only the type is set and onNewLogin(3) is logged.
                    if (isLogin) {
                        ToastUtil.showToast(R.string.login_success);
                        LoginManager.getInstance().setLoginType(LoginType.WX);
                        BroadcastManager.sendLoginBroadcast(LoginBroadcastState.LOGIN_SUCCESS);
                        MtaUtil.onNewLogin(2);
                        NowUtil.setNowLogin();
                        MtaUtil.initQQ(account.faked_uin + "");
                        PublicRequestUtil.startGetAccountExchangeInfo();
                    } else {
                        LoginManager.getInstance().setLoginType(LoginType.WX);
                        MtaUtil.onNewLogin(3);
                    }
                    // Resets the one-hour window that checkRefreshLogin measures.
                    SharedPreferencesUtil.saveLong("LAST_WX_LOGIN_TIME", System.currentTimeMillis());
                    SharedPreferencesUtil.saveLong("LAST_GET_USER_INFO_TIME", System.currentTimeMillis());
                }
            } else {
                // A failed reply only logs the user out when the account is at level 0; other
                // accounts are kept as they are.
                if (isLogin) {
                    LoginManager.getInstance().setLoginType(LoginType.NONE);
                    WXLoginManager.getInstance().setWXAccount(null);
                    ToastUtil.showToast(R.string.login_fail);
                    BroadcastManager.sendLoginBroadcast(LoginBroadcastState.LOGIN_FAIL);
                }
            }
        }
    }

    private class GetUserInfoResponseErrorListener implements ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Same rule as the success listener: a network error clears the login only for a
            // level-0 account.
            if (account != null && account.level == 0) {
                LoginManager.getInstance().setLoginType(LoginType.NONE);
                WXLoginManager.getInstance().setWXAccount(null);
                ToastUtil.showToast(R.string.login_fail);
                BroadcastManager.sendLoginBroadcast(LoginBroadcastState.LOGIN_FAIL);
            }
        }
    }

    private class WechatRefreshResponseListener implements Listener<WechatAccountResponse> {

        @Override
        public void onResponse(WechatAccountResponse response) {
            if (response != null) {
                // The account must still exist, since a logout may have nulled it before the reply
                // arrived.
                if (response.isSuccess() && response.getData() != null && WXLoginManager.getInstance().account != null) {
                    LoginManager.getInstance().setLoginType(LoginType.WX);
                    // Only access_token is replaced; the other account fields stay, and
                    // setWXAccount persists the change.
                    WXLoginManager.getInstance().account.access_token = response.getData().access_token;
                    WXLoginManager.getInstance().setWXAccount(WXLoginManager.getInstance().account);
                    SharedPreferencesUtil.saveLong("LAST_WX_LOGIN_TIME", System.currentTimeMillis());
                    BroadcastManager.sendLoginBroadcast(LoginBroadcastState.REFRESH_SUCCESS);
                    NowUtil.setNowLogin();
                } else {
                    // Error code -1002 logs out, broadcasts REFRESH_FAIL after the LOGOUT sent by
                    // doLogout, and opens LoginActivity; other codes only broadcast REFRESH_FAIL.
                    if (response.getErrorCode() == -1002) {
                        ToastUtil.showToast(R.string.wx_refresh_expired);
                        doLogout();
                        BroadcastManager.sendLoginBroadcast(LoginBroadcastState.REFRESH_FAIL);
                        // to relogin
                        Intent intent = new Intent();
                        // Needed because the activity is started from the application context, not
                        // from an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(ComicApplication.getInstance(), LoginActivity.class);
                        UIHelper.showActivityWithIntent(ComicApplication.getInstance(), intent);
                    } else {
                        BroadcastManager.sendLoginBroadcast(LoginBroadcastState.REFRESH_FAIL);
                    }
                }
            } else {
                BroadcastManager.sendLoginBroadcast(LoginBroadcastState.REFRESH_FAIL);
            }
        }
    }

    /**
     * Network errors on refresh keep the account and only broadcast REFRESH_FAIL.
     */
    private class WechatRefreshResponseErrorListener implements ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            BroadcastManager.sendLoginBroadcast(LoginBroadcastState.REFRESH_FAIL);
        }
    }
}
