/*
 * Keeps the single signed-in account for the app and drives login through the WtloginHelper SDK.
 * setAccountInfo copies SDK tickets into an Account. loginSuccess then fills in profile fields,
 * saves the account as JSON in shared preferences under USER_ACOUNT, notifies listeners, starts a
 * half-hourly silent refresh and requests user info, which saveAccount merges back. The in-memory
 * account and that stored JSON are the shared state: the account getters read the field, and
 * several paths reload it from the JSON. initLogin must run before refreshLoginState or logout use
 * the static helper.
 */
package com.qq.ac.android.manager;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.bean.Account;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.EmptyErrorResponse;
import com.qq.ac.android.http.api.GetAccountMsgResponse;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.NowUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

public class LoginManager {

    /**
     * Application id passed to the SDK for quick login, silent ticket renewal and clearing login
     * data.
     */
    public static long mAppid = 617024001;

    public static long mSubAppid = 1;

    public static LoginHelper mLoginHelper = null;

    /**
     * Signature mask used by GetStWithoutPasswd; getQuickLoginParam writes the same number as a
     * literal, so changing this field does not change that one.
     */
    public static int mMainSigMap = 1086176 ;
    
    /**
     * Current signed-in account, or null when logged out; save() mirrors it to shared preferences.
     */
    private Account account;

    private Gson gson = new Gson();

    /**
     * Holder idiom: the JVM initialises instance on the first getInstance call, giving one lazily
     * created LoginManager.
     */
    private static class LoginManagerContainer {
        private static LoginManager instance = new LoginManager();
    }

    public static LoginManager getInstance() {
        return LoginManagerContainer.instance;
    }
    
    /**
     * Non-static inner class, so its constructor can restore the outer manager's account from
     * stored JSON when the SDK helper is built.
     */
    public class LoginHelper extends WtloginHelper{

        public LoginHelper(Context _context) {
            super(_context);
            String accountString = getLocalAccountString();
            if(accountString != null){
                account = gson.fromJson(accountString, Account.class);
            }
        }

    }

    /**
     * Creates the shared SDK helper once; later calls are ignored because the static field is
     * already set, whatever context they pass.
     */
    public void initLogin(Context context) {
        if (mLoginHelper == null) {
            mLoginHelper = new LoginHelper(context);
            mLoginHelper.SetImgType(3);
        }
    }

    /**
     * Copies SDK tickets into the account, creating the account if needed. The skey and lskey
     * lookups run only when the first local ticket exists; a2 and st come from userSigInfo and are
     * skipped when it is null. Nothing is saved here, so loginSuccess or saveAccount must follow
     * to persist them.
     */
    public void setAccountInfo(LoginHelper loginHelper, String userAccount, WUserSigInfo userSigInfo, long dwSrcAppid) {
    	if (account == null) {
    		account = new Account();
    	}
        Ticket ticket = loginHelper.GetLocalTicket(userAccount, dwSrcAppid, 128);
        if (ticket != null) {
            // This ticket is stored through util.buf_to_string, while skey and lskey below use new
            // String on the raw bytes, so the two text forms differ.
            account.ticket = util.buf_to_string(ticket._sig);
            
        	ticket = loginHelper.GetLocalTicket(userAccount, dwSrcAppid, 4096);
            if (ticket != null) {
                account.skey = new String(ticket._sig);
            }
            
            ticket = loginHelper.GetLocalTicket(userAccount, dwSrcAppid, 512);
            if (ticket != null) {
                account.lskey = new String(ticket._sig);
            }
        }
        
        if (userSigInfo != null) {
            account.a2 = WtloginHelper.GetTicketSig(userSigInfo, 64);
            account.st = WtloginHelper.GetTicketSig(userSigInfo, 128);
        }
    }
    
    /**
     * Finishes a login: reads nickname and avatar URL from the SDK, stamps lastlogintime and
     * saves. The account must already exist, as setAccountInfo ensures, and userAccount must parse
     * as a long. refreshLoginState passes false for isCallListener, so background renewals do not
     * notify listeners again.
     */
    public void loginSuccess(LoginHelper loginHelper, String userAccount, boolean isCallListener) {
        WloginSimpleInfo info = new WloginSimpleInfo();
        loginHelper.GetBasicUserInfo(userAccount, info);

        account.uid = Long.parseLong(userAccount);
        account.nickName = new String(info._nick);
        account.qqheader_url = new String(info._img_url);
        account.lastlogintime = System.currentTimeMillis();
        save();

        if (isCallListener) {
            for (OnAccountAuthListener listener : listenerList) {
                if (listener != null) {
                    listener.onAuthSuccess(account);
                }
            }
        }

        // Calls after the first do nothing because of isRefreshThreadStart.
        setTimeToRefreshLoginState();

        // The reply arrives later and is merged into the account by GetAccountMsgResponseListener.
        startUseInfoRequest(account.ticket);

        NowUtil.initNow();
        MtaUtil.initQQ(account.uid + "");
    }

