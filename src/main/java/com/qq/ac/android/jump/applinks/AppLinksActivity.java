/*
 * Turns an incoming app-link view intent into an in-app jump. The activity acts as its own
 * AppLinksView. Creation and later intents both pass through checkTeenAndHandle, which in teen
 * mode only shows a toast. Otherwise the last path segment of the Uri is sent as a code to
 * AppLinksPresenter. The presenter answers through showAppLinks, which records the ad tag, jumps,
 * reports and finishes, or through onLinksError, which just finishes. Intents that are not
 * ACTION_VIEW with data finish at once.
 */
package com.qq.ac.android.jump.applinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.qq.ac.android.AnimResources;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.bean.PubJumpType;
import com.qq.ac.android.bean.SchemeReport;
import com.qq.ac.android.bean.ViewJumpAction;
import com.qq.ac.android.bean.httpresponse.AppLinksCodeData;
import com.qq.ac.android.presenter.AppLinksPresenter;
import com.qq.ac.android.report.AppActionReportUtil;
import com.qq.ac.android.report.SchemeReportUtil;
import com.qq.ac.android.teen.manager.TeenManager;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import tracking.AdTagReporter;
import app.dynamicview.DynamicChildView;
import toast.ToastHelper;
import ui.view.AppLinksView;

import org.jetbrains.annotations.NotNull;

public class AppLinksActivity extends BaseActionBarActivity implements AppLinksView {

    /**
     * A new presenter is built for each request and bound to the view passed in, which here is
     * always this activity.
     */
    private void requestAppLinkCode(AppLinksView appLinksView, String tag) {
        AppLinksPresenter appLinksPresenter = new AppLinksPresenter(appLinksView);
        appLinksPresenter.loadAppLinks(tag);
    }

    private void handleViewIntent(AppLinksView appLinksView, Intent intent) {
        String action = intent.getAction();
        Uri uri = intent.getData();
        if (Intent.ACTION_VIEW.equals(action) && uri != null) {
            // Only the last path segment is used as the code, so a Uri with path /x/abc yields
            // "abc". A Uri with no path segments yields null, which is still sent.
            String code = uri.getLastPathSegment();
            LogUtil.debug("AppLinksActivity", "AppLinksHelper onAppLinksMessage Uri " + action + " code = " + code);
            requestAppLinkCode(appLinksView, code);
            // Reports an external app launch as soon as the request starts; showAppLinks reports
            // it again on success.
            AppActionReportUtil.INSTANCE.onAppFromOther();
        } else {
            finish();
        }
    }

    @Override
    public void showAppLinks(AppLinksCodeData appLinksData) {
        // A null response does not jump or report but still reaches finish.
        if (appLinksData != null) {
            String adtag = appLinksData.getAdtag();
            AdTagReporter.INSTANCE.recordTag(adtag);
            jumpToAction(appLinksData);
            // The scheme report carries the ad tag, an empty second field and null for the third.
            SchemeReportUtil.INSTANCE.doReport(appLinksData.getAction(), new SchemeReport(adtag, "", null));
            AppActionReportUtil.INSTANCE.onAppFromOther();
        }
        // Finishing here, and also in onLinksError, means this activity never stays visible after
        // the presenter responds.
        finish();
    }

    private void jumpToAction(AppLinksCodeData appLinksData) {
        ViewAction viewAction = appLinksData.getAction();
        // Converts the dynamic-view action from the response into the jump-action type that
        // PubJumpType understands.
        ViewJumpAction action = DynamicChildView.ViewActionMapper.toJumpAction(viewAction);
        PubJumpType.INSTANCE.startToJump(this, action, "AppLinksActivity", "");
    }

    @Override
    public void doBeforeOnCreate() {
        super.doBeforeOnCreate();
        AppPreferences.resetFirstActive();
        String url = getIntent().getDataString();
        // Only data strings starting with "tpnsscheme" have their Uri recorded for ad tagging;
        // first-active is reset for every intent.
        if (url == null || !url.startsWith("tpnsscheme")) {
            return;
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            AdTagReporter.INSTANCE.recordUri(uri);
        }
    }

    @Override
    public void onLinksError() {
        LogUtil.debug("AppLinksActivity", "AppLinksHelper onGetCodeFail ");
        finish();
    }

    @Override
    public void onNewCreate(Bundle bundle) {
        int animResIn = AnimResources.none;
        int animResOut = AnimResources.none;
        // Passing the none animation for both directions suppresses the transition into this
        // pass-through activity.
        overridePendingTransition(animResIn, animResOut);
        checkTeenAndHandle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it, then runs the same teen check as
        // a first launch.
        setIntent(intent);
        checkTeenAndHandle(intent);
    }

    private void checkTeenAndHandle(Intent intent) {
        if (TeenManager.INSTANCE.isTeenMode()) {
            // In teen mode the intent is neither handled nor finished here; only the
            // unsupported-feature toast is shown.
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.teen_not_support));
        } else {
            handleIntent(intent);
        }
    }

    private void handleIntent(Intent intent) {
        handleViewIntent(this, intent);
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }

    @Override
    public boolean launchMainActivity() {
        return false;
    }

    @NotNull
    @Override
    public String getReportPageId() {
        // Returns an empty page id, unlike the other jump activity, which supplies a name.
        return "";
    }
}
