/*
 * Runs the app's update and upgrade housekeeping through a single shared instance. checkUpdate
 * stores the calling activity and starts two asynchronous requests. One response can open an
 * update dialog, and the user's answer arrives in onConfirm or onCancel through the fields that
 * response filled in. The other response saves a splash image and the remote version it came with.
 * On upgrade, saveFlag runs updatePatch first and then checkMappingId. updatePatch imports XML
 * exports into the DAOs, restores or backs up the database file, records the install time and
 * creates the download folders. checkMappingId then rewrites stored comic and chapter ids from a
 * blocking server request and sets a flag so this happens once.
 */
package com.qq.ac.android.manager;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.activity.BaseActivity;
import com.qq.ac.android.activity.SplashActivity;
import com.qq.ac.android.api.ApiException;
import com.qq.ac.android.api.CheckUpdateRequest;
import com.qq.ac.android.api.CheckUpdateRequestForSplash;
import com.qq.ac.android.api.CheckUpdateResponse;
import com.qq.ac.android.api.CheckUpdateResponseForSplash;
import com.qq.ac.android.api.MappingIdRequest;
import com.qq.ac.android.api.MappingIdResponse;
import com.qq.ac.android.api.NotificationClickRequest;
import com.qq.ac.android.api.RentRequestForGet;
import com.qq.ac.android.api.RentResponseForGet;
import com.qq.ac.android.api.data.ComicBook;
import com.qq.ac.android.api.data.ComicBookmark;
import com.qq.ac.android.api.data.MappingId;
import com.qq.ac.android.api.data.RentBook;
import com.qq.ac.android.client.ApiServiceClientManager;
import com.qq.ac.android.data.DownloadChapter;
import com.qq.ac.android.data.ReadHistory;
import com.qq.ac.android.db.BookmarkDao;
import com.qq.ac.android.db.ComicBookDao;
import com.qq.ac.android.library.db.DatabaseOpenHelper;
import com.qq.ac.android.db.DownLoadChapterDao;
import com.qq.ac.android.db.RentBookDao;
import com.qq.ac.android.db.SDSQLiteOpenHelper;
import com.qq.ac.android.db.UserBehaviorDao;
import com.qq.ac.android.dialog.ConfirmDialogConfig;
import com.qq.ac.android.dialog.NotifyDialogConfig;
import com.qq.ac.android.dialog.OnConfirmDialogListener;
import com.qq.ac.android.request.OnRequestResponseListener;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestManager;
import com.qq.ac.android.request.RequestProgressConfig;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;
import com.qq.ac.android.service.NewVersionDownLoadService;
import com.qq.ac.android.share.LocalDownLoadChapterDao;
import com.qq.ac.android.share.LocalDownloadChapter;
import com.qq.ac.android.util.CollectionUtil;
import com.qq.ac.android.util.FileUtil;
import com.qq.ac.android.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements the confirm-dialog listener so the update dialog shown by the version-check response
 * reports back to this instance.
 */
public class CheckUpdateManager implements OnConfirmDialogListener {

    public static String CHECK_UPDATE_TYPE_AUTO = "auto";

    /**
     * Maps a comic id to the set of chapter ids seen for it locally; checkMappingId fills it and
     * the map is never cleared here, so keys from an earlier call in the same process stay and are
     * sent again.
     */
    private static HashMap<String, Set<String>> mappingId = Maps.newHashMap();

    /**
     * Preference key that marks the id mapping as finished; checkMappingId skips its work while it
     * is true and addMappingIdFlag sets it.
     */
    private static final String BOOLEAN_UPDATE_MAPPING_ID = "BOOLEAN_UPDATE_MAPPING_ID";

    /**
     * The instance lives in a nested holder class, so it is created on the first call here and the
     * JVM's class initialisation makes that creation happen once.
     */
    public static CheckUpdateManager getInstance() {
        return CheckUpdateManagerContainer.instance;
    }

    /**
     * Version, URL and size from the latest response that had a new version; onConfirm passes them
     * to the download service and onCancel clears the version and URL.
     */
    private String downloadVersion;
    private String downloadUrl;
    private String apksize;
    /**
     * Activity from the most recent checkUpdate call; every response listener reads it, so
     * responses that arrive late use whichever activity called last.
     */
    private BaseActivity activity;
    private boolean isLoginCheck;

