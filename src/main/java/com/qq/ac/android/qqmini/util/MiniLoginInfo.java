/*
 * Exposes the user's account, nickname, open id and access token to mini-program code, reading
 * each from LoginManager only when isLogin() finds a QQ or WX login through getLoginType(). Every
 * call logs its result, and token values are masked as "empty" or "***".
 */
package com.qq.ac.android.qqmini.util;

import android.text.TextUtils;

import com.qq.ac.android.library.manager.login.LoginManager;

import app.share.AppLogger;

/**
 * Every getter returns an empty string unless isLogin() is true, so logged-out callers never reach
 * LoginManager's account fields.
 */
public class MiniLoginInfo {
    private static final String TAG = "MiniLoginInfo";
    /**
     * Only the declaration order matters here: getLoginType compares LoginManager's ordinal
     * against these positions (QQ 1, WX 2), so reordering the constants changes the mapping.
     */
    public enum LoginType {
        NONE,
        QQ,
        WX
    }

    //获取账号
    public static String getAccount(){
        String account = "";
        if(isLogin()){
            account = LoginManager.INSTANCE.getUserAccount();
        }
        AppLogger.logWarning(TAG,"getAccount: "+account);
        return account;
    }

    public static String getNickName(){
        String nickName = "";
        if(isLogin()){
            nickName = LoginManager.INSTANCE.getNickName();
        }
        AppLogger.logWarning(TAG,"getNickName: "+nickName);
        return nickName;
    }

    public static int getLoginType(){
        // The comparison is by ordinal, not by enum identity; for example, a LoginManager ordinal
        // of 1 matches QQ here and yields 2.
        int ordinal = LoginManager.INSTANCE.getLoginType().ordinal();
        int loginType;
        // QQ maps to 2, WX to 1, anything else to 0
        if(ordinal == LoginType.QQ.ordinal()){
            loginType = 2;
        }else if(ordinal == LoginType.WX.ordinal()){
            loginType = 1;
        }else{
            loginType = 0;
        }
        AppLogger.logWarning(TAG,"getLoginType: "+loginType);
        return loginType;
    }

    /**
     * Returns the same access token as getPayAccessToken, and the log masks it rather than
     * printing it.
     */
    public static String getPayOpenKey(){
        String payOpenKey = "";
        if(isLogin()){
            payOpenKey = LoginManager.INSTANCE.getAccessToken();
        }
        AppLogger.logWarning(TAG,"getPayOpenKey: "+(TextUtils.isEmpty(payOpenKey) ? "empty" : "***"));
        return payOpenKey;
    }

    public static String getPayOpenId(){
        String payOpenId = "";
        if(isLogin()){
            payOpenId = LoginManager.INSTANCE.getOpenId();
        }
        AppLogger.logWarning(TAG,"getPayOpenId: "+payOpenId);
        return payOpenId;
    }

    public static String getPayAccessToken(){
        String payAccessToken = "";
        if(isLogin()){
            payAccessToken = LoginManager.INSTANCE.getAccessToken();
        }
        AppLogger.logWarning(TAG,"getPayAccessToken: "+(TextUtils.isEmpty(payAccessToken) ? "empty" : "***"));
        return payAccessToken;
    }

    public static byte[] getDefaultFlags(){
        // Builds a fresh array on each call, so a caller that changes it never affects later
        // calls.
        byte[] result = new byte[]{1, 1};
        return result;
    }

    public static boolean isLogin(){
        // Any type other than 1 or 2 (NONE) counts as logged out, so each getter writes two log
        // lines: this one and getLoginType's.
        int loginType = getLoginType();
        AppLogger.logVerbose(TAG,"isLogin: loginType="+loginType);
        return loginType == 2 || loginType == 1;
    }


}