    /**
     * Passes the code to each non-null listener as a string, then resets analytics to an empty QQ
     * id.
     */
    public void loginFailed(int errorCode, String errorMessage) {

        for (OnAccountAuthListener listener : listenerList) {
            if(listener == null){
                continue;
            }
            listener.onAuthFailed(String.valueOf(errorCode), errorMessage);
        }
        MtaUtil.initQQ("");
    }

    /**
     * Does nothing when nobody is logged in. getUin is read before account is nulled because it
     * depends on the account. After that the stored JSON is cleared, and per-user caches,
     * favourites and history are wiped before the logged-out broadcast.
     */
    public void logout() {
        if (getInstance().isLogin()) {
            mLoginHelper.ClearUserLoginData(getUin(), mAppid);

            account = null;
            save();
            clearAccountCacheData();

            NowUtil.uninitNow();

            BroadcastController.sendLoginStateChangeBroadcast(false);
        }
    }

    /**
     * Logged in means a uid that is neither empty nor "0"; with no account getUin returns null,
     * which gives false.
     */
    public boolean isLogin() {
        String uin = getInstance().getUin();
        return !StringUtil.isEmpty(uin) && !"0".equals(uin);
    }

    /**
     * Builds quick-login parameters with the same app id and asks for a per-domain ticket for the
     * domain that getTicketSig reads PSKEY from.
     */
    public static WtloginHelper.QuickLoginParam getQuickLoginParam(){
        WtloginHelper.QuickLoginParam quickLoginParam = new WtloginHelper.QuickLoginParam();
        quickLoginParam.appid = mAppid;
        quickLoginParam.sigMap = 1086176;
        quickLoginParam.userSigInfo._domains.add("ac.qq.com");
        return quickLoginParam;
    }

    /**
     * Formats the tickets in sig as newline-separated text. A non-empty skey yields A2, ST, SKEY,
     * PSKEY and STWEB; otherwise the text holds A2, ST, OPENID and the access token. The OPENID
     * bytes come from the ticket's key, not its signature.
     */
    public static String getTicketSig(WUserSigInfo sig, String userAccount) {
        byte[] a2 = WtloginHelper.GetTicketSig(sig, 64);
        byte[] stWeb = WtloginHelper.GetTicketSig(sig, 32);
        byte[] st = WtloginHelper.GetTicketSig(sig, 128);
        byte[] skey = WtloginHelper.GetTicketSig(sig, 4096);
        byte[] pskey = WtloginHelper.GetUserSigInfoTicket(sig,
                    1048576)._pskey_map.get("ac.qq.com");
        byte[] openID = WtloginHelper.GetTicketSigKey(sig, 32768);
        byte[] accessToken = WtloginHelper.GetTicketSig(sig, 32768);
        String resultContent;
        // An empty skey array fails length > 0 and takes the second branch, the same as null.
        if (skey != null && skey.length > 0) {
            // A missing PSKEY entry is written as an empty string rather than null.
            resultContent = "A2:" + util.buf_to_string(a2) + "\nST:"
                    + util.buf_to_string(st) + "\nSKEY:" + new String(skey)
                    + "\nPSKEY:" + (pskey != null ? new String(pskey) : "") + "\nSTWEB:"
                    + util.buf_to_string(stWeb);
        } else {
            resultContent = "A2:" + util.buf_to_string(a2) + "\nST:"
                    + util.buf_to_string(st) + "\nOPENID:"
                    + util.buf_to_string(openID) + "\nACESSTOEKN:"
                    + util.buf_to_string(accessToken);
        }
        return resultContent;
    }

    /**
     * Asks the SDK to renew tickets for uid without a password. The listener is set before the
     * call because the result comes back through OnGetStWithoutPasswd. On success it reruns
     * setAccountInfo and loginSuccess, and on failure loginFailed; an SDK exception only shows a
     * toast.
     */
    public void refreshLoginState(String uid) {
        mLoginHelper.SetListener(new WtloginListener() {
                @Override
                public void OnException(ErrMsg errMsg, int cmd,
                        WUserSigInfo userSigInfo) {
                    ToastUtil.showToast("刷新登录态失败！");
                }

                @Override
                public void OnGetStWithoutPasswd(String userAccount,
                        long dwSrcAppid, long dwDstAppid, int dwMainSigMap, long dwSubDstAppid,
                        WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
                    if (ret == 0) {
                        LoginManager.getInstance().setAccountInfo(mLoginHelper, userAccount,
                                userSigInfo, dwSrcAppid);
                        LoginManager.getInstance().loginSuccess(mLoginHelper, userAccount, false);
                    } else {
                        LoginManager.getInstance().loginFailed(ret, errMsg.getMessage());
                    }
                }
            });
        WUserSigInfo sigInfo = new WUserSigInfo();
        mLoginHelper.GetStWithoutPasswd(uid, mAppid, mAppid, mSubAppid, mMainSigMap, sigInfo);
    }

