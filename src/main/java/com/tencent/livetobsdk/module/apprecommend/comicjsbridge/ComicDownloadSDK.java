/*
 * Connects a web page shown in an X5 WebView to the TMAssistant download service: it starts,
 * pauses, cancels and resumes APK downloads, opens the installer, launches apps, and reports
 * installs and removals. Calls into the download SDK are posted to a private HandlerThread.
 * Results go back to the page as JSON through the main-looper handler, which calls a named
 * JavaScript function after 500 ms. The constructor creates the handlers, then creates the SDK
 * client asynchronously, then registers a package broadcast receiver. setConfig must supply the
 * WebView and callback names before any state can reach the page, and destroy releases the client,
 * the receiver and the thread.
 */
package com.tencent.livetobsdk.module.apprecommend.comicjsbridge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qq.ac.android.utils.LogUtil;
import com.tencent.livetobsdk.log.L;
import com.tencent.livetobsdk.module.apprecommend.downloadsdk.AppReceiver;
import com.tencent.livetobsdk.module.apprecommend.jsbbrowser.proxy.JsBridgeDownloadSDKController;
import com.tencent.livetobsdk.module.apprecommend.network.BaseResult;
import com.tencent.livetobsdk.module.apprecommend.network.BaseTask;
import com.tencent.livetobsdk.utils.YYBCommonUtil;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tmassistant.aidl.TMAssistantDownloadTaskInfo;
import com.tencent.tmassistantbase.util.GlobalUtil;
import com.tencent.tmdownloader.ITMAssistantDownloadClientListener;
import com.tencent.tmdownloader.TMAssistantDownloadClient;
import com.tencent.tmdownloader.TMAssistantDownloadConst;
import com.tencent.tmdownloader.TMAssistantDownloadManager;
import com.tencent.tmdownloader.TMAssistantDownloadSettingClient;
import com.tencent.tmdownloader.internal.downloadservice.DownloadInfo;
import com.tencent.tmdownloader.internal.storage.DBManager;
import com.tencent.tmdownloader.internal.storage.TMAssistantFile;
import com.tencent.tmdownloader.internal.storage.table.UserPauseTable;

import app.apps.InstalledAppScanner;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the download client as its task listener, so progress and state events arrive in
 * the two On... overrides below. Those overrides turn each event into a ComicDownloadState and
 * push it to the page's state callback.
 */
public class ComicDownloadSDK implements ITMAssistantDownloadClientListener {
    private static final String TAG = "ComicDownloadSDK";
    /**
     * Assigned only inside the runnable that initDownloadSDK posts to the SDK thread.
     */
    TMAssistantDownloadManager downloadManager;
    private TMAssistantDownloadClient client;
    private TMAssistantDownloadSettingClient settingClient;
    private Context mContext;
    private WeakReference<WebView> mWebView;
    /**
     * Read when the SDK client is first configured and again whenever setWifiOnly pushes a new
     * value to the setting client.
     */
    private boolean isWifiOnly = false;
    /**
     * Holds the last request that the SDK answered with result 2. setWifiOnly(false) replays it,
     * setWifiOnly(true) drops it, and every startDownload call clears it on entry.
     */
    private ComicDownloadInfo startDownloadInfo;
    /**
     * A snapshot of the download table taken once, at construction. checkHasDownloaded and
     * reStartUnDownloadTask read it, and the shown code never reloads it, so records added later
     * do not appear in it.
     */
    private List<DownloadInfo> downloadInfoList;
    /**
     * Name of the page's JavaScript function that receives the JSON array built by
     * initDownloadApp.
     */
    private String mInitCallBackFunction;
    /**
     * Name of the page's JavaScript function that receives each single-task status object.
     */
    private String mDownloadStateCallBackFunction;
    /**
     * Started in init and stopped in destroy. Every call into the download client is posted to its
     * looper, so those calls run one at a time and in the order they were posted.
     */
    protected HandlerThread mHandlerThread = new HandlerThread("sdk_call_thread");
    protected Handler mSDKHandler;
    /**
     * Bound to the main looper, because WebView.loadUrl has to run on the UI thread.
     */
    protected Handler mhandler;
    private AppReceiver installReceiver;
    /**
     * Lazily filled cache of installed package names. An empty list means it has not been loaded
     * yet, so installPkg and removePkg leave it alone until hasInstalled fills it.
     */
    private List<String> installedPkgNames = new ArrayList<>();

