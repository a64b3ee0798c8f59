/*
 * Sets up and drives the logging SDK through one shared instance. init configures the SDK to keep
 * uploaded logs and registers the app package, device GUID, QIMEI and user ID. It then starts
 * command-fetch polling at the fastest rate, and postInit completes SDK startup afterward. upload
 * sends logs regardless of network type, optionally filtered by a tag, and writes the result code
 * and message back into the log.
 */
package com.qq.ac.android.logs;

import android.content.Context;
import android.text.TextUtils;

import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.report.beacon.BeaconUtil;
import com.tencent.mtt.log.access.LogSdkExt;
import com.tencent.mtt.log.access.LogSdkProfile;
import com.tencent.mtt.log.access.Logs;
import com.tencent.mtt.log.access.UploadCallback;
import com.tencent.mtt.log.access.UploadSetting;
import com.tencent.mtt.log.plugin.cmdfetch.CmdFetchPlugin;
import com.tencent.mtt.log.plugin.cmdfetch.POLLING_FREQUENCY;

public final class LogsManager {

    private LogsManager() {
    }

    public final void init(final Context context) {
        LogSdkExt.enableSdkLog(false);
        LogSdkProfile profile = new LogSdkProfile();
        profile.reserveUploadedLogs(true);
        Logs.configure(profile);
        String packageName = context.getPackageName();
        DeviceManager deviceManager = DeviceManager.getInstance();
        Logs.init(context, packageName, deviceManager.getGuid(), BeaconUtil.INSTANCE.getQimei());
        Logs.setUserId(LoginManager.INSTANCE.getUserId());
        CmdFetchPlugin cmdFetchPlugin = CmdFetchPlugin.INSTANCE;
        cmdFetchPlugin.start(context);
        cmdFetchPlugin.setPollingFrequency(POLLING_FREQUENCY.FASTEST);
    }

    public final void postInit() {
        Logs.postInit();
    }

    /**
     * Default-argument helper: when bit 1 of the mask is set the tag becomes null, so upload runs
     * without a search tag.
     */
    public static void uploadDefault$default(LogsManager logsManager, String str, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            str = null;
        }
        logsManager.upload(str);
    }

    public final void upload(String uploadTag) {
        UploadSetting setting = new UploadSetting();
        setting.setUploadLogTime(6);
        setting.setUploadIgnoreNetwork(true);
        // A null or empty tag leaves the setting without a search tag.
        if (!TextUtils.isEmpty(uploadTag)) {
            setting.setSearchTag(uploadTag);
        }
        Logs.upload(setting, new UploadCallback() {
            @Override
            public void onResult(int resultCode, String resultMessage) {
                Logs.i("LogsManager", "upload logs. resultCode = " + resultCode + ", resultMessage = " + resultMessage);
            }
        });
    }

    public static final LogsManager instance = new LogsManager();
}
