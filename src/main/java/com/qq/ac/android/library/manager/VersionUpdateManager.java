/*
 * Checks the server for a newer app build and turns the answer into an update dialog, a silent
 * download or a no-update notice. checkAppUpdate sends the request, skipping automatic checks
 * until the configured interval has passed. handleUpdateResponse and processUpdateResponse then
 * copy the response into the public fields through fillUpdateInfo, before any dialog or download
 * reads them. When a downloaded package is ready but the main screen is not in front,
 * showOrDeferDialog records it, and a later checkFreeDialog verifies its MD5 and shows the install
 * dialog. All state lives on one shared instance, so a later check overwrites the fields an
 * earlier dialog used.
 */
package com.qq.ac.android.library.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.qq.ac.android.bean.httpresponse.ApiResponse;
import com.qq.ac.android.bean.httpresponse.CheckAppUpdateResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.BehaviorFacade;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.main.MainActivity;
import com.qq.ac.android.upgrade.service.NewVersionDownLoadService;
import app.rxbus.RxBus;
import com.qq.ac.android.utils.FileUtil;
import com.qq.ac.android.utils.GsonUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.Md5Utils;
import com.qq.ac.android.utils.SharedPreferencesUtil;
import com.qq.ac.android.utils.StringUtil;
import com.qq.ac.android.utils.Utils;
import com.qq.ac.android.view.activity.BaseActionBarActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import q.c_2;
import q.g_2;
import q.i.b.a;
import q.k.b;

/**
 * <p>
 * 描述：版本更新Manager
 */
public class VersionUpdateManager {
    private static final String TAG = "VersionUpdateManager";
    private static final String URL_CHECK_VERSION = "Support/checkVersion";
    /**
     * Set by showOrDeferDialog when the dialog could not be shown. checkFreeDialog acts only while
     * it is true and pendingPath is non-empty, and showFreeDialog clears it.
     */
    public boolean showPendingDialog = false;
    public String pendingPath;

    /**
     * Written by checkAppUpdate and read later by the request, dispatchUpdateDialog and
     * showNoUpdateIfUserCheck, so it reflects the most recent check.
     */
    public boolean isUserCheck;
    public String latestVersion;
    public String downloadUrl;
    public int apkSize;
    /**
     * Expected package checksum; when it is empty, isApkValid accepts any existing file.
     */
    public String md5;
    /**
     * Gates every dialog method and stays false until fillUpdateInfo processes a successful
     * response.
     */
    public boolean hasNewVersion = false;
    public boolean fullUpdate;
    public boolean grayUpdate;
    public String description;
    public String updateTitle;

    public static VersionUpdateManager getInstance() {
        return VersionUpdateManagerContainer.getInstance();
    }

    /**
     * The instance is created when this class is first initialized, which happens on the first
     * getInstance call, so no locking is needed.
     */
    public static class VersionUpdateManagerContainer {
        public static VersionUpdateManager instance = new VersionUpdateManager();

        private VersionUpdateManagerContainer() {
        }

        public static VersionUpdateManager getInstance() {
            return instance;
        }
    }


    /**
     * Runs at most once per app version, because the flag key includes the value of getAppVersion
     * and a new version produces a new key. The old user name is copied out before clearCache,
     * since clearing the cache would remove it. The flag is written last, so an interrupted run is
     * repeated on the next call.
     */
    public static void migrateLegacyData() {
        String flagKey = "CACHE_DATA_FLAG_" + DeviceManager.getInstance().getAppVersion();
        if (!SharedPreferencesUtil.getBooleanPref(flagKey, false)) {
            //将旧版数据库保存的用户名拷贝过来
            String oldUserName = CacheFacade.getCacheValue("USER_ACOUNT");
            if (!StringUtil.isNullOrEmpty(oldUserName)) {
                SharedPreferencesUtil.putStringPref("USER_ACOUNT", oldUserName);
            }

            CacheFacade.clearCache();
            BehaviorFacade.clearAll();
            SharedPreferencesUtil.putBooleanPref(flagKey, true);
        }
    }
    /**
     * 判断是否需要发起更新请求
     *
     * @param configKey 读取默认更新间隔所用的key
     * @return true：满足更新条件或出现异常<br>false：未到更新时间，不需要更新
     */
    public static boolean isUpdateCheckDue(String configKey) {
        try {
            //获取上次检查时间
            long lastCheckTime = SharedPreferencesUtil.getLastUpdateCheckTime();

            //获取版本更新间隔
            long updateVersionTimeGap = SharedPreferencesUtil.getUpdateVersionTimeGap();
            // A negative stored gap falls back to the interval cached under configKey.
            if (updateVersionTimeGap < 0) {
                updateVersionTimeGap = CacheFacade.getCacheTime2(configKey);
            }

            // Times are in seconds, matching what handleUpdateResponse stores. With a last check
            // at 1000 and a gap of 3600, the check is due from 4601 on, since equality is not
            // enough.
            long nowTime = System.currentTimeMillis() / 1000;
            return (nowTime - lastCheckTime > updateVersionTimeGap);
        } catch (Exception e) {
            // Any failure while reading the times counts as due, so a check runs rather than being
            // skipped.
            return true;
        }
    }

