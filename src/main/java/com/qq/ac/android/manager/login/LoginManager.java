/*
 * Tracks which of two account kinds, QQ or WeChat (WX), is signed in, through the single static
 * login_type, and routes login, logout, token refresh and user-info requests to QQLoginManager or
 * WXLoginManager according to it. At start-up checkLoginType rebuilds that state from shared
 * preferences: an int type plus a JSON account bean. The many getters read one field from
 * whichever account the active sub-manager holds, and fall back to "", 0, false or null when the
 * type does not match or no account is held. getHeaderForUrl and getObjForH5 pack those same
 * values into request headers and a JSON object for web pages. startGetAccountInfo fetches account
 * data over Volley, merges it into the held account and broadcasts code 1 when merged or 0
 * otherwise.
 */
package com.qq.ac.android.manager.login;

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
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.model.midas.MidasOverSeaData;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.GetAccountMsgResponse;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.util.DesUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.NowUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.common.MidasHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 管理QQ登录和WX登录，两者互斥，只能登录某一个
 */
public class LoginManager {

    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms, which fits in an int, so the int product does not
     * overflow before it is widened to long. checkRefreshLogin compares the time since the last
     * user-info fetch against it.
     */
    private final long REFRESH_USER_INFO_TIME = 6 * 60 * 60 * 1000; // 6小时

    /**
     * Static and public, so every instance and any caller share one value; all dispatch and getter
     * methods branch on it. Inside this class it is written only by setLoginType.
     */
    public static LoginType login_type = LoginType.NONE;

    /**
     * Holder idiom: instance is created when getInstance first touches this class, and JVM class
     * initialisation makes that creation happen once even across threads.
     */
    private static class LoginManagerContainer {
        private static LoginManager instance = new LoginManager();
    }

    /**
     * Returns the single shared LoginManager; there is no other way to obtain one because all
     * state lives in the static field and the holder.
     */
    public static LoginManager getInstance() {
        return LoginManagerContainer.instance;
    }

