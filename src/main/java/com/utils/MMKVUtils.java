/*
 * Reads and writes login and proxy settings in the default MMKV store, each setting under a fixed
 * string key shared by its getter and setter. Every call fetches the default instance again, and
 * MMKV must be initialized before any of these methods runs.
 */
package com.utils;

import com.tencent.mmkv.MMKV;

public class MMKVUtils {
    public static int getProxyType(){
        // Returns -1 when no proxy type was stored, so -1 stands for unset unless -1 itself was
        // saved.
        return getDefaultMmkv().decodeInt("proxy_type",-1);
    }

    public static void setProxyType(int proxyType){
        getDefaultMmkv().encode("proxy_type",proxyType);
    }

    public static String getProxyDeveloper(){
        return getDefaultMmkv().decodeString("proxy_developer");
    }

    public static void setProxyDeveloper(String proxy_developer){
        getDefaultMmkv().encode("proxy_developer",proxy_developer);
    }

    /**
     * Getter and setter must use the same key string; renaming "proxy_ip" in only one of them
     * makes earlier saved values unreachable.
     */
    public static String getProxyIp(){
        return getDefaultMmkv().decodeString("proxy_ip");
    }

    public static String getAccount(){
        return getDefaultMmkv().decodeString("account");
    }

    public static void setAccount(String account){
        getDefaultMmkv().encode("account",account);
    }

    public static void setProxyIp(String proxy_ip){
        getDefaultMmkv().encode("proxy_ip",proxy_ip);
    }

    public static void setOpenId(String openId){
        getDefaultMmkv().encode("open_id",openId);
    }

    public static void setQimei(String qimei){
        getDefaultMmkv().encode("qimei",qimei);
    }

    public static void setAccessToken(String accessToken){
        getDefaultMmkv().encode("access_token",accessToken);
    }

    public static void setNickName(String nickName){
        getDefaultMmkv().encode("nick_name",nickName);
    }

    public static void setQqHeader(String qqHeader){
        getDefaultMmkv().encode("qq_header",qqHeader);
    }

    public static void setLoginType(int loginType){
        getDefaultMmkv().encode("login_type",loginType);
    }

    public static String getAccessToken(){
       return getDefaultMmkv().decodeString("access_token");
    }

    public static String getNickName(){
        return getDefaultMmkv().decodeString("nick_name");
    }

    public static String getQqHeader(){
        return getDefaultMmkv().decodeString("qq_header");
    }

    public static String getOpenId(){
        return getDefaultMmkv().decodeString("open_id");
    }

    public static String getQimei(){
        return getDefaultMmkv().decodeString("qimei");
    }

    /**
     * Defaults to 0 when no login type was stored.
     */
    public static int getLoginType(){
        return getDefaultMmkv().decodeInt("login_type",0);
    }

    /**
     * Single access point for the store; pointing this at another instance moves every setting at
     * once.
     */
    public static MMKV getDefaultMmkv(){
        return MMKV.defaultMMKV();
    }
}
