package com.tencent.FlowPackage.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.FlowPackage.jni.Common;
import com.tencent.FlowPackage.util.DeviceInfo;
import com.tencent.FlowPackage.util.IoUtils;
import com.tencent.FlowPackage.util.LogUtil;
import com.tencent.FlowPackage.util.MD5;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The cache tools is used to manage the cache, including cache reading and
 * writing, cache clearing, and can specify the version of the cache.<br/>
 * <br/>
 * Note that when using it, it can automatically clean up historical cache over
 * the added version.<br/>
 * Otherwise, please do not use incremental version.<br/>
 * <br/>
 */
public final class CacheUtils {

    private static final String TAG = "Global.CacheUtils";

    private static String cachedVersion = "0";

    private static boolean cleanerStarted = true;

    private static final String SEED_KEY = "seed_key_flow_package";
    
    /**
     * The key is the MD5 of path, GET query and POST query joined with no separator. It depends on
     * each map's iteration order, so equal maps that iterate differently give different keys. An
     * empty path gives "".
     */
    public static String genCacheKey(String path, Map<String, String> get, Map<String, String> post) {

        if (TextUtils.isEmpty(path)) {
            return "";
        }
        StringBuffer InputCache = new StringBuffer(path).append(buildQueryString(get))
                .append(buildQueryString(post));
        return MD5.crypt(InputCache.toString());
    }

    private static String buildQueryString(Map<String, String> paraMap) {
        if (null == paraMap || paraMap.isEmpty()) {
            return "";
        }

        final StringBuilder sb = new StringBuilder();
        int systemParamFlag = 0;
        for (Map.Entry<String, String> entry : paraMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // "&" goes before every pair but the first; {a=1, b=2} gives "a=1&b=2". A null value
            // is appended as "null".
            sb.append(systemParamFlag++ == 0 ? new StringBuilder() : new StringBuilder("&")).append(key).append("=").append(value);
        }
        return sb.toString();
    }

    /**
     * Get the data from the cache.
     *
     * @param ctx      the context
     * @param cacheKey The cache key .
     * @return The cached data, or null if you do not remove the cache.
     */
    public static String getCache(Context ctx, String cacheKey) {
        return getCache(ctx, cacheKey, Long.MAX_VALUE);
    }

    /**
     * Get the data from the cache.
     *
     * @param ctx           the context
     * @param cacheKey      The cache key .
     * @param expiredMillis The maximum time limit for the cache, expired when time expires,
     *                      It will be automatically removed from the cache.
     * @return The cached data, or null if you do not remove the cache.
     */
    public static String getCache(Context ctx, String cacheKey, long expiredMillis) {
        if (TextUtils.isEmpty(cacheKey)) {
            return null;
        }
        // Memory is checked first. An empty string counts as a miss at either level.
        String cacheData = getMemoryCache(cacheKey, expiredMillis);
        if (!TextUtils.isEmpty(cacheData)) {
            return cacheData;
        }
        cacheData = getFileCache(ctx, cacheKey, expiredMillis);
        if (!TextUtils.isEmpty(cacheData)) {
            // A file hit is promoted to memory with the current time, so later memory expiry
            // counts from now, not from the file's modification time.
            putCacheToMemory(cacheKey, cacheData);
        }
        return cacheData;
    }

    /**
     * Get the data from the memory cache.
     *
     * @param cacheKey The cache key .
     * @return The cached data, or null if you do not remove the cache.
     */
    public static String getMemoryCache(String cacheKey, long expiredMillis) {
        CacheBean memoryCache = (CacheBean) CacheMemory.getInstance().getObject(cacheKey);
        if (memoryCache == null) {
            LogUtil.i(TAG, "The memory cache not found, cacheKey: " + cacheKey);
            return null;
        }

        long timeIntervalMillis = System.currentTimeMillis() - memoryCache.getCacheTime();
        // An expired entry is not removed here; it only reports a miss. If the clock moved back,
        // the negative interval counts as fresh.
        if (timeIntervalMillis <= expiredMillis) {
            LogUtil.i(TAG, "Hit the memory cache, cacheKey: " + cacheKey);
            // Throws ClassCastException if the entry was stored with a non-String object through
            // putCacheObjectToMemory.
            return (String) memoryCache.getCacheData();
        }
        LogUtil.i(TAG, "The memory cache timeout, cacheKey: " + cacheKey);
        return null;
    }

