/*
 * Runs QQ account login through the wlogin SDK helper and keeps the resulting account in one
 * shared instance. doLogin starts a quick login whose result reaches login_listener, while
 * refreshLoginState switches the helper to refresh_listener and asks for signatures without a
 * password. Either success path first copies tickets into the account with setAccountInfo and then
 * fills uid, nickname and avatar in loginSuccess. Only the quick login path then fetches server
 * user info, whose listener persists the account, records LAST_QQ_LOGIN_TIME and broadcasts the
 * result; checkRefreshLogin compares against that time before refreshing.
 */
package com.qq.ac.android.manager.login;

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
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.EmptyErrorResponse;
import com.qq.ac.android.http.api.EmptyResponse;
import com.qq.ac.android.http.api.QQAccountMsgResponse;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.NowUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.DeviceManager;

import java.util.HashMap;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * QQ登录服务
 *
 */
public class QQLoginManager {

    /**
     * Application id given to every SDK call here; refreshLoginState passes it as both the target
     * and the source app.
     */
    public static long qqAppid = 617024001L;
    public static long qqSubAppid = 1L;
    /**
     * Signature map used by refreshLoginState; getQuickLoginParam sets the same number as a
     * literal, so the two must change together.
     */
    public static int mMainSigMap = 1086176;
    /**
     * Single SDK helper created in the constructor; both listeners and the login, refresh and
     * logout calls go through it.
     */
    public QQLoginHelper qqLoginHelper;

    /**
     * Current account, null when logged out; setAccountInfo, loginSuccess and the user info
     * listener change it in place, and it reaches preferences only when saveAccount runs.
     */
    private QQAccount account;

    /**
     * One hour in milliseconds, 3600 * 1000.
     */
    private final long QQ_REFRESH_LOGIN_TIME = 3600000L;

    private Gson gson;

    /**
     * Holder class: the instance is created when getInstance first loads this class, and class
     * initialization makes that happen once.
     */
    private static class QQLoginManagerContainer{
        private static QQLoginManager instance = new QQLoginManager();
    }

    public static QQLoginManager getInstance() {
        return QQLoginManagerContainer.instance;
    }

    /**
     * The helper is built on the application-wide context rather than on an activity.
     */
    public QQLoginManager() {
        gson = new Gson();
        qqLoginHelper = new QQLoginHelper(ComicApplication.getInstance());
    }

    /**
     * 登录回调
     */
    public WtloginListener login_listener = new WtloginListener() {

        // An SDK exception during login only shows a toast; account and login type are left as
        // they were.
        @Override
        public void OnException(ErrMsg errMsg, int actionType,
                                WUserSigInfo uinSig) {
            ToastUtil.showToast(R.string.login_fail);
        }

        @Override
        public void onQuickLogin(String _Account,
                                 WtloginHelper.QuickLoginParam quickLoginParam, int _Ret,
                                 ErrMsg _ErrMsg) {

            // A return code of 0 means success. setAccountInfo must run before loginSuccess
            // because it creates account when it is null, and loginSuccess writes straight into
            // that object.
            if (_Ret == 0) {
                setAccountInfo(qqLoginHelper, _Account, quickLoginParam.userSigInfo, qqAppid);
                loginSuccess(qqLoginHelper, _Account, true);
            } else {
                // Failure only resets the analytics user id through loginFailed.
                loginFailed(_Ret, _ErrMsg.getMessage());
            }
        }

    };

    /**
     * 刷新登录态回调
     */
    private WtloginListener refresh_listener = new WtloginListener() {

        @Override
        public void OnException(ErrMsg errMsg, int cmd, WUserSigInfo info) {
            ToastUtil.showToast("刷新登录态失败！");
        }

        @Override
        public void OnGetStWithoutPasswd(String account, long appId, long srcAppId, int subId, long subDstAppId, WUserSigInfo info, int ret, ErrMsg errMsg) {
            // Same order as the login path, but passing false, so no user info or vip auth request
            // follows a refresh; appId is the value the SDK reports back.
            if(ret == 0){
                setAccountInfo(qqLoginHelper, account, info, appId);
                loginSuccess(qqLoginHelper, account, false);
            }else{
                loginFailed(ret, errMsg.getMessage());
            }
        }
    };

