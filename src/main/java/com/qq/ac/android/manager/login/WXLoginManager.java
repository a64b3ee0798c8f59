/*
 * Runs WeChat login. doLogin sends an authorization request tagged with a random state string, and
 * startGetLoginMsgFromWX posts the returned code to the server for an account. On success the
 * account is saved and a user info fetch follows; its listener merges server data, announces a
 * first login and records LAST_WX_LOGIN_TIME. checkRefreshLogin uses that time to request a new
 * access token once it is over an hour old, and error code -1002 from the refresh logs out and
 * opens the login screen. All listeners share the one account field.
 */
package com.qq.ac.android.manager.login;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.WXAccount;
import com.qq.ac.android.bean.enumstate.LoginBroadcastState;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.WechatAccountResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.CryptUtils;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.NowUtil;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.ui.LoginActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.security.SecureRandom;
import java.util.HashMap;

/**
 * WX登录服务:<br>
 * 负责微信登录
 *
 */
public class WXLoginManager {

    /**
     * One hour in milliseconds.
     */
    private final long REFRESH_LOGIN_TIME = 3600 * 1000;

    /**
     * Current account, null when logged out; listeners change it in place and save it through
     * setWXAccount.
     */
    private WXAccount account;
    /**
     * Hex text bytes made by initWxState; static, so every instance shares one value for the life
     * of the process.
     */
    public static byte[] state;

    /**
     * Encoded form of state that doLogin copies into every authorization request.
     */
    public static String WX_LOGIN_STATE;

    /**
     * Holder class: the instance is created when getInstance first loads this class, and class
     * initialization makes that happen once.
     */
    private static class WXLoginManagerContainer{
        private static WXLoginManager instance = new WXLoginManager();
    }

    public static WXLoginManager getInstance() {
        return WXLoginManagerContainer.instance;
    }

    public WXLoginManager(){

    }

    /**
     * Relies on the shared SDK api object held by ShareUtil.
     */
    public boolean isInstalledWX() {
        return ShareUtil.api.isWXAppInstalled();
    }

    /**
     * state is generated only when it is null; later calls reuse the same value and
     * WX_LOGIN_STATE.
     */
    public void initWxState() {
        if (state == null || state.equals("")) {
            // 16 random bytes become 32 lowercase hex characters; for example, byte -1 is masked
            // to 255 and printed as ff.
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            StringBuilder sb = new StringBuilder();
            for (byte b : random) {
                sb.append(String.format("%02x", b & 0xff));
            }
            // The hex text's bytes are stored, not the raw random bytes, and CryptUtils encodes
            // them into WX_LOGIN_STATE.
            state = sb.toString().getBytes();
            CryptUtils crypt = new CryptUtils();
            WX_LOGIN_STATE = crypt.encodeHttpRespone(state, state.length);
        }
    }

    public void doLogin() {
        if (isInstalledWX()) {
            // Runs first so WX_LOGIN_STATE is set before it is copied into req.state.
            initWxState();
            ToastUtil.showToast(R.string.wx_login_msg);
            SendAuth.Req req = new SendAuth.Req();
            // Nothing in this class receives the reply; the code it carries has to be passed to
            // startGetLoginMsgFromWX.
            req.scope = "snsapi_userinfo";
            req.state = WX_LOGIN_STATE;
            ShareUtil.api.sendReq(req);
        } else {
            ToastUtil.showToast("尚未安装微信");
        }
    }

    /**
     * 执行登出
     */
    public void doLogout() {
        // There is no isLogin guard, so each call clears state and broadcasts LOGOUT even when no
        // account is stored.
        NowUtil.uninitNow();
        LoginManager.getInstance().setLoginType(LoginType.NONE);
        setWXAccount(null);
        LoginManager.getInstance().clearAccountCacheData();
        BroadcastController.sendLoginBroadcast(LoginBroadcastState.LOGOUT);

        // Resets the analytics user id with an empty value, the same call QQ logout uses.
        MtaUtil.initQQ("");

    }

    /**
     * 刷新登录(从服务器刷新)
     */
    public void refreshLogin(){
        startRefreshWXLoginMsg();
    }

    public void checkRefreshLogin(){
        // A missing timestamp reads as 0, so the check passes. For example, saved 2,000,000 and
        // now 5,600,001 differ by 3,600,001, which triggers a refresh.
        if(System.currentTimeMillis() - SharedPreferencesUtil.readLong("LAST_WX_LOGIN_TIME", 0L) > REFRESH_LOGIN_TIME){
            refreshLogin();
        }
    }