    /**
     * Get the data from the memory cache.
     *
     * @param cacheKey The cache key .
     * @return The cached data, or null if you do not remove the cache.
     */
    public static Object getMemoryCacheObject(String cacheKey) {
        return getMemoryCacheObject(cacheKey, Long.MAX_VALUE);
    }

    /**
     * Get the data from the memory cache.
     *
     * @param cacheKey      The cache key .
     * @param expiredMillis The maximum time limit for the cache, expired when time expires,
     *                      It will be automatically removed from the cache.
     * @return The cached data, or null if you do not remove the cache.
     */
    public static Object getMemoryCacheObject(String cacheKey, long expiredMillis) {
        CacheBean memoryCache = (CacheBean) CacheMemory.getInstance().getObject(cacheKey);
        if (memoryCache == null) {
            LogUtil.i(TAG, "The memory cache not found, cacheKey: " + cacheKey);
            return null;
        }

        long timeIntervalMillis = System.currentTimeMillis() - memoryCache.getCacheTime();
        if (timeIntervalMillis <= expiredMillis) {
            LogUtil.i(TAG, "Hit the memory cache, cacheKey: " + cacheKey);
            return memoryCache.getCacheData();
        }
        LogUtil.i(TAG, "The memory cache timeout, cacheKey: " + cacheKey);
        return null;
    }

    /**
     * Check whether you have a memory cache.
     *
     * @param cacheKey The cache key.
     * @return True if there is a cache
     */
    public static boolean hasMemoryCache(String cacheKey) {
        return CacheMemory.getInstance().contains(cacheKey);
    }

    /**
     * Get the data from the local file cache.
     *
     * @param ctx        the context
     * @param cacheKey The cache key .
     * @return The cached data, or null if you do not remove the cache.
     */
    public static String getFileCache(Context ctx, String cacheKey) {
        return getFileCache(ctx, cacheKey, Long.MAX_VALUE);
    }

