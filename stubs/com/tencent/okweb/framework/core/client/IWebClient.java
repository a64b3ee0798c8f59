package com.tencent.okweb.framework.core.client;

import android.view.ViewGroup;

import com.tencent.okweb.framework.calljs.IJsSender;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.ui.WebParentProxy;
import com.tencent.okweb.framework.jsmodule.IJsModuleProvider;

import java.util.Observer;

/**
 * Stand-in for the web container SDK's web client type (outside SDK, not served): a web page's
 * client, created on its root and container, with its adapter, settings, parent, script modules
 * and sender, named callbacks, loading and error views, back press and refresh.
 */
public interface IWebClient {
    void onCreate(ViewGroup rootView, ViewGroup webContainer);

    void destroy();

    String getCallback(String name);

    IJsModuleProvider getJsModuleProvider();

    IJsSender getJsSender();

    WebParentProxy getParentProxy();

    BaseWebAdapter getWebAdapter();

    WebConfig getWebConfig();

    void hideLoading();

    boolean onBackPress();

    void putCallback(String name, String callback);

    void refreshPage(boolean immediately);

    void registerLoadStateObserver(Observer observer);

    void setUrl(String url);

    void showErrorView();

    void showLoading();
}