    /**
     * 执行登录
     */
    public void doLogin(final Activity ctx) {
        // SetListener is not called here, so login_listener must already be registered on
        // qqLoginHelper for onQuickLogin to reach this class.
        ToastUtil.showToast(R.string.qq_login_msg);
        // Same image type that refreshLoginState sets before its own request.
        qqLoginHelper.SetImgType(4);
        // The app's version name goes to the SDK together with the app and sub-app ids and a
        // freshly built param.
        qqLoginHelper.quickLogin(ctx, qqAppid, qqSubAppid, DeviceManager.getInstance().getVersionName(), getQuickLoginParam());
    }

    /**
     * 获取QuickLoginParam
     * @return
     */
    public WtloginHelper.QuickLoginParam getQuickLoginParam(){
        // Each call returns a new param object, with the site domain added to its userSigInfo
        // domain list.
        WtloginHelper.QuickLoginParam param = new WtloginHelper.QuickLoginParam();
        param.appid = qqAppid;
        param.sigMap = 1086176;
        param.userSigInfo._domains.add("ac.qq.com");
        return param;
    }

    /**
     * 执行登出
     */
    public void doLogout() {
        // Acts only when isLogin is true. The SDK data is cleared with getUin before
        // setQQAccount(null), because after that call getUin returns null.
        if (isLogin()) {
            qqLoginHelper.ClearUserLoginData(getUin(), qqAppid);
            NowUtil.uninitNow();
            LoginManager.getInstance().setLoginType(LoginType.NONE);
            // Through saveAccount this stores LOGIN_TYPE 0 and an empty LOGIN_BEAN.
            setQQAccount(null);
            LoginManager.getInstance().clearAccountCacheData();
            // Listeners hear LOGOUT only after the account and cache are already cleared.
            BroadcastController.sendLoginBroadcast(LoginBroadcastState.LOGOUT);
            MtaUtil.initQQ("");
        }
    }

    /**
     * 刷新登录(从服务器刷新)
     */
    public void refreshLogin(){
        // Needs a stored account with a non-empty uid; otherwise nothing is sent and no callback
        // fires.
        if(account != null && account.uid != null && !account.uid.equals("") ){
            refreshLoginState(account.uid);
        }
    }

    /**
     * 检查刷新登录
     */
    public void checkRefreshLogin(){
        // A missing timestamp reads as 0, so the check passes. For example, a saved value of
        // 1,000,000 and a current time of 4,600,001 give 3,600,001, which is above 3,600,000 and
        // triggers a refresh; exactly 3,600,000 does not.
        if(System.currentTimeMillis() - SharedPreferencesUtil.readLong("LAST_QQ_LOGIN_TIME", 0L) > QQ_REFRESH_LOGIN_TIME){
            refreshLogin();
        }
    }

    /**
     * 刷新登录态
     * @param uin uin
     */
    public void refreshLoginState(String uin){
        qqLoginHelper.SetImgType(4);
        // refresh_listener stays registered on the helper after this call returns.
        qqLoginHelper.SetListener(refresh_listener);
        WUserSigInfo sigInfo = new WUserSigInfo();
        // The callback reads signatures from the info it receives, and setAccountInfo stores them.
        qqLoginHelper.GetStWithoutPasswd(uin, qqAppid, qqAppid, qqSubAppid, mMainSigMap, sigInfo);
    }

    /**
     * 设置QQ账号信息
     * @param qqAccount qqAccount
     */
    public void setQQAccount(QQAccount qqAccount) {
        // Assigning and then saving keeps preferences in step with memory; null records a
        // logged-out state.
        this.account = qqAccount;
        saveAccount();
    }

    /**
     * 获取QQ账号信息
     * @return account
     */
    public QQAccount getQQAccount() {
        return (account != null) ? account : null;
    }

