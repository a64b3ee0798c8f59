package com.tencent.ilivesdk.webcomponent.widget;

import android.content.Context;
import android.view.View;

import com.tencent.okweb.framework.component.ITitle;
import com.tencent.okweb.framework.core.client.BaseWebClient;

/**
 * Stand-in for the live SDK web component's title bar (outside SDK, not served): it colours the bar's
 * view; the bar's own buttons are not known here, so the button calls only keep what they are given.
 */
public class CommonActionBar implements ITitle {
    private final View bar;
    private BaseWebClient webClient;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;

    public CommonActionBar(Context context, View bar) {
        this.bar = bar;
    }

    @Override
    public void setWebClient(BaseWebClient client) {
        webClient = client;
    }

    @Override
    public void hideLeftButton() {
        leftListener = null;
    }

    @Override
    public void setRightImage(int resId) {
    }

    @Override
    public void setRightListener(View.OnClickListener listener) {
        rightListener = listener;
    }

    @Override
    public void setLeftListener(View.OnClickListener listener) {
        leftListener = listener;
    }

    @Override
    public void setActionBarBackground(int color) {
        bar.setBackgroundColor(color);
    }

    @Override
    public void disableDividerLine() {
    }
}