    /**
     * 设置微信账号信息
     *
     * @param qqAccount
     */
    public void setWXAccount(WXAccount qqAccount) {
        // Assigning and then saving keeps preferences in step with memory; null records a
        // logged-out state.
        this.account = qqAccount;
        saveAccount();
    }

    /**
     * 获取微信账号信息
     *
     * @return account
     */
    public WXAccount getWXAccount() {
        return (account != null) ? account : null;
    }

    /**
     * 保存用户信息
     */
    public void saveAccount() {
        // Reads through getInstance(). Writes LOGIN_TYPE 2 to the same keys QQLoginManager writes
        // with type 1, so the last save wins.
        if (getInstance().getWXAccount() != null) {
            SharedPreferencesUtil.saveInt("LOGIN_TYPE", 2);
            SharedPreferencesUtil.saveString("LOGIN_BEAN",
                    new Gson().toJson(getInstance().getWXAccount(), WXAccount.class));
        } else {
            SharedPreferencesUtil.saveInt("LOGIN_TYPE", 0);
            SharedPreferencesUtil.saveString("LOGIN_BEAN", "");
        }
    }


    /**
     * 获取微信用户数据
     */
    public void startGetLoginMsgFromWX(String code) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The authorization code is posted as the form field code.
        params.put("code", code);
        String url = RequestHelper
                .getRequestUrl("User/wechatInfo");
        GsonRequest<WechatAccountResponse> getFaceQuestionRequest = new GsonRequest<>(
                Request.Method.POST, url, WechatAccountResponse.class,
                new WechatAccountResponseListener(),
                new WechatAccountResponseErrorListener());
        getFaceQuestionRequest.setParams(params);
        // Caching is off, so the code is always sent to the server.
        getFaceQuestionRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(getFaceQuestionRequest);
    }

    // 获取用户数据
    public void startGetUserInfo(){
        HashMap<String, String> params = new HashMap<String, String>();
        // GET with empty parameters; the reply is parsed as WechatAccountResponse and its data is
        // merged into the stored account.
        String url = RequestHelper.getRequestUrl("User/getUserInfo", params);
        GsonRequest<WechatAccountResponse> getUserinfoRequest = new
                GsonRequest<WechatAccountResponse>(url,
                WechatAccountResponse.class, new GetUserInfoResponseListener(),
                new GetUserInfoResponseErrorListener());
        getUserinfoRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(getUserinfoRequest);
    }

    // 刷新微信登录信息
    public void startRefreshWXLoginMsg() {
        // With no account nothing is sent, and no REFRESH_FAIL is broadcast either.
        if(account != null){
            HashMap<String, String> params = new HashMap<String, String>();
            String url = RequestHelper
                    .getRequestUrl("User/refreshAccessToken");
            GsonRequest<WechatAccountResponse> getWechatRefreshRequest = new GsonRequest<>(
                    Request.Method.POST, url, WechatAccountResponse.class,
                    new WechatRefreshResponseListener(),
                    new WechatRefreshResponseErrorListener());
            // The refresh POST carries an empty parameter map.
            getWechatRefreshRequest.setParams(params);
            getWechatRefreshRequest.setShouldCache(false);
            ComicApplication.getRequestQueue().add(getWechatRefreshRequest);
        }

    }

    private class WechatAccountResponseListener implements
            Response.Listener<WechatAccountResponse> {

        @Override
        public void onResponse(WechatAccountResponse response) {

            // Success replaces any earlier account object with the server's data, and only then
            // asks for user info.
            if(response != null && response.isSuccess() && response.getData() != null){

                LoginManager.getInstance().setLoginType(LoginType.WX);
                WXLoginManager.this.setWXAccount(response.getData());
                // Must come after setWXAccount, because its listener merges into this.account and
                // reads level from it.
                WXLoginManager.this.startGetUserInfo();

            }else{
                // Failure clears the account through the singleton and broadcasts LOGIN_FAIL.
                LoginManager.getInstance().setLoginType(LoginType.NONE);
                WXLoginManager.getInstance().setWXAccount(null);
                ToastUtil.showToast(R.string.login_fail);
                BroadcastController.sendLoginBroadcast(LoginBroadcastState.LOGIN_FAIL);
            }
        }

    }

    private class WechatAccountResponseErrorListener implements
            com.android.volley.Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // A network error gets the same cleanup as an unsuccessful response.
            LoginManager.getInstance().setLoginType(LoginType.NONE);
            WXLoginManager.getInstance().setWXAccount(null);
            ToastUtil.showToast(R.string.login_fail);
            BroadcastController.sendLoginBroadcast(LoginBroadcastState.LOGIN_FAIL);
        }

    }

    private class GetUserInfoResponseListener implements Response.Listener<WechatAccountResponse> {

        @Override
        public void onResponse(WechatAccountResponse response) {
            // Computed before any merge. A null account counts as not new, so on failure the else
            // branch leaves state alone.
            boolean isNewLogin = (WXLoginManager.this.account != null && WXLoginManager.this.account.level == 0);
            if(response != null && response.isSuccess() && response.getData() != null && WXLoginManager.this.account != null){
                // Merging then saving the same object writes the combined data to preferences.
                WXLoginManager.this.account.combineUserInfo(response.getData());
                WXLoginManager.this.setWXAccount(WXLoginManager.this.account);

                if(isNewLogin){
                    ToastUtil.showToast(R.string.login_success);
                    LoginManager.getInstance().setLoginType(LoginType.WX);
                    //通知页面更新数据
                    BroadcastController.sendLoginBroadcast(LoginBroadcastState.LOGIN_SUCCESS);

                    MtaUtil.onNewLogin(2);

                    // Unlike the QQ path, Now init and the analytics id run only for a new login,
                    // and they use faked_uin rather than uid.
                    NowUtil.initNow();
                    MtaUtil.initQQ("" + WXLoginManager.this.account.faked_uin);
                }else{
                    LoginManager.getInstance().setLoginType(LoginType.WX);
                }
                // LAST_WX_LOGIN_TIME restarts the hourly window that checkRefreshLogin compares
                // against.
                SharedPreferencesUtil.saveLong("LAST_WX_LOGIN_TIME", System.currentTimeMillis());
                SharedPreferencesUtil.saveLong("LAST_GET_USER_INFO_TIME", System.currentTimeMillis());
            }else{
                // A failed fetch for a returning user (level not 0) keeps the login.
                if(isNewLogin){
                    LoginManager.getInstance().setLoginType(LoginType.NONE);
                    WXLoginManager.getInstance().setWXAccount(null);
                    ToastUtil.showToast(R.string.login_fail);
                    BroadcastController.sendLoginBroadcast(LoginBroadcastState.LOGIN_FAIL);
                }

            }
        }

    }

    private class GetUserInfoResponseErrorListener implements com.android.volley.Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError error) {
            // Same rule as the failed response: only an account still at level 0 is logged out.
            if(WXLoginManager.this.account != null && WXLoginManager.this.account.level == 0){
                LoginManager.getInstance().setLoginType(LoginType.NONE);
                WXLoginManager.getInstance().setWXAccount(null);
                ToastUtil.showToast(R.string.login_fail);
                BroadcastController.sendLoginBroadcast(LoginBroadcastState.LOGIN_FAIL);
            }
        }

    }

    private class WechatRefreshResponseErrorListener implements
            Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // A refresh network error only broadcasts; the account and its old token are kept.
            BroadcastController.sendLoginBroadcast(LoginBroadcastState.REFRESH_FAIL);
        }
    }

    private class WechatRefreshResponseListener implements
            Response.Listener<WechatAccountResponse> {

        @Override
        public void onResponse(WechatAccountResponse wechatAccount) {
            if (wechatAccount != null) {
                // Only access_token is copied from the response; every other stored field stays as
                // it was.
                if(wechatAccount.isSuccess() && wechatAccount.getData() != null
                        && WXLoginManager.getInstance().account != null){
                    LoginManager.getInstance().setLoginType(LoginType.WX);
                    WXLoginManager.getInstance().account.access_token = wechatAccount
                            .getData().access_token;
                    WXLoginManager.getInstance().setWXAccount(
                            WXLoginManager.getInstance().account);
                    // Restarts the hourly window, so checkRefreshLogin stays quiet for the next
                    // hour.
                    SharedPreferencesUtil.saveLong("LAST_WX_LOGIN_TIME", System.currentTimeMillis());
                    BroadcastController.sendLoginBroadcast(LoginBroadcastState.REFRESH_SUCCESS);
                    NowUtil.initNow();
                }else if(wechatAccount.getErrorCode() == -1002){
                    ToastUtil.showToast(R.string.wx_refresh_expired);
                    //刷新token过期了
                    doLogout();
                    BroadcastController.sendLoginBroadcast(LoginBroadcastState.REFRESH_FAIL);
                    UIHelper.showActivity(ComicApplication.getInstance(), LoginActivity.class);
                }else{
                    // Any other unsuccessful response keeps the account and only reports
                    // REFRESH_FAIL.
                    BroadcastController.sendLoginBroadcast(LoginBroadcastState.REFRESH_FAIL);
                }
            } else {
                BroadcastController.sendLoginBroadcast(LoginBroadcastState.REFRESH_FAIL);
            }
        }
    }


}
