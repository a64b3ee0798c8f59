/*
 * Shows the welfare web page in a cached, refreshable web fragment and keeps its URL in step with
 * WelfareManager. onCreateView reads the current welfare URL, configures the base fragment and
 * subscribes to EventBus, and onDestroyView unsubscribes. On every show, and on every user-state
 * event, refreshWelfareUrl compares the manager's URL with welfareId. It loads the page only if
 * the URL changed or a login has happened since the last load, and the login handler passes that
 * fact on through needReloadOnLogin.
 */
package com.qq.ac.android.welfare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.immersionbar.ImmersionBar;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.eventbus.event.HybrideSendMessageChangeNewUser;
import com.qq.ac.android.eventbus.event.LoginEvent;
import com.qq.ac.android.eventbus.event.WelfareUserStateChange;
import com.qq.ac.android.library.welfare.WelfareManager;
import com.qq.ac.android.utils.DataTypeCastUtil;
import com.qq.ac.android.utils.NotificationUtil;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.view.fragment.channel.RefreshAndCacheWebFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class TodayWelfareFragment extends RefreshAndCacheWebFragment {
    /**
     * URL last loaded into the page; refreshWelfareUrl compares the manager's URL against it to
     * decide whether to load again.
     */
    public String welfareId;

    static {
        new Companion(null);
    }

    // Set on login so the current page is reloaded the next time it is shown.
    public boolean needReloadOnLogin;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public String getReportPageId() {
        return "WaitPage";
    }

    public final void checkNotificationStatus() {
        NotificationUtil.checkPermission(ComicApplication.getInstance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void changeNewUser(HybrideSendMessageChangeNewUser event) {
        WelfareManager.INSTANCE.setNewUser(false);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Each time the page appears, the status bar is made transparent with dark icons, and the
        // user state is checked before the URL comparison.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
        WelfareManager.INSTANCE.checkUserState();
        refreshWelfareUrl();
        checkNotificationStatus();
    }

    public final void refreshWelfareUrl() {
        // areEqual treats two nulls as equal. Example: stored "a" and manager "b" load "b" and
        // clear history; both "a" with needReloadOnLogin true reload "a" once and reset the flag;
        // both "a" with the flag false do nothing.
        String newWelfareUrl = WelfareManager.INSTANCE.getWelfareUrl();
        if (!Intrinsics.areEqual(newWelfareUrl, welfareId)) {
            welfareId = newWelfareUrl;
            Intrinsics.checkNotNull(newWelfareUrl);
            loadUrl(newWelfareUrl);
            setClearHistory(true);
        } else if (needReloadOnLogin) {
            needReloadOnLogin = false;
            String currentUrl = welfareId;
            Intrinsics.checkNotNull(currentUrl);
            loadUrl(currentUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void loginStateChange(LoginEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        needReloadOnLogin = true;
    }

    public final void updateUserType() {
        String userType = SharedPreferencesUtil.getUserType();
        // A stored user type that converts to 2 selects type 2; any other value selects type 1.
        if (DataTypeCastUtil.INSTANCE.toInt(userType) == 2) {
            setUserType(2);
        } else {
            setUserType(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        WelfareManager wm = WelfareManager.INSTANCE;
        String url = wm.getWelfareUrl();
        welfareId = url;
        Intrinsics.checkNotNull(url);
        setUrl(url);
        setBottomMargin(ScreenUtils.dp2px(49.0f));
        setCacheEnabled(true);
        updateUserType();
        // EventBus register throws if the subscriber is already registered, so the check keeps a
        // repeated view creation from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        wm.checkUserState();
        return super.onCreateView(inflater, viewGroup, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void welfareUserStateChange(WelfareUserStateChange event) {
        // A null event gives a null state, which is not FALSE, so the reset is skipped; the URL is
        // refreshed in every case.
        if (Intrinsics.areEqual(event != null ? event.getState() : null, Boolean.FALSE) && isPageShowing()) {
            WelfareManager.INSTANCE.resetUserState();
        }
        refreshWelfareUrl();
    }
}