    /**
     * 处理版本更新响应
     */
    private void handleUpdateResponse(BaseActionBarActivity activity, DialogInterface
            .OnDismissListener listener, boolean isUserCheck, CheckAppUpdateResponse response) {
        // An automatic check that is sent posts RxBus event 59 unless it succeeds with a new
        // version. The post happens here, in the failure branch below, on success without a new
        // version, and in the error handler in checkAppUpdate; user checks never post it.
        if (response == null) {
            LogUtil.logInfo(TAG, "checkAppUpdate fail");
            if (!isUserCheck) {
                LogUtil.logInfo(TAG, "checkAppUpdate fail USER_LOAD_CHANNEL_WINDOW");
                RxBus.getDefault().post(59, true);
            }
            return;
        }
        if (response.isSuccess()) {
            LogUtil.logInfo(TAG, "checkAppUpdate success = " + SharedPreferencesUtil.getVersionUpdateResponse());
            processUpdateResponse(activity, response, listener);
            if (!isUserCheck) {
                // Only successful automatic checks move the last-check time, so a failed one is
                // retried on the next call instead of waiting a full interval.
                SharedPreferencesUtil.setLastUpdateCheckTime(System.currentTimeMillis() / 1000);
                if (!hasNewVersion) {
                    LogUtil.logInfo(TAG, "checkAppUpdate success USER_LOAD_CHANNEL_WINDOW");
                    RxBus.getDefault().post(59, true);
                }
            }
        } else {
            LogUtil.logInfo(TAG, "checkAppUpdate fail");
            if (!isUserCheck) {
                LogUtil.logInfo(TAG, "checkAppUpdate fail USER_LOAD_CHANNEL_WINDOW");
                RxBus.getDefault().post(59, true);
            }
        }
    }

    private void showFreeDialog(String path) {
        // An empty path shows nothing and leaves the pending flag set; pendingPath itself is not
        // cleared after showing.
        if (!TextUtils.isEmpty(path)) {
            showPendingDialog = false;
            DialogHelper.showVersionUpdateDialog(ActivitiesManager.getCurrentActivity(),
                    updateTitle, description, latestVersion, downloadUrl,
                    apkSize, md5, path, fullUpdate, true);
        }
    }

    public void showOrDeferDialog(String path) {
        // The dialog goes to the current activity only when that activity is MainActivity and in
        // the foreground; otherwise the path is kept for checkFreeDialog.
        if (ActivitiesManager.getCurrentActivity() instanceof MainActivity &&
                ((MainActivity) ActivitiesManager.getCurrentActivity()).isForeground()) {
            DialogHelper.showVersionUpdateDialog(ActivitiesManager.getCurrentActivity(),
                    updateTitle, description, latestVersion, downloadUrl,
                    apkSize, md5, path, fullUpdate, true);
        } else {
            pendingPath = path;
            showPendingDialog = true;
        }
    }

    public void startDownload(Activity activity) {
        // A blank URL, as before any response was processed, starts nothing. The last argument is
        // false here and true in startDownloadSilent.
        if (!StringUtil.isBlank(downloadUrl)) {
            NewVersionDownLoadService.startDownload(activity, latestVersion, downloadUrl, apkSize, md5, false);
        }
    }

    public void startDownloadSilent(Activity activity) {
        LogUtil.logInfo(TAG, "startDownloadServiceSilent mDownloadUrl = " + downloadUrl);
        if (!StringUtil.isBlank(downloadUrl)) {
            NewVersionDownLoadService.startDownload(activity, latestVersion, downloadUrl, apkSize, md5, true);
        }
    }

    public boolean shouldCheckVersion() {
        return isUpdateCheckDue(VersionUpdateManager.URL_CHECK_VERSION);
    }

