/*
 * Deletes the app's cache folders on disk in a fixed order: the cache root from PathManager, the
 * save root that ComicJsBridge reports, the context cache directory, then the "html" and "res"
 * folders under files/miverix. The first two paths come from helpers and are only removed when
 * they are not blank. The last three are only removed when they exist, and clearAllCache runs the
 * same sequence.
 */
package com.qq.ac.android.library.manager;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.StringFormatUtils;
import com.tencent.livetobsdk.module.apprecommend.comicjsbridge.ComicJsBridge;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class CacheCleaner {
    @NotNull
    public static final CacheCleaner INSTANCE = new CacheCleaner();

    private CacheCleaner() { }

    public final void clearCacheFiles() {
        // The blank check stops deleteDirectory from running on an empty path, and PathManager is
        // asked twice, once for the check and once for the delete.
        if (!StringFormatUtils.isBlank(PathManager.getCacheRootPath())) {
            FileUtils.deleteDirectory(PathManager.getCacheRootPath());
        }

        // The save root is resolved against the application instance, so it is the folder the JS
        // bridge uses for this app.
        String savePathRootDir = ComicJsBridge.INSTANCE.getSavePathRootDir(FrameworkApplication.getInstance());
        if (!StringFormatUtils.isBlank(savePathRootDir)) {
            FileUtils.deleteDirectory(savePathRootDir);
        }

        File cacheDir = FrameworkApplication.getInstance().getCacheDir();
        if (cacheDir.exists()) {
            FileUtils.deleteDirectory(cacheDir.getAbsolutePath());
        }

        // Both folders sit under the same files/miverix parent; each is removed on its own and the
        // parent itself is kept.
        String htmlPath = FrameworkApplication.getInstance().getFilesDir().toString() + File.separator + "miverix" + File.separator + "html";
        String resPath = FrameworkApplication.getInstance().getFilesDir().toString() + File.separator + "miverix" + File.separator + "res";
        File htmlDir = new File(htmlPath);
        File resDir = new File(resPath);
        if (htmlDir.exists()) {
            FileUtils.deleteDirectory(htmlDir.getAbsolutePath());
        }

        if (resDir.exists()) {
            FileUtils.deleteDirectory(resDir.getAbsolutePath());
        }
    }

    /**
     * A second entry point that runs exactly the same deletions as clearCacheFiles.
     */
    public final void clearAllCache() {
        clearCacheFiles();
    }
}
