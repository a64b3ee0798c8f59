/*
 * Picks an image clarity tier from an original-image size, and decides which tier to request by
 * combining a remote config value under key "40001" with a locally stored preference. A missing
 * remote value counts as LD in both getPreferredHdType and isLdRequired. getSavedHdType reads a
 * stored tier back by enum name.
 */
package com.qq.ac.android.reader.comic.util

import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ParseHelper

/**
 * 根据原图大小获取显示类型
 */
object ComicLocalHDHelper {
    // 将数值与各档位的size比较，得到图片清晰度
    fun getTypeBySize(magnify: Int): ComicReaderHDType {
        // NONE is returned when the first tier's size already exceeds magnify.
        var type = ComicReaderHDType.NONE
        // This walks the tiers in declaration order and keeps the last one whose size is not above
        // magnify, so the tiers must be declared with ascending sizes; e.g. sizes 0, 100, 200 and
        // magnify 150 give the 100 tier.
        for (hdType in ComicReaderHDType.values()) {
            if (magnify < ParseHelper.parseIntOrZero(hdType.size)) {
                break
            }
            type = hdType
        }
        return type
    }

    // 根据配置得到应该下载的图片清晰度
    fun getPreferredHdType(): String {
        var anConfigType = MonitorConfManager.getConfString("40001")
        if (anConfigType == null) {
            anConfigType = ComicReaderHDType.LD.type
        }

        var iosConfigType = AppPreferences.getComicReaderHdType()
        // A missing local value counts as SD, so with no local setting only the remote value
        // decides.
        if (iosConfigType == null) {
            iosConfigType = ComicReaderHDType.SD.type
        }

        // 两个配置都为SD时使用SD，否则使用LD
        return if (anConfigType == ComicReaderHDType.SD.type && iosConfigType == ComicReaderHDType.SD.type) {
            ComicReaderHDType.SD.type
        } else {
            ComicReaderHDType.LD.type
        }
    }

    /**
     * 缓存的图片清晰度类型
     * */
    fun getSavedHdType(): ComicReaderHDType {
        val chapterHdType = AppPreferences.getComicReaderLocalHdType()
        if (!chapterHdType.isNullOrEmpty()) {
            try {
                // valueOf throws for an unknown stored name; that case falls through to NONE.
                return ComicReaderHDType.valueOf(chapterHdType)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ComicReaderHDType.NONE
    }

    /**
     * 判断当前请求章节是否需要使用LD清晰度
     *
     * */
    fun isLdRequired(comicChapterData: ComicChapterData): Boolean {
        val globalSwichConfigType = MonitorConfManager.getConfString("40001")
        val anConfigType = globalSwichConfigType ?: ComicReaderHDType.LD.type
        // Either the remote switch or the chapter's own hdType being LD is enough.
        return anConfigType == ComicReaderHDType.LD.type || comicChapterData.hdType == ComicReaderHDType.LD.type
    }
}
