package com.tencent.ilivesdk.webcomponent;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.hostproxy.LiveProxyInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.web.WebCookieInterface;

/** Stand-in for what the live SDK's web component asks of its host (outside SDK, not served); the host gives the implementation. */
public interface WebComponentAdapter {
    LogInterface getLog();

    AppGeneralInfoService getAppInfo();

    WebCookieInterface getWebCookie();

    LoginInfo getLoginInfo();

    JavascriptInterfaceAdapter getJSAdapter();

    ToastInterface getToast();

    LiveProxyInterface getHostProxy();

    ActivityLifeService getActivityLifeService();

    ImageLoaderInterface getImageLoader();
}
