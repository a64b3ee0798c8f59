/*
 * Resolves and creates the app's storage folders. initStorageRoots picks a files root and a cache
 * root, preferring the external app-specific folders when they exist and are writable and
 * otherwise using internal storage, and keeps both in static fields and in AppPreferences.
 * createAppDirs then makes a fixed set of subfolders under each root. Each subfolder getter
 * appends its name to a root and makes the folder, or first runs initDirectories when that root is
 * still empty. The comic download folder is held both in a static field and in preferences, and
 * updateAvailableSpace measures free space there.
 */
package com.qq.ac.android.library.manager;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.AppPreferences;
import com.qq.ac.android.utils.LogUtil;
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PathManager {
    /**
     * Cache root ending in a separator, assigned only by initStorageRoots; while it is null or
     * empty the getters fall back to initDirectories.
     */
    private static String cacheRootPath;
    /**
     * Files root, in the same form and set by the same method as cacheRootPath.
     */
    private static String filesRootPath;
    /**
     * In-memory download folder; setComicDownloadPath writes it together with the stored
     * preference, and getComicDownloadPath fills it lazily.
     */
    private static String comicDownloadPath;
    /**
     * Free space at the download folder in KiB from the last successful updateAvailableSpace; 0
     * until one succeeds.
     */
    private static long availableSpace;

    /**
     * Joins the two parts with a separator and makes the folder plus any missing parents; the
     * mkdirs result is discarded and exceptions are only printed, so callers get no sign of
     * failure.
     */
    private static void ensureSubDir(String parentPath, String childName) {
        String path = parentPath + File.separator + childName;
        File dir = new File(path);
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Same as ensureSubDir, but for a complete path.
     */
    private static void ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    public static void createAppDirs() {
        // Roots are resolved only if either is empty, so a call right after initStorageRoots
        // reuses them.
        if (TextUtils.isEmpty(cacheRootPath) || TextUtils.isEmpty(filesRootPath)) {
            initStorageRoots();
        }
        ensureSubDir(cacheRootPath, "comics/");
        ensureSubDir(cacheRootPath, "log/");
        ensureSubDir(cacheRootPath, "txcache/");
        ensureSubDir(cacheRootPath, "data/");

        ensureSubDir(filesRootPath, "cover/");
        ensureSubDir(filesRootPath, "share/");
        ensureSubDir(filesRootPath, "data/");
        //未设置下载路径时默认在文件区
        String userSpace = AppPreferences.getComicDownloadStoragePath();
        // With no stored download folder, the default comics folder under the files root is made
        // and saved through setComicDownloadPath, so later calls take the else branch and only
        // make sure the saved folder exists.
        if (TextUtils.isEmpty(userSpace)) {
            ensureSubDir(filesRootPath, "comics/");
            setComicDownloadPath(filesRootPath + "comics/");
        } else {
            ensureDir(userSpace);
        }
    }

    /**
     * Memory and preference change together, so getComicDownloadPath and the next createAppDirs
     * see the same folder.
     */
    public static void setComicDownloadPath(String path) {
        LogUtil.debug("PathManager", "setComicDownloadPath = " + path);
        comicDownloadPath = path;
        AppPreferences.setComicDownloadStoragePath(path);
    }

    /**
     * Re-resolves both roots unconditionally; createAppDirs then resolves again only if a root is
     * still empty.
     */
    private static void initDirectories() {
        initStorageRoots();
        createAppDirs();
    }

    /**
     * Probes by creating and deleting a temp file with a timestamp name. A missing directory is
     * made with mkdir, which does not create parents, and is reported writable without that probe
     * only if mkdir succeeds.
     */
    public static boolean isDirWritable(String path) {
        File dir = new File(path);
        // 如果文件夹不存在，就创建它
        if (!dir.exists()) {
            return dir.mkdir();
        }
        // A plain file at the path is not a usable folder and ends in false.
        if (dir.isDirectory()) {
            File testDir = new File(path + File.separator + "" + System.currentTimeMillis() + "_file.tmp");
            try {
                testDir.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // The result rests on the probe file existing after the attempt, not on what
            // createNewFile returned.
            if (testDir.exists()) {
                testDir.delete();
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Makes the public Pictures folder and its AcComic subfolder if absent and returns the
     * subfolder with a trailing slash.
     */
    public static String getAcComicPicDir() {
        String publicDir = getPublicPicturesPath();
        ensureDir(publicDir);
        String acDir = publicDir + File.separator + "AcComic/";
        ensureDir(acDir);
        return acDir;
    }

    /**
     * Builds one candidate comics folder per storage volume and keeps only those isDirWritable
     * accepts; the HashSet drops duplicate paths and leaves the result's order undefined.
     */
    public static List<String> getComicStorageDirs() {
        Set<String> set = new HashSet<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] dirs = FrameworkApplication.getInstance().getExternalFilesDirs(null);
            for (File file : dirs) {
                // Entries can be null for storage volumes that are not currently available.
                if (file != null) {
                    set.add(file.getAbsolutePath() + File.separator + "comics/");
                }
            }
        } else {
            try {
                StorageManager sm = (StorageManager) FrameworkApplication.getInstance().getSystemService(
                        Context.STORAGE_SERVICE);

                // Before KitKat the volume list comes from StorageManager methods looked up by
                // reflection and called through ReflectMonitor; a failure is only printed and
                // leaves the set empty or partly filled.
                Method getVolumePathsMethod = sm.getClass().getMethod("getVolumePaths");
                String[] paths = (String[]) ReflectMonitor.invoke(getVolumePathsMethod,sm);
                for (int i = 0; i < paths.length; i++) {
                    Method getVolumeStateMethod = sm.getClass().getMethod("getVolumeState", String.class);
                    String state = (String) ReflectMonitor.invoke(getVolumeStateMethod,sm, paths[i]);
                    // Only mounted, readable volumes count, and the app's files/comics path under
                    // each is built by hand.
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        File path = new File(paths[i]);
                        String v2Path = path.getAbsolutePath() + File.separator + "Android/data/com.qq.ac.android/files/comics/";
                        if (path.canRead()) {
                            set.add(v2Path);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String path = iterator.next();
            // isDirWritable makes a missing leaf folder with mkdir, which makes no parents, so a
            // candidate whose parent folders are absent is dropped here.
            if (!isDirWritable(path)) {
                iterator.remove();
            }
        }

        return new ArrayList<>(set);
    }

    /**
     * A folder of the app's data directory (the parent of the cache root), such as "cache/request/",
     * made if it is absent.
     */
    public static String getFolder(String folderName) {
        // Only the cache root is needed, so an empty files root does not trigger resolution.
        if (TextUtils.isEmpty(cacheRootPath)) {
            initStorageRoots();
        }
        String path = new File(cacheRootPath).getParent() + File.separator + folderName;
        ensureDir(path);
        return path;
    }

    public static String getCacheRootPath() {
        return cacheRootPath;
    }

    public static String getFilesRootPath() {
        return filesRootPath;
    }

    public static String getMediaDir() {
        // Always in internal storage, independent of the roots chosen by initStorageRoots.
        File filesDir = FrameworkApplication.getInstance().getFilesDir();
        String dir = filesDir.getAbsolutePath() + File.separator + "media/";
        ensureDir(dir);
        return dir;
    }

    public static String getUpdateDir() {
        // With the root known, the subfolder is appended and made; otherwise initDirectories
        // resolves the roots and makes the fixed subfolders, and the path is returned without its
        // own ensureDir. The other root getters follow this pattern.
        String dataPath = getFilesRootPath();

        if (!TextUtils.isEmpty(dataPath)) {
            dataPath = dataPath + "update/";
            ensureDir(dataPath);
        } else {
            initDirectories();
            return getFilesRootPath() + "update/";
        }
        return dataPath;
    }

    public static String getLogDir() {
        String logPath = getCacheRootPath();

        if (!TextUtils.isEmpty(logPath)) {
            logPath = logPath + "log/";
            ensureDir(logPath);
        } else {
            initDirectories();
            return getCacheRootPath() + "log/";
        }
        return logPath;
    }

    public static String getPicturesDir() {
        // Prefers the app-specific external Pictures folder; when none is given, a Pictures folder
        // under the files root is used, which may itself be internal.
        File fileDir = FrameworkApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String path = null;
        if (fileDir != null) {
            path = fileDir.getAbsolutePath() + File.separator;
        } else {
            path = filesRootPath + "Pictures" + File.separator;
        }
        ensureDir(path);
        return path;
    }

    /**
     * 缓存根目录下的 comics 目录
     */
    public static String getComicsDir() {
        // This cache-root comics folder is separate from the download folder returned by
        // getComicDownloadPath.
        String comicsPath = getCacheRootPath();

        if (!TextUtils.isEmpty(comicsPath)) {
            comicsPath = comicsPath + "comics/";
            ensureDir(comicsPath);
        } else {
            initDirectories();
            return getCacheRootPath() + "comics/";
        }
        return comicsPath;
    }

    /**
     * 获取用户设置的缓存下载路径
     */
    public static String getComicDownloadPath() {
        // Looks in three places: the field, then the stored download path, then comics under the
        // files root that initStorageRoots stored; the value found is kept in the field.
        if (TextUtils.isEmpty(comicDownloadPath)) {
            //初始化默认在文件区
            String userSpace = AppPreferences.getUserFilesStoragePath();
            comicDownloadPath = AppPreferences.getComicDownloadStoragePath();
            if (TextUtils.isEmpty(comicDownloadPath)) {
                comicDownloadPath = userSpace + File.separator + "comics/";
            }
        }
        return comicDownloadPath;
    }

    /**
     * Reads the last measurement only; call updateAvailableSpace to refresh it.
     */
    public static long getAvailableSpace() {
        return availableSpace;
    }

    public static String getCoverDir() {
        String coverPath = getFilesRootPath();

        if (!TextUtils.isEmpty(coverPath)) {
            coverPath = coverPath + "cover/";
            ensureDir(coverPath);
        } else {
            initDirectories();
            return getFilesRootPath() + "cover/";
        }
        return coverPath;
    }

    public static String getDataDir() {
        String dataPath = getCacheRootPath();

        if (!TextUtils.isEmpty(dataPath)) {
            dataPath = dataPath + "data/";
            ensureDir(dataPath);
        } else {
            initDirectories();
            return getCacheRootPath() + "data/";
        }
        return dataPath;
    }

    public static String getDecorationDir() {
        // Only builds a path in internal storage; the folder is not made here, nor by getThemesDir
        // or getEmotionDir built on it.
        File filesDir = FrameworkApplication.getInstance().getFilesDir();
        String dir = filesDir.getAbsolutePath() + File.separator + "decoration/";
        return dir;
    }

    public static String getThemesDir() {
        return getDecorationDir() + "themes/";
    }

    public static String getEmotionDir() {
        return getDecorationDir() + "emotion/";
    }

    public static String getFilesDataDir() {
        String dataPath = getFilesRootPath();

        if (!TextUtils.isEmpty(dataPath)) {
            dataPath = dataPath + "data/";
            ensureDir(dataPath);
        } else {
            initDirectories();
            return getFilesRootPath() + "data/";
        }
        return dataPath;
    }

    public static String getPublicPicturesDir() {
        // The shared public Pictures folder, unlike the app-specific one from getPicturesDir.
        File fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String path = fileDir.getAbsolutePath() + File.separator;
        ensureDir(path);
        return path;
    }

    public static String getNovelDir() {
        String dataPath = getFilesRootPath();

        if (!TextUtils.isEmpty(dataPath)) {
            dataPath = dataPath + "novel/";
            ensureDir(dataPath);
        } else {
            initDirectories();
            return getFilesRootPath() + "novel/";
        }
        return dataPath;
    }

    private static String getPublicPicturesPath() {
        // Same folder as getPublicPicturesDir, without a trailing separator and without making it.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
    }

    public static String getSkinDir() {
        String dataPath = getFilesRootPath();

        if (!TextUtils.isEmpty(dataPath)) {
            dataPath = dataPath + "skin/";
            ensureDir(dataPath);
        } else {
            initDirectories();
            return getFilesRootPath() + "skin/";
        }
        return dataPath;
    }

    public static String getSplashDir() {
        // Path only; the splash folder is not made here.
        File fileDir = FrameworkApplication.getInstance().getFilesDir();
        String path = fileDir.getAbsolutePath() + File.separator + "splash/";
        return path;
    }

    /**
     * Locks on the class, so two refreshes cannot interleave; each one clears and recomputes both
     * roots before remaking the subfolders.
     */
    public synchronized static void refreshPaths() {
        initDirectories();
    }

    public static boolean updateAvailableSpace() {
        try {
            // If StatFs or the block queries throw, false is returned and availableSpace keeps its
            // old value.
            StatFs statFs = new StatFs(PathManager.getComicDownloadPath());
            long blockSize = statFs.getBlockSize();
            // blockSize is a long, so the product is computed in 64 bits before dividing: 1,000
            // free blocks of 4,096 bytes give 4,096,000 / 1024 = 4,000 KiB.
            availableSpace = statFs.getAvailableBlocks() * blockSize / 1024;
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Prefers external storage when it exists and is writable, else internal storage. Both fields
     * are cleared first, and a field is assigned only when a candidate qualifies. The chosen roots
     * are persisted, and
     * getComicDownloadPath reads the files root back.
     */
    private static void initStorageRoots() {
        // 设置文件和缓存根目录，优先使用外部存储，不可用时使用内部存储
        Context appContext = FrameworkApplication.getInstance();
        // Clearing first means a root that no candidate fills ends up null instead of keeping an
        // old value.
        filesRootPath = null;
        cacheRootPath = null;
        try {
            //添加外置存储器files路径
            File fileDir = appContext.getExternalFilesDir(null);
            if (fileDir != null) {
                // Each root is decided on its own, so the files root can be external while the
                // cache root is internal.
                if (fileDir.exists() && fileDir.canWrite()) {
                    filesRootPath = fileDir.getAbsolutePath() + File.separator;
                }
            }
            //添加外置存储器cache路径
            fileDir = appContext.getExternalCacheDir();
            if (fileDir != null) {
                if (fileDir.exists() && fileDir.canWrite()) {
                    cacheRootPath = fileDir.getAbsolutePath() + File.separator;
                }
            }

            if (TextUtils.isEmpty(filesRootPath)) {
                // The internal fallbacks are taken without the exists and canWrite checks.
                fileDir = appContext.getFilesDir();
                if (fileDir != null) {
                    filesRootPath = fileDir.getAbsolutePath() + File.separator;
                }
            }

            if (TextUtils.isEmpty(cacheRootPath)) {
                fileDir = appContext.getCacheDir();
                if (fileDir != null) {
                    cacheRootPath = fileDir.getAbsolutePath() + File.separator;
                }
            }

            // Only non-empty roots are stored, so a failed lookup keeps the previously stored
            // value.
            if (!TextUtils.isEmpty(filesRootPath)) {
                AppPreferences.setUserFilesStoragePath(filesRootPath);
            }
            if (!TextUtils.isEmpty(cacheRootPath)) {
                AppPreferences.setUserCacheStoragePath(cacheRootPath);
            }
        } catch (Exception e) {
            // An exception stops the sequence; roots assigned so far stay and the rest remain
            // null.
            e.printStackTrace();
        }
    }

    /** Where a camera shot waits under the cache root before it is moved to the gallery. */
    public static String getCameraCacheDir() {
        String cameraPath = getCacheRootPath();
        if (!TextUtils.isEmpty(cameraPath)) {
            cameraPath = cameraPath + "camera/";
            ensureDir(cameraPath);
        } else {
            initDirectories();
            return getCacheRootPath() + "camera/";
        }
        return cameraPath;
    }
}
