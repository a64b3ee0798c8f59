package com.qq.ac.android.library.common;

import android.app.Activity;
import android.content.Context;

import com.qq.ac.android.library.manager.login.LoginManager;

import app.dialog2.JumpHelper;
import app.storage.LocalCache;
import locator.ServiceLocator;

/**
 * Starts the pages that the wait page's search box and its three account buttons open: the coupon
 * (dq), read-point (yd) and read-ticket (ydq) web pages, whose addresses and titles the app's
 * cached settings hold, as the account page opens them; without a login, the login page instead.
 */
public final class ActivityNavigator {

    public static void startSearchActivity(Context context) {
        JumpHelper.openComicSearch(context);
    }

    public static void startDqPage(Activity activity, boolean hideShare) {
        startAccountPage(activity, "COIN_URL", "COIN_TITLE", hideShare);
    }

    public static void startYdPage(Activity activity, boolean hideShare) {
        startAccountPage(activity, "USER_YD_H5_URL", "USER_YD_H5_TITLE", hideShare);
    }

    /**
     * The last flag has no counterpart in the account page's opener and is not read.
     */
    public static void startYdqPage(Activity activity, boolean hideShare, boolean flag) {
        startAccountPage(activity, "READ_TICKET_URL", "READ_TICKET_TITLE", hideShare);
    }

    private static void startAccountPage(Activity activity, String urlKey, String titleKey, boolean hideShare) {
        if (!LoginManager.INSTANCE.isLoggedIn()) {
            JumpHelper.openLogin(activity);
            return;
        }
        LocalCache cache = ServiceLocator.INSTANCE.get(LocalCache.class);
        JumpHelper.openWebPageWithShare(activity, cache.getValue(urlKey), cache.getValue(titleKey), hideShare);
    }
}
