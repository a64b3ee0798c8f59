package com.tencent.okweb.framework.jsmodule;

import android.app.Activity;

import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.utils.OkWebLog;

public abstract class BaseJSModule {
    public Activity mActivity;
    public BaseWebAdapter mWebAdapter;
    public BaseWebClient mWebClient;
    public boolean isInit = false;

    /**
     * With a null client all three fields stay null. If the activity lookup throws, only a log
     * line is written and mActivity stays null.
     */
    public BaseJSModule() {
        this(null);
    }

    public BaseJSModule(BaseWebClient client) {
        mWebClient = client;
        if (client != null) {
            mWebAdapter = mWebClient.getWebAdapter();
            try {
                mActivity = mWebClient.getParentProxy().getParentActivity();
            } catch (Exception e) {
                OkWebLog.i("BaseJSModule", "get activity fail");
            }
        }
    }

    /**
     * 获取当前程序模块的名字，JS文件中出现的接口名字
     */
    public abstract String getName();

    /**
     * 所有的JSModule均继承这个接口，在JS调用的时候可以脱离具体业务进行操作
     * 有关生命周期的操作
     */
    public abstract void onJsCreate();

    public abstract void onJsDestroy();

    /**
     * The flag is also a public field, and nothing in this class sets it.
     */
    public final boolean isInit() {
        return isInit;
    }

    public final void setInit(boolean init) {
        isInit = init;
    }

}