    /**
     * 是否登录
     * @return isLogin
     */
    public boolean isLogin() {
        // Null, empty and "0" all count as logged out.
        String uin = getUin();
        return !StringUtil.isEmpty(uin) && !"0".equals(uin);
    }

    /**
     * 获取uin
     * @return uin
     */
    public String getUin() {
        // String.valueOf on a present account whose uid is null gives the text "null", which
        // isLogin treats as logged in.
        return (account != null) ? String.valueOf(account.uid) : null;
    }

    /**
     * 保存用户信息
     */
    public void saveAccount() {
        // Reads through getInstance(), so it always saves the singleton's account. WXLoginManager
        // writes the same two keys with type 2, so whichever manager saves last decides the stored
        // login.
        if (getInstance().getQQAccount() != null) {
            SharedPreferencesUtil.saveInt("LOGIN_TYPE", 1);
            SharedPreferencesUtil.saveString("LOGIN_BEAN",
                    new Gson().toJson(getInstance().getQQAccount(), QQAccount.class));
        } else {
            SharedPreferencesUtil.saveInt("LOGIN_TYPE", 0);
            SharedPreferencesUtil.saveString("LOGIN_BEAN", "");
        }
    }

    /**
     * Creates account only if it is absent, so fields from an earlier session remain unless
     * overwritten below.
     */
    public void setAccountInfo( QQLoginHelper qqLoginHelper, String _Account, WUserSigInfo userSignatureInfo, long appId) {
        if (account == null) {
            account = new QQAccount();
        }

        // This first lookup only gates the two below and is not stored itself. skey and lskey are
        // set only when their own lookup returns a ticket, so a null keeps the previous value.
        Ticket mTicket = qqLoginHelper.GetLocalTicket(_Account, appId, 128);

        if (mTicket != null) {
            mTicket = qqLoginHelper.GetLocalTicket(_Account, appId, 4096);
            if (mTicket != null) {
                // new String(bytes) decodes with the platform default charset, as do the nickname
                // and image url in loginSuccess.
                account.skey = new String(mTicket._sig);
            }
            mTicket = qqLoginHelper.GetLocalTicket(_Account, appId, 512);
            if (mTicket != null) {
                account.lskey = new String(mTicket._sig);
            }
        }

        // A2 and st come from the signature info passed in, not from the local ticket store, and
        // are skipped when it is null.
        if (userSignatureInfo != null) {
            account.A2 = WtloginHelper.GetTicketSig(userSignatureInfo, 64);
            account.st = WtloginHelper.GetTicketSig(userSignatureInfo, 128);
        }


    }

    //success then callback
    public void loginSuccess(QQLoginHelper qqLoginHelper, String account, boolean hasSetVipAuth) {
        // Relies on this.account being non-null, which setAccountInfo guarantees when it runs
        // first.
        WloginSimpleInfo mInfo = new WloginSimpleInfo();
        qqLoginHelper.GetBasicUserInfo(account, mInfo);
        // The parameter shadows the field: this.account is the stored object and account is the
        // uin string.
        this.account.uid = account;
        this.account.nick_name = new String(mInfo._nick);
        this.account.qq_head = new String(mInfo._img_url);
        // Login type becomes QQ before the server confirms; the user info listeners set it back to
        // NONE on failure.
        LoginManager.getInstance().setLoginType(LoginType.QQ);
        if (hasSetVipAuth) {
            // Only the quick login path passes true, so only it fetches server user info.
            startUseInfoRequest();
        }
        NowUtil.initNow();
        MtaUtil.initQQ("" + this.account.uid);
    }

    //fail then callback
    public void loginFailed(int errorCode, String errorMessage) {
        // The code and message are not used here; the call only resets the analytics user id.
        MtaUtil.initQQ("");
    }

    // 获取用户数据
    public void startUseInfoRequest(){
        HashMap<String, String> params = new HashMap<String, String>();
        String url = RequestHelper.getRequestUrl("User/getUserInfo", params);
        GsonRequest<QQAccountMsgResponse> getUserinfoRequest = new
                GsonRequest<QQAccountMsgResponse>(url,
                QQAccountMsgResponse.class, new QQAccountMsgResponseListener(),
                new GetUserInfoResponseErrorListener());
        // Caching is off, so each call goes to the network instead of returning a stored response.
        getUserinfoRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(getUserinfoRequest);
    }

