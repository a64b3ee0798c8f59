/*
 * Shows the welfare web page in a refreshable web fragment, taking its address from
 * WelfareManager. onCreateView sets the initial URL and registers for EventBus until onDestroyView
 * unregisters. onShow and welfare user-state events call loadWelfareUrl. That method loads a new
 * address when it has changed, or reloads the current one once after a login event has set
 * needReload.
 */
package com.qq.ac.android.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.event3.LoginEvent;
import app.event3.WelfareUserStateChange;
import com.gyf.immersionbar.ImmersionBar;
import com.qq.ac.android.eventbus.event.HybrideSendMessageChangeNewUser;
import com.qq.ac.android.library.welfare.WelfareManager;
import com.qq.ac.android.utils.DataTypeCastUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.view.fragment.RefreshAndCacheWebFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 今日福利
 */
public final class TodayBenefitFragment extends RefreshAndCacheWebFragment {

    private static final Companion Companion = new Companion();

    public boolean needReload;

    public String currentUrl;

    public HashMap cacheMap;

    /**
     * Each time the page is shown, the status bar is made transparent with dark icons, the user
     * state is rechecked and the URL is compared again.
     */
    @Override
    public void onShow() {
        super.onShow();
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        WelfareManager.INSTANCE.checkUserState();
        loadWelfareUrl();
    }

    /**
     * areEqual tolerates nulls, but checkNotNull throws if WelfareManager returns null. Example:
     * after a LoginEvent with the URL unchanged, needReload is true, so the same URL loads once
     * and the flag is cleared. A changed URL loads and marks the URL as changed without touching
     * needReload.
     */
    public final void loadWelfareUrl() {
        WelfareManager welfareManager = WelfareManager.INSTANCE;
        String nextUrl = welfareManager.getWelfareUrl();
        if (!Intrinsics.areEqual(nextUrl, currentUrl)) {
            currentUrl = nextUrl;
            Intrinsics.checkNotNull(nextUrl);
            loadUrl(nextUrl);
            setUrlChanged(true);
        } else if (needReload) {
            needReload = false;
            String url = currentUrl;
            Intrinsics.checkNotNull(url);
            loadUrl(url);
        }
    }

    /**
     * A stored user type of 2 selects page type 2; every other value selects 1.
     */
    public final void refreshPageType() {
        if (DataTypeCastUtil.INSTANCE.toInt(
                SharedPreferencesUtil.getWelfareNormalUserType()
        ) == 2) {
            setPageType(2);
        } else {
            setPageType(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void changeNewUser(HybrideSendMessageChangeNewUser event) {
        WelfareManager.INSTANCE.setNewUser(false);
    }

    /**
     * Only marks the page; the reload happens on the next loadWelfareUrl call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void loginStateChange(LoginEvent event) {
        needReload = true;
    }

    /**
     * The URL is set before super.onCreateView so the base fragment has it when building its view.
     * Registration is guarded because EventBus rejects registering the same subscriber twice.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WelfareManager welfareManager = WelfareManager.INSTANCE;
        currentUrl = welfareManager.getWelfareUrl();
        String url = currentUrl;
        Intrinsics.checkNotNull(url);
        setUrl(url, false, true);
        setBottomOffset(ScreenUtils.dp2px(49.0F));
        setRefreshEnabled(true);
        refreshPageType();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        welfareManager.checkUserState();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void welfareUserStateChange(WelfareUserStateChange event) {
        // A null event or a null isNew value does not count as false. The user state is reset
        // only when isNew is explicitly false and the page is showing. The URL check
        // always runs.
        Boolean a = event != null ? event.isNew() : null;
        Boolean bool = Boolean.FALSE;
        if (Intrinsics.areEqual(a, bool) && isShowing()) {
            WelfareManager.INSTANCE.resetUserState();
        }
        loadWelfareUrl();
    }

    public static final class Companion {
        private Companion() {

        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap map = this.cacheMap;
        if (map != null) {
            map.clear();
        }
        return;
    }

    @Override
    public String getReportPageId() {
        return "WaitPage";
    }
}