    /**
     * True for QQ or WX, false only for NONE; it reads the field directly, so it agrees with
     * loginType().
     */
    public boolean isLogin() {
        if (!login_type.equals(LoginType.NONE)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isQQLogin() {
        return loginType().equals(LoginType.QQ);
    }

    public boolean isWXLogin() {
        return loginType().equals(LoginType.WX);
    }

    /**
     * Restores login state from preferences: LOGIN_TYPE 1 selects QQ, 2 selects WX, and any other
     * value, including the default 0 when nothing is saved, selects NONE. A saved type with an
     * empty or missing LOGIN_BEAN also yields NONE. Any exception while reading, parsing or
     * initialising falls into the catch and resets to NONE. MtaUtil.onNewLogin(1) runs after the
     * try whatever the outcome.
     */
    public void checkLoginType() {
        String account_str = "";
        // 获取登录类型，判断QQ登录与微信登录
        try {
            int type = SharedPreferencesUtil.readInt("LOGIN_TYPE", 0);  // 默认值0
            switch (type) {
                case 1: // qq登录
                    account_str = SharedPreferencesUtil.readString("LOGIN_BEAN", "");
                    if (account_str != null && !account_str.equals("")) {
                        // The type is set before the bean is parsed, so a parse failure relies on
                        // the catch below to undo it back to NONE.
                        setLoginType(LoginType.QQ);
                        QQAccount account = new Gson().fromJson(account_str, QQAccount.class);
                        if (null != account) {
                            QQLoginManager.getInstance().setQQAccount(account);
                            // The QQ uid is passed to MtaUtil.initQQ; the WX branch passes
                            // faked_uin to the same method.
                            MtaUtil.initQQ(String.valueOf(account.uid));
                            NowUtil.initNow();
                        }
                    } else {
                        setLoginType(LoginType.NONE);
                    }
                    break;
                case 2: // 微信登录
                    account_str = SharedPreferencesUtil.readString("LOGIN_BEAN", "");
                    if (account_str != null && !account_str.equals("")) {
                        setLoginType(LoginType.WX);
                        // Unlike the QQ branch there is no null check here; if the parse yields
                        // null, reading faked_uin throws and the catch sets NONE, but setWXAccount
                        // has already received the null.
                        WXAccount account = new Gson().fromJson(account_str, WXAccount.class);
                        WXLoginManager.getInstance().setWXAccount(account);
                        MtaUtil.initQQ(String.valueOf(account.faked_uin));
                        NowUtil.initNow();
                    } else {
                        setLoginType(LoginType.NONE);
                    }
                    break;
                default: // 其他值：未登录
                    setLoginType(LoginType.NONE);
                    break;
            }
        } catch (Exception e) {
            setLoginType(LoginType.NONE);
        }

        // 通知MTA
        MtaUtil.onNewLogin(1);
    }

    /**
     * Changes only the flag. It neither persists LOGIN_TYPE nor touches either sub-manager's
     * account, so callers must keep those consistent themselves.
     */
    public void setLoginType(LoginType type) {
        LoginManager.login_type = type;
    }

    public LoginType loginType() {
        return login_type;
    }

    /**
     * Starts an interactive login. The QQ flow needs the Activity and the WX flow ignores it; NONE
     * does nothing. login_type is not set here.
     */
    public void doLogin(LoginType type, Activity ctx) {
        if (type.equals(LoginType.QQ)) {
            QQLoginManager.getInstance().doLogin(ctx);
        } else if (type.equals(LoginType.WX)) {
            WXLoginManager.getInstance().doLogin();
        }
    }

    /**
     * Dispatches on the current type; with NONE it does nothing, and it does not reset login_type
     * itself.
     */
    public void doLogout() {
        if (login_type.equals(LoginType.QQ)) {
            QQLoginManager.getInstance().doLogout();
        } else if (login_type.equals(LoginType.WX)) {
            WXLoginManager.getInstance().doLogout();
        }
    }

    public void refreshLogin() {
        if (login_type.equals(LoginType.QQ)) {
            QQLoginManager.getInstance().refreshLogin();
        } else if (login_type.equals(LoginType.WX)) {
            WXLoginManager.getInstance().refreshLogin();
        }
    }

    /**
     * First asks the active sub-manager to refresh its login. Then, if still signed in, it
     * requests user info when more than REFRESH_USER_INFO_TIME has passed since
     * LAST_GET_USER_INFO_TIME. Example: a stored value of 0 (never fetched) gives a huge gap, so
     * it fetches; a stamp seven hours old gives 25,200,000 > 21,600,000, so it fetches; one five
     * hours old does not. This method only reads the timestamp.
     */
    public void checkRefreshLogin() {
        if (login_type.equals(LoginType.QQ)) {
            QQLoginManager.getInstance().checkRefreshLogin();
        } else if (login_type.equals(LoginType.WX)) {
            WXLoginManager.getInstance().checkRefreshLogin();
        }

        // 获取用户信息
        if (!login_type.equals(LoginType.NONE)) {
            long last_get_user_info_time = SharedPreferencesUtil.readLong("LAST_GET_USER_INFO_TIME", 0L);
            if (System.currentTimeMillis() - last_get_user_info_time > REFRESH_USER_INFO_TIME) {
                startGetUserInfo();
            }
        }
    }

    /**
     * Pure dispatch. The QQ side's method is named startUseInfoRequest, the WX side's
     * startGetUserInfo.
     */
    public void startGetUserInfo() {
        if (login_type.equals(LoginType.QQ)) {
            QQLoginManager.getInstance().startUseInfoRequest();
        } else if (login_type.equals(LoginType.WX)) {
            WXLoginManager.getInstance().startGetUserInfo();
        }
    }

    /**
     * Does nothing when signed out. On the overseas payment channel an app_id is added to the
     * query. Caching is switched off, so every call reaches the network. The result arrives
     * asynchronously on the two listener classes below.
     */
    public void startGetAccountInfo() {
        if (isLogin()) {

            HashMap<String, String> map = new HashMap<>();

            if (MidasHelper.isOverSeaChannel()) {
                map.put("app_id", MidasOverSeaData.getCoinOfferId());
            }
            String url = RequestHelper.getRequestUrl("User/getAccount", map);
            GsonRequest<GetAccountMsgResponse> request = new GsonRequest<>(url,
                    GetAccountMsgResponse.class,
                    new GetAccountInfoResponseListener(),
                    new GetAccountInfoResponseErrorListener());

            request.setShouldCache(false);
            ComicApplication.getRequestQueue().add(request);
        }
    }

    /**
     * Merges fetched data into the account that is active when the response arrives, not when the
     * request was sent, then stores it back through the sub-manager. It broadcasts 1 only when a
     * merge happened; a null response, a failed response, or no matching account gives 0.
     */
    private class GetAccountInfoResponseListener implements Response.Listener<GetAccountMsgResponse> {
        @Override
        public void onResponse(GetAccountMsgResponse response) {
            // 填充帐号信息
            if (null != response) {
                if (response.isSuccess() && null != response.getData()) {
                    // getQQAccount already returns null unless QQ is active, so this condition
                    // holds only when QQ is active and an account exists.
                    if (LoginManager.this.loginType().equals(LoginType.QQ) && null != LoginManager.this.getQQAccount()) {
                        BaseAccount account = LoginManager.this.getQQAccount();
                        account.combineAccountInfo(response.getData());
                        // The cast holds because the object came from getQQAccount, which returns
                        // QQAccount.
                        QQLoginManager.getInstance().setQQAccount((QQAccount) account);
                        // 通知帐号数据更新
                        BroadcastController.sendAccountChangeBroadcast(ComicApplication.getInstance(), 1);
                    } else if (LoginManager.this.loginType().equals(LoginType.WX) && null != LoginManager.this.getWXAccount()) {
                        BaseAccount account = LoginManager.this.getWXAccount();
                        account.combineAccountInfo(response.getData());
                        WXLoginManager.getInstance().setWXAccount((WXAccount) account);
                        // 通知帐号数据更新
                        BroadcastController.sendAccountChangeBroadcast(ComicApplication.getInstance(), 1);
                    } else {
                        // 通知帐号数据更新
                        BroadcastController.sendAccountChangeBroadcast(ComicApplication.getInstance(), 0);
                    }
                } else {
                    // These two error codes trigger refreshLogin on the shared instance before the
                    // 0 broadcast. Every other failure code only broadcasts 0.
                    if (response.getErrorCode() == -1003 || response.getErrorCode() == -1002) {
                        // 登录态失效，刷新登录
                        LoginManager.getInstance().refreshLogin();
                        // 通知帐号数据更新
                        BroadcastController.sendAccountChangeBroadcast(ComicApplication.getInstance(), 0);
                    } else {
                        // 通知帐号数据更新
                        BroadcastController.sendAccountChangeBroadcast(ComicApplication.getInstance(), 0);
                    }
                }
            } else {
                // 通知帐号数据更新
                BroadcastController.sendAccountChangeBroadcast(ComicApplication.getInstance(), 0);
            }
        }
    }

    /**
     * Volley network and parse errors also broadcast 0, so receivers see 0 for every outcome that
     * did not merge data.
     */
    private class GetAccountInfoResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            BroadcastController.sendAccountChangeBroadcast(ComicApplication.getInstance(), 0);
        }
    }

