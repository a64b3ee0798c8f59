/*
 * Keeps the app's launch-time extras up to date: the home-screen shortcut, the top tab config, the
 * splash media, the app-version check, the URL config, a once-per-version cache wipe, a daily
 * favourites report and Tinker hot patches. Each check is a separate entry point, and most are
 * throttled through TimerUtils or TimerDataImpl keys. Results go to SharedPreferencesUtil or
 * CacheFacade for other screens to read. Some methods block on HTTP in the calling thread, while
 * checkAppUpdate and checkAndLoadPatchService move their requests onto the RxJava io scheduler.
 * Patch handling downloads into cache/patch/ first, and loadPatch then picks a file from that
 * folder to install.
 */
package com.qq.ac.android.manager;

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

import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.PatchInfo;
import com.qq.ac.android.bean.Splash;
import com.qq.ac.android.bean.TabInfo;
import com.qq.ac.android.bean.UrlConfig;
import com.qq.ac.android.data.timer.ITimerData;
import com.qq.ac.android.data.timer.TimerDataImpl;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.CheckAppUpdateResponse;
import com.qq.ac.android.http.api.CheckPatchResponse;
import com.qq.ac.android.http.api.EmptyErrorResponse;
import com.qq.ac.android.http.api.GenericListResponse;
import com.qq.ac.android.http.api.GenericResponse;
import com.qq.ac.android.http.api.GetTabInfoResponse;
import com.qq.ac.android.library.util.FileUtil;
import com.qq.ac.android.library.util.Md5Utils;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.TimerUtils;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.tinker.TinkerUtils;
import com.qq.ac.android.ui.BaseActionBarActivity;
import com.qq.ac.android.ui.SplashActivity;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UpdateManager
{
    /**
     * Folder name appended to the app folder path by getNewVersionFolder.
     */
    private static final String FOLDER_NEW_VERSION = "update/";
    /**
     * One day in milliseconds: 1 * 24 * 3600 * 1000 = 86,400,000.
     */
    private final long normal_app_update_check_time = 1 * 24 * 3600 * 1000;

    public UpdateManager()
    {

    }

    /**
     * The holder class is only initialised on the first call, so the shared instance is created
     * lazily and once per class loader.
     */
    public static UpdateManager getInstance()
    {
        return UpdateManagerContainer.instance;
    }

    private static class UpdateManagerContainer
    {
        private static UpdateManager instance = new UpdateManager();
    }


    /**
     * Adds the launcher shortcut if the launcher does not already list one, then stores the
     * current epoch milliseconds as a string under the install-time preference.
     */
    public void executeUpdate()
    {
        addShortCut();
        SharedPreferencesUtil.saveString(R.string.sf_STRING_INSTALL_TIME, String.valueOf(System.currentTimeMillis()));
    }

    public void addShortCut()
    {
        // 判断是否已经创建过快捷方式
        if (!hasAddedShortCut())
        {
            toAddShortCut();
        }
    }

    /**
     * Returns "" when no home activity resolves, or when it resolves to the framework package
     * "android" rather than to an actual launcher app; otherwise returns the launcher's package
     * name.
     */
    public String getCurrentLauncherPackageName(Context context)
    {
        // 解析当前的桌面 Activity
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        if (res == null || res.activityInfo == null)
        {
            // no resolve activity.
            return "";
        }
        if (res.activityInfo.packageName.equals("android"))
        {
            return "";
        } else
        {
            return res.activityInfo.packageName;
        }
    }

    /**
     * Asks the launcher's favorites content provider for rows whose title equals the app name; one
     * or more rows counts as installed. Any exception, such as a denied permission or a missing
     * provider, yields false.
     */
    public boolean hasAddedShortCut()
    {
        boolean isInstallShortcut = false;
        Cursor c = null;
        try
        {
            final ContentResolver cr = ComicApplication.getInstance().getContentResolver();
            StringBuilder uriStr = new StringBuilder();
            // First looks for any provider guarded by the stock launcher permission, and only if
            // none is found tries the permission name built from the current launcher's package.
            String AUTHORITY = getAuthorityFromPermission(ComicApplication.getInstance(), "com.android.launcher.permission.READ_SETTINGS");
            if (null == AUTHORITY || AUTHORITY.trim().equals(""))
            {
                // For example, a launcher package "x.y" gives the permission
                // "x.y.permission.READ_SETTINGS". If there is no launcher package this becomes
                // ".permission.READ_SETTINGS", which normally matches nothing and gives null.
                AUTHORITY = getAuthorityFromPermission(ComicApplication.getInstance(), getCurrentLauncherPackageName(ComicApplication.getInstance()) + ".permission.READ_SETTINGS");
            }
            uriStr.append("content://");
            if (null != AUTHORITY)
            {
                uriStr.append(AUTHORITY);
            } else
            {
                // When no provider matched, the default launcher authority is picked by platform
                // level: below Froyo, below KitKat, or KitKat and later.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO)
                {
                    uriStr.append("com.android.launcher.settings");
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                {
                    uriStr.append("com.android.launcher2.settings");
                } else
                {
                    uriStr.append("com.android.launcher3.settings");
                }
            }
            uriStr.append("/favorites?notify=true");
            Uri uri = Uri.parse(uriStr.toString());
            c = cr.query(uri, new String[]{"title", "iconResource"},

                    "title=?", new String[]{ComicApplication.getInstance().getString(R.string.app_name)}, null);

            if (c != null && c.getCount() > 0)
            {
                isInstallShortcut = true;
            }
        } catch (Exception e)
        {

            e.printStackTrace();
            return false;
        } finally
        {
            // The cursor is closed in every path, including the exception path that returns false.
            if (c != null && !c.isClosed())
            {
                c.close();
            }
        }
        return isInstallShortcut;
    }

    /**
     * Scans every installed package's providers and returns the authority of the first provider
     * whose read or write permission equals the given name. Returns null when the permission is
     * null or when nothing matches.
     */
    static String getAuthorityFromPermission(Context context, String permission)
    {

        String authority = null;
        if (permission == null)
        {
            return null;
        }
        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (packs != null)
        {
            for (PackageInfo pack : packs)
            {
                ProviderInfo[] providers = pack.providers;
                if (providers != null)
                {
                    for (ProviderInfo provider : providers)
                    {
                        if (permission.equals(provider.readPermission))
                            return provider.authority;
                        if (permission.equals(provider.writePermission))
                            return provider.authority;
                    }
                }
            }
        }
        return authority;
    }


    /**
     * Broadcasts an uninstall of any shortcut with the app name and icon first, then an install,
     * so the launcher should not end up with two copies.
     */
    public void toAddShortCut()
    {
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                ComicApplication.getInstance().getApplicationContext().getResources().getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(ComicApplication.getInstance().getApplicationContext(), R.drawable.ic_launcher));
        ComicApplication.getInstance().sendBroadcast(shortcut);

        // 桌面快捷方式
        shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                ComicApplication.getInstance().getApplicationContext().getResources().getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(ComicApplication.getInstance().getApplicationContext(), R.drawable.ic_launcher));
        // Asks the launcher not to create a duplicate shortcut with the same name.
        shortcut.putExtra("duplicate", false);
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN);

        // 为Intent设置组件
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The shortcut launches SplashActivity as a fresh MAIN/LAUNCHER task, the same way the
        // launcher icon does.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        mainIntent.setAction(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setClass(ComicApplication.getInstance().getApplicationContext(), SplashActivity.class);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mainIntent);
        // 发送广播
        ComicApplication.getInstance().sendBroadcast(shortcut);
    }

    /**
     * Returns null when the app folder is unavailable; otherwise the app folder path with
     * "update/" appended.
     */
    public String getNewVersionFolder()
    {
        String baseDir = PathManager.getAppFolderPath();
        String dataDir = null;
        if (baseDir != null)
        {
            dataDir = baseDir + FOLDER_NEW_VERSION;
        }
        return dataDir;
    }

    // 拉取顶部分类数据，存储到sharedpreferences中
    public void checkTabInfo()
    {
        // Sent through Volley's shared queue with caching off, so every call hits the server, and
        // errors go to an empty error handler.
        String url = RequestHelper.getRequestUrl("Home/getTopNavConf", null);

        GsonRequest<GetTabInfoResponse> request = new GsonRequest<GetTabInfoResponse>(url, GetTabInfoResponse.class,
                new CheckTabInfoResponseListener(), new EmptyErrorResponse());
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private class CheckTabInfoResponseListener implements Response.Listener<GetTabInfoResponse>
    {

        @Override
        public void onResponse(GetTabInfoResponse response)
        {
            GetTabInfoResponse res = response;
            if (null == res)
            {
                return;
            }
            if (res != null && res.isSuccess())
            {
                // Both flags are reset before the tabs are scanned, so a successful response with
                // no love or live tab clears flags left by an earlier response.
                SharedPreferencesUtil.saveInt("has_tab", 0);
                SharedPreferencesUtil.saveBoolean("has_live", false);

                ArrayList<TabInfo> tabs = res.getTabInfo();
                if (tabs != null && tabs.size() > 0)
                {
                    for (int i = 0; i < tabs.size(); i++)
                    {
                        TabInfo t = tabs.get(i);
                        // If several tabs share a type, the later one's title and picture
                        // overwrite the earlier ones.
                        if (t.type.equals("love"))
                        {
                            SharedPreferencesUtil.saveInt("has_tab", 2);
                            SharedPreferencesUtil.saveString("tab_title", t.title);
                            SharedPreferencesUtil.saveString("tab_pic_url", t.pic);
                        }

                        if (t.type.equals("live"))
                        {
                            SharedPreferencesUtil.saveBoolean("has_live", true);
                            SharedPreferencesUtil.saveString("tab_live_title", t.title);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs at most once per 20 minutes, and the timer is only recorded after a successful
     * response, so a failed request can be retried on the next call. The HTTP request is blocking.
     */
    public void checkSplashUpdate()
    {
        boolean canCheck = TimerUtils.canAccess("LAST_SPLASH_UPDATE", TimeUnit.MINUTES, 20, "启动页更新");
        if (!canCheck)
        {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();

        params.put("user_channel", DeviceManager.getInstance().getChannel());
        params.put("user_local_version", DeviceManager.getInstance().getVersionName());
        String url = RequestHelper.getRequestUrl("Support/bootScreen", params);

        GenericResponse<Splash> response = null;
        try
        {
            response = RequestHelper.requestHttpGet(url, new TypeToken<GenericResponse<Splash>>()
            {
            }.getType());
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        if (response == null || response.getData() == null || !response.isSuccess())
        {
            return;
        }
        TimerUtils.recordAccess("LAST_SPLASH_UPDATE");
        Splash splash = response.getData();
        // The media is only downloaded again when the banner URL differs from the last one saved.
        String lastUrl = CacheFacade.getValue("LAST_SPLASH_URL");
        if (lastUrl == null || !lastUrl.equals(splash.banner_url))
        {
            // 启动页图片
            String suffix = null;
            // 0 jpg 1 png  2 gif 3 mp4
            int splash_type = 0;

            if (splash.banner_url != null)
            {
                // The URL substring picks both the file suffix and the stored type; for example
                // "…/s.png" gives ".png", type 1 and a target of files/splash.png.
                if (splash.banner_url.contains("jpg") || splash.banner_url.contains(".JPG"))
                {
                    suffix = ".jpg";
                    splash_type = 0;
                } else if (splash.banner_url.contains(".png") || splash.banner_url.contains(".PNG"))
                {
                    suffix = ".png";
                    splash_type = 1;
                } else if (splash.banner_url.contains(".gif") || splash.banner_url.contains(".GIF"))
                {
                    suffix = ".gif";
                    splash_type = 2;
                } else if (splash.banner_url.contains(".mp4") || splash.banner_url.contains(".MP4"))
                {
                    suffix = ".mp4";
                    splash_type = 3;
                }

                String str = new Gson().toJson(response.getData());

                String path = ComicApplication.getInstance().getFilesDir().toString() + File.separator + "splash" + suffix;
                String tmpPath = ComicApplication.getInstance().getFilesDir().toString() + File.separator + "splash.tmp";
                // The download goes to splash.tmp and is only renamed to the real name after it
                // succeeds.
                boolean downSucc = FileUtil.downLoadFile(splash.banner_url, tmpPath);
                File tmpFile = new File(tmpPath);
                if (downSucc) {
                    // The type, serialized Splash JSON and URL are saved only after a successful
                    // download, so a failed download leaves the previous splash setup in place.
                    tmpFile.renameTo(new File(path));

                    SharedPreferencesUtil.saveInt("splash_type", splash_type);

                    CacheFacade.setValue("SPLASH_DATA", str);
                    CacheFacade.setValue("LAST_SPLASH_URL", splash.banner_url);

                    // For an mp4, the played flag is reset only when the file passes the MD5
                    // check, so a bad file does not trigger a new play.
                    if (splash_type == 3) {
                        if (checkVideoMd5(path, response.getData().getMd5())) {
                            SharedPreferencesUtil.saveBoolean("SPLASH_MP4_PLAYED",false);
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the file exists and either no MD5 is given or the lowercased digest equals the
     * given string exactly. The expected value is not lowercased, so it has to be lowercase to
     * match. False if the file is missing, the digest is null or reading it throws.
     */
    private boolean checkVideoMd5(String filePath, String md5) {
        File file = new File(filePath);
        if (file.exists()) {
            if (StringUtil.isNullOrEmpty(md5)) {
                return true;
            } else {
                try {
                    String digest = Md5Utils.getMD5FromPath(filePath);
                    if (digest != null) {
                        return digest.toLowerCase().equals(md5);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public void checkAppUpdate(final BaseActionBarActivity activity, final boolean isUserCheck) {
        // 自动检查每天最多一次，用户主动检查不受限制
        boolean canCheck = TimerUtils.canAccess("LAST_UPDATE_CHECK_TIME", TimeUnit.DAYS, 1, "app更新检查");
        if (!canCheck && !isUserCheck) {
            return;
        }
        // The timer is recorded before the request, so a check that fails still uses up the daily
        // slot.
        TimerUtils.recordAccess("LAST_UPDATE_CHECK_TIME");
        // The request runs on the io scheduler and the result is delivered on the main thread. A
        // null response completes the stream without emitting, so no dialog is shown.
        Observable.create(new Observable.OnSubscribe<CheckAppUpdateResponse>() {
            @Override
            public void call(Subscriber<? super CheckAppUpdateResponse> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                String url = RequestHelper.getRequestUrl("Support/checkVersion", params);
                CheckAppUpdateResponse response = null;

                try {
                    response = RequestHelper.requestHttpCommon(url, null, CheckAppUpdateResponse.class);
                } catch (IOException e) {
                    subscriber.onError(e);
                }

                if (response == null) {
                    subscriber.onCompleted();
                    return;
                }
                subscriber.onNext(response);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CheckAppUpdateResponse>() {
            @Override
            public void call(CheckAppUpdateResponse response) {
                // The message is the fixed new-version text, the description, and then the
                // optional declaration with each "|" turned into a line break, e.g. "a|b" becomes
                // "a\nb".
                String msg = activity.getString(R.string.dialog_new_version)
                        + "\n\n"
                        + response.getDescription()
                        + "\n"
                        + (StringUtil.isNullOrEmpty(response.getDeclare()) ? ""
                            : "\n" + response.getDeclare().replace("|", "\n"));
                activity.onShowNewVersion(response.hasNewVersion(), response.getLatestVersion(), msg, response.getDownloadUrl(),
                        response.getApkSize(), isUserCheck, response.getMd5());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Blocking fetch of the task and H5 page config; returns quietly on IO failure, an
     * unsuccessful response or null data.
     */
    public void requestUrlConfig() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = RequestHelper.getRequestUrl("Task/getTaskConf", params);
        GenericResponse<UrlConfig> response = null;

        try {
            response = RequestHelper.requestHttpGet(url, new TypeToken<GenericResponse<UrlConfig>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response == null || !response.isSuccess() || response.getData() == null) {
            return;
        }

        // Each group is written only when its URL is non-empty, so a group the server omits keeps
        // its previously cached values.
        UrlConfig config = response.getData();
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
            CacheFacade.setValue("AUTHOR_INCOME_H5_URL", config.getIncomeUrl());
            CacheFacade.setValue("AUTHOR_INCOME_H5_TITLE", config.getIncomeTitle());
        }

        if (!StringUtil.isEmpty(config.getNewUserUrl())) {
            CacheFacade.setValue("NEW_USER_H5_URL", config.getNewUserUrl());
            CacheFacade.setValue("NEW_USER_H5_TITLE", config.getNewUserTitle());
            CacheFacade.setValue("NEW_USER_H5_PIC", config.getNewUserPic());
        }

        if (!StringUtil.isEmpty(config.getSignDescUrl())) {
            CacheFacade.setValue("SIGN_DESC_H5_URL", config.getSignDescUrl());
            CacheFacade.setValue("SIGN_DESC_H5_TITLE", config.getSignDescTitle());
        }

        // Timestamp of the last successful config fetch, written even if every group was skipped.
        SharedPreferencesUtil.saveLong("TASK_CONF_CACHE", System.currentTimeMillis());
    }

    /**
     * Wipes CacheFacade once per app version name, e.g. version "5.0" uses the flag key
     * "CACHE_DATA_FLAG_5.0".
     */
    public void clearCacheData() {
        String key = "CACHE_DATA_FLAG_" + DeviceManager.getInstance().getVersionName();
        boolean hasCleared = SharedPreferencesUtil.readBoolean(key, false);
        if (!hasCleared) {
            String accStr = CacheFacade.getValue("USER_ACOUNT");
            if (!StringUtil.isNullOrEmpty(accStr)) {
                // The account string is copied to SharedPreferences before the cache is cleared,
                // so it survives the wipe.
                SharedPreferencesUtil.saveString("USER_ACOUNT", accStr);
            }
            CacheFacade.clearCache();
            SharedPreferencesUtil.saveBoolean(key, true);
        }
    }

    /**
     * Reports favourited comic IDs to MtaUtil at most once a day, using the server bookshelf when
     * logged in and the local favourites otherwise.
     */
    public void startMtaReport() {
        ITimerData timer =new TimerDataImpl();

        boolean canReport = timer.canAccessWithRule("MTA_FAVE_COMIC_REPORT", TimeUnit.DAYS, 1, "作品收藏上报MTA");
        if (!canReport) {
            return;
        }
        // When logged in, the day is only recorded if the server returned data; an IO failure
        // leaves it unrecorded so a later call retries.
        if (LoginManager.getInstance().isLogin()) {
            HashMap<String, String> params = new HashMap<String, String>();
            String url = RequestHelper.getRequestUrl("Bookshelf/getCloudShelfForPush", params);
            try {
                GenericListResponse response = RequestHelper.requestListHttpGet(url, new TypeToken<GenericListResponse<String>>() {
                }.getType());
                if (response != null && response.getData() != null) {
                    List<String> idList = (List<String>) response.getData();
                    reportCloudBookToMta(idList);
                    timer.recordAccess("MTA_FAVE_COMIC_REPORT");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // When logged out, the day is recorded even if the local list is empty or null.
            ArrayList<String> idList = ComicFacade.getFavoriteIdList();
            reportCloudBookToMta(idList);
            timer.recordAccess("MTA_FAVE_COMIC_REPORT");
        }
    }

    /**
     * Sends one add-to-favourite event per ID; a null or empty list sends nothing.
     */
    private void reportCloudBookToMta(List<String> idList) {
        if (idList == null || idList.isEmpty()) {
            return;
        }

        int size = idList.size();
        for (int i = 0; i < size; i++) {
            MtaUtil.onAddToFav(ComicApplication.getInstance(), idList.get(i));
        }
    }

    /**
     * Makes sure cache/patch/ exists as a directory, then either installs from files already there
     * or, at most every 3 minutes, asks the server for a newer patch.
     */
    public void checkAndLoadPatchService() {
        File dire = new File(PathManager.getFolder("cache/patch/"));
        // A plain file with the folder's name is deleted so the directory can be created.
        if (!dire.exists() || !dire.isDirectory()) {
            dire.delete();
            dire.mkdir();
        }
        // Inside the 3-minute window no request is made, but any patch already downloaded is still
        // offered to Tinker.
        boolean canAccess = TimerUtils.canAccess("UpdateManager:checkAndLoadPatchService", TimeUnit.MINUTES, 3, "补丁下载请求");
        if (!canAccess) {
            loadPatch();
            return;
        }
        TimerUtils.recordAccess("UpdateManager:checkAndLoadPatchService");
        Observable.create(new Observable.OnSubscribe<CheckPatchResponse>() {
            @Override
            public void call(Subscriber<? super CheckPatchResponse> subscriber) {
                HashMap<String, String> params = new HashMap<String, String>();
                String version = TinkerUtils.getLocalVersion();
                // The locally applied patch version is sent so the server can decide whether a
                // newer patch exists.
                params.put("patch_no", version);
                String url = RequestHelper.getRequestUrl("Support/checkPatch", params);
                try {
                    CheckPatchResponse response = RequestHelper.requestHttpCommon(url, null, CheckPatchResponse.class);
                    subscriber.onNext(response);
                } catch (IOException e) {
                    subscriber.onError(e);
                }

            }
        }).doOnNext(new Action1<CheckPatchResponse>() {
            @Override
            public void call(CheckPatchResponse response) {
                // The download, rename and install run in doOnNext on the io thread; the final
                // subscriber's onNext does nothing.
                if (response != null && response.getPatchUrl() != null) {
                    String tempFile = PathManager.getFolder("cache/patch/") + response.getPatchName() + ".tmp";
                    FileUtil.downLoadFile(response.getPatchUrl(), tempFile);
                    PatchInfo info = FileUtil.getPatchFileInfo(tempFile);
                    String versionStr;
                    if (info != null) {
                        versionStr = info.getPatchVersion() + "";
                    } else {
                        // "0000" is used when the downloaded file's patch info cannot be read.
                        versionStr = "0000";
                    }
                    // Final name is <patchName>_<patchVersion>.patch, e.g. name "p" with version 7
                    // gives p_7.patch.
                    String patchFile = PathManager.getFolder("cache/patch/") + response.getPatchName() + "_" + versionStr + ".patch";
                    FileUtil.moveFileTo(tempFile, patchFile);
                    MtaUtil.onPatchFileDown(versionStr);
                    loadPatch();
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<CheckPatchResponse>() {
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

    /**
     * Hands Tinker the newest patch in cache/patch/ built for this app version, but only if it is
     * newer than the one already applied; any exception is swallowed.
     */
    public void loadPatch() {
        try {
            String version = DeviceManager.getInstance().getVersionName();
            int localVersion = StringUtil.toInt(TinkerUtils.getLocalVersion());
            String dirPath = PathManager.getFolder("cache/patch/");
            File patchDir = new File(dirPath);
            if (!patchDir.exists()) {
                return;
            }
            // Files whose patch info is unreadable, or whose Tinker id differs from the version
            // name, are skipped.
            File[] files = patchDir.listFiles();
            if (files.length <= 0) {
                return;
            }
            String newestPatchPath = "";
            int maxPatchVersion = 0;
            for(File file : files){
                PatchInfo info = FileUtil.getPatchFileInfo(file.getAbsolutePath());
                if(info != null && info.getTinkerId() != null && info.getTinkerId().equals(version)){
                    if(info.getPatchVersion()>maxPatchVersion){
                        //获取到最大的patch文件
                        maxPatchVersion = info.getPatchVersion();
                        newestPatchPath = file.getAbsolutePath();
                    }
                }
            }
            // For example, with local version 3 and matching patches at versions 2 and 5, version
            // 5 is picked and installed; if local were 5, nothing happens. Ties keep the first
            // file found.
            if (StringUtil.isNullOrEmpty(newestPatchPath) || maxPatchVersion <= localVersion) {
                return;
            }
            TinkerInstaller.onReceiveUpgradePatch(ComicApplication.getInstance(), newestPatchPath);
        } catch (Exception e) {
            //ignore
        }
    }
}
