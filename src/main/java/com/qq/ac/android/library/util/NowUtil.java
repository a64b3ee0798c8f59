/*
 * Connects the app to the NowLive SDK. initNow starts the SDK with fixed init data and a login
 * observer. setNowLogin hands the SDK the current QQ or WeChat credentials, then registers share
 * and web view hooks that send SDK requests to the app's ShareUtil and WebActivity. The web hook
 * keeps the SDK's WebCallHandler in a static field so that webCallBack can later pass a scheme
 * string back to the SDK. uninitNow stops the SDK, and goNowActivity opens a room by its id.
 */
package com.qq.ac.android.library.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.bean.ShareActivities;
import com.qq.ac.android.bean.enumstate.LoginType;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.manager.login.QQLoginManager;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.web.WebActivity;
import com.qq.ac.android.utils.ShareUtil;
import com.tencent.intervideo.nowproxy.BaseCustomziedShare;
import com.tencent.intervideo.nowproxy.CustomizedInterface.ShareMenuList;
import com.tencent.intervideo.nowproxy.CustomizedInterface.WebCallHandler;
import com.tencent.intervideo.nowproxy.CustomizedShare;
import com.tencent.intervideo.nowproxy.CustomizedWebView;
import com.tencent.intervideo.nowproxy.InitData;
import com.tencent.intervideo.nowproxy.NowLive;
import com.tencent.intervideo.nowproxy.login.LoginData;
import com.tencent.intervideo.nowproxy.login.LoginObserver;
import com.tencent.smtt.sdk.QbSdk;

public class NowUtil {
    /**
     * Holds the handler from the last onJumpWeb call that actually opened WebActivity, and keeps
     * it until a later jump replaces it. It is null until the first such jump, and while it is
     * null webCallBack does nothing.
     */
    public static WebCallHandler webCallHandler = null;
    public static void initNow(){
        InitData initData = new InitData();
        initData.mSourceVersion = "1.0.0.1";//source version
        initData.mAppID = "1003";// customer appid
        NowLive.start(FrameworkApplication.getInstance(), initData);
        // Both callbacks react the same way: they open LoginActivity from whichever activity
        // ActivitiesManager reports as current.
        NowLive.setLoginObserver(new LoginObserver() {
            @Override
            public void onNoLogin() {
                UIHelper.showActivity(ActivitiesManager.currentActivity(), LoginActivity.class);
            }

            @Override
            public void onLoginDataInvalid() {
                UIHelper.showActivity(ActivitiesManager.currentActivity(), LoginActivity.class);
            }
        });
    }

