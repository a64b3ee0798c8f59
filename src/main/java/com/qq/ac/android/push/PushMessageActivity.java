/*
 * Handles the opening of a push notification. Before onCreate, a link whose data starts with the
 * TPNS scheme is passed to the ad tag reporter. On create or on a new intent, the activity either
 * refuses the jump in teen mode or hands the intent to PushReceiverHelper, reports the push and
 * finishes. The report adds the message id held in TPNSMessageReceiver.msgID to the link. If no id
 * is set yet, the report waits 500 ms on a one-shot Timer. After reporting, the shared id is reset
 * to -1, so a later push is not tagged with it.
 */
package com.qq.ac.android.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.qq.ac.android.AnimResources;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.library.manager.ActivitiesManager;
import com.qq.ac.android.report.AppActionReportUtil;
import com.qq.ac.android.report.SchemeReportUtil;
import com.qq.ac.android.teen.manager.TeenManager;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;
import com.tencent.tpns.receiver.TPNSMessageReceiver;

import java.util.Timer;
import java.util.TimerTask;

import toast.ToastHelper;

import app.dialog2.JumpHelper;

import org.jetbrains.annotations.NotNull;

import tracking.AdTagReporter;

public class PushMessageActivity extends BaseActionBarActivity {

    /*
     * 处理Push消息上报
     */
    private void scheduleDelayedReport(final Intent intent) {
        // A new Timer is made for each delayed report. The finally block cancels it after its
        // single run, so its thread ends even if doPushReport throws.
        final Timer timer = new Timer();
        TimerTask report = new TimerTask() {
            @Override
            public void run() {
                LogUtil.debug("PushMessageActivity", "delayReport run");
                try {
                    doPushReport(intent);
                } finally {
                    timer.cancel();
                }
            }
        };
        // The task runs on the Timer's own thread, not the main thread. If msgID has become
        // positive by then, it is appended, and otherwise the link is reported without it.
        timer.schedule(report, 500L);
    }

    private void doPushReport(Intent intent) {
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                long mssageId = TPNSMessageReceiver.msgID;
                // Only a positive id is appended, so the -1 reset value and 0 both skip it. For
                // example, id 42 adds msg_id=42 to the existing query.
                if (mssageId > 0L) {
                    Uri.Builder builder = uri.buildUpon();
                    builder.appendQueryParameter("msg_id", String.valueOf(mssageId));
                    uri = builder.build();
                }

                LogUtil.debug("PushMessageActivity", "doPushReport data = " + uri.toString());
                SchemeReportUtil.INSTANCE.doReport(uri);
                // The reset happens only when the intent has a data URI, so an intent without data
                // leaves msgID untouched.
                TPNSMessageReceiver.msgID = -1L;
            } else {
                LogUtil.error("PushMessageActivity", "uri is null");
            }
        }
        // This runs for every call, including a null intent or a missing URI.
        AppActionReportUtil.INSTANCE.onAppFromPush();
    }

    private void handleIntent(Intent intent) {
        // In teen mode there is neither a jump nor a push report.
        if (TeenManager.INSTANCE.isTeenMode()) {
            showTeenNotSupported();
        } else {
            jumpAndFinish(intent);
        }
    }

    private void jumpAndFinish(Intent intent) {
        PushReceiverHelper.onNotifyMessageJump(this, intent);
        // The jump is started before reporting, and finish follows both. A delayed report can
        // therefore run after the activity has finished.
        dispatchPushIntent(intent);
        finish();
    }

    private void showTeenNotSupported() {
        ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.teen_not_support));
        // When this is the only activity, the teen home is opened so that finishing does not leave
        // the app with no screen.
        if (ActivitiesManager.getActivityCount() == 1) {
            JumpHelper.openTeenHome(this);
        }
        finish();
    }

    private void dispatchPushIntent(Intent intent) {
        // An id already present means the report can be sent at once. Otherwise it is retried once
        // after the delay.
        if (TPNSMessageReceiver.msgID > 0L) {
            doPushReport(intent);
        } else {
            scheduleDelayedReport(intent);
        }
    }

    @Override
    public void doBeforeOnCreate() {
        super.doBeforeOnCreate();
        // This reset runs on every launch, before the scheme check.
        AppPreferences.resetFirstActive();
        String schemeMsg = getIntent().getDataString();
        // A null data string or one without the tpnsscheme prefix skips the ad tag report.
        if (schemeMsg == null || !schemeMsg.startsWith("tpnsscheme")) {
            return;
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            AdTagReporter.INSTANCE.report(uri);
        }
    }

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        int none = AnimResources.none;
        // The same none resource is used for both the enter and the exit animation.
        overridePendingTransition(none, none);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent, so later getIntent calls see this push rather than the first one.
        setIntent(intent);
        handleIntent(intent);
    }

    @NotNull
    @Override
    public String getReportPageId() {
        return "PushMessageActivity";
    }

    @Override
    public boolean launchMainActivity() {
        return false;
    }

    @Override
    public void onUserInteraction() {
        SilentCallMonitor.onUserInteraction();
        super.onUserInteraction();
    }
}
