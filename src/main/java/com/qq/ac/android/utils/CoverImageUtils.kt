/*
 * Keeps cover images as files in the directory from PathManager.getCoverDir(), each file named by
 * BinaryCodec.splitHash of its URL. saveCoverImage passes the URL to PictureCacheUtils to cache
 * the image in that directory. isCoverCached checks whether the named file exists, and loadCover
 * displays it from the local path.
 */
package com.qq.ac.android.utils

import android.app.Activity
import android.widget.ImageView
import app.image.ImageLoader2
import com.network.BinaryCodec
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.PathManager
import java.io.File

object CoverImageUtils {

    /**
     * 封面图存储地址
     */
    private val coverStoragePath2: String
        get() = PathManager.getCoverDir()

    /**
     * 封面图是否已缓存
     *
     * @param coverUrl 封面图url
     * @return true 已缓存，false 未缓存
     */
    fun isCoverCached(coverUrl: String?): Boolean {
        // A null or blank URL returns false without touching the disk.
        if (!StringFormatUtils.isBlank(coverUrl)) {
            val cacheFile = File(coverStoragePath2, BinaryCodec.splitHash(coverUrl))
            return cacheFile.exists()
        }
        return false
    }

    /**
     * 加载封面图
     *
     * @param activity  上下文
     * @param coverUrl  封面图url
     * @param imageView 要显示的封面图容器
     */
    fun loadCover(activity: Activity, coverUrl: String?, imageView: ImageView) {

        if (!StringFormatUtils.isEmptyOrNull(coverUrl)) {
            val cachePath = coverStoragePath2 + BinaryCodec.splitHash(coverUrl)
            val cacheFile = File(cachePath)
            // The file's modification time is set to now before loading, so its timestamp records
            // when the cover was last shown.
            cacheFile.setLastModified(System.currentTimeMillis())
            ImageLoader2.getInstance().loadLocalFile(activity, cachePath, imageView)
        }
    }

    /**
     * 保存封面图
     *
     * @param coverUrl 封面图url
     */
    fun saveCoverImage(coverUrl: String?) {
        // A null URL does nothing.
        coverUrl?.let { PictureCacheUtils.cacheImageResource(FrameworkApplication.getInstance(), coverUrl, coverStoragePath2) }
    }

}