    public static void setNowLogin(){
        // A login exception is logged and does not stop the share menu and web view hooks from
        // being registered.
        try {
            // Login
            LoginData loginData = new LoginData();
            // Only the QQ and WX types fill in credentials. Any other login type sends an empty
            // LoginData to NowLive.login. A null login type throws here, the catch below logs it,
            // and the login call is skipped.
            if(LoginManager.getInstance().getLoginType().equals(LoginType.QQ)){
                loginData.setLoginType(com.tencent.intervideo.nowproxy.login.LoginType.WTLOGIN);//login type
                loginData.setLoginAppid(QQLoginManager.qqAppid);
                loginData.setUid(LoginManager.getInstance().getUin());
                loginData.setKey(LoginManager.getInstance().getA2());
                loginData.setST(LoginManager.getInstance().getSt());
                // getBytes uses the platform default charset. The same skey string is sent both as
                // the skey and as the STKey.
                loginData.setSkey(LoginManager.getInstance().getSkey().getBytes());
                loginData.setSTKey(LoginManager.getInstance().getSkey().getBytes());
            }else if(LoginManager.getInstance().getLoginType().equals(LoginType.WX)){
                loginData.setLoginType(com.tencent.intervideo.nowproxy.login.LoginType.CUSTOM);//登录类型
                // WeChat accounts use the SDK's CUSTOM type, with the openId as the uid and the
                // access token bytes as the key. A null access token throws before NowLive.login
                // is reached.
                loginData.setUid(LoginManager.getInstance().getOpenId());
                loginData.setKey(LoginManager.getInstance().getAccessToken().getBytes());
            }

            NowLive.login(loginData);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            ShareMenuList shareMenuList = new ShareMenuList();
            // showAll enables every menu entry. Each callback builds a ShareActivities from the
            // SDK's image URL and target URL, a fixed title, and content that has the anchor name
            // spliced in. It then shares it through ShareUtil from the current activity.
            NowLive.setCustomizedShare(shareMenuList.showAll(), new CustomizedShare() {
                @Override
                public void onShareToQQ(BaseCustomziedShare.ShareData shareData) {
                    ShareActivities shareObj = new ShareActivities();
                    shareObj.imgurl = shareData.imageUrl;
                    shareObj.title = "二次元直播来袭";
                    shareObj.pageurl = shareData.targetUrl;
                    shareObj.content = "寂寞无聊，快来和"+shareData.anchorname+"主播一起做不可描述的事吧！";
                    ShareUtil.shareActivityToQQ(ActivitiesManager.currentActivity(),shareObj);
                }

                @Override
                public void onShareToQzone(BaseCustomziedShare.ShareData shareData) {
                    ShareActivities shareObj = new ShareActivities();
                    shareObj.imgurl = shareData.imageUrl;
                    shareObj.title = "二次元直播来袭";
                    shareObj.pageurl = shareData.targetUrl;
                    shareObj.content = "寂寞无聊，快来和"+shareData.anchorname+"主播一起做不可描述的事吧！";
                    ShareUtil.shareActivityToQzone(ActivitiesManager.currentActivity(),shareObj);
                }

                @Override
                public void onShareToWx(BaseCustomziedShare.ShareData shareData) {
                    ShareActivities shareObj = new ShareActivities();
                    shareObj.imgurl = shareData.imageUrl;
                    shareObj.title = "二次元直播来袭";
                    shareObj.pageurl = shareData.targetUrl;
                    shareObj.content = "寂寞无聊，快来和"+shareData.anchorname+"主播一起做不可描述的事吧！";
                    // The WeChat and moments callbacks call the same method. They differ only in
                    // the third argument, which is true here and false in onShareToPYQ.
                    ShareUtil.shareActivityToWx(ActivitiesManager.currentActivity(),shareObj,true,false,null);
                }

                @Override
                public void onShareToPYQ(BaseCustomziedShare.ShareData shareData) {
                    ShareActivities shareObj = new ShareActivities();
                    shareObj.imgurl = shareData.imageUrl;
                    shareObj.title = "二次元直播来袭";
                    shareObj.pageurl = shareData.targetUrl;
                    shareObj.content = "寂寞无聊，快来和"+shareData.anchorname+"主播一起做不可描述的事吧！";
                    ShareUtil.shareActivityToWx(ActivitiesManager.currentActivity(),shareObj,false,false,null);
                }

                @Override
                public void onShareToSina(BaseCustomziedShare.ShareData shareData) {
                    ShareActivities shareObj = new ShareActivities();
                    shareObj.imgurl = shareData.imageUrl;
                    shareObj.title = "二次元直播来袭";
                    shareObj.pageurl = shareData.targetUrl;
                    shareObj.content = "寂寞无聊，快来和"+shareData.anchorname+"主播一起做不可描述的事吧！";
                    ShareUtil.shareActivityToWeibo(ActivitiesManager.currentActivity(),shareObj,null);
                }
            });
            NowLive.setCustomizedWebView(new CustomizedWebView() {
                @Override
                public void onJumpWeb(String url,Bundle bundle,WebCallHandler handler) {
                    // An empty URL or a missing current activity drops the request silently. In
                    // that case the handler is not stored, so any earlier handler stays in place.
                    if(!StringUtil.isNullOrEmpty(url)){
                        Activity act = ActivitiesManager.currentActivity();
                        if(act!=null){
                            NowUtil.webCallHandler = handler;
                            // QbSdk.preInit runs again on every jump, before WebActivity starts.
                            QbSdk.preInit(FrameworkApplication.getInstance());

                            Intent intent = new Intent(act, WebActivity.class);
                            intent.putExtra("STR_MSG_EVENT_URL", url);
                            intent.putExtra("STR_MSG_EVENT_TITLE","腾讯动漫");
                            // The SDK's user agent travels to WebActivity as an extra. A null
                            // bundle would throw here, after the handler was already stored.
                            intent.putExtra("NOW_USER_AGENT",bundle.getString("userAgent"));
                            act.startActivity(intent);
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the string to the handler saved by the most recent web jump. Calls made before any
     * jump are ignored.
     */
    public static void webCallBack(String needcallbackstr){
        if(webCallHandler!=null){
            webCallHandler.onCallScheme(needcallbackstr);
        }
    }

    public static void uninitNow(){
        NowLive.stop();
    }

    public static void goNowActivity(long roomID){
        // The room id is passed to the SDK unchanged, with no check made here.
        NowLive.openRoom(roomID);
    }

}