    public boolean isApkValid(String path, String md5) {
        File newApkFile = new File(path);
        // A missing file always fails, and an empty expected checksum makes any existing file
        // pass.
        if (!newApkFile.exists()) {
            return false;
        }

        if (StringUtil.isNullOrEmpty(md5)) {
            return true;
        }
        try {
            String fileMd5 = Md5Utils.getFileMd5Uppercase(path);
            // The comparison is exact and case-sensitive; a null checksum or an IOException while
            // hashing both yield false.
            return (fileMd5 == null ? false : fileMd5.equals(md5));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void checkAppUpdate(final BaseActionBarActivity activity, final boolean isUserCheck, final DialogInterface.OnDismissListener listener) {
        // User-triggered checks always go to the server; automatic ones return early until
        // isUpdateCheckDue reports that the interval has passed.
        if (!isUserCheck && !shouldCheckVersion()) {
            return;
        }
        LogUtil.logInfo(TAG, "checkAppUpdate isUserCheck = " + isUserCheck);
        this.isUserCheck = isUserCheck;
        c_2.b(new c_2.a<CheckAppUpdateResponse>() {
            @Override
            public void call(g_2<? super CheckAppUpdateResponse> subscriber) {
                Map<String, String> urlParam = new HashMap<>();
                // source is 1 for a user check and 2 for an automatic one, read from the field set
                // just above.
                urlParam.put("source", VersionUpdateManager.this.isUserCheck ? "1" : "2");
                urlParam.put("brand", Utils.getDeviceBrand()); //手机厂商传入后端
                String url = RequestHelper.getRequestUrl(VersionUpdateManager.URL_CHECK_VERSION, urlParam);
                CheckAppUpdateResponse response = null;
                try {
                    response = RequestHelper.executeGetRequest(url, null, CheckAppUpdateResponse.class);
                    // The raw response is stored before the null check, and handleUpdateResponse
                    // logs this stored copy.
                    SharedPreferencesUtil.setVersionUpdateResponse(GsonUtil.toJson(response));
                } catch (IOException e) {
                    subscriber.onError(e);
                }
                // A null response, whether the server returned none or an IOException was caught
                // above, leads to an error signal with a NullPointerException.
                if (response != null) {
                    subscriber.onNext(response);
                } else {
                    subscriber.onError(new NullPointerException("response is null"));
                }
                subscriber.onCompleted();
            }
        }).E(q.p.a.d()).o(a.b()).D(new b<CheckAppUpdateResponse>() {
            @Override
            public void call(CheckAppUpdateResponse response) {
                // The handler typed for CheckAppUpdateResponse passes the result on with the
                // isUserCheck parameter of this call, not the field.
                handleUpdateResponse(activity, listener, isUserCheck,response);
            }
        }, new b<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                }
                // Errors post RxBus event 59 for automatic checks only, as the failure paths in
                // handleUpdateResponse do.
                if (!isUserCheck) {
                    LogUtil.logInfo(TAG, "checkAppUpdate throwable USER_LOAD_CHANNEL_WINDOW");
                    RxBus.getDefault().post(59, true);
                }
            }
        });
    }

    public void checkFreeDialog() {
        try {
            // Returns at once unless showOrDeferDialog left a pending path.
            if (!showPendingDialog || TextUtils.isEmpty(pendingPath)) {
                return;
            }

            c_2<String> source = c_2.b(new c_2.a<String>() {
                @Override
                public void call(g_2<? super String> subscriber) {
                    // The package is checked against the md5 from the latest processed response.
                    // When the check fails, nothing is emitted except completion, so no dialog
                    // appears.
                    if (isApkValid(pendingPath, md5)) {
                        subscriber.onNext(pendingPath);
                    } else {
                        LogUtil.logInfo(TAG, "checkShowFreeDialog checkApk fail");
                    }
                    subscriber.onCompleted();
                }
            });

            source.E(q.p.a.d())
                    .o(a.b())
                    .D(new b<String>() {
                        @Override
                        public void call(String message) {
                            showFreeDialog(message);
                        }
                    }, new b<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (throwable != null) {
                                throwable.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions raised while setting up the check are printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * 处理更新请求响应
     *
     * @param activity 所在activity
     * @param response 更新请求响应
     * @param listener dialog监听
     */
    public final void processUpdateResponse(Activity activity, CheckAppUpdateResponse response, DialogInterface.OnDismissListener listener) {
        // The fields must be filled first, since every branch below reads hasNewVersion,
        // isUserCheck or the download details.
        fillUpdateInfo(response);
        if (hasNewVersion) {
            dispatchUpdateDialog(activity, listener);
        } else {
            showNoUpdateIfUserCheck(activity);
            // With no new version, earlier downloaded packages are removed by deleting the whole
            // download folder.
            deleteHistoryDownloadFile();
        }
    }

    public final void deleteHistoryDownloadFile() {
        try {
            String folderPath = getInstance().getDownloadFolder();
            FileUtil.deleteFolder(folderPath);
            LogUtil.logInfo(TAG, "deleteHistoryDownloadFile folderPath = " + folderPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getDownloadFolder() {
        return PathManager.getApkDownloadPath();
    }

    /**
     * 填充更新相关信息
     *
     * @param response 带有更新信息的响应
     */
    public final void fillUpdateInfo(CheckAppUpdateResponse response) {
        latestVersion = response.getLatestVersion();
        downloadUrl = response.getDownloadUrl();
        apkSize = response.getApkSize();
        md5 = response.getMd5();
        hasNewVersion = response.hasNewVersion();
        fullUpdate = response.isFullUpdate();
        grayUpdate = response.isGrayUpdate();
        updateTitle = response.getUpdateTitle();
        // Each | in the declaration becomes a line break, and the block is added on a new line.
        // For example, description Fixes with declaration a|b gives Fixes, a and b on separate
        // lines.
        description = response.getDescription() +
                (StringUtil.isNullOrEmpty(response.getDeclare()) ? "" : ("\n" + response.getDeclare().replace("|", "\n")));
    }

    public final void showUpdateDialog(Activity activity, @Nullable DialogInterface.OnDismissListener listener) {
        if (hasNewVersion) {
            // A full update on Wi-Fi starts a silent download and shows no dialog here.
            if (fullUpdate) {
                if (NetWorkManager.getInstance().isWifi()) {
                    startDownloadSilent(activity);
                } else {
                    // The folder path is joined directly with latestVersion and .apk, so a package
                    // already downloaded for this version is found by that name.
                    File newApkFile = new File(getDownloadFolder() + latestVersion + ".apk");
                    // A valid package gets the dialog with its local path; otherwise the dialog
                    // with the listener and no path is shown.
                    if (isApkValid(newApkFile.getAbsolutePath(), md5)) {
                        DialogHelper.showVersionUpdateDialog(activity,
                                updateTitle, description, latestVersion, downloadUrl,
                                apkSize, md5, newApkFile.getAbsolutePath(), fullUpdate, true);
                    } else {
                        DialogHelper.showVersionUpdateDialogWithListener(activity,
                                updateTitle, description, latestVersion, downloadUrl,
                                apkSize, md5, fullUpdate, listener);
                    }
                }
            } else {
                // Updates that are not full always get the dialog with the listener.
                DialogHelper.showVersionUpdateDialogWithListener(activity,
                        updateTitle, description, latestVersion, downloadUrl,
                        apkSize, md5, fullUpdate, listener);
            }
        }
    }

    public final void dispatchUpdateDialog(Activity activity, @Nullable DialogInterface.OnDismissListener listener) {
        // A user check always shows the dialog, never the silent Wi-Fi download that
        // showUpdateDialog may choose.
        if (isUserCheck) {
            showUpdateDialogWithListener(activity, listener);
        } else {
            showUpdateDialog(activity, listener);
        }
    }

    public final void showNoUpdateIfUserCheck(Activity activity) {
        if (isUserCheck) {
            showNoUpdateDialog(activity);
        }
    }

    public final void showNoUpdateDialog(Activity activity) {
        // Repeats the hasNewVersion check, so calling it directly after a response with a new
        // version shows nothing.
        if (!hasNewVersion) {
            DialogHelper.showLatestVersionDialog(activity, null);
        }
    }

    public final void showUpdateDialogWithListener(Activity activity, DialogInterface.OnDismissListener listener) {
        if (hasNewVersion) {
            DialogHelper.showVersionUpdateDialogWithListener(activity,
                    updateTitle, description, latestVersion, downloadUrl,
                    apkSize, md5, fullUpdate, listener);
        }
    }

    public void reportVersionUpdate() {
        // Only gray updates are reported; gray_version carries latestVersion from the last
        // processed response.
        if (grayUpdate) {
            try {
                c_2.b(new c_2.a<Boolean>() {
                    @Override
                    public void call(g_2<? super Boolean> subscriber) {
                        Map<String, String> urlParam = new HashMap<>();
                        urlParam.put("gray_version", latestVersion);
                        urlParam.put("brand", Utils.getDeviceBrand()); //手机厂商传入后端
                        String url = RequestHelper.getRequestUrl("Support/reportDownload", urlParam);
                        ApiResponse response = null;
                        try {
                            response = RequestHelper.requestHttpGet(url);
                        } catch (IOException e) {
                            subscriber.onError(e);
                        }
                        // Emits true only for a non-null successful response; the handler below
                        // only logs the result.
                        subscriber.onNext((response != null && response.isSuccess()));
                        subscriber.onCompleted();
                    }
                }).E(q.p.a.d()).o(a.b()).D(new b<Boolean>() {
                    @Override
                    public void call(Boolean response) {
                        LogUtil.logInfo(TAG, "onVersionUpdateReport response = " + response);
                    }
                }, new b<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
