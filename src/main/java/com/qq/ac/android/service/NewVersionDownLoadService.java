/*
 * Started service that downloads an APK from a URL in the start intent and verifies it against an
 * expected MD5. In silent mode it hands the result to UpdateFileManager; otherwise it opens the
 * installer and updates notification 18. onStartCommand copies the extras into fields, builds the
 * progress notification and starts DownloadTask. The task makes up to three resumable attempts
 * into a temp file on a background thread and publishes percentages to the main thread.
 * onPostExecute then reports the result, clears the downloading flag and stops the service.
 */
package com.qq.ac.android.service;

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

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.StorageChecker;
import com.qq.ac.android.library.manager.UpdateFileManager;
import com.qq.ac.android.library.manager.crash.report.CrashLogger;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.FileMd5Util;
import com.qq.ac.android.utils.NotificationUtil;
import com.qq.ac.android.utils.AdPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NewVersionDownLoadService extends Service {
    /**
     * Expected size in bytes. Zero or negative means unknown, which disables progress and treats
     * any received length as complete.
     */
    private long apkSize;
    /**
     * Expected MD5. It is used both to verify files and to name the temp file, so a different
     * expected hash resumes into a different temp file.
     */
    private String apkMd5;
    private boolean silentDownload = false;
    private Notification notification;
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    /**
     * Set on the main thread after the task starts and cleared in showResult. volatile makes the
     * value visible across threads, and while it is true, new start commands are ignored.
     */
    private volatile boolean downloading;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getExtras() == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        if (downloading) {
            return super.onStartCommand(intent, flags, startId);
        }

        String apkName = intent.getExtras().getString("STR_MSG_NEW_VERSION");
        String apkUrl = intent.getExtras().getString("STR_MSG_NEW_VERSION_URL");
        // Read with getInt, so a missing key yields 0, which is the unknown-size case.
        apkSize = intent.getExtras().getInt("STR_MSG_APK_SIZE");
        apkMd5 = intent.getExtras().getString("STR_MSG_APK_MD5");
        silentDownload = intent.getExtras().getBoolean("STR_MSG_APK_DOWNLOAD_SILENT");

        if (apkName == null || apkUrl == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Downloads only when storage is ready and reports more than 10240 free, measured in the
        // units getSdCardAvailableSize returns. Otherwise the request is only logged.
        if (StorageChecker.isSdCardReady() && StorageChecker.getSdCardAvailableSize() > 10240) {
            if (!silentDownload) {
                // Failures here are swallowed so the download still starts, which can leave the
                // notification fields null. Every later use of them checks for null first.
                try {
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationUtil.createNotificationChannel(notificationManager);
                    }
                    remoteViews = new RemoteViews(getApplication().getPackageName(), R.layout.notification_download);
                    remoteViews.setProgressBar(R.id.notification_progressbar, 100, 0, false);
                    remoteViews.setTextViewText(R.id.notification_content, "0%");

                    NotificationCompat.Builder builder = NotificationUtil.createBuilder(this);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(NewVersionDownLoadService.this,
                            0, new Intent("DOWNLOADING_CLICKED"), PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setTicker(getString(R.string.notification_update_title))
                            .setSmallIcon(R.drawable.comic_logo)
                            .setWhen(System.currentTimeMillis())
                            .setContent(remoteViews)
                            .setContentIntent(pendingIntent);
                    notification = builder.build();
                    // Id 18 is reused for every progress update, the final state and the cancel,
                    // so all of them act on this one notification.
                    notificationManager.notify(18, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            new DownloadTask().execute(apkName, apkUrl);
            downloading = true;
        } else {
            LogUtil.log("VersionUpdateManager", "onStartCommand isSDCardReady failed");
        }
        return super.onStartCommand(intent, flags, startId);

    }

    private class DownloadTask extends AsyncTask<String, Integer, File> {
        @Override
        protected File doInBackground(String... args) {
            return downloadApk(args);
        }

        @Override
        protected void onPostExecute(File result) {
            showResult(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }

        /**
         * Returns a verified APK or null. A file that already passes checkApk at apkDir + apkName
         * + .apk is reused with no network access. Otherwise any stale file there is deleted and
         * downloadToTemp is tried up to three times, each result checked against apkMd5.
         */
        protected File downloadApk(String... args) {
            if (args == null || args.length < 2) {
                return null;
            }

            String apkName = args[0];
            String apkUrl = args[1];
            String apkDir = UpdateFileManager.getInstance().getApkDir();
            File localFile = null;
            if (!TextUtils.isEmpty(apkDir)) {
                File dirFile = new File(apkDir);
                dirFile.mkdirs();
            }
            // The name is joined to apkDir by plain concatenation. isUnderApkDir rejects any name
            // whose canonical path leaves that directory.
            File file = new File(apkDir + apkName + ".apk");
            if (!isUnderApkDir(apkDir, file)) {
                LogUtil.log("VersionUpdateManager", "DownLoadTask doInBackground invalid apk name");
                return null;
            }

            if (UpdateFileManager.getInstance().checkApk(apkDir + apkName + ".apk", apkMd5)) {
                localFile = file;
                LogUtil.log("VersionUpdateManager", "DownLoadTask doInBackground checkApk true mApkMd5 = " + apkMd5);
                return localFile;
            }

            if (file.exists()) {
                file.delete();
            }
            UpdateFileManager.getInstance().prepareDownload();

            int downloadCount = 0;
            while (downloadCount < 3) {
                LogUtil.log("VersionUpdateManager", "doInBackground downloadCount = " + downloadCount);
                localFile = downloadToTemp(apkName, apkUrl);
                if (localFile != null && UpdateFileManager.getInstance().checkApk(localFile.getAbsolutePath(), apkMd5)) {
                    return localFile;
                }
                downloadCount++;
                try {
                    LogUtil.log("VersionUpdateManager", "doInBackground download fail downloadCount = " + downloadCount + " sleep = " + (downloadCount * 2000));
                    // Waits grow quadratically: 2000, 8000 and 18000 ms follow the first, second
                    // and third failed attempts.
                    Thread.sleep(downloadCount * downloadCount * 2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Makes one attempt: it resumes from the current temp file length and renames the temp
         * file to the final .apk once it is complete. Returns null on any failure, leaving the
         * temp file in place for the next attempt.
         */
        private File downloadToTemp(String apkName, String apkUrl) {
            final HttpClient client = new DefaultHttpClient();
            InputStream input = null;
            FileOutputStream output = null;
            File localFile = null;
            String apkDir = UpdateFileManager.getInstance().getApkDir();
            String tempPath = apkDir + apkName + "_" + apkMd5 + "_temp.dl";
            try {
                localFile = new File(apkDir + apkName + ".apk");
                File tempFile = new File(tempPath);
                if (!isUnderApkDir(apkDir, localFile) || !isUnderApkDir(apkDir, tempFile)) {
                    return null;
                }
                long totalRead = 0;
                int downloadLength = getFileLength(tempFile);
                HttpGet httpGet = new HttpGet(apkUrl);
                // Requests bytes from downloadLength onward; with no temp file this is bytes=0-,
                // the whole file.
                httpGet.addHeader("Range", "bytes=" + downloadLength + "-");
                HttpResponse response = client.execute(httpGet);
                int statusCode = response.getStatusLine().getStatusCode();
                // 200 means the server ignored the range and sent the full body, so the offset
                // resets to 0 and openOutputStream truncates the temp file. 206 continues
                // appending to it.
                if (statusCode == 200) {
                    downloadLength = 0;
                } else if (statusCode != 206 && (apkSize <= 0 || downloadLength < apkSize)) {
                    return null;
                }

                logResponseCode(response);
                input = getResponseStream(response);
                LogUtil.log("VersionUpdateManager", "server size="
                        + apkSize);
                LogUtil.log("VersionUpdateManager", "downloadLength="
                        + downloadLength);

                totalRead = downloadLength;

                // Writes only while more bytes are needed; with a known size and a temp file
                // already that long, the body is not read.
                if (apkSize <= 0 || downloadLength < apkSize) {
                    output = openOutputStream(tempFile, downloadLength);

                    byte[] data = new byte[2048];
                    int lastProgress = 0;

                    totalRead = copyStream(input, totalRead, output, data,
                            lastProgress);
                    output.flush();
                    output.close();
                }

                // Unknown size is accepted as complete. With a known size, a stream that ends
                // early returns null and leaves the temp file to be resumed.
                if (apkSize <= 0 || totalRead >= apkSize) {
                    tempFile.renameTo(localFile);
                } else {
                    return null;
                }
            } catch (Exception e) {
                LogUtil.logError("VersionUpdateManager", "download error", e);
                return null;
            } finally {
                closeOutputStream(output);
                closeInputStream(input);
                closeClient(client);
                saveTempFileMd5(tempPath);
            }
            return localFile;
        }

        /**
         * Copies the body in 2048-byte chunks and returns the byte total, counting from the
         * resumed offset. Progress is the integer percent of apkSize and is published only when it
         * changes. For example, apkSize 200000 and totalRead 4096 give 409600 / 200000 = 2.
         */
        private long copyStream(InputStream input, long totalRead,
                                FileOutputStream output, byte[] data, long lastProgress)
                throws IOException {
            int count;
            // A null stream reads as immediate end, so nothing is written and totalRead comes back
            // unchanged.
            count = input != null ? input.read(data) : -1;
            while (count != -1) {
                output.write(data, 0, count);
                totalRead += count;
                if (apkSize > 0) {
                    long progress = totalRead * 100 / apkSize;
                    if (progress != lastProgress) {
                        publishProgress((int) progress);
                        lastProgress = progress;
                    }
                }
                count = input.read(data);
            }
            return totalRead;
        }

        /**
         * Stores the temp file hash under DOWNLOAD_TEMP_FILE_MD5. An empty hash or any exception
         * leaves the stored value as it was.
         */
        private void saveTempFileMd5(String path) {
            try {
                String tempApkMd5 = FileMd5Util.getFileMd5(path);
                if (!TextUtils.isEmpty(tempApkMd5)) {
                    AdPrefs.putString("DOWNLOAD_TEMP_FILE_MD5", tempApkMd5);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs on the main thread once the task ends. Silent mode passes the file path to
         * UpdateFileManager; otherwise the notification shows the failure, or the installer is
         * opened. Exceptions are swallowed, so the flag reset and stopSelf below always run.
         */
        protected void showResult(File result) {
            LogUtil.log("VersionUpdateManager", "onPostExecute mSilentDownload = " + silentDownload);
            try {
                if (silentDownload) {
                    UpdateFileManager.getInstance().onSilentDownloadFinished(result.getAbsolutePath());
                } else {
                    File file = result;
                    if (file == null) {
                        // Failure is shown only if the notification was built, and its click then
                        // broadcasts DOWNLOAD_FAILED.
                        if (notificationManager != null && remoteViews != null && notification != null) {
                            remoteViews.setTextViewText(R.id.notification_content, getString(R.string.download_fail));
                            notification.contentIntent = PendingIntent.getBroadcast(NewVersionDownLoadService.this,
                                    0, new Intent("DOWNLOAD_FAILED"), 0);
                            notificationManager.notify(18, notification);
                        }
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Below API 24 a plain file Uri is passed. From 24 on, the file goes
                        // through the FileProvider authority with read permission granted to the
                        // receiving activity.
                        if (Build.VERSION.SDK_INT < 24) {
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        } else {
                            try {
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.setDataAndType(FileProvider.getUriForFile(FrameworkApplication.getInstance(), "com.qq.ac.android.fileprovider", file), "application/vnd.android.package-archive");
                            } catch (Exception e) {
                                e.printStackTrace();
                                CrashLogger.report(e, "NewVersionDownLoadService");
                            }
                        }
                        startActivity(intent);
                        if (notificationManager != null && remoteViews != null && notification != null) {
                            // Marks the notification finished and posts it, then cancels the same
                            // id right away.
                            notification.flags |= Notification.FLAG_AUTO_CANCEL;
                            remoteViews.setProgressBar(R.id.notification_progressbar, 100, 100, false);
                            remoteViews.setTextViewText(R.id.notification_content, getString(R.string.download_finish));
                            notification.contentIntent = PendingIntent.getActivity(NewVersionDownLoadService.this, 0, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
                            notificationManager.notify(18, notification);
                            notificationManager.cancel(18);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            downloading = false;
            stopSelf();
        }

        /**
         * Values outside 1..100 are ignored. Nothing is drawn in silent mode or when notification
         * setup failed.
         */
        protected void updateProgress(Integer... values) {
            if (values == null || values.length == 0) {
                return;
            }
            int progress = values[0];
            LogUtil.log("VersionUpdateManager", "onProgressUpdate progress = " + progress);
            if (progress > 0 && progress <= 100) {
                if (!silentDownload && remoteViews != null && notificationManager != null) {
                    remoteViews.setProgressBar(R.id.notification_progressbar, 100, progress, false);
                    remoteViews.setTextViewText(R.id.notification_content, progress + "%");
                    notificationManager.notify(18, notification);
                }
            }
        }
    }

    /**
     * Appending "a" and taking the canonical parent gives the directory the name is joined into:
     * /d/apk/ yields /d/apk, while /d/apk yields /d. The added separator stops a sibling such as
     * /d/apk2 from matching /d/apk/. Canonical paths resolve .. in the name, and an IOException
     * counts as outside.
     */
    private boolean isUnderApkDir(String apkDir, File file) {
        try {
            File base = new File((apkDir == null ? "" : apkDir) + "a").getCanonicalFile().getParentFile();
            if (base == null) {
                return false;
            }
            String basePath = base.getPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    private void closeClient(HttpClient client) {
        try {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeInputStream(InputStream input) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void closeOutputStream(FileOutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private FileOutputStream openOutputStream(File tempFile, int downloadLength) throws
            FileNotFoundException {
        // Appends when resuming and truncates otherwise, which also discards old bytes after a 200
        // reset.
        if (downloadLength > 0) {
            return new FileOutputStream(tempFile, true);
        }
        return new FileOutputStream(tempFile);
    }

    private int getFileLength(File tempFile) {
        // A missing temp file means starting at 0; the length is narrowed to int.
        return tempFile.exists() ? (int) tempFile.length() : 0;
    }

    private InputStream getResponseStream(HttpResponse response) throws
            IOException {
        if (response != null && response.getEntity() != null) {
            return response.getEntity().getContent();
        }
        return null;
    }

    private void logResponseCode(HttpResponse response) {
        if (response != null && response.getStatusLine() != null) {
            LogUtil.logMessage("responseCode=" + response.getStatusLine().getStatusCode());
        }
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
