/*
 * Opens an H5 room page, either through a host-supplied CustomizedWebView or through the built-in
 * WebActivity, and falls back to a default room or recommendation URL when none is given. Scheme
 * callbacks from the custom webview are routed back here: web links reopen in the custom webview,
 * and jsbridge now/openroom calls go to NowLive.doAction. Login data from setLoginData is used
 * only on the WebActivity path.
 */
package com.tencent.intervideo.nowproxy.proxyinner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.intervideo.nowproxy.CustomizedInterface.WebCallHandler;
import com.tencent.intervideo.nowproxy.CustomizedWebView;
import com.tencent.intervideo.nowproxy.InitData;
import com.tencent.intervideo.nowproxy.NowLive;
import com.tencent.intervideo.nowproxy.login.LoginData;
import com.tencent.intervideo.nowproxy.proxyinner.activity.WebActivity;
import com.tencent.proxyinner.log.XLog;

public class WebRoomDelegate {
    protected static final String TAG = "XProxy | WebRoomDelegate | NowSdk";
    /**
     * Default room page, used when a room id is given; the next constant is used when the room id
     * is 0.
     */
    public static final String WEB_URL_ROOM = "https://liveportal.example/h5/index.html?_bid=2336&_wv=16778245&from=50320";
    public static final String WEB_URL_RECOMM = "https://liveportal.example/qq/play.html?_bid=2374&_wv=16778245&from=50320";
    LoginData mLoginData;

    CustomizedWebView mCustomWebview;

    public void setLoginData(LoginData loginData) {
        mLoginData = loginData;


    }

    /**
     * With an empty URL, room 0 gets the recommendation page; otherwise room 123, for example,
     * gets the room page followed by "&roomid=123".
     */
    public void jumpToWebPage(Context context, String h5Url, long roomid, InitData initData) {
        if (TextUtils.isEmpty(h5Url)) {
            if (roomid == 0) {


                h5Url = WEB_URL_RECOMM;
            } else {

                h5Url = WEB_URL_ROOM;
                h5Url += "&roomid=" + roomid;
            }

        }

        // When the host supplied a webview, the page goes there with a user-agent extra and a
        // scheme handler, and WebActivity is not started.
        if (mCustomWebview != null) {
            Bundle extra = new Bundle();
            extra.putString("userAgent", "NowSdk/1.1");
            mCustomWebview.onJumpWeb(h5Url, extra, new WebCallHandler() {

                @Override
                public boolean onCallScheme(String url) {
                    return handleCustomizedWebCall(url);
                }

            });
        } else {
            // NEW_TASK is needed because the context may not be an Activity; initData is
            // dereferenced here, so it must not be null on this path.
            Intent intent = new Intent(context, WebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 给webview传递登陆数据
            if (mLoginData != null && mLoginData != null) {
                intent.putExtras(mLoginData.getLoginBundle());
            }

            intent.putExtra("url", h5Url);
            intent.putExtra("hostversion", initData.mSourceVersion);
            context.startActivity(intent);
        }

    }

    public void setCustomziedWebview(CustomizedWebView customziedWebview) {
        mCustomWebview = customziedWebview;
    }

    /**
     * Returns false only for null; any other URL returns true even when its scheme is ignored. Web
     * links are reopened with a null handler, so pages opened that way send no scheme callbacks.
     */
    private boolean handleCustomizedWebCall(String url) {
        XLog.i("nowsdk", "handleCustomizedWebCall,url = " + url);
        if (url == null) {
            return false;

        } else if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            mCustomWebview.onJumpWeb(url, null, null);
        } else if (url.startsWith("jsbridge://")) {
            XLog.i("nowsdk", "handleCustomizedWebCall onJsbridge");
            Uri uri = Uri.parse(url);
            String authority = uri.getAuthority();
            String path = uri.getPath();
            handleJsBridge(authority, TextUtils.isEmpty(path) ? "" : path.substring(1, path.length()), uri.getEncodedQuery());
        }
        return true;

    }

    private void handleJsBridge(String authority, String path, String params) {
        XLog.i("nowsdk", "handleCustomizedWebCall handleJsBridge,cmd = " + authority + "subCmd" + path + "params = " + params);
        // Only now/openroom is forwarded, with case ignored; other commands are dropped.
        if (authority.equalsIgnoreCase("now") && path.equalsIgnoreCase("openroom")) {
            NowLive.doAction(params);
        }
    }

}