    /**
     * 设置QQ用户权限
     */
    private void startSetVipAuthRequest(){
        // POST with an empty parameter map. Its result goes to EmptyResponse and
        // EmptyErrorResponse, and nothing here waits on it.
        HashMap<String, String> params = new HashMap<String, String>();
        String url = RequestHelper.getRequestUrl("User/setVipAuth");
        GsonRequest<BaseResponse> setVipAuthRequest = new GsonRequest<>(Request.Method.POST,
                url, BaseResponse.class, new EmptyResponse(),
                new EmptyErrorResponse());

        setVipAuthRequest.setParams(params);
        setVipAuthRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(setVipAuthRequest);
    }

    private class QQAccountMsgResponseListener implements
            Response.Listener<QQAccountMsgResponse> {

        @Override
        public void onResponse(QQAccountMsgResponse response) {
            // Success needs a non-null response marked successful and a live account; anything
            // else falls to the failure branch.
            if(response != null && response.isSuccess() && QQLoginManager.this.account != null){
                // level is read before combineUserInfo overwrites it, so an account with no server
                // data yet (level 0) counts as a new login, and later fetches don't announce
                // success again.
                boolean isNewLogin = (QQLoginManager.this.account.level == 0);
                // The vip auth request is queued before the merge and whatever its outcome.
                startSetVipAuthRequest();
                QQLoginManager.this.account.combineUserInfo(response.getData());
                // Passing the same object back only triggers saveAccount with the merged data.
                QQLoginManager.this.setQQAccount(QQLoginManager.this.account);

                if(isNewLogin){
                    ToastUtil.showToast(R.string.login_success);
                    LoginManager.getInstance().setLoginType(LoginType.QQ);
                    BroadcastController.sendLoginBroadcast(LoginBroadcastState.LOGIN_SUCCESS);
                    MtaUtil.onNewLogin(2);
                }else{
                    LoginManager.getInstance().setLoginType(LoginType.QQ);
                }
                // Written on both branches. LAST_QQ_LOGIN_TIME is what checkRefreshLogin compares
                // against.
                SharedPreferencesUtil.saveLong("LAST_QQ_LOGIN_TIME", System.currentTimeMillis());
                SharedPreferencesUtil.saveLong("LAST_GET_USER_INFO_TIME", System.currentTimeMillis());
                MtaUtil.onLogin(ComicApplication.getInstance(), String.valueOf(QQLoginManager.this.account.uid), "all_login");
            }else{
                // A failed response logs out and broadcasts LOGIN_FAIL even for a returning user,
                // unlike the network error listener below.
                LoginManager.getInstance().setLoginType(LoginType.NONE);
                QQLoginManager.getInstance().setQQAccount(null);
                ToastUtil.showToast(R.string.login_fail);
                BroadcastController.sendLoginBroadcast(LoginBroadcastState.LOGIN_FAIL);
            }

        }

    }

    private class GetUserInfoResponseErrorListener implements com.android.volley.Response.ErrorListener{

        @Override
        public void onErrorResponse(VolleyError error) {
            // A network error undoes the login only while level is still 0, so a user whose
            // account already holds server data stays logged in.
            if(QQLoginManager.this.account != null && QQLoginManager.this.account.level == 0){
                QQLoginManager.getInstance().setQQAccount(null);
                LoginManager.getInstance().setLoginType(LoginType.NONE);
                BroadcastController.sendLoginBroadcast(LoginBroadcastState.LOGIN_FAIL);
                ToastUtil.showToast(R.string.login_fail);
            }
        }

    }

    /**
     * Adds nothing beyond passing a context to the WtloginHelper constructor.
     */
    public class QQLoginHelper extends WtloginHelper {

        public QQLoginHelper(Context appContext){
            super(appContext);
        }

    }
}
