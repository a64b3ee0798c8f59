/*
 * Downloads an app upgrade APK in a started service, checks it against an expected MD5, and then
 * either hands it to a scheduled update dialog (silent mode) or opens the system package
 * installer. startDownload packs the request into intent extras. onStartCommand copies them into
 * fields, builds a progress notification unless the download is silent, and runs one DownloadTask.
 * On its background thread the task reuses an existing valid APK or makes up to three download
 * attempts into a temp file, and percentages flow from onProgress through publishProgress to
 * onProgressUpdate on the main thread. The service fields are shared with the inner task, and the
 * downloading flag blocks a second task until onPostExecute clears it and stops the service.
 */
package com.qq.ac.android.upgrade.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import app.log.LogsManager;

import download.FileDownloader;

import com.qq.ac.android.upgrade.ChannelUtil;
import com.qq.ac.android.upgrade.DrawableResources;
import com.qq.ac.android.upgrade.LayoutResources;
import com.qq.ac.android.upgrade.StringResources;
import com.qq.ac.android.upgrade.UpgradeResourceIds;
import com.qq.ac.android.upgrade.VersionUpdateManager;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.Md5Utils2;
import com.qq.ac.android.utils.NotificationUtils;
import com.tencent.qmethod.pandoraex.monitor.AutoStartMonitor;
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor;
import com.tencent.qmethod.pandoraex.monitor.RelationBootMonitor;
import com.tencent.upgrade.core.ReportManager;

import java.io.File;
import java.util.Objects;

/**
 * Start-only service; the inner task reads and writes the outer fields, so only one request's
 * values can be in play at a time.
 */
public class NewVersionDownLoadService extends Service {

    private NotificationManager notificationManager = null;
    private RemoteViews notificationView = null;
    private Notification notification = null;
    /**
     * When true, no notification objects are created, so the three notification fields stay null
     * for that request.
     */
    private boolean silentDownload = false;
    /**
     * Expected hash of the finished APK; it also forms part of the temp file name, so partial data
     * is tied to one hash.
     */
    private String apkMd5;
    /**
     * Expected APK length in bytes, used only as the divisor for progress percentages; 0 or less
     * turns progress reporting off.
     */
    private long apkSize;
    /**
     * Set after the task is started and cleared in onPostExecute; while true, new start requests
     * are ignored.
     */
    private volatile boolean downloading;

    /**
     * Length of a partial download, or 0 when there is none yet.
     */
    private int getDownloadedSize(File file) {
        return file.exists() ? (int) file.length() : 0;
    }