    /**
     * Get the data from the local file cache.
     *
     * @param ctx           the context
     * @param cacheKey      The cache key .
     * @param expiredMillis The maximum time limit for the cache, expired when time expires,
     *                      It will be automatically removed from the cache.
     * @return The cached data, or null if you do not remove the cache.
     */
    public static String getFileCache(Context ctx, String cacheKey, long expiredMillis) {
        File cacheDir = getCacheDir(ctx);
        if (!cacheDir.exists()) {
            return null;
        }
        File[] cacheFiles = null;
        try {
            cacheFiles = cacheDir.isDirectory() ? cacheDir
                    .listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            // The lookup matches the file named exactly cacheKey, which is the
                            // name putCacheToFile writes in the same directory.
                            return pathname.getName().equals(cacheKey);
                        }
                    }) : null;
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
        }
        if (null == cacheFiles || cacheFiles.length == 0) {
            return null;
        }
        // More than one match makes the entry ambiguous, so every match is deleted and the call
        // reports a miss.
        if (cacheFiles.length > 1) {
            for (int i = 0; i < cacheFiles.length; i++) {
                cacheFiles[i].delete();
            }
            return null;
        }
        File cacheFile = cacheFiles[0];
        // Freshness is measured from the file's last-modified time; an expiredMillis of
        // Long.MAX_VALUE never expires.
        long timeIntervalMillis = System.currentTimeMillis() - cacheFile.lastModified();
        if (timeIntervalMillis <= expiredMillis) {
            LogUtil.i(TAG, "Hit the local cache, cacheKey: " + cacheKey);
        } else {
            LogUtil.i(TAG, "The local cache timeout, cacheKey: " + cacheKey);
            return null;
        }

        //解析加密后的返回包
        String source = IoUtils.readFile(cacheFile.getPath());
        // An empty or unreadable file yields "" rather than null; getCache treats both as a miss.
        if (TextUtils.isEmpty(source)) {
            return EMPTY;
        }
        try {
            Common.aesDecrypt(source);
            // The result is read from CacheMemory under the MD5 of the file contents, and that
            // entry is removed straight after so it is used only once.
            String response_key = MD5.crypt(source);
            String result = (String) CacheMemory.getInstance().getCache(response_key);
            CacheMemory.getInstance().remove(response_key);
            return result;
        } catch (Exception e) {
            LogUtil.e(TAG, "", e);
            // Any decrypt failure also yields "", which callers see as a miss.
            return EMPTY;
        }
    }

    private static final String EMPTY = "";

    /**
     * If you put the data to the memory cache, as well as local file cache.
     *
     * @param ctx         the context
     * @param cacheKey    The cache key.
     * @param cacheObject Need to cache data.
     * @return If the call succeeds or fails return true.
     */
    public static boolean putCache(Context ctx, String cacheKey, String cacheObject) {
        if (TextUtils.isEmpty(cacheKey)) {
            return false;
        }
        // The file is written before memory. Only an empty key returns false.
        putCacheToFile(ctx, cacheKey, cacheObject);
        putCacheToMemory(cacheKey, cacheObject);
        return true;
    }

    /**
     * Put the cache set in the memory.
     *
     * @param cacheKey    The cache key.
     * @param cacheObject Need to cache data.
     */
    public static CacheBean putCacheToMemory(String cacheKey, String cacheObject) {
        CacheBean cacheBean = new CacheBean();
        cacheBean.setCacheData(cacheObject);
        long currentTimeMillis = System.currentTimeMillis();
        cacheBean.setCacheTime(currentTimeMillis);
        return CacheMemory.getInstance().putObject(cacheKey, cacheBean);
    }

    /**
     * Put the cache set in the memory.
     *
     * @param cacheKey    The cache key.
     * @param cacheObject Need to cache data.
     */
    public static CacheBean putCacheObjectToMemory(String cacheKey, Object cacheObject) {
        CacheBean cacheBean = new CacheBean();
        cacheBean.setCacheData(cacheObject);
        long currentTimeMillis = System.currentTimeMillis();
        cacheBean.setCacheTime(currentTimeMillis);
        return CacheMemory.getInstance().putObject(cacheKey, cacheBean);
    }

    /**
     * Put the cache set in the local file cache.
     *
     * @param ctx         the context
     * @param cacheKey    The cache key.
     * @param cacheObject Need to cache data.
     * @return true, also when writing the file did not succeed
     */
    public static boolean putCacheToFile(Context ctx, String cacheKey, String cacheObject) {

        //删除遗留缓存
        final String cacheVersion = getCacheVersion(ctx);
        final File cacheDir = getCacheDir(ctx, cacheVersion);
        final File cacheFile = new File(cacheDir, cacheKey);
        // The flag starts true, so the cleaner thread is started by the first write in the process
        // only.
        if (cleanerStarted) {
            cleanerStarted = false;
            (new Thread(new Runnable() {

                @Override
                public void run() {
                    // The cleaner waits three seconds before it scans.
                    SystemClock.sleep(3 * 1000);
                    if (cacheDir != null && cacheDir.exists()) {
                        File[] fileList = cacheDir.getParentFile().listFiles(
                                new FileFilter() {

                                    @Override
                                    public boolean accept(File file) {
                                        String name = file.getName();
                                        // Only sibling directories whose version numbers are below
                                        // the current version's are candidates; names starting
                                        // with "init" are always kept.
                                        if (!file.isDirectory() || name.startsWith("init")) {
                                            return false;
                                        } else {
                                            try {
                                                return Integer.parseInt(name) < Integer.parseInt(cacheDir.getName());
                                            } catch (NumberFormatException e) {
                                                return name.compareTo(cacheDir.getName()) < 0;
                                            }
                                        }
                                    }
                                });

                        // The two newest older versions are kept. For example, with current
                        // version "9" and older dirs "3", "5", "7", "8", the sort gives 8, 7, 5, 3
                        // and "5" and "3" are deleted.
                        if (fileList != null && fileList.length > 2) {
                            List<File> files = Arrays.asList(fileList);
                            Collections.sort(files, new Comparator<File>() {
                                @Override
                                public int compare(File file1, File file2) {
                                    String name1 = file1.getName();
                                    String name2 = file2.getName();
                                    try {
                                        // Descending numeric order; a name that is not an integer
                                        // compares equal to everything, so its position is
                                        // unspecified.
                                        return Integer.valueOf(name2)
                                                - Integer.valueOf(name1);
                                    } catch (Exception e) {
                                        LogUtil.e(TAG, "", e);
                                        return 0;
                                    }
                                }
                            });
                            for (int i = 2, size = files.size(); i < size; i++) {
                                LogUtil.i(TAG, "Remove local cache, cache dir: " + files.get(i).getName());
                                try {
                                    deleteRecursively(files.get(i), 0, 0, null);
                                    // deleteRecursively leaves an empty directory in place.
                                    files.get(i).delete();
                                } catch (Exception e) {
                                    LogUtil.e(TAG, "", e);
                                }
                            }
                        }
                    }

                }
            }, "Cache-Cleaner")).start();
        }
        LogUtil.i(TAG, "The Local cache, cacheVersion: " + cacheVersion + ", cacheFilePath: " + cacheFile.getPath());

        LogUtil.i(TAG, "Put cache to file, cacheKey: " + cacheKey);

        //加密返回包
        String response = cacheObject;
        if (!TextUtils.isEmpty(response)) {
            try {
                // The encrypted text is read from CacheMemory under the MD5 of the plain response
                // and that entry is removed. If encryption throws, the plain response is written
                // instead.
                Common.aesEncrypt(response);
                String response_key = MD5.crypt(response);
                response = (String) CacheMemory.getInstance().getCache(response_key);
                CacheMemory.getInstance().remove(response_key);
            } catch (Exception e) {
                LogUtil.e(TAG, "", e);
                response = cacheObject;
            }
        }

        PrintWriter pw = null;
        boolean put_result = true;
        try {
            File file = new File(cacheFile.getPath());
            // An existing file is overwritten in place. If the directory or file cannot be
            // created, the method still returns true without writing.
            if (!file.exists()) {
                File parent = file.getParentFile();
                if (!parent.exists()) {
                    if (!parent.mkdirs()) {
                        // Reports true even though nothing was written.
                        return true;
                    }
                }
                if (!file.createNewFile()) {
                    return true;
                }
            }
            pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cacheFile.getPath()), "utf-8")));
            pw.write(response);
            pw.flush();
            return true;
        } catch (Exception e) {
            LogUtil.e("FileUtil", "write", e);
        } finally {
            IoUtils.close(pw);
        }
        return put_result;
    }

    /**
     * Get the local cache of the cache directory.
     *
     * @param ctx
     * @return
     */
    public static File getCacheDir(Context ctx) {
        return getCacheDir(ctx, getCacheVersion(ctx));
    }

    /**
     * Get the version of the cache.
     *
     * @param ctx
     * @return
     */
    public static String getCacheVersion(Context ctx) {
        // "0" means not yet resolved. It is also the fallback when the package lookup fails, and a
        // versionCode of 0 makes every call query the package manager again.
        if ("0".equals(cachedVersion)) {
            try {
                PackageInfo pi = ctx.getPackageManager().getPackageInfo(
                        ctx.getPackageName(), 0);
                if (null != pi) {//修复pkginfo为null时空指针异常
                    cachedVersion = "" + pi.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.d(TAG, "Get cache version failed, use default version: " + cachedVersion);
            }
        }
        return cachedVersion;
    }

    /**
     * Get the local cache of the cache directory.
     *
     * @param ctx
     * @param version cache version
     * @return Cache directory.
     */
    public static File getCacheDir(Context ctx, String version) {
        File rootDir = getCacheRootDir(ctx);
        // The layout is <storage>/filecache/<versionCode>/<cacheKey>. The directory is returned
        // even when mkdirs fails.
        File dir = new File(rootDir, version);
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.d(TAG, "cache dir mkdirs failed: " + dir.getPath());
        }
        return dir;
    }

    /**
     * Get the local cache of the cache directory.
     *
     * @param ctx
     * @return Cache directory.
     */
    public static File getCacheRootDir(Context ctx) {
        File rootDir = new File(DeviceInfo.getStorageDir(ctx), "filecache");
        if (!rootDir.exists() && !rootDir.mkdirs()) {
            LogUtil.d(TAG, "cache root dir mkdirs failed: " + rootDir.getPath());
        }
        return rootDir;
    }

    /**
     * Remove the local cache by cacheKey.
     *
     * @param cacheKey The cache key.
     * @return True if the cache is successfully deleted.
     */
    public static boolean removeCache(Context ctx, String cacheKey) {
        // Only null is rejected; an empty key goes on to the file step.
        if (cacheKey == null) {
            LogUtil.w(TAG, "Remove cache failed, cacheKey: " + cacheKey);
            return false;
        }
        // 移除内存缓存
        CacheMemory.getInstance().remove(cacheKey);
        // 移除本地缓存
        try {
            File file = getCacheFile(ctx, cacheKey);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {

            LogUtil.w(TAG, "Remove file cache failed, cacheKey: " + cacheKey);
        }
        // Returns true even when the file delete fails or throws.
        return true;
    }

    /**
     * Get the local cache file.
     *
     * @param ctx
     * @param cacheKey The cache key.
     * @return Cache file.
     */
    public static File getCacheFile(Context ctx, String cacheKey) {
        final String cacheVersion = getCacheVersion(ctx);
        final File cacheDir = getCacheDir(ctx, cacheVersion);
        return new File(cacheDir, cacheKey);
    }

    /**
     * Remove the memory cache by cache key.
     *
     * @param cacheKey The cache key.
     * @return True if the cache is successfully deleted.
     */
    public static boolean removeMemoryCache(String cacheKey) {
        if (cacheKey == null) {
            LogUtil.w(TAG, "Remove cache failed, cacheKey: " + cacheKey);
            return false;
        }
        // 移除内存缓存
        CacheMemory.getInstance().remove(cacheKey);
        return true;
    }

    /**
     * Delete all the files under the root directory.
     *
     * @param ctx
     * @param listener
     */
    public static void removeAllCache(final Context ctx, final OnFileDeleteListener listener) {

        // Memory is cleared synchronously before any file is touched. File deletion runs on a new
        // single-thread executor.
        CacheMemory.getInstance().clear();

        final File dir = getCacheRootDir(ctx);
        // If the root is missing, the listener is never called.
        if (!dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDeleteStart();
                    }

                    // The top call has no siblings, so it passes 0 for both count and index.
                    deleteRecursively(dir, 0, 0, listener);

                    if (listener != null) {
                        // onDeleteEnd always receives 0, 0 whatever was deleted.
                        listener.onDeleteEnd(0, 0);
                    }
                }
            });
            executor.shutdown();
        }
    }

    /**
     * Delete the file.
     *
     * @param file                  The file which need to delete.
     * @param currentTotalCount     The total of the files which are being deleted.
     * @param currentIndex          The delete file's index in the deleting files.
     * @param menuDeleteListener Delete result listening.
     */
    static void deleteRecursively(File file, int currentTotalCount, int currentIndex,
                                  OnFileDeleteListener menuDeleteListener) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // An empty or unlistable directory returns without being deleted and without a
            // listener callback.
            if (files == null || files.length == 0) {
                return;
            }

            int totalCount = files.length;
            int index = 0;
            for (File child : files) {
                // The index is 1-based within the parent. For a directory with three files, the
                // listener gets (3, 1), (3, 2) and (3, 3).
                deleteRecursively(child, totalCount, ++index, menuDeleteListener);
            }

            // The directory is deleted only after its children, since a non-empty directory cannot
            // be deleted.
            if (file.delete()) {
                LogUtil.i(TAG, "Delete directory [" + file.getPath() + "] success!!!");
            } else {
                LogUtil.i(TAG, "Delete directory [" + file.getPath() + "] failed!!!");
            }
            return;
        }

        if (file.exists()) {
            if (file.delete()) {
                LogUtil.i(TAG, "Delete [" + file.getPath() + "] success!!!");
            } else {
                LogUtil.i(TAG, "Delete [" + file.getPath() + "] failed!!!");
            }
        }

        // Reached only for non-directories, so the listener sees files and never directories. It
        // is still called if the delete failed.
        if (menuDeleteListener != null) {
            LogUtil.d(TAG, "currentTotalCount: " + currentTotalCount + ", currentIndex: " + currentIndex);
            menuDeleteListener.onDelete(file.getParentFile(), file, currentTotalCount, currentIndex);
        }
    }
}