    /**
     * Handles the version check: when a new version exists it stores the download details and
     * shows a confirm dialog keyed by R.string.update_dialog_message, which onConfirm and onCancel
     * test for.
     */
    private OnRequestResponseListener onRequestResponseListener = new OnRequestResponseListener() {

        @Override
        public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
            CheckUpdateResponse checkUpdateResponse = (CheckUpdateResponse) successResult.getResponse();
            // 版本更新
            if (checkUpdateResponse.hasNewVersion()) {
                downloadVersion = checkUpdateResponse.getLatestVersion();
                downloadUrl = checkUpdateResponse.getDownloadUrl();
                apksize = checkUpdateResponse.getApkSize();

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(activity.getString(R.string.update_dialog_message));
                stringBuilder.append("\n\n");
                stringBuilder.append(checkUpdateResponse.getDescription());

                // An empty or missing declare gives ""; otherwise each '|' becomes a line break
                // after a leading newline, so "a|b" turns into "\na\nb".
                String declare = StringUtil.isNullOrEmpty(checkUpdateResponse.getDeclare()) ? "" : "\n"
                        + checkUpdateResponse.getDeclare().replace("|", "\n");

                activity.showDialog(CheckUpdateManager.this, new ConfirmDialogConfig(
                        R.string.update_dialog_message, stringBuilder.toString(), declare));
            } else {
                // A login-time check is silent, so only a manual check tells the user that no
                // newer version exists.
                if (!isLoginCheck) {
                    activity.showDialog(new NotifyDialogConfig(R.string.no_new_version));
                }
            }
        }
    };

    /**
     * Handles the splash check: when the error code is 0 and a remote version is present, it
     * downloads the boot screen image and then records that version.
     */
    private OnRequestResponseListener onRequestResponseListenerForSplash = new OnRequestResponseListener() {

        @Override
        public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {

            final CheckUpdateResponseForSplash response = (CheckUpdateResponseForSplash) successResult.getResponse();
            if (response.getErrorCode() == 0 && !StringUtil.isNullOrEmpty(response.getRemote_version())) {

                // Runs on a background thread because it opens a network stream and writes a file;
                // the version is saved only after the write call returns.
                new Thread() {
                    public void run() {
                        // Saves the image as splash.jpg in the app's private files directory,
                        // replacing the previous one under the same name.
                        FileUtil.write2SDFromInput(activity.getFilesDir().toString(), "splash.jpg",
                                FileUtil.getInputStream(response.getBoot_screen_url()));
                        SharedPreferences.Editor editor = SharedPreferencesManager.getSharedPreferences().edit();
                        // The stored local_version is what the next checkUpdate sends, so the
                        // server can tell which image the device already holds.
                        editor.putString("local_version", response.getRemote_version());
                        editor.commit();
                    }
                }.start();
            }
        }

        // Only calls the base handler, so API errors for the splash request get the default
        // handling.
        @Override
        public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
            super.onRequestApiError(requestId, request, apiErrResult);
        }
    };
    
    /**
     * Reconciles the user's locally stored rented comics with the list the server returns,
     * deleting downloads for comics the server no longer lists.
     */
    private OnRequestResponseListener onRequestResponseListenerForRent = new OnRequestResponseListener() {

        @Override
        public void onRequestSuccess(long requestId, Request request, SuccessResult successResult) {
            RentResponseForGet rentResponseForGet = (RentResponseForGet)successResult.getResponse();
            if (rentResponseForGet.getErrorCode() == 0) {
                // Collects the server's rented comic ids; a null list leaves the set empty.
                Set<String> comicSet = Sets.newHashSet();
                if (rentResponseForGet.getComicBooks() != null) {
                    for (ComicBook comicBook : rentResponseForGet.getComicBooks()) {
                        comicSet.add(comicBook.getId());
                    }
                }
                List<RentBook> list = RentBookDao.getInstance().getRentBook(LoginManager.getInstance().getAccount().uid);
                if (list != null) {
                    // An empty server set means nothing is rented any more, so every local rent
                    // record's download is deleted before returning.
                    if (comicSet.size() == 0) {
                        for (RentBook r : list) {
                            ComicDownloadManager.getInstance().deleteDownloadedComic(r.getComic_id());
                        }
                        return;
                    }

                    // Example: local rents A, B and C with server ids A and C deletes only B's
                    // downloaded comic.
                    for (RentBook r : list) {
                        if (!comicSet.contains(r.getComic_id())) {
                            ComicDownloadManager.getInstance().deleteDownloadedComic(r.getComic_id());
                        }
                    }
                }
            }
        }

        // When the rent list cannot be fetched, the user's local rent records are dropped rather
        // than kept unverified.
        @Override
        public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
            //网络异常或服务端异常
            RentManager.getInstance().deleteLocalRentBook(LoginManager.getInstance().getAccount().uid);
        }

        // A network failure gets the same treatment as an API error.
        @Override
        public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
            //网络异常或服务端异常
            RentManager.getInstance().deleteLocalRentBook(LoginManager.getInstance().getAccount().uid);
        }
    };
    
    /**
     * Logged-in users send their uid and ticket so the server can return their rentals; logged-out
     * users get deleteLocalRentBook(-1L) with no request made.
     */
    public void checkRentComic() {
        if (LoginManager.getInstance().isLogin()) {
            RequestManager.getInstance().startRequest(onRequestResponseListenerForRent, new RentRequestForGet(String.valueOf(LoginManager.getInstance().getAccount().uid),
                        LoginManager.getInstance().getAccount().ticket), null);
        } else {
            RentManager.getInstance().deleteLocalRentBook(-1L);
        }
    }

    /**
     * Stores the activity and the silent flag before the requests start, because both response
     * listeners read these fields later.
     */
    public void checkUpdate(BaseActivity activity, boolean isLoginCheck, String flag) {
        this.activity = activity;
        this.isLoginCheck = isLoginCheck;
        // 获取服务器更新信息
        RequestManager.getInstance().startRequest(
                onRequestResponseListener,
                new CheckUpdateRequest(DeviceManager.getInstance().getVersionName(), flag),
                isLoginCheck ? null : RequestProgressConfig.requestWaiting(activity,
                        R.string.check_new_version));

        // local_version is null until the splash response first stores a version, and is sent as
        // the request's version argument.
        lv = SharedPreferencesManager.getSharedPreferences().getString("local_version", null);
        RequestManager.getInstance().startRequest(onRequestResponseListenerForSplash,
                new CheckUpdateRequestForSplash(lv), null);
    }

    /**
     * Acts only for the update dialog, and only while both version and URL are set, which means a
     * new-version response arrived and was not cancelled.
     */
    @Override
    public void onConfirm(int contentTextId) {
        if (R.string.update_dialog_message == contentTextId) {
            if (downloadVersion != null && downloadUrl != null) {
                // The download service receives the version, URL and APK size under the extra
                // names it reads.
                Intent mUpdateService = new Intent(activity, NewVersionDownLoadService.class);
                mUpdateService.putExtra("STR_MSG_NEW_VERSION", downloadVersion);
                mUpdateService.putExtra("STR_MSG_NEW_VERSION_URL", downloadUrl);
                mUpdateService.putExtra("STR_MSG_APK_SIZE", apksize);
                activity.startService(mUpdateService);
            }
        }
    }

    /**
     * Clearing the version and URL makes a later onConfirm for the same dialog id do nothing until
     * a new response fills them again.
     */
    @Override
    public void onCancel(int contentTextId) {
        if (R.string.update_dialog_message == contentTextId) {
            downloadVersion = null;
            downloadUrl = null;
        }
    }

    /**
     * Runs the upgrade steps in order: shortcut, preferences, XML imports, database copy, install
     * history and folders; an IOException stops the steps that follow.
     */
    public void updatePatch() throws IOException {
        getInstance().addShortCut();
        SharedPreferences.Editor editor = SharedPreferencesManager.getSharedPreferences().edit();
        // INSTALL_TIME is set to the current time here, so the install history comparison below
        // always has a numeric value to parse.
        editor.putBoolean("INTRUDUCTION_BOOLEAN_PRESENT", true);
        editor.putString("INSTALL_TIME", String.valueOf(System.currentTimeMillis()));
        editor.commit();

        // Each XML export is imported into its DAO and then deleted, so it is imported only once.
        if (XMLManager.download_chapter_file.exists()) {
            List<DownloadChapter> chapters = XMLManager.getInstance4DC().parserXml4DownloadChapter(
                    XMLManager.DOWNLOAD_CHAPTER_PATH);
            if (chapters != null) {
                for (DownloadChapter d : chapters) {
                    // A fresh record is built from the parsed one, and progress, total and status
                    // are copied across so download state is kept.
                    DownloadChapter newD = new DownloadChapter(d.detailId, d.comicName, d.chapterName, d.localIndex,
                            d.downloadUrl, d.size);
                    newD.progress = d.progress;
                    newD.total = d.total;
                    newD.status = d.status;
                    DownLoadChapterDao.getInstance().add(newD);
                }
            }
            XMLManager.download_chapter_file.delete();
        }

        if (XMLManager.book_file.exists()) {
            List<ComicBook> cbs = XMLManager.getInstance4B().parserXml4Book(XMLManager.BOOK_PATH);
            if (cbs != null) {
                for (ComicBook cb : cbs) {
                    // Adds every parsed comic book with the flag argument set to true.
                    ComicBookDao.getInstance().addComicBook(cb, true);
                }
            }
            XMLManager.book_file.delete();
        }

        if (XMLManager.local_download_chapter_file.exists()) {
            List<LocalDownloadChapter> chapters = XMLManager.getInstance4LDC().parserXml4LocalDownloadChapter(
                    XMLManager.LOCAL_DOWNLOAD_CHAPTER_PATH);
            if (chapters != null) {
                for (LocalDownloadChapter d : chapters) {
                    // Rebuilds each local download record from its id, lengths, status and save
                    // location before adding it.
                    LocalDownloadChapter newD = new LocalDownloadChapter(d.getDetailId(), d.getTotalLength(),
                            d.getDownloadedLength(), d.getStatus(), d.getSaveLocation());
                    LocalDownLoadChapterDao.getInstance().add(newD);
                }
            }
            XMLManager.local_download_chapter_file.delete();
        }

        // 数据库文件存在备份或者覆盖
        if (SDSQLiteOpenHelper.sdFile.exists()) {
            /* 备份有文件，backup----->system */
            getInstance().backupDatabase(SDSQLiteOpenHelper.sdFile, SDSQLiteOpenHelper.sysFile);
            // When an SD copy exists it was just copied over the system file, so the helper opens
            // the restored data; otherwise the system database is opened first and then copied to
            // the SD location as the backup.
            DatabaseOpenHelper.getInstance().getWritableDatabase();
        } else {
            /* system有没有数据库 */
            DatabaseOpenHelper.getInstance().getWritableDatabase();
            /* system有数据库但备份没有，system----->backup */
            getInstance().backupDatabase(SDSQLiteOpenHelper.sysFile, SDSQLiteOpenHelper.sdFile);
        }

        // 安装历史记录文件更新
        if (StringUtil.isNullOrEmpty(FileUtil.readSDFile(FileUtil.INSTALL_PATH + "install_history.txt"))) {
            // An empty history file gets the install time written to it directly.
            FileUtil.writeSDFile(FileUtil.INSTALL_PATH + "install_history.txt",
                    SharedPreferencesManager.getSharedPreferences().getString("INSTALL_TIME", null));
        } else {
            // Otherwise the file is overwritten only with a later time: a stored 1000 against an
            // INSTALL_TIME of 2000 writes 2000, while 3000 stays.
            if (Long.parseLong(SharedPreferencesManager.getSharedPreferences().getString(
                    "INSTALL_TIME", null)) > Long.parseLong(FileUtil.readSDFile(FileUtil.INSTALL_PATH
                    + "install_history.txt"))) {
                FileUtil.writeSDFile(FileUtil.INSTALL_PATH + "install_history.txt",
                        SharedPreferencesManager.getSharedPreferences().getString("INSTALL_TIME", null));
            }
        }

        // 我的漫画下载文件目录
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qqcomic" + File.separator);
        // Creates the download root folder on external storage if it is missing.
        if (!file.exists()) {
            file.mkdirs();
        }

        File file2 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qqcomic" + File.separator + "我的漫画" + File.separator);
        // Creates the subfolder under that root that holds the user's comics.
        if (!file2.exists()) {
            file2.mkdirs();
        }
    }

    /**
     * Writes the downloaded chapters from the database into the XML file that updatePatch imports.
     */
    private void moveDownloadChapters2SDCard() {
        XMLManager.getInstance4DC().createXml4DownloadChapter(XMLManager.DOWNLOAD_CHAPTER_PATH,
                DownLoadChapterDao.getInstance().getDownloadedChapters());
    }

    /**
     * Writes the bookshelf into the book XML file that updatePatch imports.
     */
    private void moveBooks2SDCard() {
        XMLManager.getInstance4B().createXml4Book(XMLManager.BOOK_PATH, ComicBookDao.getInstance().getBookShelf(false));
    }

    /**
     * Writes the local download records into their XML file, which updatePatch reads back.
     */
    private void moveLocalDownloadChapters2SDCard() {
        XMLManager.getInstance4LDC().createXml4LocalDownloadChapter(XMLManager.LOCAL_DOWNLOAD_CHAPTER_PATH,
                LocalDownLoadChapterDao.getInstance().getDownloadedChapters());
    }

    public void checkComicClass(BaseActivity baseActivity) {
    }

    /**
     * Runs only when the SD card is ready; an IOException in updatePatch skips checkMappingId,
     * since both run in the same try.
     */
    public void saveFlag() {
        if (FileUtil.isSDCardReady()) {
            try {
                CheckUpdateManager.getInstance().updatePatch();
                CheckUpdateManager.getInstance().checkMappingId();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 收集本地漫画和章节ID，向服务器请求新旧ID映射并更新本地数据，完成后写入标志位
     */
    public synchronized void checkMappingId() {
        // A read failure leaves version null, which counts as the mapping not having run yet.
        String version = null;
        try {
            version = FileUtil.readSDFile(FileUtil.INSTALL_PATH + "install_version.txt");
        } catch (IOException ex) {

        }

        try {
            // The mapping runs only when the app version differs from the old one, the preference
            // flag is unset and install_version.txt is empty.
            if (!DeviceManager.getInstance().getVersionName().equals(DeviceManager.getInstance().getOldVersion())
                    && !SharedPreferencesManager.getSharedPreferences().getBoolean(BOOLEAN_UPDATE_MAPPING_ID, false)
                    && StringUtil.isNullOrEmpty(version)) {

                List<ReadHistory> readHistories = ComicBookDao.getInstance().getAllComicBooks();
                List<ComicBookmark> comicBookMarks = BookmarkDao.getInstance().getBookmarks();
                List<DownloadChapter> downloadChapters = DownLoadChapterDao.getInstance().getAllDownloadChapters();

                // Each read comic is added with its last-read chapter, or with an empty set when
                // there is none; comics already in the map keep their entry.
                for (int i = 0; i < readHistories.size(); i++) {
                    Set<String> chapterSets = Sets.newHashSet();
                    if (!mappingId.containsKey(readHistories.get(i).getId())) {
                        if (!StringUtil.isNullOrEmpty(readHistories.get(i).getLastReadChapter())) {
                            chapterSets.add(readHistories.get(i).getLastReadChapter());
                        }
                        mappingId.put(readHistories.get(i).getId(), chapterSets);
                    }
                }

                // Bookmarks are grouped by book id, and each one adds its chapter to that book's
                // set.
                for (int i = 0; i < comicBookMarks.size(); i++) {
                    Set<String> cs = Sets.newHashSet();
                    if (comicBookMarks.get(i).getId() != null) {
                        if (!mappingId.containsKey(comicBookMarks.get(i).getBk_book_id())) {
                            cs.add(comicBookMarks.get(i).getBk_chapter_id());
                            mappingId.put(comicBookMarks.get(i).getBk_book_id(), cs);
                        } else {
                            cs = mappingId.get(comicBookMarks.get(i).getBk_book_id());
                        }
                        if (cs != null) {
                            cs.add(comicBookMarks.get(i).getBk_chapter_id());
                        }
                    }
                }

                // Downloaded chapters are grouped by the comic id inside their composite id, and
                // each adds its chapter id.
                for (int i = 0; i < downloadChapters.size(); i++) {
                    Set<String> cs = Sets.newHashSet();
                    if (downloadChapters.get(i).getId() != null) {
                        if (!mappingId.containsKey(downloadChapters.get(i).getId().getComicId())) {
                            cs.add(downloadChapters.get(i).getId().getChapterId());
                            mappingId.put(downloadChapters.get(i).getId().getComicId(), cs);
                        } else {
                            cs = mappingId.get(downloadChapters.get(i).getId().getComicId());
                        }
                        if (cs != null) {
                            cs.add(downloadChapters.get(i).getId().getChapterId());
                        }
                    }
                }
                // Joins entries as "comic:chapter:chapter" separated by '|', for example
                // "10:a:b|11|"; set order is not fixed, so chapter order can vary.
                StringBuffer s = new StringBuffer();
                Set<String> mapSet = mappingId.keySet();
                Iterator<String> itor = mapSet.iterator();
                while (itor.hasNext()) {
                    String key = itor.next();
                    s.append(key);
                    if (mappingId.get(key).size() != 0) {
                        for (String str : mappingId.get(key)) {
                            s.append(":" + str);
                        }
                    }
                    s.append("|");
                }

                MappingIdRequest mappingIdRequest = null;
                // Strips the trailing '|' ("10:a:b|11|" becomes "10:a:b|11"); an empty map sends
                // "".
                mappingIdRequest = new MappingIdRequest(s.toString().length() > 0 ? s.toString().substring(0,
                        s.toString().length() - 1) : s.toString());

                // The flag is written only after the request and all updates finish; an
                // ApiException skips it, so a later call tries again.
                try {

                    Set<String> oldId = Sets.newHashSet();
                    // Executes on the calling thread and waits for the response, unlike the queued
                    // requests in checkUpdate.
                    List<MappingId> mapId = ((MappingIdResponse) ApiServiceClientManager.getInstance().getClient().execute(mappingIdRequest))
                            .getMappingId();
                    if (!CollectionUtil.isNullOrEmpty(mapId)) {
                        // 先更新主要数据
                        for (MappingId m : mapId) {
                            // Only old ids that match a local comic update the three stores, but
                            // every old id in the response is recorded as still known.
                            if (mappingId.containsKey(m.getOld_id())) {
                                // comic_id的更新
                                ComicBookDao.getInstance().updateId(m.getOld_id(), m.getNew_id(), m.getOld_cid(),
                                        m.getNew_cid());
                                BookmarkDao.getInstance().updateId(m.getOld_id(), m.getNew_id(), m.getOld_cid(),
                                        m.getNew_cid());
                                DownLoadChapterDao.getInstance().updateId(m.getOld_id(), m.getNew_id(), m.getOld_cid(),
                                        m.getNew_cid());
                            }
                            oldId.add(m.getOld_id());
                        }
                        // 再更新删除数据
                        if (mappingId != null) {
                            // Local comics whose id is not among the response's old ids are
                            // removed from all three stores; with local 10 and 11 and a response
                            // that maps only 10, comic 11 is deleted. An empty response skips
                            // this, so nothing is deleted.
                            Iterator<String> it = mappingId.keySet().iterator();
                            while (it.hasNext()) {
                                String key = it.next();
                                if (!oldId.contains(key)) {
                                    ComicBookDao.getInstance().deleteComicBook(key);
                                    BookmarkDao.getInstance().deleteComicBook(key);
                                    DownLoadChapterDao.getInstance().deleteDownloadedComic(key);
                                }
                            }

                            // Any existing XML exports are regenerated from the updated database,
                            // so a later updatePatch imports the new ids.
                            if (XMLManager.download_chapter_file.exists()) {
                                XMLManager.download_chapter_file.delete();
                                XMLManager.getInstance4DC().createXml4DownloadChapter(
                                        XMLManager.DOWNLOAD_CHAPTER_PATH,
                                        DownLoadChapterDao.getInstance().getDownloadedChapters());
                            }

                            if (XMLManager.book_file.exists()) {
                                XMLManager.book_file.delete();
                                XMLManager.getInstance4B().createXml4Book(XMLManager.BOOK_PATH,
                                        ComicBookDao.getInstance().getBookShelf(false));
                            }
                        }
                    }

                    // 全部结束后写入标志位
                    addMappingIdFlag(DeviceManager.getInstance().getVersionName(), true);
                } catch (ApiException ex) {
                }
            }
        } catch (IOException ex) {
        }
    }

    /**
     * Writes the version to install_version.txt first; if that write fails, the preference flag is
     * left unchanged.
     */
    public void addMappingIdFlag(String version, boolean flag) {
        try {
            FileUtil.writeSDFile(FileUtil.INSTALL_PATH + "install_version.txt", version);
        } catch (IOException ex) {
            return;
        }
        SharedPreferences.Editor editor = SharedPreferencesManager.getSharedPreferences().edit();
        editor.putBoolean(BOOLEAN_UPDATE_MAPPING_ID, flag);
        editor.commit();
    }

    /**
     * Uploads stored stack traces on a background thread, and only while on Wi-Fi.
     */
    public void uploadCrashFiles() {
        if (DeviceManager.getInstance().isWifiStatus()) {
            new Thread() {
                public void run() {
                    FileUtil.submitStackTraces();
                }
            }.start();
        }
    }

    public void uploadUserBehaviors() {
        // Makes sure at least one type-0 behaviour record exists by adding an empty one when the
        // list is empty.
        if (UserBehaviorDao.getInstance().get(0).size() == 0) {
            UserBehaviorDao.getInstance().add(0, "", 0);
        }
        // The upload runs on a background thread and is skipped when no network is available.
        if (DeviceManager.getInstance().isNetworkAvailable()) {
            new Thread() {
                public void run() {
                    UserBehaviorDao.getInstance().upload();
                }
            }.start();
        }
    }

    /**
     * Last local_version read in checkUpdate and sent with the splash request.
     */
    private String lv;
    
    /**
     * Adds the launcher shortcut only when the launcher query finds none with the app's name.
     */
    public void addShortCut(){
        if(!hasAddedShortCut()){
            toAddShortCut();
        }
    }

    /**
     * Queries the launcher's favorites provider for a row whose title equals the app name; SDK 8
     * and later use the launcher2 authority.
     */
    public boolean hasAddedShortCut() {
        boolean isInstallShortcut = false;
        final ContentResolver cr = FrameworkApplication.getInstance().getContentResolver();
        String AUTHORITY = "com.android.launcher.settings";
        if(Build.VERSION.SDK_INT >= 8){
            AUTHORITY = "com.android.launcher2.settings";
        }
        final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");
        Cursor c = cr.query(CONTENT_URI, new String[] { "title", "iconResource" }, "title=?",
                new String[] { FrameworkApplication.getInstance().getString(R.string.app_name) }, null);
        // A null cursor, when the provider is missing or cannot be read, gives false, so the
        // shortcut is requested anyway.
        if (c != null) {
            isInstallShortcut = c.getCount() > 0;
            c.close();
        }
        return isInstallShortcut;
    }

    /**
     * Builds the shortcut broadcast with the app name, icon and a launch intent for
     * SplashActivity, and sets duplicate to false.
     */
    public void toAddShortCut() {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        // 快捷方式名称
        String title = FrameworkApplication.getInstance().getApplicationContext().getResources().getString(R.string.app_name);
        shortcut.putExtra("android.intent.extra.shortcut.NAME", title);

        // 图标
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(FrameworkApplication.getInstance()
                .getApplicationContext(), R.drawable.ic_launcher);
        shortcut.putExtra("android.intent.extra.shortcut.ICON", iconRes);

        // 不允许重复创建
        shortcut.putExtra("duplicate", false);
        // 图标资源
        Parcelable icon = Intent.ShortcutIconResource.fromContext(FrameworkApplication.getInstance()
                .getApplicationContext(), R.drawable.ic_launcher);
        shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", icon);
        // 动作是启动主界面
        Intent intent4 = new Intent(Intent.ACTION_MAIN);
        intent4.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent4.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent4.addCategory("android.intent.category.LAUNCHER");
        intent4.setClass(FrameworkApplication.getInstance().getApplicationContext(), SplashActivity.class);

        shortcut.putExtra("android.intent.extra.shortcut.INTENT", intent4);
        // 发送广播
        FrameworkApplication.getInstance().getApplicationContext().sendBroadcast(shortcut);
    }

    /**
     * Reports a notification click with the device id, message id and app version; a missing
     * NOTIFY_MSG_ID is sent as 0.
     */
    public void collectNotificationInfo(Intent intent) {
        int msg_id = intent.getIntExtra("NOTIFY_MSG_ID", 0);

        NotificationClickRequest notificationClickRequest = new NotificationClickRequest(DeviceManager.getInstance().getDeviceId(), msg_id,
                DeviceManager.getInstance().getVersionName());
        try {
            // Executes on the calling thread; API and IO errors are only printed, so the click
            // report can be lost.
            ApiServiceClientManager.getInstance().getClient().execute(notificationClickRequest);
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the source database file over the destination; updatePatch calls it in both
     * directions.
     */
    public void backupDatabase(File sourceFile, File destinationFile) {
        FileUtil.copyfile(sourceFile, destinationFile, true, false);
    }

    /**
     * Holder class whose static field is created only when getInstance first reads it.
     */
    private static class CheckUpdateManagerContainer {
        private static CheckUpdateManager instance = new CheckUpdateManager();
    }
}