    /**
     * The extra keys here must match the ones onStartCommand reads. Any exception while starting
     * the service is printed and not rethrown.
     */
    public static void startDownload(Activity activity, String newVersion, String downloadUrl,
                                     long apkSize, String apkMd5, boolean silent) {
        try {
            Intent intent = new Intent(activity, NewVersionDownLoadService.class);
            intent.putExtra("STR_MSG_NEW_VERSION", newVersion);
            intent.putExtra("STR_MSG_NEW_VERSION_URL", downloadUrl);
            intent.putExtra("STR_MSG_APK_SIZE", apkSize);
            intent.putExtra("STR_MSG_APK_MD5", apkMd5);
            intent.putExtra("STR_MSG_APK_DOWNLOAD_SILENT", silent);
            RelationBootMonitor.startService(activity, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every return path below passes super's result through MethodMonitor, so the monitor sees
        // each start, including ignored ones.
        AutoStartMonitor.serviceOnStartCommand(this, intent, flags, startId);
        // A restarted service can get a null intent; with no extras there is nothing to download.
        if (intent == null || intent.getExtras() == null) {
            return MethodMonitor.afterServiceOnStartCommand(super.onStartCommand(intent, flags, startId), this, intent, flags,
                    startId);
        }
        // A request that arrives during a running download is dropped, and its extras do not
        // overwrite the fields the task is using.
        if (this.downloading) {
            return MethodMonitor.afterServiceOnStartCommand(super.onStartCommand(intent, flags, startId), this, intent, flags,
                    startId);
        }

        String downloadVersion = intent.getExtras().getString("STR_MSG_NEW_VERSION");
        String downloadUrl = intent.getExtras().getString("STR_MSG_NEW_VERSION_URL");
        apkSize = intent.getExtras().getLong("STR_MSG_APK_SIZE");
        apkMd5 = intent.getExtras().getString("STR_MSG_APK_MD5");
        silentDownload = intent.getExtras().getBoolean("STR_MSG_APK_DOWNLOAD_SILENT");
        // The extras are already copied into the fields at this point, but no task starts without
        // both a version and a URL.
        if ((downloadVersion == null) || (downloadUrl == null)) {
            return MethodMonitor.afterServiceOnStartCommand(super.onStartCommand(intent, flags, startId), this, intent, flags,
                    startId);
        }

        //创建通知栏的进度条
        if (!silentDownload) {
            // Notification setup failures are only printed, and the download still runs; the later
            // null checks on these fields cover the half-built case.
            try {
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationUtils.createDefaultChannel(notificationManager);
                }

                //添加参数
                notificationView = new RemoteViews(getApplication().getPackageName(), LayoutResources.notification_download);
                // The bar runs from 0 to 100, matching the percentages that onProgress
                // publishes.
                notificationView.setProgressBar(UpgradeResourceIds.notification_progressbar, 100, 0, false);
                notificationView.setTextViewText(UpgradeResourceIds.notification_content, "0%");

                NotificationCompat.Builder builder = NotificationUtils.createNotificationBuilder(this);
                // While the download runs, tapping the notification sends a "DOWNLOADING_CLICKED"
                // broadcast.
                Intent intentDecoy = new Intent("DOWNLOADING_CLICKED");
                PendingIntent pendingIntentDecoy = PendingIntent.getBroadcast(this, 0, intentDecoy,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                //配置参数
                builder.setTicker(getString(StringResources.notification_update_title))
                        .setSmallIcon(DrawableResources.comic_logo)
                        .setWhen(System.currentTimeMillis())
                        .setContent(notificationView)
                        .setContentIntent(pendingIntentDecoy);
                notification = builder.build();
                // Id 18 is used for every update and cancel of this one notification.
                notificationManager.notify(18, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 下载
        DownloadTask task = new DownloadTask();
        // doInBackground reads the version first and the URL second.
        String[] param = {downloadVersion, downloadUrl};
        task.execute(param);
        // The flag is set on the main thread right after execute, and that is also the thread that
        // runs onPostExecute, which clears it.
        this.downloading = true;

        return MethodMonitor.afterServiceOnStartCommand(super.onStartCommand(intent, flags, startId), this, intent, flags, startId);
    }

    /**
     * Returns null, so the service can be started but not bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Also acts as the downloader's progress listener, passing byte counts from the download
     * thread to the main thread as percentages.
     */
    private class DownloadTask extends AsyncTask<String, Integer, File> implements FileDownloader.ProgressListener {

        /**
         * Last percentage published, so a progress step is posted only when the whole-number
         * percent changes.
         */
        private long lastProgress = 0;

        // 核心过程
        @Nullable
        private File downloadApk(String downLoadVersion, String downLoadUrl) {
            // The download directory is the value of getChannel() on the SDK settings, used
            // directly as a prefix for the file names.
            String downloadFilePath = VersionUpdateManager.INSTANCE.getUpgradeSdk().getSettings().getChannel();
            String downloadApkFile = downloadFilePath + downLoadVersion + ".apk";
            // Because the version and expected MD5 are in the name, a new version or hash starts
            // with a new temp file at size 0.
            String downloadTempFile = downloadFilePath + downLoadVersion + "_" + apkMd5 + "_temp.dl";
            File tempFile = new File(downloadTempFile);

            // The current length of the temp file is passed to the downloader as rangeSize, so an
            // earlier partial file is carried into this attempt.
            int rangeSize = getDownloadedSize(tempFile);
            LogsManager.debug("VersionUpdateManager", "onDownloadApkFile begin downLoadVersion: rangeSize:" +
                    rangeSize);

            boolean resultSuccess = FileDownloader.downloadWithProgress(downLoadUrl, tempFile.getAbsolutePath(),
                    rangeSize, this);
            // The file is renamed to the .apk name only after a successful download. The caller
            // still checks the MD5, because this result is not a hash check.
            if (resultSuccess) {
                //下载成功后临时文件改成apk
                FileUtils.renameFile(tempFile, new File(downloadApkFile));
                LogsManager.debug("VersionUpdateManager", "onDownloadApkFile success downLoadVersion:" + downLoadVersion + " downLoadUrl:" + downLoadUrl + " rangeSize:" + rangeSize);
                return new File(downloadApkFile);
            } else {
                // On failure the temp file is kept and its hash is stored under
                // "DOWNLOAD_TEMP_FILE_MD5" in preferences.
                saveTempFileMd5(downloadTempFile);
                LogsManager.debug("VersionUpdateManager", "onDownloadApkFile fail save md5 to sp");
                return null;
            }
        }

        /**
         * Errors while hashing or saving are printed and ignored, and an empty hash is not stored.
         */
        private void saveTempFileMd5(String fileName) {
            try {
                String md5 = Md5Utils2.hashFile(fileName);
                if (!TextUtils.isEmpty(md5)) {
                    AppPreferences.putPreference("DOWNLOAD_TEMP_FILE_MD5", md5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 进度
         *
         * @param bytesWritten downLoad success file bytes
         */
        @Override
        public void onProgress(long bytesWritten) {
            // Example: apkSize 50,000,000 and bytesWritten 12,500,000 give 1,250,000,000 /
            // 50,000,000 = 25, so 25 is published once and repeats of 25 are skipped.
            if (apkSize > 0) {
                long progress = (bytesWritten * 100) / apkSize;
                if (progress != lastProgress) {
                    int currentProgress = (int) progress;
                    publishProgress(currentProgress);
                    lastProgress = progress;
                }
            }
        }

        /**
         * Returns a verified APK, or null if there are too few parameters or all three attempts
         * fail.
         */
        @Override
        protected File doInBackground(final String... params) {

            if (params == null || params.length < 2) {
                return null;
            }

            String downLoadVersion = params[0];
            String downLoadUrl = params[1];
            VersionUpdateManager manager = VersionUpdateManager.INSTANCE;
            // The same directory prefix that downloadApk uses; mkdirs makes sure it exists before
            // any file is written.
            String downLoadPath = manager.getUpgradeSdk().getSettings().getChannel();

            if (!TextUtils.isEmpty(downLoadPath)) {
                File file = new File(downLoadPath);
                file.mkdirs();
            }

            LogsManager.debug("VersionUpdateManager", "DownLoadTask begin downLoadVersion:" + downLoadVersion + " downLoadUrl:" + downLoadUrl);
            // 已有文件时先移除渠道信息，校验不通过再删掉重新下载
            String downLoadFileLoc = downLoadPath + downLoadVersion + ".apk";
            File file = new File(downLoadFileLoc);
            if (file != null && file.exists()) {
                ChannelUtil.INSTANCE.removeChannel(file);
            }

            // An APK from an earlier run is accepted only if it matches apkMd5. Its channel info
            // is then restored with the app package and no download happens.
            if (manager.isApkFileValid(downLoadPath + downLoadVersion + ".apk", apkMd5)) {
                ChannelUtil.INSTANCE.resetChannel(file, manager.getUpgradeSdk().getSettings().getAppPackage());
                LogsManager.debug("VersionUpdateManager", "DownLoadTask doInBackground checkApk true mApkMd5 = " + apkMd5);
                return file;
            } else if (file != null && file.exists()) {
                file.delete();
            }

            // Three attempts. After failures 1, 2 and 3 the thread sleeps 2000 × n² ms (2 s, 8 s,
            // then 18 s), and the last sleep happens even though no attempt follows.
            int downloadCount = 0;
            while (downloadCount < 3) {
                LogsManager.debug("VersionUpdateManager", "doInBackground downloadCount = "
                        + downloadCount);
                File apkFile = downloadApk(downLoadVersion, downLoadUrl);
                if (apkFile != null && manager.isApkFileValid(apkFile.getAbsolutePath(), apkMd5)) {
                    ChannelUtil.INSTANCE.resetChannel(apkFile, manager.getUpgradeSdk().getSettings().getAppPackage());
                    LogsManager.debug("VersionUpdateManager", "doInBackground download success ");
                    ReportManager.reportDownload(true);
                    return apkFile;
                } else {
                    downloadCount++;
                    try {
                        LogsManager.debug("VersionUpdateManager", "doInBackground download fail downloadCount = " + downloadCount + " sleep = " + 2000 * downloadCount);
                        Thread.sleep(2000 * downloadCount * downloadCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            LogsManager.debug("VersionUpdateManager", "doInBackground download fail");
            // Reached only after every attempt failed to produce a file with the expected MD5.
            ReportManager.reportDownload(false);
            return null;
        }

        /**
         * Runs on the main thread. Every path ends by clearing downloading and stopping the
         * service, so a later startDownload can run again.
         */
        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(File apkFile) {
            LogUtil.debug("VersionUpdateManager", "onPostExecute mSilentDownload = " + silentDownload);
            try {
                // Silent mode never touches the notification or the installer. A good file only
                // schedules the update dialog with its path, and a null result is just logged.
                if (silentDownload) {
                    if (apkFile != null) {
                        LogsManager.debug("VersionUpdateManager", "onPostExecute mSilentDownload show silent dialog");
                        VersionUpdateManager.INSTANCE.scheduleFreeUpdateDialog(apkFile.getAbsolutePath());
                    } else {
                        LogsManager.debug("VersionUpdateManager", "onPostExecute mSilentDownload file is null");
                    }
                    downloading = false;
                    stopSelf();
                    return;
                }

                // On failure the notification text shows the failure message, and a tap now sends
                // a "DOWNLOAD_FAILED" broadcast.
                if (apkFile == null) {
                    if (notificationManager != null && notificationView != null && notification != null) {
                        notificationView.setTextViewText(UpgradeResourceIds.notification_content, NewVersionDownLoadService.this.getString(StringResources.download_fail));
                        Intent intent = new Intent("DOWNLOAD_FAILED");
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(NewVersionDownLoadService.this, 0, intent, 0x00);
                        notification.contentIntent = pendingIntent;
                        notificationManager.notify(18, notification);
                    }

                    ReportManager.reportInstallSuccess(false);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From Android N on, the APK is exposed through FileProvider as a content URI
                    // with read permission granted. The authority string must match the provider
                    // declared in the manifest.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Context context = VersionUpdateManager.INSTANCE.getUpgradeSdk().getSettings().getContext();
                            Uri apkUri = FileProvider.getUriForFile(Objects.requireNonNull(context), "com.qq.ac.android.fileprovider", apkFile);//在AndroidManifest中的android:authorities值
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Below Android N a plain file URI is passed to the installer.
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    }
                    // NEW_TASK is set above because a Service context starts the activity.
                    startActivity(intent);

                    // The same install intent becomes the notification's tap action, with
                    // FLAG_IMMUTABLE added on Android M and later.
                    if (notificationManager != null && notificationView != null && notification != null) {
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        notificationView.setProgressBar(UpgradeResourceIds.notification_progressbar, 100, 100, false);
                        notificationView.setTextViewText(UpgradeResourceIds.notification_content, NewVersionDownLoadService.this.getString(StringResources.download_finish));

                        PendingIntent pendingIntent = PendingIntent.getActivity(NewVersionDownLoadService.this, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
                        notification.contentIntent = pendingIntent;
                        notificationManager.notify(18, notification);
                        // The finished state is posted under id 18 and then cancelled under the
                        // same id, so the notification is removed.
                        notificationManager.cancel(18);
                    }
                    ReportManager.reportInstallSuccess(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ReportManager.reportInstallSuccess(false);
            }

            // Also reached after an exception, which is reported as an install failure.
            downloading = false;
            stopSelf();
        }

        /**
         * Percentages outside 1..100 are ignored, so 0% stays as set up in onStartCommand. Silent
         * downloads or missing notification objects also skip the update.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            if (progress == null || progress.length == 0)
                return;

            int currentProgress = progress[0];
            LogUtil.debug("VersionUpdateManager", "onProgressUpdate progress = " + currentProgress);
            if (currentProgress <= 0 || currentProgress > 100 || silentDownload
                    || notificationView == null || notificationManager == null) {
                return;
            }

            notificationView.setProgressBar(UpgradeResourceIds.notification_progressbar, 100, currentProgress, false);
            notificationView.setTextViewText(UpgradeResourceIds.notification_content, currentProgress + "%");
            // The same RemoteViews object is changed in place and re-posted under id 18 for each
            // new percentage.
            notificationManager.notify(18, notification);
        }

    }
}
