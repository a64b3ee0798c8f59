package com.tencent.okweb.framework.widget;

import android.view.View;

/** Stand-in for the web container SDK's pull-to-refresh parent type (outside SDK, not served): holds the page's view, a refresh switch and listener. */
public interface IWebRefreshParent {
    void setEnableRefresh(boolean enable);

    void addContentView(View view);

    void setRefreshListener(RefreshListener listener);

    void setInterceptHorizonScroll(boolean intercept);

    void stopRefresh();

    /** Told of a pull; nothing in the tree calls it. */
    interface RefreshListener {
    }
}