    public ComicDownloadSDK(Context context) {
        mContext = context;
        init();
    }

    /**
     * 清除已安装的任务
     */
    public static void delTargetTask(String pkgName) {
        DownloadInfo downloadInfo = DBManager.getInstance().queryNewlyDownloadInfoByPN(pkgName);
        if (downloadInfo != null) {
            Log.i(TAG, "Target AppInstall :" + pkgName);

            boolean del = delDownloadFileExisted(downloadInfo.mFileName);
            LogUtil.i(TAG, "Target Apk del :" + del);

            if (del) {
                DBManager.getInstance().deleteDownloadInfo(downloadInfo.mURL);
                Log.i(TAG, "Target record del :" + downloadInfo.mURL);

            }
        }
    }

    /**
     * Returns true only when the file existed and File.delete succeeded. A null name, a missing
     * file or any exception while resolving the path gives false.
     */
    private static boolean delDownloadFileExisted(String fileName) {
        if (fileName == null) {
            return false;
        }
        boolean retVal = false;
        try {
            String filePath = TMAssistantFile.getSaveFilePath(fileName);
            File file = new File(filePath);
            if (file.exists()) {
                retVal = file.delete();
            }
        } catch (Exception e) {
            Log.w(TAG, "exception: ", e);
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * 确认指定应用是否已经安装
     *
     * @param pkgName
     */
    private synchronized boolean hasInstalled(String pkgName) {
        // The cache is rebuilt from a full scan whenever it is empty, so a scan that finds nothing
        // is repeated on the next call.
        if (installedPkgNames.isEmpty()) {
            InstalledAppScanner installedAppScanner = new InstalledAppScanner(mContext);
            installedPkgNames.addAll(installedAppScanner.installedApps.keySet());
        }
        return installedPkgNames.contains(pkgName);
    }

    /**
     * 返回json
     *
     * @param callBackFunction
     * @param param
     */
    private void asyncResponseCallBack(final String callBackFunction, final String param) {
        LogUtil.i(TAG, "responseDownloadState " + param);
        // Delivery is delayed 500 ms on the main thread. The call is skipped when setConfig has
        // not run, when the WebView has been garbage-collected, or when the callback name is
        // empty. The param is placed inside single quotes as a JS string literal.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null && mWebView.get() != null && !TextUtils.isEmpty(callBackFunction)) {
                    mWebView.get().loadUrl("javascript:" + callBackFunction + "('" + param + "')");
                }
            }
        }, 500);
    }

    /**
     * Only checks whether the file exists at the SDK save path for this name. A null name counts
     * as absent.
     */
    private boolean existApkFile(String fileName) {
        if (fileName == null) {
            return false;
        }
        String filePath = TMAssistantFile.getSaveFilePath(fileName);
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Any exception from the query becomes null. initDownloadApp replaces that null with an empty
     * list, and the snapshot readers treat null as empty.
     */
    public static ArrayList<DownloadInfo> getDownloadList() {
        try {
            return DBManager.getInstance().queryDownloadInfoList();
        } catch (Exception e) {
            LogUtil.e(TAG, "No download record");
            return null;
        }
    }

    /**
     * Builds a page-facing state from the stored record. A downQueryByUrl other than -1 is a live
     * byte count that replaces the stored received bytes. If no record exists, info is null and
     * the first setter throws. The exception is caught, so the caller still gets a state object
     * with only its default values.
     */
    public static ComicDownloadState getDownloadStateToYYB(String uri, long downQueryByUrl) {
        ComicDownloadState downloadState = new ComicDownloadState();
        DownloadInfo info = DBManager.getInstance().queryDownloadInfoByUrl(uri);
        try {
            downloadState.setPackageName(info.mTaskPackageName);
            downloadState.setDownloadedFileSize(info.mReceivedBytes);
            if (downQueryByUrl != -1) {
                downloadState.setDownloadedFileSize(downQueryByUrl);
            }
            downloadState.setFileSize(info.mTotalBytes);
            // 下载百分比
            if (info.mTotalBytes > 1) {
                int downloadPercent = (int) ((double) downloadState.getDownloadedFileSize() / (double) info.mTotalBytes * 100);
                downloadState.setDownloadPercent(downloadPercent);
            }
            // 下载状态
            switch (info.mStatus) {
                case 1:
                    downloadState.setDownloadStatus(1);
                    break;
                case 2:
                    downloadState.setDownloadStatus(2);
                    break;
                case 3:
                    downloadState.setDownloadStatus(3);
                    break;
                case 4:
                    downloadState.setDownloadStatus(4);
                    break;
                case 5:
                    downloadState.setDownloadStatus(5);
                    break;
                // 其它状态
                default:
                    downloadState.setDownloadStatus(9);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadState;
    }

    /**
     * 初始化
     */
    private void init() {
        // Set first because openFileByPackageName starts the installer through GlobalUtil's
        // context, not through mContext.
        GlobalUtil.getInstance().setContext(mContext);
        mhandler = new Handler(Looper.getMainLooper());
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        mHandlerThread.start();
        mSDKHandler = new Handler(mHandlerThread.getLooper());
        // mSDKHandler must exist before this runs, because initDownloadSDK posts the client setup
        // to it.
        initDownloadSDK();
        initInstallReceiver();
    }

    private void initDownloadSDK() {
        // The database snapshot is read on the caller's thread. The client is created later, on
        // the SDK thread, so any client call posted afterwards to the same handler finds it ready.
        downloadInfoList = getDownloadList();
        mSDKHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadManager = TMAssistantDownloadManager.getInstance(mContext.getApplicationContext());
                // The client name "client" must match the name that destroy passes to
                // releaseDownloadSDKClient.
                client = downloadManager.getDownloadSDKClient("client");
                client.registerDownloadTaskListener(ComicDownloadSDK.this);
                settingClient = downloadManager.getDownloadSDKSettingClient();
                try {
                    // Allows up to 6 tasks at once and applies the WiFi-only flag as it stands
                    // now. Failures here are only printed.
                    settingClient.setDownloadSDKMaxTaskNum(6);
                    settingClient.setDownloadSDKWifiOnly(isWifiOnly);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initInstallReceiver() {
        installReceiver = new AppReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry package: URIs, and a filter without this data scheme would not
        // match them.
        filter.addDataScheme("package");
        ReceiverMonitor.registerReceiver(mContext, installReceiver, filter);
        installReceiver.regOnPackageChangedListener(new AppReceiver.OnPackageChangedListener() {
            @Override
            public void onPackageChange(AppReceiver.APPChangeType changeType, String pkgName) {
                // Order matters. reportForInstall reads the download record, and delTargetTask may
                // delete that record, so the report must go first. The page then gets status 8 for
                // this package, with no progress value set.
                if (changeType == AppReceiver.APPChangeType.INSTALL) {
                    installPkg(pkgName);
                    L.i(TAG, "initInstallReceiver = " + pkgName);
                    reportForInstall(pkgName);//上报安装成功
                    delTargetTask(pkgName);  // 删除安装完成的任务
                    // 安装后，apk状态回调
                    ComicDownloadState downloadState = new ComicDownloadState();
                    downloadState.setPackageName(pkgName);
                    downloadState.setDownloadStatus(8);
                    responseDownloadState(downloadState);
                } else if (changeType == AppReceiver.APPChangeType.REMOVE) {
                    removePkg(pkgName);
                    // 卸载后，apk状态回调
                    ComicDownloadState downloadState = new ComicDownloadState();
                    downloadState.setPackageName(pkgName);
                    downloadState.setDownloadStatus(0);
                    responseDownloadState(downloadState);
                }
            }
        });
    }

    /**
     * Adds the package only when the cache is already loaded. Otherwise the next hasInstalled scan
     * will include it anyway.
     */
    private synchronized void installPkg(String pkgName) {
        if (!installedPkgNames.isEmpty()) {
            installedPkgNames.add(pkgName);
        }
    }

    /**
     * Opens the installer only when the newest record for the package has status 4 and a file
     * name. FLAG_ACTIVITY_NEW_TASK is needed because the global context need not be an Activity.
     */
    public static void openFileByPackageName(String packageName) {
        DownloadInfo downloadInfo = DBManager.getInstance().queryNewlyDownloadInfoByPN(packageName);
        if (downloadInfo != null && downloadInfo.mFileName != null && downloadInfo.mStatus == 4) {
            String filePath = TMAssistantFile.getSaveFilePath(downloadInfo.mFileName);
            File file = new File(filePath);
            LogUtil.i("OpenFile", file.toString());
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            String type = "application/vnd.android.package-archive";
            intent.setDataAndType(Uri.fromFile(file), type);
            GlobalUtil.getInstance().getContext().startActivity(intent);
        } else {
            L.e(TAG, "Apk not downloaded");
        }
    }

    /**
     * As in installPkg, an unloaded cache is left empty for the next scan to fill.
     */
    private synchronized void removePkg(String pkgName) {
        if (!installedPkgNames.isEmpty()) {
            installedPkgNames.remove(pkgName);
        }
    }

    /**
     * 上报下载完成
     *
     * @param uri
     */
    private static void reportForDownloaded(String uri) {
        // The report address comes from the extra-data JSON that startDownload stored with the
        // task. getString throws when the key is absent, which is the case when startDownload got
        // a null act, because JSONObject.put with null removes the key. That exception is caught,
        // so no report is sent.
        DownloadInfo downloadInfo = DBManager.getInstance().queryDownloadInfoByUrl(uri);
        if (downloadInfo != null && downloadInfo.mFileName != null) {
            try {
                L.i(TAG, "reportForDownloaded uri = " + uri);
                JSONObject object = new JSONObject(downloadInfo.mExtraData);
                String download_report_act = object.getString("download_report_act");
                object.optString("install_report_act");
                // The request is fire-and-forget: the result listener is empty and buildParams
                // adds no parameters.
                BaseTask task = new BaseTask(download_report_act, new BaseTask.OnTaskResultListener() {
                    @Override
                    public void callBack(BaseResult result) {

                    }
                }) {
                    @Override
                    public Map<String, String> buildParams() {
                        return null;
                    }
                };
                task.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报安装完成
     *
     * @param pkgName 包名
     */
    private void reportForInstall(String pkgName) {
        // Same pattern as reportForDownloaded, using install_report_act. A record whose extra data
        // lacks that key sends no report.
        DownloadInfo downloadInfo = DBManager.getInstance().queryNewlyDownloadInfoByPN(pkgName);
        if (downloadInfo != null) {
            LogUtil.i(TAG, "Target AppInstall :" + pkgName);

            try {
                JSONObject object = new JSONObject(downloadInfo.mExtraData);
                object.optString("download_report_act");
                String install_report_act = object.getString("install_report_act");
                BaseTask baseTask = new BaseTask(install_report_act, new BaseTask.OnTaskResultListener() {
                    @Override
                    public void callBack(BaseResult result) {

                    }
                }) {
                    @Override
                    public Map<String, String> buildParams() {
                        return null;
                    }
                };
                baseTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the keys progress, name and status to the state callback. A put failure is only
     * printed, and whatever was already added is still sent.
     */
    private void responseDownloadState(ComicDownloadState downloadState) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("progress", downloadState.getDownloadPercent());
            jsonObj.put("name", downloadState.getPackageName());
            jsonObj.put("status", downloadState.getDownloadStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        asyncResponseCallBack(mDownloadStateCallBackFunction, jsonObj.toString());
    }

    @Override
    public void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient client) {
    }

    //进度有变化
    @Override
    public void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient client, String uri, long receviedLen, long totalLen) {
        // The live byte count from the event overrides the stored one for the percent. The status
        // is forced to 2 whatever the stored record says.
        ComicDownloadState downloadState = getDownloadStateToYYB(uri, receviedLen);
        downloadState.setDownloadStatus(2);
        responseDownloadState(downloadState);
    }

    //状态变化
    @Override
    public void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient client, String uri, int state, int errorCode, String errorMsg) {
        // -1 keeps the stored byte count. The event's state, not the stored status, decides what
        // the page sees.
        ComicDownloadState downloadState = getDownloadStateToYYB(uri, -1);
        // 下载状态
        switch (state) {
            case 1:
                downloadState.setDownloadStatus(1);
                break;
            case 2:
                downloadState.setDownloadStatus(2);
                break;
            case 3:
                downloadState.setDownloadStatus(3);
                break;
            case 4:
                downloadState.setDownloadStatus(4);
                // On completion the download report is sent first, then the installer is opened
                // through the controller.
                reportForDownloaded(uri);//上报下载成功
                openFile(uri);//自动调起安装
                break;
            case 5:
                downloadState.setDownloadStatus(5);
                break;
            // 其它状态
            default:
                downloadState.setDownloadStatus(9);
                break;
        }
        responseDownloadState(downloadState);
    }

    /**
     * 取消下载
     */
    public void cancelDownload(String ComicDownloadUrl, String packageName) {
        // The SDK work runs on the SDK thread. The task URL is looked up by package name, using
        // the newest record. Saving 1 in UserPauseTable stops reStartUnDownloadTask from resuming
        // a status-3 record for this package. When the client has no such task, the page gets
        // status 5 instead. A missing record throws inside the try, and nothing is reported.
        LogUtil.i(TAG, "pauseDownload packageName = " + packageName);
        mSDKHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadInfo info = DBManager.getInstance().queryNewlyDownloadInfoByPN(packageName);
                    String uri = info.mURL;
                    if (client.getDownloadTaskState(uri) != null) {
                        client.cancelDownloadTask(uri);
                        UserPauseTable.save(packageName, 1);
                    } else {
                        ComicDownloadState downloadState = getDownloadStateToYYB(uri, -1);
                        downloadState.setDownloadStatus(5);
                        responseDownloadState(downloadState);
                        L.i(TAG, "cancelDownload error = " + packageName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询下载任务状态
     */
    public TMAssistantDownloadTaskInfo checkDownloadState(String uri) {
        // Called directly on the caller's thread. Any exception from the client becomes null.
        try {
            return client.getDownloadTaskState(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 检查这个URL是不是曾经下载过
     *
     * @param uri
     * @return
     */
    public boolean checkHasDownloaded(String uri) {
        // Exact string match against the construction-time snapshot only.
        if (downloadInfoList != null && !downloadInfoList.isEmpty()) {
            for (DownloadInfo downloadInfo : this.downloadInfoList) {
                if (downloadInfo.mURL.equals(uri)) {
                    LogUtil.i(TAG, "checkHasDownloaded true" + " url:" + uri);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 销毁ComicDownloadSDK，释放资源
     */
    public void destroy() {
        // Releases the same client name created in initDownloadSDK. quitSafely still runs messages
        // that are already due but drops later delayed ones, such as a pending restart posted with
        // a 300 ms delay.
        try {
            TMAssistantDownloadManager.getInstance(mContext.getApplicationContext()).releaseDownloadSDKClient("client");
            if (installReceiver != null) {
                ReceiverMonitor.unregisterReceiver(mContext, installReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandlerThread.quitSafely();
    }

    public boolean getWifiOnly() {
        return this.isWifiOnly;
    }

    /**
     * 回调已有下载任务的状态列表
     *
     * @param appIds app id列表
     */
    public void initDownloadApp(final List<String> appIds) {
        // Runs on the SDK thread and sends a single JSON array to the init callback, one entry per
        // stored record. A record whose package is installed is reported with progress 100 and
        // status 8, matching what the install receiver sends. Any other record carries its stored
        // percent, package and status. An exception anywhere drops the whole reply.
        mSDKHandler.post(() -> {
                    try {
                        ArrayList<DownloadInfo> downloadList = getDownloadList();
                        if (downloadList == null) {
                            downloadList = new ArrayList<>();
                        }
                        JSONArray jsonArray = new JSONArray();
                        for (DownloadInfo downloadInfo : downloadList) {
                            boolean installed = hasInstalled(downloadInfo.mTaskPackageName);
                            ComicDownloadState downloadState = getDownloadStateToYYB(downloadInfo.mURL, -1);
                            if (installed) {
                                JSONObject downloadStateJson = new JSONObject();
                                downloadStateJson.put("appId", downloadInfo.mAppId);
                                downloadStateJson.put("progress", 100);
                                downloadStateJson.put("name", downloadInfo.mTaskPackageName);
                                downloadStateJson.put("status", 8);
                                jsonArray.put(downloadStateJson);
                            } else if (existApkFile(downloadInfo.mFileName)) {
                                JSONObject downloadStateJson = new JSONObject();
                                downloadStateJson.put("appId", downloadInfo.mAppId);
                                downloadStateJson.put("progress", downloadState.getDownloadPercent());
                                downloadStateJson.put("name", downloadState.getPackageName());
                                downloadStateJson.put("status", downloadState.getDownloadStatus());
                                jsonArray.put(downloadStateJson);
                            } else {
                                JSONObject downloadStateJson = new JSONObject();
                                downloadStateJson.put("appId", downloadInfo.mAppId);
                                downloadStateJson.put("progress", downloadState.getDownloadPercent());
                                downloadStateJson.put("name", downloadState.getPackageName());
                                downloadStateJson.put("status", downloadState.getDownloadStatus());
                                jsonArray.put(downloadStateJson);
                            }
                        }
                        asyncResponseCallBack(mInitCallBackFunction, jsonArray.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        );
    }

    /**
     * 下载app
     *
     * @param url                  下载地址
     * @param packageName          包名
     * @param downloadReportAct    下载上报act
     * @param installReportAct     安装上报act
     * @return
     */
    public boolean jsStartDownload(final String url,
                                   final String packageName,
                                   final String downloadReportAct,
                                   final String installReportAct) {
        // The check runs on the SDK thread. When the client reports state 4, the installer is
        // opened instead of downloading again. The method returns true as soon as the work is
        // posted, whatever happens later.
        mSDKHandler.post(() -> {
                    TMAssistantDownloadTaskInfo info = checkDownloadState(url);
                    if (info != null && info.mState == 4) {
                        openFile(url);
                    } else {
                        startDownload(url, packageName, downloadReportAct, installReportAct);
                    }
                }
        );
        return true;
    }

    /**
     * 启动应用
     *
     * @param fuseUrl 调起URL
     * @param pkgName 包名
     * @return
     */
    public boolean launchApp(String fuseUrl, String pkgName) {
        LogUtil.i(TAG, "launchApp packageName = " + pkgName);
        // An empty package name returns false without trying to launch anything.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        return YYBCommonUtil.lanuchApp(pkgName, null, mContext);
    }

    /**
     * open
     */
    public void openFile(String uri) {
        // Delegates to the JS-bridge controller, which is also what the state-4 event uses.
        JsBridgeDownloadSDKController.openFile(uri);
    }

    /**
     * pause
     */
    public void pauseDownload(final String uri, final String packageName) {

        LogUtil.i(TAG, "pauseDownload packageName = " + packageName);
        // Mirrors cancelDownload but pauses the task. The URL is taken from the newest record for
        // the package, not from the uri argument. Saving 1 keeps a status-3 record from being
        // resumed by reStartUnDownloadTask.
        mSDKHandler.post(new Runnable() {
            @Override
            public void run() {

                try {
                    DownloadInfo info = DBManager.getInstance().queryNewlyDownloadInfoByPN(packageName);
                    String uri = info.mURL;
                    if (client.getDownloadTaskState(uri) != null) {
                        client.pauseDownloadTask(uri);
                        UserPauseTable.save(packageName, 1);
                    } else {
                        ComicDownloadState downloadState = getDownloadStateToYYB(uri, -1);
                        downloadState.setDownloadStatus(5);
                        responseDownloadState(downloadState);
                        L.i(TAG, "pauseDownload error = " + packageName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 对下载的URL做再下载
     */
    public void reStartUnDownloadTask() {
        if (mSDKHandler == null) {
            return;
        }

        // The 300 ms delay on the same queue places this after the client-setup runnable, which
        // was posted earlier.
        mSDKHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "reStartUnDownloadTask downloadInfoList size = " + (downloadInfoList == null ? 0 : downloadInfoList.size()));
                if (downloadInfoList == null || downloadInfoList.isEmpty()) {
                    return;
                }
                for (DownloadInfo downloadInfo : downloadInfoList) {
                    int status = UserPauseTable.query(downloadInfo.mTaskPackageName);
                    LogUtil.i(TAG, "reStartUnDownloadTask downloadInfo.mStatus = " + status + " downloadInfo.mStatus = " + downloadInfo.mStatus);
                    // Statuses 1, 2 and 5 are always restarted. Status 3 is restarted only when
                    // UserPauseTable holds 0 for the package. Example: after pauseDownload saves
                    // 1, a status-3 record is skipped. After a fresh startDownload saves 0, it is
                    // resumed.
                    if (downloadInfo.mStatus == 2 ||
                            downloadInfo.mStatus == 1 ||
                            downloadInfo.mStatus == 5 ||
                            (downloadInfo.mStatus == 3 && status == 0)) {
                        String downloadReportAct = null;
                        String installReportAct = null;
                        try {
                            // If the extra data cannot be parsed, the download continues with null
                            // report acts, and startDownload then omits both keys.
                            JSONObject object = new JSONObject(downloadInfo.mExtraData);
                            if (object.has("download_report_act")) {
                                downloadReportAct = object.getString("download_report_act");
                            }
                            if (object.has("install_report_act")) {
                                installReportAct = object.getString("install_report_act");
                            }

                            LogUtil.i(TAG, "reStartUnDownloadTask uri = " + downloadInfo.mURL + " PackageName = " + downloadInfo.mTaskPackageName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        startDownload(downloadInfo.mURL, downloadInfo.mTaskPackageName, downloadReportAct, installReportAct);
                    }
                }
            }
        }, 300);

    }

    /**
     * 设置webview
     *
     * @param context
     * @param webView
     * @param initCallBackFunction         初始化回调
     * @param downloadStateCallBackFunction 下载状态回调
     */
    public void setConfig(Context context,
                          WebView webView,
                          String initCallBackFunction,
                          String downloadStateCallBackFunction) {
        // The WebView is held weakly, so this object does not keep it alive. Once it is collected,
        // callbacks are silently dropped. The new context replaces the one used for installed-app
        // scans and launches.
        mContext = context;
        mWebView = new WeakReference<>(webView);
        mInitCallBackFunction = initCallBackFunction;
        mDownloadStateCallBackFunction = downloadStateCallBackFunction;
    }

    public void setWifiOnly(final boolean wifiOnly) {
        // The field changes at once, but the setting client is updated later, on the SDK thread.
        // Turning WiFi-only off replays the request that was waiting for WiFi, and turning it on
        // discards that request.
        isWifiOnly = wifiOnly;
        mSDKHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.i(TAG, "setWifiOnly" + wifiOnly);
                    settingClient.setDownloadSDKWifiOnly(isWifiOnly);
                    if (wifiOnly == false) {
                        if (startDownloadInfo != null) {
                            startDownload(startDownloadInfo.uri,
                                    startDownloadInfo.packageName,
                                    startDownloadInfo.downloadReportAct,
                                    startDownloadInfo.installReportAct);
                        }
                    } else {
                        startDownloadInfo = null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 开始下载
     * 下载器接口
     *
     * @param uri               uri
     * @param packageName       包名
     * @param downloadReportAct 下载上报act
     * @param installReportAct  安装上报act
     * @return true表示成功
     */
    public boolean startDownload(final String uri,
                                 final String packageName,
                                 final String downloadReportAct,
                                 final String installReportAct) {
        try {
            // Cleared on the caller's thread before the new request is queued. A request that
            // again returns 2 sets it afresh.
            startDownloadInfo = null;
            // Null acts remove their keys, because JSONObject.put with a null value deletes the
            // key. Both reportForDownloaded and reportForInstall then find the key missing and
            // send no report.
            JSONObject extraDataObject = new JSONObject();
            extraDataObject.put("download_report_act", downloadReportAct);
            extraDataObject.put("install_report_act", installReportAct);
            //额外的上报信息
            final String extraData = extraDataObject.toString();
            LogUtil.i(TAG, "uri = " + uri + " packageName = " + packageName +
                    "downloadReportAct = " + downloadReportAct + " installReportAct = " + installReportAct);
            // When startDownload is called from code already running on the SDK thread, this
            // runnable is queued behind that code instead of running inline.
            mSDKHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bundle extraInfo = new Bundle();
                        extraInfo.putString(TMAssistantDownloadConst.PARAM_TASK_PACKNAME, packageName);
                        extraInfo.putByte(TMAssistantDownloadConst.PARAM_DOWNLOADTYPE, (byte) 2);
                        // 设置任务的额外数据
                        extraInfo.putString(TMAssistantDownloadConst.PARAM_EXTRA_DATA, extraData);
                        int result = client.startDownloadTask(uri, "application/vnd.android.package-archive", extraInfo);
                        // Saving 0 clears any earlier user pause, so reStartUnDownloadTask may
                        // resume this package later.
                        UserPauseTable.save(packageName, 0);
                        LogUtil.i(TAG, "startDownloadTask Result :" + result);
                        // Results 4 and 1 are only logged and send nothing to the page. Result 2
                        // sends status 5 and remembers the request for setWifiOnly(false). Result
                        // 0 sends status 1.
                        if (result == 4 || result == 1) {
                            LogUtil.i(TAG, "apk exist");
                        } else if (result == 2) {
                            LogUtil.i(TAG, "can't download wait WiFi");
                            ComicDownloadState downloadState = getDownloadStateToYYB(uri, -1);
                            downloadState.setPackageName(packageName);
                            downloadState.setDownloadStatus(5);
                            responseDownloadState(downloadState);
                            startDownloadInfo = new ComicDownloadInfo(uri, packageName, downloadReportAct, installReportAct, mInitCallBackFunction);
                        }
                        if (result == 0) {
                            LogUtil.i(TAG, "begin download");
                            ComicDownloadState downloadState = getDownloadStateToYYB(uri, -1);
                            downloadState.setDownloadStatus(1);
                            responseDownloadState(downloadState);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure inside the SDK call reports status 0 for this URL.
                        ComicDownloadState downloadState = getDownloadStateToYYB(uri, -1);
                        downloadState.setDownloadStatus(0);
                        responseDownloadState(downloadState);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // True means only that the work was queued. The method returns false only when building
        // the extra-data JSON throws.
        return true;
    }
}
