package com.tencent.okweb.framework.component;

import android.view.View;

import com.tencent.okweb.framework.core.client.BaseWebClient;

/** Stand-in for the web container SDK's page title bar type (outside SDK, not served): its buttons, their listeners and its background. */
public interface ITitle {
    void setWebClient(BaseWebClient client);

    void hideLeftButton();

    void setRightImage(int resId);

    void setRightListener(View.OnClickListener listener);

    void setLeftListener(View.OnClickListener listener);

    void setActionBarBackground(int color);

    void disableDividerLine();
}
