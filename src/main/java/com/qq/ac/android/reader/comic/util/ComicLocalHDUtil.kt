/*
 * Chooses comic reader HD types. It maps a page count onto ComicReaderHDType thresholds, reads the
 * saved local type from preferences, and decides between LD and SD from a config string combined
 * with the user's preference.
 */
package com.qq.ac.android.reader.comic.util

import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.utils.NumberParser
import com.qq.ac.android.utils.PrefUtil

object ComicLocalHDUtil {

    fun getHDTypeForSize(pageCount: Int): ComicReaderHDType {
        var hdType = ComicReaderHDType.NONE
        // Relies on values() being ordered by ascending size: it keeps the last threshold reached
        // and stops at the first one above pageCount.
        for (type in ComicReaderHDType.values()) {
            if (pageCount >= NumberParser.parseInt(type.size)) {
                hdType = type
            } else {
                break
            }
        }
        return hdType
    }

    fun getSavedHDType(): ComicReaderHDType {
        val savedName = PrefUtil.getComicReaderLocalHdType()
        if (!savedName.isNullOrEmpty()) {
            try {
                // An unknown saved name makes valueOf throw, so the result falls back to NONE.
                val hdType = ComicReaderHDType.valueOf(savedName)
                return hdType
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ComicReaderHDType.NONE
    }

    fun isLdChapter(comicChapterData: ComicChapterData): Boolean {
        val freeType = MonitorConfManager.getConfString("40001")
            ?: ComicReaderHDType.LD.type
        // A missing config value counts as LD.
        return freeType == ComicReaderHDType.LD.type || comicChapterData.hdType == ComicReaderHDType.LD.type
    }

    fun getDefaultHDType(): String {
        val freeType = MonitorConfManager.getConfString("40001")
            ?: ComicReaderHDType.LD.type
        var userType = PrefUtil.getComicReaderHdType()
        if (userType == null) {
            userType = ComicReaderHDType.SD.type
        }

        // SD is returned only when both the config and the user choose SD; a null preference
        // counts as SD.
        if (freeType == ComicReaderHDType.SD.type && userType == ComicReaderHDType.SD.type) {
            return ComicReaderHDType.SD.type
        } else {
            return ComicReaderHDType.LD.type
        }
    }
}