    /**
     * Returns null whenever QQ is not the active type, even if QQLoginManager still holds an
     * account.
     */
    public QQAccount getQQAccount() {
        QQAccount account = null;
        if (login_type.equals(LoginType.QQ)) {
            account = QQLoginManager.getInstance().getQQAccount();
        }
        return account;
    }

    /**
     * Same rule as getQQAccount: null unless WX is active.
     */
    public WXAccount getWXAccount() {
        WXAccount account = null;
        if (login_type.equals(LoginType.WX)) {
            account = WXLoginManager.getInstance().getWXAccount();
        }
        return account;
    }

    /**
     * 要根据登录的登录类型，在header中填充对应的信息
     * <p/>
     * 包括：logintype（必填），uin，openid，token，skey，lskey
     */
    public Map<String, String> getHeaderForUrl() {
        // logintype is "1" for QQ, "2" for WX and "0" when signed out. QQ adds qq, lskey and skey;
        // WX adds fakeduin, openid and accesstoken. The getters return "" when no account is held,
        // so those keys are present with empty values in that case.
        Map<String, String> header_map = new HashMap<String, String>();
        if (login_type.equals(LoginType.QQ)) {
            header_map.put("logintype", "1");
            header_map.put("qq", getUin());
            header_map.put("lskey", getLskey());
            header_map.put("skey", getSkey());
        } else if (login_type.equals(LoginType.WX)) {
            header_map.put("logintype", "2");
            header_map.put("fakeduin", getUin());
            header_map.put("openid", getOpenId());
            header_map.put("accesstoken", getAccessToken());
        } else {
            header_map.put("logintype", "0");
        }
        return header_map;
    }

