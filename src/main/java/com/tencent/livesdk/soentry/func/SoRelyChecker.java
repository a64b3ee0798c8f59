/*
 * Decides whether the archive files listed by a Rely annotation are current and, if not,
 * downloads, verifies and installs them. The annotation is read from a class named
 * "com.tencent.rely." plus a simple class name plus "Rely". Each listed "name|hash" is compared
 * with the hash last stored under that name in the "ilivesdk_so" preferences. Any difference
 * downloads every listed file, checks them with SecureChecker, unzips them when the annotation
 * says so and stores the new hashes. A static list shared by all instances blocks a second
 * download for the same annotation class while one is running.
 */
package com.tencent.livesdk.soentry.func;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.downloader.IDownLoaderListener;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.livesdk.soentry.CheckResultAdapter;
import com.tencent.livesdk.soentry.ICheckResult;
import com.tencent.livesdk.soentry.RelyConfig;
import com.tencent.livesdk.soentry.ZipBean;
import com.tencent.livesdk.soentry.checker.SecureChecker;
import com.tencent.rely.Rely;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SoRelyChecker {

    private static final String SHARE_TABLE = "ilivesdk_so";
    private static final String TAG = "SoRelyChecker";

    //这里记录等待zip下载的
    private static final List<String> mDownloading = new ArrayList<String>();

    private final Context mContext;
    private final DownLoaderInterface mDownloader;
    private final SharedPreferences mShare;
    private final LogInterface mLogger;
    private final RelyConfig mConfig;
    private List<ZipBean> mSoBeans = new ArrayList<>();
    /**
     * Save paths of finished downloads; its size tells when every file has arrived.
     */
    private List<String> mCached = new ArrayList<>();
    private ICheckResult mISoCheck;
    private Rely mZipRely;
    /**
     * Fully qualified name of the annotation class, also used as the key in the shared downloading
     * list.
     */
    private String mRelyClsName;

    public SoRelyChecker(final Context context,
                         RelyConfig config,
                         DownLoaderInterface downloader,
                         LogInterface logger) {

        mContext = context;
        mDownloader = downloader;
        mShare = mContext.getSharedPreferences(SHARE_TABLE, Context.MODE_PRIVATE);
        mLogger = logger;
        mConfig = config;

    }

    /**
     * Rebuilds both lists from scratch, so a file counts as current only when its stored hash
     * matches case-insensitively.
     */
    private boolean checkIfNeedUpdate() {

        boolean needUpdate = false;
        mSoBeans.clear();
        mCached.clear();

        String[] sos = mZipRely.armeabi();
        for (int i = 0; i < sos.length; ++i) {
            // The pipe is escaped because split takes a regex. For example, "lib.zip|ab12" gives
            // the name "lib.zip" and the hash "ab12"; any entry without exactly one pipe throws.
            String[] pair = sos[i].split("\\|");
            if (pair.length != 2) {
                throw new RuntimeException("annotation format error!");
            }
            String key = pair[0];
            String value = pair[1];
            mLogger.i(TAG, "zipName: " + key + ", hash: " + value);
            // A name never saved reads as the default, so on first use any non-empty hash counts
            // as changed.
            String old = mShare.getString(key, "");
            if (!old.equalsIgnoreCase(value)) {
                needUpdate = true;
            }
            // Every entry is queued, not only the changed ones, so one stale file leads to
            // downloading all of them.
            mSoBeans.add(new ZipBean(mZipRely.baseUrl(), key, value, mZipRely.hashType(), mLogger));
        }

        return needUpdate;
    }

    /**
     * Each file gets its own listener; all results go back to mISoCheck on the UI thread through
     * ThreadCenter.
     */
    private void download(final ZipBean so, File f) {

        String url = so.getUrl();
        mLogger.i(TAG, "start download: " + url + ", -> " + f.getAbsolutePath());
        mDownloader.start(url, f.getPath(), 3, 0, new IDownLoaderListener() {

            @Override
            public void onDownloadStateChanged(int state, final String url, String savePath, int errorCode) {
                mLogger.i(TAG, "onDownloadStateChanged: , state: " + state + ", url: " + url + ", savePath: " + savePath + ", errorCode: " + errorCode);
                // state 4: network error
                if (state == 4) {
                    ThreadCenter.postDefaultUITask(new Runnable() {
                        @Override
                        public void run() {
                            mISoCheck.result(false, "net error!");
                        }
                    });
                }
            }

            @Override
            public void onFail(int errorCode, final String url, String savePath) {
                mLogger.i(TAG, "onFail: " + url + ", savePath: " + savePath + ", errorCode: " + errorCode);
                // Removing the entry lets a later check call start the download again.
                mDownloading.remove(mRelyClsName);
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        mISoCheck.result(false, "download failed...");
                    }
                });

            }

            @Override
            public void onProgress(final String url, final long totalLength, final int percent, int speed) {
                mLogger.i(TAG, "onProgress: " + url + ", totalLength: " + totalLength + ", percent: " + percent + ", speed: " + speed);
                ThreadCenter.postDefaultUITask(new Runnable() {
                    @Override
                    public void run() {
                        mISoCheck.progress(url, percent);
                    }
                });
            }

            @Override
            public void onSuccess(final String url, String savePath) {
                mLogger.i(TAG, "success: " + url + ", savePath: " + savePath);
                // With three listed files, the third success makes the sizes equal and starts
                // verification.
                mCached.add(savePath);
                if (mCached.size() == mSoBeans.size()) { //全部缓存到本地
                    mDownloading.remove(mRelyClsName);
                    // The result below runs on the SecureChecker thread, which is why it posts
                    // back to the UI thread at the end.
                    new SecureChecker(mSoBeans, mConfig, mLogger).check(new CheckResultAdapter() {
                        @Override
                        public void result(boolean check, final String msg) {
                            if (check) {
                                mLogger.i(TAG, "match success, save to share!");
                                for (ZipBean so : mSoBeans) {
                                    boolean unziped = true;
                                    if (mZipRely.isZip()) {
                                        try {
                                            mLogger.i(TAG, "unzip file: " + so.name);
                                            Utils.unzip(new File(mConfig.path, so.name));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            unziped = false;
                                            // A failed unzip turns the whole result into a failure
                                            // while the other files are still handled.
                                            check = false;
                                        }
                                    }
                                    // A hash is stored only for a file that verified and, if
                                    // zipped, unpacked, so a file that failed to unpack is fetched
                                    // again on the next check.
                                    if (unziped) {
                                        mLogger.i(TAG, "save hash to share: " + so.name + ", hash:" + so.hash);
                                        mShare.edit().putString(so.name, so.hash).apply();
                                    }
                                }
                            }
                            final boolean resultChck = check;
                            final String resultMsg = msg;
                            ThreadCenter.postDefaultUITask(new Runnable() {
                                @Override
                                public void run() {
                                    mISoCheck.result(resultChck, resultMsg);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Stale copies are deleted first so that each download writes a fresh file at the path
     * SecureChecker reads.
     */
    private void startDownload() {

        mLogger.i(TAG, "cached to: " + mConfig.path.getAbsolutePath());

        if (mSoBeans.size() <= 0) {
            mISoCheck.result(false, "no relay info found...");
        }
        // Added before any download starts, so a check call made while downloads run sees the
        // entry and returns early.
        mDownloading.add(mRelyClsName);
        for (ZipBean so : mSoBeans) {
            File zipFile = new File(mConfig.path, so.name);
            if (zipFile.exists()) {
                zipFile.delete();
            }
            download(so, zipFile);
        }
    }

    /**
     * Returns true only when downloads were started. An ignored annotation, a running download or
     * up-to-date files all return false after the callback has been called.
     */
    public boolean check(ICheckResult iCheckCallback) {
        if (null == mZipRely) {
            // Without an explicit class, the context's own class name is used; a context class
            // named MainActivity gives "com.tencent.rely.MainActivityRely".
            setRelyAnnoClass(mContext.getClass());
        }
        if (!mZipRely.isRely()) {
            iCheckCallback.result(true, "rely is ignored!");
            return false;
        }
        mISoCheck = iCheckCallback;
        if (mDownloading.contains(mRelyClsName)) {
            mISoCheck.result(false, "already in downloading queue!");
            return false;
        }
        if (checkIfNeedUpdate()) {
            startDownload();
            return true;
        } else {
            mLogger.i(TAG, "so update...");
            mISoCheck.result(true, "success!");
            return false;
        }
    }

    /**
     * Throws a RuntimeException when the derived class is missing or has no Rely annotation; it
     * returns this so calls can be chained into check.
     */
    public SoRelyChecker setRelyAnnoClass(Class clz) {

        String clzName = clz.getSimpleName();

        try {
            mRelyClsName = "com.tencent.rely." + clzName + "Rely";
            Class<?> aClzz = Class.forName(mRelyClsName);
            if (aClzz.isAnnotationPresent(Rely.class)) {
                mZipRely = aClzz.getAnnotation(Rely.class);
            } else {
                throw new RuntimeException("no Rely annotation on the class: " + clz);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        return this;
    }
}
