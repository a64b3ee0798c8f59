/*
 * Receives external jump intents and hands them to JumpRouter with no visible page transition.
 * doBeforeOnCreate runs first and records the data Uri for ad tagging when it uses the txcomicout
 * scheme prefix. A first launch always dispatches directly, while a later intent delivered to the
 * same instance goes to the splash screen instead if the first-boot protocol step is still
 * pending.
 */
package com.qq.ac.android.jump;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.qq.ac.android.AnimResources;
import com.qq.ac.android.splash.SplashActivity;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor;

import tracking.AdTagReporter;
import app.monitor3.LaunchMonitor;
import app.jump.JumpRouter;

import org.jetbrains.annotations.NotNull;

public class ComicJumpActivity extends BaseActionBarActivity {
    private void dispatchIntent(Intent intent) {
        JumpRouter.INSTANCE.handleJump(this, intent);
    }

    private void redirectToSplash() {
        Intent intent = getIntent();
        // A missing intent is replaced with an empty one so the splash start still happens.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(this, SplashActivity.class);
        // Clears only the reset-task-if-needed bit with a mask, keeping every other flag the
        // incoming intent carried.
        intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The router marks the intent before it is forwarded, and finish then removes this
        // activity so the splash screen takes over.
        JumpRouter.INSTANCE.markHandleJump(intent);
        startActivity(intent);
        finish();
    }

    @Override
    public void doBeforeOnCreate() {
        super.doBeforeOnCreate();
        // Runs on every launch, before the scheme check, so even non-matching intents reset the
        // first-active state.
        AppPreferences.resetFirstActive();
        String url = getIntent().getDataString();
        // Only data strings beginning with "txcomicout" are recorded; a null data string or any
        // other scheme returns early.
        if (url == null || !url.startsWith("txcomicout")) {
            return;
        }
        Uri uri = getIntent().getData();
        if (uri != null) {
            AdTagReporter.INSTANCE.recordUri(uri);
        }
    }

    @Override
    public void onNewCreate(Bundle bundle) {
        Log.d("ComicJumpActivity", "onNewCreate: " + this);
        int animResIn = AnimResources.none;
        int animResOut = AnimResources.none;
        // Using the none resource for both the enter and exit animation makes the hop through this
        // activity invisible.
        overridePendingTransition(animResIn, animResOut);

        dispatchIntent(getIntent());

        LaunchMonitor.INSTANCE.addTag2("ComicJumpActivity");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("ComicJumpActivity", "onNewIntent: " + this);
        // Replaces the stored intent so redirectToSplash, which reads getIntent, forwards this new
        // intent and not the one that created the activity.
        setIntent(intent);
        // Unlike onNewCreate, the redirect path applies only to intents delivered to an existing
        // instance.
        if (!AppPreferences.isFirstBootBeforeProtocol()) {
            dispatchIntent(intent);
        } else {
            redirectToSplash();
        }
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
        return "ComicJumpPage";
    }
}