    /**
     * 给H5使用的登录信息
     */
    public JSONObject getObjForH5() {
        // Uses the encrypted form, so a QQ login gets no raw app_token_event.
        return getObjForH5(true);
    }

    /**
     * 给H5使用的登录信息
     *
     * @param isCrypt 为false时，QQ登录额外返回未加密的app_token_event
     */
    public JSONObject getObjForH5(boolean isCrypt) {
        // ret is "1" in all three branches; login_type tells the cases apart. Any exception is
        // swallowed, so the caller may get a partly filled object.
        JSONObject object = new JSONObject();
        try {
            if (login_type.equals(LoginType.QQ)) {
                object.put("ret", "1");
                object.put("login_type", "1"); // 对应的，QQ登录：1，微信登录：2，未登录：0
                object.put("uin", getUin());
                object.put("name", getName());
                object.put("head", getHead());
                object.put("isvip", (isVip() ? "2" : "1")); // 对应的，是会员：2，不是会员：1
                JSONObject object_token = new JSONObject();
                object_token.put("uin", getUin());
                object_token.put("skey", getSkey());
                // app_token is a JSON string {"uin":…,"skey":…} passed through
                // DesUtil.encryptModeForSkey, built from the same getters used above.
                object.put("app_token", DesUtil.encryptModeForSkey(object_token.toString()));
                if (!isCrypt) {
                    object.put("app_token_event", getSkey());
                }
            } else if (login_type.equals(LoginType.WX)) {
                object.put("ret", "1");
                object.put("login_type", "2");
                object.put("name", getName());
                object.put("head", getHead());
                object.put("faked_uin", getUin());
                object.put("open_id", getOpenId());
                object.put("isvip", (isVip() ? "2" : "1")); // 对应的，是会员：2，不是会员：1
                // For WX the access token is written under both access_token and app_token_event,
                // whatever isCrypt is.
                object.put("access_token", getAccessToken());
                object.put("app_token_event", getAccessToken());
            } else {
                object.put("ret", "1");
                object.put("login_type", "0");
            }
        } catch (Exception e) {

        }
        return object;
    }

    /**
     * 给NOW使用的参数，目前返回空map
     */
    public Map<String, String> getMapForNOW() {
        // Both branches are empty, so every login type gets an empty map.
        Map<String, String> map = new HashMap<String, String>();

        if (login_type.equals(LoginType.QQ)) {
        } else if (login_type.equals(LoginType.WX)) {
        }
        return map;
    }