    /**
     * Replaces the in-memory account with the stored one, then renews it; without stored JSON
     * nothing happens.
     */
    public void refreshLoginState() {

        String accountString = getLocalAccountString();

        if (accountString != null) {
            account = gson.fromJson(accountString, Account.class);
            getInstance().refreshLoginState(String.valueOf(account.uid));
        }
    }

    /**
     * Lazily restores the account from storage; still null when nothing is stored.
     */
    public Account getAccount(){
        if(account == null){
            String accountString = getLocalAccountString();

            if (accountString != null) {
                account = gson.fromJson(accountString, Account.class);
            }
        }
        return account;
    }

    /**
     * Writes the account as JSON; a null account writes null, which clears the stored value.
     */
    private void save(){
        String accountString = null;
        if(account != null){
            accountString = gson.toJson(account);
        }
        SharedPreferencesUtil.saveString("USER_ACOUNT", accountString);
    }

    /**
     * Merges acc into the current account through Account.setAccount instead of replacing the
     * object, creating an empty account first when none exists, then persists it.
     */
    public void saveAccount(Account acc){
        if(account == null){
            account = new Account();
        }
        account.setAccount(acc);
        save();
    }

    /**
     * Ensures only one periodic refresh is scheduled. logout does not reset it; after logout each
     * run finds no stored JSON and does nothing.
     */
    private boolean isRefreshThreadStart = false;
    public void setTimeToRefreshLoginState(){
        if(isRefreshThreadStart == false){
            isRefreshThreadStart = true;
            // First run is immediate, then every 30 minutes; each run reloads the stored account
            // and renews its tickets.
            ThreadManager.getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    final String accountString = getLocalAccountString();
                    if (accountString != null) {
                        Account loaded = gson.fromJson(accountString, Account.class);
                        account = loaded;
                        getInstance().refreshLoginState(String.valueOf(loaded.uid));
                    }
                }
            }, 0, 30, TimeUnit.MINUTES);
        }
    }

    /**
     * Startup restore. When USER_ACOUNT is empty it falls back to an alternate preferences key,
     * then sets up the helper, the refresh schedule and the user-info request.
     */
    public void checkLoginState() {
        String accountString = getLocalAccountString();
        if(StringUtil.isEmpty(accountString)){
            accountString = SharedPreferencesUtil.readString(
                    "ACCOUNT_MANAGER_STR_QQ_ACCOUNT", null);
        }
        if (accountString != null) {
            initLogin(ComicApplication.getInstance());

            // Gson returns null for an empty string, so the result is checked before use.
            account = gson.fromJson(accountString, Account.class);
            if(account != null){
                setTimeToRefreshLoginState();
                startUseInfoRequest(account.ticket);
                MtaUtil.initQQ(account.uid + "");
            }
        }
    }

    /**
     * Listeners told by loginSuccess and loginFailed; a listener added twice is called twice.
     */
    private List<OnAccountAuthListener> listenerList = new ArrayList<OnAccountAuthListener>();

    public void setOnAccountAuthListener(OnAccountAuthListener loginListener) {
        listenerList.add(loginListener);
    }

    /**
     * Removes only the first equal entry; breaking right after remove avoids the
     * ConcurrentModificationException the for-each iterator would throw on its next step.
     */
    public void removeOnAccountAuthListener(OnAccountAuthListener loginListener) {
        for (OnAccountAuthListener listenerTemp : listenerList) {
            if (listenerTemp.equals(loginListener)) {
                listenerList.remove(listenerTemp);
                break;
            }
        }
    }

    public interface OnAccountAuthListener {
        public void onAuthSuccess(Account account);

        public void onAuthFailed(String errorCode, String errorMessage);
    }

    /**
     * Only a non-null, successful reply is merged and saved, after which the login is reported to
     * analytics.
     */
    private class GetAccountMsgResponseListener implements Response.Listener<GetAccountMsgResponse> {
        
        @Override
        public void onResponse(GetAccountMsgResponse response) {
            if (response != null && response.isSuccess()) {
                getInstance().saveAccount(response.getData());
                
                if (account != null) {
                    MtaUtil.onLogin(ComicApplication.getInstance(), "" + account.uid, "all_login");
                }
            }
        }
    }

    /**
     * getAccount() must be non-null here or reading skey throws. The request is queued uncached,
     * so each call fetches fresh data.
     */
    private void startUseInfoRequest(String ticket) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("skey", getInstance().getAccount().skey);

        String url = RequestHelper.getRequestUrl("User/getUserInfo", params);

        GsonRequest<GetAccountMsgResponse> request = new GsonRequest<GetAccountMsgResponse>(url, GetAccountMsgResponse.class,
                new GetAccountMsgResponseListener(), new EmptyErrorResponse());
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }
    
  // Masks the uin with a fixed XOR value
  public String getEncrpytUin(String uin){
      // XOR with the same constant a second time gives back the original number; the result is
      // returned in decimal.
      long uinLongType = StringUtil.toLong(uin);
      return (uinLongType ^ 0x140ed8L) + "";
    }

    /**
     * Returns null, not the text "null", when logged out; isLogin relies on this.
     */
    public String getUin(){

          return account != null?(account.uid + ""):null;
    }

    public String getNickName(){

        // Joining with "" turns a null nickName into the text "null" while an account exists.
        return account != null?(account.nickName + ""):null;
    }
    
    public String getHeaderUrl(){

        return account != null?(account.qqheader_url + ""):null;
    }

    public String getSkey(){

        String ret = null;
        if(account != null){
            ret = account.skey;
        }
        return ret;
    }

    public String getTicket(){

        String ret = null;
        if(account != null){
            ret = account.ticket;
        }
        return ret;
    }

    public byte[] getA2() {
        return account != null ? account.a2 : null;
    }

    public byte[] getST() {
        return account != null ? account.st : null;
    }

    public String getSid(){

        String ret = null;
        if(account != null){
            ret = account.sid;
        }
        return ret;
    }

    /**
     * Only the value 2 counts; any other value, or no account, gives false.
     */
    public boolean isTalent(){
        int ret = 0;
        if(account != null){
            ret = account.is_talent;
        }
        return ret == 2;
    }

    public boolean isAuthor(){
        int ret = 0;
        if(account != null){
            ret = account.is_artist;
        }
        return ret == 2;
    }

    public boolean isVIP(){
        return account != null?account.vip:false;
    }

    public String getVipExpiredTime(){
        String ret = null;
        if(account != null){
            ret = account.vip_expired_time;
        }
        return ret;
    }

    /**
     * "0" is only the no-account default; an account whose month_ticket is null returns null.
     */
    public String getMonthTicket(){
        String ret = "0";
        if(account != null){
            ret = account.month_ticket;
        }
        return ret;
    }

    public String getDQCount(){
        String ret = "0";
        if(account != null){
            ret = account.dq_count;
        }
        return ret;
    }

    /**
     * Sums this month's and last month's counts, e.g. "3" and "5" give "8"; a non-numeric value
     * makes Integer.parseInt throw.
     */
    public String getYDCount(){
        String ret = "0";
        if(account != null){
            int total = 0;
            if (!StringUtil.isNullOrEmpty(account.yd_count)) {
                total += Integer.parseInt(account.yd_count);
            }
            if (!StringUtil.isNullOrEmpty(account.yd_count_last_month)) {
                total += Integer.parseInt(account.yd_count_last_month);
            }
            ret = String.valueOf(total);
        }
        return ret;
    }

    public String getYDLastMonth(){
        String ret = "0";
        if(account != null){
            if (!StringUtil.isNullOrEmpty(account.yd_count_last_month)) {
                ret = account.yd_count_last_month;
            }
        }
        return ret;
    }

    /**
     * Read from the cache store rather than the account; absent or empty gives "0".
     */
    public String getDBCount() {
        String ret = CacheFacade.getValue("USER_DB_COUNT");
        if(StringUtil.isEmpty(ret)){
            ret = "0";
        }
        return ret;
    }

    /**
     * Cached level, 0 when absent; a non-numeric cached value throws NumberFormatException.
     */
    public int getLevel() {
        int ret = 0;
        String value = CacheFacade.getValue("USER_LEVEL");
        if(!StringUtil.isEmpty(value)){
            ret = Integer.parseInt(value);
        }
        return ret;
    }

    /**
     * Wipes per-user cache entries, task data, favourites and history, and again clears the stored
     * account JSON.
     */
    private void clearAccountCacheData(){
        CacheFacade.deleteValue("USER_LEVEL");
        CacheFacade.deleteValue("USER_DB_COUNT");
        UserTaskHelper.clearTaskData();
        ComicFacade.clearFavorite();
        ComicFacade.clearHistory();
        CacheFacade.deleteValue("SIGN_DATA");
        SharedPreferencesUtil.saveString("USER_ACOUNT", null);
    }

    /**
     * Returns null when no account has been stored.
     */
    private String getLocalAccountString() {
        return SharedPreferencesUtil.readString("USER_ACOUNT", null);
    }
}
