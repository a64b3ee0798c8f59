/*
 * Builds and hands out the app's storage folders. setStoragePath takes a storage root, saves it in
 * shared preferences, sets the static app folder to that root plus BASE_ROOT, and makes the cache,
 * download, request, reading and patch subfolders under it. getFolder resolves a relative folder
 * against that app folder. If no app folder has been set, getFolder falls back to DeviceManager's
 * storage paths and then to getOwnCacheDirectory, so its result depends on whether setStoragePath
 * ran first. getReadableStoragePath scans readable volumes once into a public static set, which
 * getAllCacheFolders uses to list every reading-cache folder.
 */
package com.qq.ac.android.manager;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.util.SharedPreferencesUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PathManager {
    /**
     * Every folder constant is relative and ends with a slash, so it is joined to a base by plain
     * concatenation. The cache constants already include CACHE_ROOT: BASE_ROOT + REQUEST_CACHE_DIR
     * gives ".qqcomic/cache/request/".
     */
    public static final String BASE_ROOT = ".qqcomic/";
    public static final String DOWNLOAD_ROOT = "comics/";
    public static final String CACHE_ROOT = "cache/";
    public static final String COMIC_IMAGE_CACHE_DIR = "cache/comics/";
    public static final String REQUEST_CACHE_DIR = "cache/request/";
    public static final String READING_IMAGE_CACHE_DIR = "cache/reading/";
    public static final String PATCH_CACHE_DIR = "cache/patch/";

    /**
     * setStoragePath leaves this ending in a slash, and getFolder relies on that when it appends a
     * folder name with no separator. getFolder treats null as "not chosen yet".
     */
    private static String appFolderPath;
    private static String cachePath;
    private static String dataPath;

    public static void setAppDataPath(String path) {
        dataPath = path;
    }

    public static void setAppFolderPath(String path) {
        appFolderPath = path;
    }

    public static String getAppFolderPath() {
        return appFolderPath;
    }

    public static String getAppDataPath() {
        return dataPath;
    }

    /**
     * Saves the chosen root under "sdCardPath" and derives every folder from it. For example,
     * "/sdcard" gives the app folder "/sdcard/.qqcomic/" and the cache "/sdcard/.qqcomic/cache/".
     * mkdirs also makes missing parents, so each folder can be created whatever the order of the
     * blocks below.
     */
    public static void setStoragePath(String SDCardLoadPath){
        SharedPreferencesUtil.saveString("sdCardPath", SDCardLoadPath);
        appFolderPath = SDCardLoadPath + File.separator + BASE_ROOT;
        File file_root = new File(appFolderPath);
        if (!file_root.exists()) {
            try {
                file_root.mkdirs();
            } catch (Exception e) {
            }
        }
        cachePath = SDCardLoadPath + File.separator + BASE_ROOT + CACHE_ROOT;
        File file_cache = new File(cachePath);
        if (!file_cache.exists()) {
            try {
                file_cache.mkdirs();
            } catch (Exception e) {
            }
        }
        File file_download = new File(SDCardLoadPath + File.separator + BASE_ROOT + DOWNLOAD_ROOT);
        if (!file_download.exists()) {
            try {
                file_download.mkdirs();
            } catch (Exception e) {
            }
        }
        File file_request = new File(SDCardLoadPath + File.separator + BASE_ROOT + REQUEST_CACHE_DIR);
        if (!file_request.exists()) {
            try {
                file_request.mkdirs();
            } catch (Exception e) {
            }
        }
        File file_pic = new File(SDCardLoadPath + File.separator + BASE_ROOT + COMIC_IMAGE_CACHE_DIR);
        if (!file_pic.exists()){
            try {
                file_pic.mkdirs();
            } catch (Exception e) {
            }
        }
        File file_reading = new File(SDCardLoadPath + File.separator + BASE_ROOT + READING_IMAGE_CACHE_DIR);
        if (!file_reading.exists()){
            try {
                file_reading.mkdirs();
            } catch (Exception e) {
            }
        }
        File file_tinker = new File(SDCardLoadPath + File.separator + BASE_ROOT + PATCH_CACHE_DIR);
        if (!file_tinker.exists()){
            try {
                file_tinker.mkdirs();
            } catch (Exception e) {
            }
        }
    }

    //Uses the app folder if set, else the first storage path, else the own cache directory
    public static String getFolder(String folderName) {
        String appFolder = PathManager.getAppFolderPath();
        if (appFolder == null) {
            // Reached only before any app folder is set. The first non-null storage path wins and
            // later ones are never tried. The folder name is appended straight to that path, so
            // the entry's own trailing separator decides how the two are joined.
            List<String> dataFolder = DeviceManager.getStoragePath();
            for (String dataPath : dataFolder) {
                if (dataPath != null) {
                    File file = new File(dataPath + folderName);
                    if (!file.exists()) {
                        try {
                            file.mkdirs();
                        } catch (Exception e) {
                        }
                    }
                    // The path is returned whether or not the folder now exists.
                    return dataPath + folderName;
                }
            }
            // Used when no storage path is non-null. getOwnCacheDirectory returns, at worst, the
            // app's internal cache directory itself.
            return getOwnCacheDirectory(FrameworkApplication.getInstance(), folderName).getAbsolutePath();
        } else {
            // Example: the app folder "/sdcard/.qqcomic/" with REQUEST_CACHE_DIR gives
            // "/sdcard/.qqcomic/cache/request/".
            File file = new File(appFolder + folderName);
            if (!file.exists()) {
                try {
                    file.mkdirs();
                } catch (Exception e) {
                }
            }
            return appFolder + folderName;
        }
    }

    /** The request cache folder, made if it is absent. */
    public static String getRequetCacheDir() {
        return getFolder(REQUEST_CACHE_DIR);
    }

    /**
     * Collects the reading-image cache folder for the current app folder and for every readable
     * storage root, and the set drops duplicates. For example, app folder "/sdcard/.qqcomic/" and
     * root "/sdcard" both yield "/sdcard/.qqcomic/cache/reading/", which is stored once. Roots get
     * a separator plus BASE_ROOT added because they are bare volume paths, while the app folder
     * already includes BASE_ROOT.
     */
    public static Set<String> getAllCacheFolders() {
        Set<String> list = new HashSet<>();
        String appBasePaths = getAppFolderPath();
        if (appBasePaths != null) {
            list.add(appBasePaths + READING_IMAGE_CACHE_DIR);
        }
        Set<String> listdataFolder = getReadableStoragePath();
        for (String basepath : listdataFolder) {
            if (basepath != null) {
                list.add(basepath + File.separator + BASE_ROOT + READING_IMAGE_CACHE_DIR);
            }
        }
        return list;
    }

    /**
     * Shared result of getReadableStoragePath. The same set object is returned to every caller, so
     * a change one caller makes shows up in later results.
     */
    public static Set<String> appReadableFolderList = new HashSet<>();

    public static Set<String> getReadableStoragePath() {
        if (appReadableFolderList == null) {
            appReadableFolderList = new HashSet<>();
        }
        // Once anything has been found, the set is reused without rescanning, so volumes mounted
        // later are not seen. An empty set is scanned again on every call.
        if (!appReadableFolderList.isEmpty()) {
            return appReadableFolderList;
        }
        Context context = FrameworkApplication.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                // getVolumePaths and getVolumeState are reached by reflection on StorageManager.
                // Any exception stops the loop but keeps the paths already added.
                StorageManager sm = (StorageManager) FrameworkApplication.getInstance().getSystemService(
                        "storage");
                String[] paths = (String[]) sm.getClass().getMethod("getVolumePaths").invoke(sm);
                for (int i = 0; i < paths.length; i++) {
                    String state = (String) sm.getClass().getMethod("getVolumeState", String.class)
                                              .invoke(sm, paths[i]);
                    // A volume is kept only if its state equals MEDIA_MOUNTED and this process can
                    // read it.
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        File file = new File(paths[i]);
                        if (file.canRead()) {
                            appReadableFolderList.add(paths[i]);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Below Ice Cream Sandwich, only the primary external storage is checked.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (path != null && !path.equals("")) {
                File file = new File(path);
                if (file.canRead()) {
                    appReadableFolderList.add(path);
                }
            }
        }
        // Also adds the app-specific external files directories. getExternalFilesDirs can hold
        // null entries for unavailable volumes, and those are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            for (File dir : context.getExternalFilesDirs(null)) {
                if (dir != null) {
                    appReadableFolderList.add(dir.getAbsolutePath());
                }
            }
        } else {
            if (context.getExternalFilesDir(null) != null) {
                appReadableFolderList.add(context.getExternalFilesDir(null).getAbsolutePath());
            }
        }
        return appReadableFolderList;
    }

    /**
     * Picks the first usable of three places. First, cacheDir under the external storage root, if
     * that storage is mounted and DeviceManager reports the permission. Next, cacheDir under the
     * internal cache directory. Last, the internal cache directory itself. A step moves on only
     * when its directory neither exists nor could be made.
     */
    public static File getOwnCacheDirectory(Context context, String cacheDir) {
        File appCacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && DeviceManager.hasExternalStoragePermission(context)) {
            appCacheDir = new File(Environment.getExternalStorageDirectory(), cacheDir);
        }
        if (appCacheDir == null || (!appCacheDir.exists() && !appCacheDir.mkdirs())) {
            appCacheDir = new File(context.getCacheDir(), cacheDir);
            if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
                appCacheDir = context.getCacheDir();
            }
        }
        return appCacheDir;
    }

    /**
     * Returns whether path is a writable directory. A missing path is made with mkdir, which makes
     * one level only and so fails when the parent is absent; a successful mkdir counts as writable
     * without a probe. A path that exists as a plain file gives false.
     */
    public static boolean checkDirectoryWrite(String path) {
        boolean result = true;
        File dire = new File(path);
        if (!dire.exists()) {
            result = dire.mkdir();
        } else {
            if (!dire.isDirectory()) {
                result = false;
            } else {
                // The probe name comes from the current time, for example
                // "/sdcard/x/123_file.tmp". The probe is deleted again once it is found.
                File tmpFile = new File(path + File.separator + System.currentTimeMillis()
                                                + "_file.tmp");
                try {
                    tmpFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
                // Success is judged by whether the probe exists afterwards, not by the return
                // value of createNewFile.
                if (!tmpFile.exists()) {
                    result = false;
                } else {
                    tmpFile.delete();
                }
            }
        }
        return result;
    }
}
