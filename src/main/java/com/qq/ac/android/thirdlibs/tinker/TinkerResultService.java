/*
 * Handles the outcome of a Tinker patch run. First it stops the patch service process. On a
 * successful upgrade patch it deletes the raw patch file and reports success with the patch
 * version; if a restart is needed, it kills the current process at once when the app is in the
 * background, or else waits for the screen to turn off. Any other outcome reports failure, and a
 * failed non-upgrade patch also makes Tinker clean its patch.
 */
package com.qq.ac.android.thirdlibs.tinker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import com.qq.ac.android.bean.PatchInfo;
import com.qq.ac.android.library.util.PatchInfoParser;
import com.qq.ac.android.library.util.StatisticsUtil;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class TinkerResultService extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(PatchResult result) {

        // A null result returns before the patch process is killed, so that process is left
        // running.
        if (result == null) {
            return;
        }

        //kill patch process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        if (result.isSuccess && result.isUpgradePatch) {
            // Parsed before the deletion below, while the file at this path still exists.
            PatchInfo patchInfo = PatchInfoParser.parse(result.rawPatchFilePath);
            File rawPatchFile = new File(result.rawPatchFilePath);
            if (rawPatchFile.exists()) {
                TinkerLog.i("Tinker.TinkerResultService", "save delete raw patch file");
                SharePatchFileUtil.safeDeleteFile(rawPatchFile);
            }

            // This check comes from DefaultTinkerResultService; when it is false, the restart is
            // skipped and only a log line is written.
            if (checkIfNeedKill(result)) {


                // Restarts at once in the background; otherwise it waits for the screen to turn
                // off.
                if (!AppForegroundChecker.isAppInForeground()) {
                    TinkerLog.i("Tinker.TinkerResultService", "it is in background, just restart process");
                    restartProcess();
                } else {
                    // restart once the screen turns off
                    TinkerLog.i("Tinker.TinkerResultService", "tinker wait screen to restart process");
                    // The waiter registers its receiver in its constructor, so the instance does
                    // not need to be kept.
                    new ScreenOffWaiter(getApplicationContext(),new ScreenOffWaiter.ScreenOffCallback() {
                        @Override
                        public void onScreenOff() {
                            restartProcess();
                        }
                    });
                }

            } else {
                TinkerLog.i("Tinker.TinkerResultService", "I have already install the newly patch version!");
            }
            // Success is reported whether or not a restart follows; when parsing gives null, the
            // version is sent as "0000".
            StatisticsUtil.report(true, ((patchInfo != null) ? patchInfo.getPatchVersion() + "" : "0000"));
        } else {
            // Any other outcome, including a successful non-upgrade patch, reports failure with an
            // empty version.
            StatisticsUtil.report(false, "");
        }
        // Checked independently of the branch above; only a result that is neither successful nor
        // an upgrade patch is cleaned.
        if (!result.isSuccess && !result.isUpgradePatch) {
            Tinker.with(getApplicationContext()).cleanPatch();
        }
    }

    /**
     * Ends the current process immediately, so no code after a call to it runs.
     */
    private void restartProcess() {
        TinkerLog.i("Tinker.TinkerResultService", "app is background now, i can kill quietly");
        Process.killProcess(Process.myPid());
    }

    /**
     * Registers a receiver for ACTION_SCREEN_OFF that fires its callback once.
     */
    static class ScreenOffWaiter {
        ScreenOffWaiter(final Context context, final ScreenOffCallback callback) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent becomes an empty action, which never matches the screen-off
                    // check.
                    final String action = intent == null ? "" : intent.getAction();
                    TinkerLog.i("Tinker.TinkerResultService", "ScreenReceiver action [%s] ", action);
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        // Unregisters before running the callback, so later screen-off broadcasts
                        // do not trigger it again.
                        context.unregisterReceiver(this);
                        if (callback != null) {
                            callback.onScreenOff();
                        }
                    }
                }
            }, intentFilter);
        }

        /**
         * Callback run once, after the first screen-off broadcast is received.
         */
        interface ScreenOffCallback {
            void onScreenOff();
        }
    }



}
