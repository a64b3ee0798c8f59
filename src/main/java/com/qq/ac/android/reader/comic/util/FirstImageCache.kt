/*
 * Keeps one Picture per comic in a disk cache keyed by comic id, so the first image can be
 * preloaded before the reader loads. savePicture replaces the comic's entry. preloadPicture reads
 * it back and preloads it only when its comic and chapter match the load parameters. If the cache
 * fails to open, both methods do nothing.
 */
package com.qq.ac.android.reader.comic.util

import androidx.core.os.TraceCompat
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.Picture
import com.qq.ac.android.reader.comic.data.ComicLoadParams
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.TraceUtil
import diskcache.DiskCache
import java.io.File

object FirstImageCache {
    private const val TAG = "FirstImageCache"

    /**
     * Opened on first use under Kotlin's default synchronized lazy. A failure is caught and null
     * is stored, so opening is never retried in this process.
     */
    private val mCache: DiskCache? by lazy {
        try {
            DiskCache.open(File(FrameworkApplication.getInstance().cacheDir, "comic_first_image"), 50 * 1000 * 1000, 1000)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getCache(): DiskCache? {
        return mCache
    }

    fun preloadPicture(comicLoadParams: ComicLoadParams) {
        // begin times the whole trace section, while now times only the cache lookup for the info
        // log.
        val begin = if (TraceUtil.isTraceEnabled()) {
            TraceCompat.beginSection("preloadPicture")
            System.currentTimeMillis()
        } else {
            0L
        }

        val now = System.currentTimeMillis()
        val picture = getCache()?.getObject(comicLoadParams.comicId)
        // Anything read that is not a Picture, including a miss, is ignored.
        if (picture is Picture) {
            LogUtil.info(TAG, "getPicture: ${picture.detailId?.comicId} ${picture.detailId?.chapterId} ${picture.imgId}")
            // An entry for the right comic but a different chapter is left unused, since it is not
            // the chapter about to open.
            if (picture.detailId?.comicId == comicLoadParams.comicId
                && picture.detailId?.chapterId == comicLoadParams.loadChapterId) {
                ComicReaderUtil.preloadPicture(picture)
            }
        }
        LogUtil.info(TAG, "preloadPicture: time=${System.currentTimeMillis() - now}")

        if (TraceUtil.isTraceEnabled()) {
            val end = System.currentTimeMillis()
            LogUtil.debug("TraceUtil", "preloadPicture time ${end - begin} ms")
            TraceCompat.endSection()
        }
    }

    fun savePicture(picture: Picture) {
        val begin = if (TraceUtil.isTraceEnabled()) {
            TraceCompat.beginSection("FirstImageCache-savePicture")
            System.currentTimeMillis()
        } else {
            0L
        }
        val now = System.currentTimeMillis()
        // Keyed by comic id only, so saving a picture from another chapter replaces the earlier
        // one.
        getCache()?.put(picture.detailId!!.comicId, picture)
        val cost = System.currentTimeMillis() - now
        LogUtil.info(TAG, "savePicture: ${picture.detailId} ${picture.imgId} time=${cost}")
        if (TraceUtil.isTraceEnabled()) {
            val end = System.currentTimeMillis()
            LogUtil.debug("TraceUtil", "FirstImageCache-savePicture time ${end - begin} ms")
            TraceCompat.endSection()
        }
    }
}
