/*
 * Works with cover images cached on disk under PathManager's cover directory, where each file is
 * named by BinaryCodec.splitHash of its URL. isCoverCached checks whether that file exists, and
 * loadCoverImage hands the local path to ImageLoader2. deleteCoverFile removes an entry by key
 * through DownloadCacheUtils.
 */
package com.qq.ac.android.utils

import android.app.Activity
import android.widget.ImageView
import com.network.BinaryCodec
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.PathManager
import app.image.ImageLoader2
import java.io.File

object CoverCacheUtils {
    /**
     * This is a getter, so it calls PathManager each time it is read and never holds on to an old
     * directory.
     */
    private val coverStoragePath: String get() = PathManager.getCoverDir()
    fun isCoverCached(url: String?): Boolean {
        return if (StringUtils2.isNullOrEmpty(url)) {
            false
        } else {
            val file = File(coverStoragePath, BinaryCodec.splitHash(url))
            file.exists()
        }
    }

    fun loadCoverImage(activity: Activity, url: String?, imageView: ImageView) {
        if (StringUtils2.isEmpty(url)) {
            return
        }
        val fullUrl = coverStoragePath + BinaryCodec.splitHash(url)
        // Refreshing the modification time marks the file as recently used before it loads. For a
        // file that does not exist, setLastModified just returns false.
        File(fullUrl).setLastModified(System.currentTimeMillis())
        ImageLoader2.getInstance().loadImage(activity, fullUrl, imageView)
    }

    fun deleteCoverFile(key: String?) {
        key?.let {
            DownloadCacheUtils.deleteCacheFile(
                FrameworkApplication.getInstance(),
                key,
                coverStoragePath
            )
        }
    }
}
