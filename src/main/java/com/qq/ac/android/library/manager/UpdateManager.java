/*
 * Runs the app's startup upkeep: it places a home-screen shortcut, refreshes remote settings (top
 * tabs, splash media, page URLs, cache times), checks for a new app version, reports favorites,
 * and downloads and applies hot patches. Most network tasks are gated by
 * SharedPreferencesUtil.hasExpired on a stored timestamp key, and that timestamp is written before
 * the request, so a failed request is not retried until the interval passes again. Results are
 * stored in SharedPreferencesUtil or CacheFacade for other screens to read. checkSplashUpdate,
 * requestUrlConfig, getCacheConfRequest and startMtaReport do blocking network I/O on the calling
 * thread, while checkAppUpdate and checkAndLoadPatchService move their requests to RxJava's io
 * scheduler and checkTabInfo goes through the Volley request queue.
 */
package com.qq.ac.android.library.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.CacheConfResponse;
import com.qq.ac.android.bean.PatchInfo;
import com.qq.ac.android.bean.Splash;
import com.qq.ac.android.bean.TabInfo;
import com.qq.ac.android.bean.UrlConfig;
import com.qq.ac.android.bean.httpresponse.CheckAppUpdateResponse;
import com.qq.ac.android.bean.httpresponse.CheckPatchResponse;
import com.qq.ac.android.bean.httpresponse.EmptyErrorResponse;
import com.qq.ac.android.bean.httpresponse.GenericListResponse;
import com.qq.ac.android.bean.httpresponse.GenericResponse;
import com.qq.ac.android.bean.httpresponse.GetTabInfoResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.BehaviorFacade;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.FileUtil;
import com.qq.ac.android.library.util.GsonUtil;
import com.qq.ac.android.library.util.Md5Utils;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.thirdlibs.tinker.TinkerUtils;
import com.qq.ac.android.view.activity.BaseActionBarActivity;
import com.qq.ac.android.view.activity.SplashActivity;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UpdateManager {
    /**
     * getNewVersionFolder appends this directly to the app folder path with no separator in
     * between, so it carries its own trailing slash.
     */
    private static final String FOLDER_NEW_VERSION = "update/";

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization ensures it is created only once, even across threads.
     */
    private static class UpdateManagerContainer {
        private static UpdateManager instance = new UpdateManager();
    }

    public static UpdateManager getInstance() {
        return UpdateManagerContainer.instance;
    }

    /**
     * The install time is stored in milliseconds as a string, and it is overwritten on every call.
     */
    public void executeUpdate() {
        addShortCut();
        SharedPreferencesUtil.saveString(R.string.sf_STRING_INSTALL_TIME, String.valueOf(System.currentTimeMillis()));
    }

    public void addShortCut() {
        // hasAddedShortCut returns false on any query failure, so a failed check leads to a fresh
        // add.
        boolean ret = hasAddedShortCut();
        if (!ret) {
            toAddShortCut();
        }
    }

    /**
     * An empty string is returned when nothing resolves for the HOME intent, or when it resolves
     * to the "android" package, which is the system chooser shown when no default launcher is set.
     */
    public String getCurrentLauncherPackageName(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        if (res == null || res.activityInfo == null || res.activityInfo.packageName.equals("android")) {
            return "";
        } else {
            return res.activityInfo.packageName;
        }
    }

    /**
     * Queries the launcher's favorites provider for a row titled with the app name. The authority
     * is looked up in three steps: first a provider guarded by the stock launcher read permission,
     * then one guarded by the current launcher's own READ_SETTINGS permission, and finally a fixed
     * authority chosen by API level.
     */
    public boolean hasAddedShortCut() {
        boolean isInstallShortcut = false;
        Cursor c = null;
        try {
            final ContentResolver cr = ComicApplication.getInstance().getContentResolver();
            StringBuilder urlSb = new StringBuilder();
            String AUTHORITY = getAuthorityFromPermission(ComicApplication.getInstance(), "com.android.launcher.permission.READ_SETTINGS");
            // If getCurrentLauncherPackageName returned "", the second lookup searches for the
            // bare permission ".permission.READ_SETTINGS".
            if (AUTHORITY == null || AUTHORITY.trim().equals("")) {
                AUTHORITY = getAuthorityFromPermission(ComicApplication.getInstance(),
                        getCurrentLauncherPackageName(ComicApplication.getInstance()) + ".permission.READ_SETTINGS");
            }
            urlSb.append("content://");
            if (AUTHORITY != null) {
                urlSb.append(AUTHORITY);
            } else {
                // The fixed authority depends on API level. For example, SDK 18 is below 19 but
                // not below 8, so it uses the launcher2 authority.
                if (Build.VERSION.SDK_INT < 8) {// Android 2.1.x版本
                    urlSb.append("com.android.launcher.settings");
                } else if (Build.VERSION.SDK_INT < 19) {// Android4.4以下版本
                    urlSb.append("com.android.launcher2.settings");
                } else { // Android4.4及以上系统
                    urlSb.append("com.android.launcher3.settings");
                }
            }
            urlSb.append("/favorites?notify=true");
            Uri CONTENT_URI = Uri.parse(urlSb.toString());
            // Only the title is matched, and any row counts. A shortcut with the same title from
            // another app would therefore also count as installed.
            c = cr.query(CONTENT_URI, new String[] {"title", "iconResource"}, "title=?",
                    new String[]{ComicApplication.getInstance().getString(R.string.app_name)}, null);
            if (c != null && c.getCount() > 0) {
                isInstallShortcut = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }

        return isInstallShortcut;
    }

    /**
     * Walks the providers of every installed package and returns the authority of the first one
     * whose read permission, or failing that its write permission, equals the given permission. It
     * returns null for a null permission or when nothing matches.
     */
    static String getAuthorityFromPermission(Context context, String permission){
        if (permission == null) {
            return null;
        }
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packInfos != null) {
            for (PackageInfo info : packInfos) {
                ProviderInfo[] providers = info.providers;
                if (providers != null) {
                    for (ProviderInfo provider : providers) {
                        if (permission.equals(provider.readPermission)) {
                            return provider.authority;
                        }
                        if (permission.equals(provider.writePermission)) {
                            return provider.authority;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Removes any shortcut with the same name and icon first, then asks the launcher to install a
     * new one that starts SplashActivity as a MAIN/LAUNCHER entry. The "duplicate" extra set to
     * false asks the launcher not to add a second copy.
     */
    public void toAddShortCut() {
        // The uninstall broadcast must carry the same name and icon as the install below so that
        // the launcher can match and remove the earlier shortcut.
        Intent delShortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        delShortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                ComicApplication.getInstance().getApplicationContext().getResources().getString(R.string.app_name));
        delShortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(ComicApplication.getInstance().getApplicationContext(),
                        R.drawable.ic_launcher));
        ComicApplication.getInstance().sendBroadcast(delShortcut);

        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        // 快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                ComicApplication.getInstance().getApplicationContext().getResources().getString(R.string.app_name));
        Parcelable icon = Intent.ShortcutIconResource.fromContext(ComicApplication.getInstance().getApplicationContext(),
                R.drawable.ic_launcher);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // 不允许重复创建
        shortcut.putExtra("duplicate", false);
        Intent mainIntent = new Intent("android.intent.action.MAIN");
        // NEW_TASK is needed because the launcher starts this intent from outside the app;
        // CLEAR_TOP together with RESET_TASK_IF_NEEDED brings an existing task forward instead of
        // stacking a new one on top.
        mainIntent
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        mainIntent.setAction(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setClass(ComicApplication.getInstance().getApplicationContext(),
                SplashActivity.class);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mainIntent);

        ComicApplication.getInstance().sendBroadcast(shortcut);
    }

    /**
     * Returns null when the app folder path is unavailable.
     */
    public String getNewVersionFolder() {
        String path = PathManager.getAppFolderPath();
        return path != null ? (path + FOLDER_NEW_VERSION) : null;
    }

    /**
     * Sends the request asynchronously through Volley and disables caching, so every call reaches
     * the server. Errors go to EmptyErrorResponse, and the stored tab flags are left unchanged.
     */
    public void checkTabInfo() {
        String url = RequestHelper.getRequestUrl("Home/getTopNavConf", null);
        GsonRequest<GetTabInfoResponse> request = new GsonRequest<>(url, GetTabInfoResponse.class,
                new CheckTabInfoResponseListener(), new EmptyErrorResponse());
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private class CheckTabInfoResponseListener implements Response.Listener<GetTabInfoResponse> {

        @Override
        public void onResponse(GetTabInfoResponse response) {
            GetTabInfoResponse res = response;
            // The flags are reset before the scan so that a tab missing from the latest response
            // is cleared. If several tabs share a type, the last one in the list wins. has_tab is
            // 2 when a "love" tab exists and 0 otherwise.
            if (response != null && response.isSuccess()) {
                SharedPreferencesUtil.saveInt("has_tab", 0);
                SharedPreferencesUtil.saveBoolean("has_live", false);
                ArrayList<TabInfo> tabs = res.getTabInfo();
                if (tabs != null && tabs.size() > 0) {
                    for (int i = 0; i < tabs.size(); i++) {
                        TabInfo t = tabs.get(i);
                        if (t.type.equals("love")) {
                            SharedPreferencesUtil.saveInt("has_tab", 2);
                            SharedPreferencesUtil.saveString("tab_title", t.title);
                            SharedPreferencesUtil.saveString("tab_pic_url", t.pic);
                        }
                        if (t.type.equals("live")) {
                            SharedPreferencesUtil.saveBoolean("has_live", true);
                            SharedPreferencesUtil.saveString("tab_live_title", t.title);
                        }
                    }

                }
            }
        }
    }

    /**
     * Runs synchronously on the calling thread and at most once per server interval. The splash
     * media is downloaded only when its URL differs from the one last downloaded successfully.
     */
    public void checkSplashUpdate() {
        // 更新启动页
        if (SharedPreferencesUtil.hasExpired("LAST_SPLASH_UPDATE", "Support/bootScreen")) {
            // Stored in seconds, which is the unit the other hasExpired timestamps in this class
            // also use.
            SharedPreferencesUtil.saveLong("LAST_SPLASH_UPDATE", System.currentTimeMillis() / 1000l);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("user_channel", DeviceManager.getInstance().getChannel());
            params.put("user_local_version", DeviceManager.getInstance().getVersionName());
            String url = RequestHelper.getRequestUrl("Support/bootScreen", params);
            GenericResponse<Splash> resData = null;
            try {
                resData = RequestHelper.requestHttpGet(url, new TypeToken<GenericResponse<Splash>>(){}.getType());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On a failed request, missing data or a failure flag, the stored splash is left as it
            // is.
            if (resData != null && resData.getData() != null) {
                if (!resData.isSuccess()) {
                    return;
                }
                Splash cacheSplash = resData.getData();
                String lastUrl = CacheFacade.getValue("LAST_SPLASH_URL");
                // An unchanged banner URL means the file is already on disk, so the download is
                // skipped.
                if (lastUrl != null && lastUrl.equals(cacheSplash.banner_url)) {
                    return;
                }
                int splash_type = 0;
                String suffix = ".jpg";
                // 保存下载的文件
                if (cacheSplash.banner_url != null) {
                    // The type is inferred from substrings anywhere in the URL, and the first
                    // match wins. The first test is "jpg" without a dot, so "x.mp4?f=jpg" becomes
                    // type 0 (.jpg). A URL with no match keeps the default .jpg and type 0.
                    if (cacheSplash.banner_url.contains("jpg") || cacheSplash.banner_url.contains(".JPG")) {
                        suffix = ".jpg";
                        splash_type = 0;
                    } else if (cacheSplash.banner_url.contains(".png") || cacheSplash.banner_url.contains(".PNG")) {
                        suffix = ".png";
                        splash_type = 1;
                    } else if (cacheSplash.banner_url.contains(".gif") || cacheSplash.banner_url.contains(".GIF")) {
                        suffix = ".gif";
                        splash_type = 2;
                    } else if (cacheSplash.banner_url.contains(".mp4") || cacheSplash.banner_url.contains(".MP4")) {
                        suffix = ".mp4";
                        splash_type = 3;
                    }
                    // The final name depends on the suffix, so each media type has its own file.
                    // The download goes to splash.tmp first, which means a partial download never
                    // replaces the current splash file.
                    String path = ComicApplication.getInstance().getFilesDir().toString() + File.separator
                            + "splash" + suffix;
                    String tmpPath = ComicApplication.getInstance().getFilesDir().toString() + File.separator
                            + "splash.tmp";
                    boolean downSucc = FileUtil.downLoadFile(cacheSplash.banner_url, tmpPath);
                    if (!downSucc) {
                        return;
                    }
                    // The metadata and the last URL are saved only after a successful download, so
                    // a failed download is retried on the next run.
                    String str = GsonUtil.toJson(resData.getData());
                    SharedPreferencesUtil.saveInt("splash_type", splash_type);
                    CacheFacade.setValue("SPLASH_DATA", str);
                    CacheFacade.setValue("LAST_SPLASH_URL", cacheSplash.banner_url);
                    File tmpFile = new File(tmpPath);
                    tmpFile.renameTo(new File(path));
                    // For video, the "played" flag is reset only when the file's digest matches
                    // the MD5 from the server, or when the server sent no MD5.
                    if (splash_type == 3 && downSucc) {
                        if (checkVideoMd5(path, resData.getData().getMd5())) {
                            SharedPreferencesUtil.saveBoolean("SPLASH_MP4_PLAYED", false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the file exists and either no MD5 is expected or the lowercased file
     * digest equals md5 exactly. An expected value in uppercase therefore never matches. A missing
     * file or a read error returns false.
     */
    private boolean checkVideoMd5(String filePath, String md5) {
        boolean result = false;
        File file = new File(filePath);
        if (file.exists()){
            if (StringUtil.isNullOrEmpty(md5)) {
                result = true;
            } else {
                try {
                    String digest = Md5Utils.getMD5FromPath(filePath);
                    if (digest != null) {
                        result = digest.toLowerCase().equals(md5);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * The request runs on the io scheduler, and the result is handed to activity.onShowNewVersion
     * on the main thread. The expiry gate applies even when isUserCheck is true, so a user-started
     * check within the interval does nothing.
     */
    public void checkAppUpdate(final BaseActionBarActivity activity, final boolean isUserCheck) {
        if (SharedPreferencesUtil.hasExpired("LAST_UPDATE_CHECK_TIME", "Support/checkVersion")) {
            SharedPreferencesUtil.saveLong("LAST_UPDATE_CHECK_TIME", System.currentTimeMillis() / 1000l);
            Observable.create(new Observable.OnSubscribe<CheckAppUpdateResponse>() {

                @Override
                public void call(Subscriber<? super CheckAppUpdateResponse> subscriber) {
                    HashMap<String, String> params = new HashMap<>();
                    String url = RequestHelper.getRequestUrl("Support/checkVersion", params);
                    CheckAppUpdateResponse response = null;
                    try {
                        response = RequestHelper.requestHttpCommon(url, null, CheckAppUpdateResponse.class);
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                    // A null response completes the stream without calling onNext, so no dialog is
                    // shown.
                    if (response == null) {
                        subscriber.onCompleted();
                    } else {
                        subscriber.onNext(response);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CheckAppUpdateResponse>() {
                        @Override
                        public void call(CheckAppUpdateResponse response) {
                            // Builds the message as: the dialog string, a blank line, the
                            // description, and then the declaration with each "|" turned into a
                            // newline. For example, a declaration of "a|b" adds "\na\nb".
                            String message = activity.getString(R.string.dialog_new_version)
                                    + "\n\n" + response.getDescription() + "\n"
                                    + (StringUtil.isNullOrEmpty(response.getDeclare()) ? "" : ("\n" + response.getDeclare().replace("|", "\n")));
                            activity.onShowNewVersion(response.hasNewVersion(), response.getLatestVersion(), message, response.getDownloadUrl(), response.getApkSize(), isUserCheck,
                                    response.getMd5());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Runs synchronously. Each group of cached values is written only when its URL is non-empty,
     * so an empty URL keeps the previous values. The pay-guide group is the exception: it is
     * deleted when its URL is empty.
     */
    public void requestUrlConfig() {
        HashMap<String, String> params = new HashMap<>();
        String url = RequestHelper.getRequestUrl("Task/getTaskConf", params);
        GenericResponse<UrlConfig> responseMix = null;
        try {
            responseMix = RequestHelper.requestHttpGet(url, new TypeToken<GenericResponse<UrlConfig>>(){}.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (responseMix != null && responseMix.isSuccess() && responseMix.getData() != null) {
            UrlConfig config = responseMix.getData();
            if (!StringUtil.isEmpty(config.getYDUrl())) {
                CacheFacade.setValue("USER_YD_H5_URL", config.getYDUrl());
                CacheFacade.setValue("USER_YD_H5_TITLE", config.getYDTitle());
                CacheFacade.setValue("USER_YD_H5_INTRO", config.getYDIntro());
            }
            if (!StringUtil.isEmpty(config.getDBUrl())) {
                CacheFacade.setValue("USER_DB_H5_URL", config.getDBUrl());
                CacheFacade.setValue("USER_DB_H5_TITLE", config.getDBTitle());
                CacheFacade.setValue("USER_DB_H5_INTRO", config.getDBIntro());
            }
            if (!StringUtil.isEmpty(config.getWorksUrl())) {
                CacheFacade.setValue("AUTHOR_COMICS_H5_URL", config.getWorksUrl());
                CacheFacade.setValue("AUTHOR_COMICS_H5_TITLE", config.getWorksTitle());
            }
            if (!StringUtil.isEmpty(config.getIncomeUrl())) {
                CacheFacade.setValue("AUTHOR_INCOME_H5_URL",config.getIncomeUrl());
                CacheFacade.setValue("AUTHOR_INCOME_H5_TITLE",config.getIncomeTitle());
            }
            if (!StringUtil.isEmpty(config.getSignDescUrl())) {
                CacheFacade.setValue("SIGN_DESC_H5_URL",config.getSignDescUrl());
                CacheFacade.setValue("SIGN_DESC_H5_TITLE",config.getSignDescTitle());
            }

            if (!StringUtil.isEmpty(config.getKFUrl())) {
                CacheFacade.setValue("KF_DESC_H5_URL",config.getKFUrl());
                CacheFacade.setValue("KF_DESC_H5_TITLE",config.getKFTitle());
                CacheFacade.setValue("KF_DESC_H5_PIC",config.getKFPic());
            }

            if (!StringUtil.isEmpty(config.getChargeUrl())) {
                CacheFacade.setValue("CHARGE_H5_URL",config.getChargeUrl());
                CacheFacade.setValue("CHARGE_H5_TITLE",config.getChargeTitle());
            }

            // Unlike the other groups, an empty pay-guide URL removes the cached entry, so the
            // cache always mirrors the latest server state for it.
            if (!StringUtil.isEmpty(config.getPayGuildUrl())) {
                CacheFacade.setValue("PAY_GUIDE_H5_URL",config.getPayGuildUrl());
                CacheFacade.setValue("PAY_GUIDE_H5_TITLE",config.getPayGuildTitle());
            } else {
                CacheFacade.deleteValue("PAY_GUIDE_H5_URL");
                CacheFacade.deleteValue("PAY_GUIDE_H5_TITLE");
            }

            if (!StringUtil.isEmpty(config.getBookshelfPic())) {
                CacheFacade.setValue("NEW_USER_BOOKSHELF_PIC",config.getBookshelfPic());
            }
            // This timestamp is in milliseconds, not seconds, and it is written only after a
            // successful response.
            SharedPreferencesUtil.saveLong("TASK_CONF_CACHE", System.currentTimeMillis());
        }
    }

    /**
     * The whole response is serialized back to JSON and stored under one key. An IOException is
     * swallowed, and the previous value is kept.
     */
    public void getCacheConfRequest() {
        try {
            String url = RequestHelper.getRequestUrl("Support/getCacheConf");
            CacheConfResponse response = RequestHelper.httpGet(url, CacheConfResponse.class);
            if (response != null && response.isSuccess()) {
                String result = GsonUtil.getGson().toJson(response);
                CacheFacade.setValue("CACHE_TIME_CONF", result);
            }
        } catch (IOException e) {
        }
    }
    /**
     * Runs once per app version name. Because the flag key includes the version name, an upgrade
     * creates a new key and the clear runs again. The account string is copied from CacheFacade to
     * SharedPreferences first, since CacheFacade.clearCache would erase it.
     */
    public void clearCacheData() {
        // 当前版本还没有执行过清理缓存动作,清理一次并做标记
        String key = "CACHE_DATA_FLAG_"
                + DeviceManager.getInstance().getVersionName();
        boolean hasCleared = SharedPreferencesUtil.readBoolean(key,
                false);
        if (!hasCleared) {
            // 清理前先保存用户账号
            String accStr = CacheFacade.getValue("USER_ACOUNT");
            if (!StringUtil.isNullOrEmpty(accStr)) {
                SharedPreferencesUtil
                        .saveString("USER_ACOUNT",
                                accStr);
            }
            CacheFacade.clearCache();
            BehaviorFacade.clearAll();
            SharedPreferencesUtil.saveBoolean(key,
                    true);
        }
    }

    /**
     * When the user is logged in, the favorite IDs come from the server with a synchronous
     * request; otherwise they are read from the local favorites. The timestamp is saved before the
     * request, so a failure waits for the next interval.
     */
    public void startMtaReport() {
        // 检查历史用户的云漫画收藏,保证这些都有发送到MTA
        if (SharedPreferencesUtil.hasExpired("MTA_FAVE_COMIC_REPORT", "Bookshelf/getCloudShelfForPush")) {
            // 先记录本次检查时间
            SharedPreferencesUtil.saveLong("MTA_FAVE_COMIC_REPORT",
                    System.currentTimeMillis() / 1000l);
            if (LoginManager.getInstance().isLogin()) {
                HashMap<String, String> paramsFavList = new HashMap<String, String>();
                String favUrl = RequestHelper.getRequestUrl("Bookshelf/getCloudShelfForPush", paramsFavList);
                try {
                    GenericListResponse<String> response = RequestHelper.requestListHttpGet(favUrl, new TypeToken<GenericListResponse<String>>(){}.getType());
                    if (response != null && response.getData() != null) {
                        List<String> idList = response.getData();
                        reportCloudBookToMta(idList);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ArrayList<String> idList = ComicFacade.getFavoriteIdList();
                reportCloudBookToMta(idList);
            }

        }
    }

    /**
     * Sends one event per comic ID. A null or empty list sends nothing.
     */
    private void reportCloudBookToMta(List<String> idList) {
        if (idList != null && !idList.isEmpty()) {
            for (int i = 0, j = idList.size(); i < j; i++) {
                MtaUtil.onAddToFav(ComicApplication.getInstance(),
                        idList.get(i));
            }
        }
    }

    /**
     * Ensures the patch folder exists. Within the check interval it only loads patches already on
     * disk. Otherwise it asks the server for a newer patch on the io scheduler, downloads it,
     * names the file after its patch version, and then loads it.
     */
    public void checkAndLoadPatchService() {
        // 初始化patch目录
        File dire = new File(PathManager.getFolder("cache/patch/"));
        // A plain file at this path is deleted so that mkdir can create the directory. mkdir
        // creates only the last level, so the parent folder must already exist.
        if (!dire.exists() || !dire.isDirectory()) {
            dire.delete();
            dire.mkdir();
        }

        if (!SharedPreferencesUtil.hasExpired("PATCH_CHECK_AND_LOAD", "Support/checkPatch")) {
            // 直接加载本地补丁文件
            loadPatch();
        } else {
            SharedPreferencesUtil.saveLong("PATCH_CHECK_AND_LOAD", System.currentTimeMillis() / 1000);
            Observable.create(new Observable.OnSubscribe<CheckPatchResponse>() {
                @Override
                public void call(Subscriber<? super CheckPatchResponse> subscriber) {
                    HashMap<String, String> params = new HashMap<>();
                    // The current local patch version is sent so that the server can decide
                    // whether a newer patch exists.
                    String version = TinkerUtils.getLocalVersion();
                    params.put("patch_no", version);
                    String url = RequestHelper.getRequestUrl("Support/checkPatch", params);
                    try {
                        CheckPatchResponse response = RequestHelper.requestHttpCommon(url, null, CheckPatchResponse.class);
                        // onNext is called even with a null response, so doOnNext must check for
                        // null.
                        subscriber.onNext(response);
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }
            }).doOnNext(new Action1<CheckPatchResponse>() {
                @Override
                public void call(CheckPatchResponse response) {
                    // The patch name comes from the server and becomes part of a file path. Both
                    // paths are checked with isInsideFolder, so a name containing "../" that would
                    // leave the patch folder is rejected.
                    if (response != null && response.getPatchUrl() != null) {
                        String patchFolder = PathManager.getFolder("cache/patch/");
                        String tempFile = patchFolder + response.getPatchName() + ".tmp";
                        if (!isInsideFolder(patchFolder, tempFile)) {
                            return;
                        }
                        FileUtil.downLoadFile(response.getPatchUrl(), tempFile);
                        // The patch version is read from the downloaded file itself, with "0000"
                        // used when it cannot be read. For example, name "p" with version 3 gives
                        // "p_3.patch".
                        PatchInfo info = FileUtil.getPatchFileInfo(tempFile);//获得补丁的版本号
                        String s;
                        if (info != null) {
                            s = "" + info.getPatchVersion();
                        } else {
                            s = "0000";
                        }
                        String patchFile = patchFolder + response.getPatchName() + "_"+s + ".patch";
                        if (!isInsideFolder(patchFolder, patchFile)) {
                            new File(tempFile).delete();
                            return;
                        }
                        FileUtil.moveFileTo(tempFile, patchFile);//以补丁的版本号重命名补丁
                        MtaUtil.onPatchFileDown(s);//上报补丁下载
                        // loadPatch picks the newest suitable file, which may be an older file
                        // rather than the one just downloaded.
                        loadPatch();//下载后立即加载补丁
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<CheckPatchResponse>() {

                        @Override
                        public void call(CheckPatchResponse checkPatchResponse) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }


    /**
     * Canonical paths resolve ".." and symbolic links before the check. The target must begin with
     * the base followed by a separator, so the folder itself and a sibling such as /a/patchX/f
     * under base /a/patch both fail. An IOException returns false.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Picks the patch file with the highest patch version whose tinkerId equals the app's version
     * name, and passes it to Tinker only if it is newer than the patch already installed. For
     * example, with a local version of 2 and matching files at versions 1 and 3, version 3 is
     * applied. On a tie the first file listed is kept, and versions of 0 or below are never
     * chosen. Any exception is swallowed.
     */
    public void loadPatch() {
        try {
            String version = DeviceManager.getInstance().getVersionName();
            int localVersion = StringUtil.toInt(TinkerUtils.getLocalVersion());//本地patch版本
            String dirPath = PathManager.getFolder("cache/patch/");
            File patchDir = new File(dirPath);
            if (patchDir.exists()) {
                File[] files = patchDir.listFiles();//遍历补丁文件夹
                if (files.length > 0) {
                    int maxPatchVersion = 0;
                    String newestPatchPath = "";
                    PatchInfo info;
                    for (File file : files) {
                        info = FileUtil.getPatchFileInfo(file.getAbsolutePath());//获得各个补丁的版本号和tinkerId
                        if (info != null && info.getTinkerId() != null && info.getTinkerId().equals(version)) {//找到属于当前tinkerId的最新补丁
                            if (info.getPatchVersion() > maxPatchVersion) {
                                maxPatchVersion = info.getPatchVersion();
                                newestPatchPath = file.getAbsolutePath();
                            }
                        }
                    }

                    //如果有补丁是属于当前tinkerId版本的其中一个，则通知Tinker插入该补丁
                    if (!StringUtil.isNullOrEmpty(newestPatchPath) && maxPatchVersion > localVersion) {
                        TinkerInstaller.onReceiveUpgradePatch(ComicApplication.getInstance(), newestPatchPath);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