    /**
     * Deletes user-scoped local data: cached values under USER_DB_COUNT and SIGN_DATA, task data,
     * favourites and history, and writes null to the USER_ACOUNT preference. It leaves login_type
     * and the sub-managers' accounts untouched.
     */
    public void clearAccountCacheData() {
        // 确认清除用户相关数据
        CacheFacade.deleteValue("USER_DB_COUNT");
        UserTaskHelper.clearTaskData();
        ComicFacade.clearFavorite();
        ComicFacade.clearHistory();
        CacheFacade.deleteValue("SIGN_DATA");
        SharedPreferencesUtil.saveString("USER_ACOUNT", null);
    }

    // QQ的url参数
    public String getLskey() {
        // "" unless QQ is active and an account is held; getSkey follows the same rule.
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            return QQLoginManager.getInstance().getQQAccount().lskey;
        } else {
            return "";
        }
    }

    public String getSkey() {
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            return QQLoginManager.getInstance().getQQAccount().skey;
        } else {
            return "";
        }
    }

    /**
     * The byte-array getters getA2 and getSt return null rather than an empty value when the rule
     * fails, so callers must null-check.
     */
    public byte[] getA2() {
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            return QQLoginManager.getInstance().getQQAccount().A2;
        } else {
            return null;
        }
    }

    public byte[] getSt() {
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            return QQLoginManager.getInstance().getQQAccount().st;
        } else {
            return null;
        }
    }

    // 微信的url参数
    public String getOpenId() {
        // "" unless WX is active and an account is held; getAccessToken follows the same rule.
        if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            return WXLoginManager.getInstance().getWXAccount().openid;
        } else {
            return "";
        }
    }

    public String getAccessToken() {
        if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            return WXLoginManager.getInstance().getWXAccount().access_token;
        } else {
            return "";
        }
    }

    // 公用字段参数
    public String getUin() {
        // QQ yields uid and WX yields faked_uin, so callers get one id whichever login is active,
        // and "" otherwise.
        String uin = "";
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            uin = QQLoginManager.getInstance().getQQAccount().uid;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            uin = WXLoginManager.getInstance().getWXAccount().faked_uin;
        }
        return uin;
    }

    /**
     * getName and getHead use the same two-branch fallback; both account types keep the avatar in
     * a field named qq_head.
     */
    public String getName() {
        String name = "";
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            name = QQLoginManager.getInstance().getQQAccount().nick_name;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            name = WXLoginManager.getInstance().getWXAccount().nick_name;
        }
        return name;
    }

    public String getHead() {
        String head = "";
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            head = QQLoginManager.getInstance().getQQAccount().qq_head;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            head = WXLoginManager.getInstance().getWXAccount().qq_head;
        }
        return head;
    }

    /**
     * 0 when signed out or no account is held, so 0 also covers an account whose stored value is
     * 0.
     */
    public int getSex() {
        int sex = 0;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            sex = QQLoginManager.getInstance().getQQAccount().sex;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            sex = WXLoginManager.getInstance().getWXAccount().sex;
        }
        return sex;
    }

    /**
     * VIP only when user_vip_state equals 2; any other value, or no account, gives false.
     * getObjForH5 maps this to "2" or "1".
     */
    public boolean isVip() {
        boolean isVip = false;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            isVip = (QQLoginManager.getInstance().getQQAccount().user_vip_state == 2);
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            isVip = (WXLoginManager.getInstance().getWXAccount().user_vip_state == 2);
        }
        return isVip;
    }

    /**
     * 0 when no account matches; the unit is whatever the account field stores.
     */
    public long getVip_expired_time() {
        long vip_expired_time = 0;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            vip_expired_time = QQLoginManager.getInstance().getQQAccount().vip_expired_time;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            vip_expired_time = WXLoginManager.getInstance().getWXAccount().vip_expired_time;
        }
        return vip_expired_time;
    }

    public int getVip_discount() {
        int vip_discount = 0;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            vip_discount = QQLoginManager.getInstance().getQQAccount().vip_discount;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            vip_discount = WXLoginManager.getInstance().getWXAccount().vip_discount;
        }
        return vip_discount;
    }

    /**
     * This and the count getters below share one pattern: the active account's field, or 0 when
     * the type does not match or no account is held.
     */
    public int getDq_count() {
        int dq_count = 0;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            dq_count = QQLoginManager.getInstance().getQQAccount().dq_count;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            dq_count = WXLoginManager.getInstance().getWXAccount().dq_count;
        }
        return dq_count;
    }

    public int getYd_count() {
        int yd_count = 0;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            yd_count = QQLoginManager.getInstance().getQQAccount().yd_count;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            yd_count = WXLoginManager.getInstance().getWXAccount().yd_count;
        }
        return yd_count;
    }

    public int getYd_count_last_month() {
        int yd_count_last_month = 0;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            yd_count_last_month = QQLoginManager.getInstance().getQQAccount().yd_count_last_month;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            yd_count_last_month = WXLoginManager.getInstance().getWXAccount().yd_count_last_month;
        }
        return yd_count_last_month;
    }

    public int getDb_count() {
        int db_count = 0;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            db_count = QQLoginManager.getInstance().getQQAccount().db_count;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            db_count = WXLoginManager.getInstance().getWXAccount().db_count;
        }
        return db_count;
    }

    public int getMonth_ticket() {
        int month_ticket = 0;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            month_ticket = QQLoginManager.getInstance().getQQAccount().month_ticket;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            month_ticket = WXLoginManager.getInstance().getWXAccount().month_ticket;
        }
        return month_ticket;
    }

    /**
     * 0 when no account matches, which callers cannot tell apart from a stored 0.
     */
    public long getMonth_ticket_expired_time() {
        long month_ticket_expired_time = 0;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            month_ticket_expired_time = QQLoginManager.getInstance().getQQAccount().month_ticket_expired_time;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            month_ticket_expired_time = WXLoginManager.getInstance().getWXAccount().month_ticket_expired_time;
        }
        return month_ticket_expired_time;
    }

    public int getRead_bag_count() {
        int read_bag_count = 0;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            read_bag_count = QQLoginManager.getInstance().getQQAccount().read_bag_count;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            read_bag_count = WXLoginManager.getInstance().getWXAccount().read_bag_count;
        }
        return read_bag_count;
    }

    public long getRead_bag_expired_time() {
        long read_bag_expired_time = 0;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            read_bag_expired_time = QQLoginManager.getInstance().getQQAccount().read_bag_expired_time;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            read_bag_expired_time = WXLoginManager.getInstance().getWXAccount().read_bag_expired_time;
        }
        return read_bag_expired_time;
    }

    /**
     * Returns 0 for a signed-out user, the same as an account whose level field is 0.
     */
    public int getLevel() {
        int level = 0;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            level = QQLoginManager.getInstance().getQQAccount().level;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            level = WXLoginManager.getInstance().getWXAccount().level;
        }
        return level;
    }

    /**
     * Only the value 2 counts as true; isTalent applies the same test to is_talent.
     */
    public boolean isArtist() {
        boolean isArtist = false;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            isArtist = (QQLoginManager.getInstance().getQQAccount().is_artist == 2);
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            isArtist = (WXLoginManager.getInstance().getWXAccount().is_artist == 2);
        }
        return isArtist;
    }

    public boolean isTalent() {
        boolean isTalent = false;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            isTalent = (QQLoginManager.getInstance().getQQAccount().is_talent == 2);
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            isTalent = (WXLoginManager.getInstance().getWXAccount().is_talent == 2);
        }
        return isTalent;
    }

    /**
     * Same fallback as the other count getters: 0 unless the active type's account is held.
     */
    public int getLook_count() {
        int look_count = 0;
        if (login_type.equals(LoginType.QQ) && (QQLoginManager.getInstance().getQQAccount() != null)) {
            look_count = QQLoginManager.getInstance().getQQAccount().look_count;
        } else if (login_type.equals(LoginType.WX) && (WXLoginManager.getInstance().getWXAccount() != null)) {
            look_count = WXLoginManager.getInstance().getWXAccount().look_count;
        }
        return look_count;
    }
}
