package com.tencent.okweb.framework.core.ui;

import android.view.ViewGroup;

import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.client.BaseWebClient;

import java.util.Observer;

/**
 * Stand-in for the web container SDK's page view controller (outside SDK, not served): it keeps
 * whether the page's loading or error view shows (with the error's words) and its load-state
 * observer; back is not taken and a refresh shows loading.
 */
public class WebUiController {
    private final WebConfig config;
    private final String url;
    private ViewGroup rootView;
    private ViewGroup webContainer;
    private Observer loadStateObserver;
    boolean loading;
    String error;

    public WebUiController(WebConfig config, String url) {
        this.config = config;
        this.url = url;
    }

    public void createComponentManager(ViewGroup rootView, ViewGroup webContainer, BaseWebClient client) {
        this.rootView = rootView;
        this.webContainer = webContainer;
    }

    public void showLoading() {
        loading = true;
        error = null;
    }

    public void hideLoading() {
        loading = false;
    }

    public void showErrorView(String words) {
        loading = false;
        error = words;
    }

    public boolean onBackPress(BaseWebAdapter adapter) {
        return false;
    }

    public void refreshPage(boolean immediately, BaseWebAdapter adapter) {
        showLoading();
    }

    public void setLoadStateObserver(Observer observer) {
        loadStateObserver = observer;
    }
}
