package com.qq.ac.android.reader.comic.util

import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.reader.comic.data.ComicChapterData
import com.qq.ac.android.utils.NumberParser
import com.qq.ac.android.utils.PrefUtil

object ComicLocalHDUtil {

    /**
     * This walks the types in declaration order and keeps the last one whose size the page count
     * reaches, stopping at the first it misses. It relies on sizes ascending in that order. A
     * count below every threshold returns NONE.
     */
    fun getHDTypeForSize(pageCount: Int): ComicLocalHDType {
        var hdType = ComicLocalHDType.NONE
        for (type in ComicLocalHDType.values()) {
            if (pageCount >= NumberParser.parseInt(type.size)) {
                hdType = type
            } else {
                break
            }
        }
        return hdType
    }

    /**
     * An empty or unknown saved name falls back to NONE. valueOf throws on unknown names, and that
     * is caught here.
     */
    fun getSavedHDType(): ComicLocalHDType {
        val savedName = PrefUtil.getComicReaderLocalHdType()
        if (!savedName.isNullOrEmpty()) {
            try {
                val hdType = ComicLocalHDType.valueOf(savedName)
                return hdType
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ComicLocalHDType.NONE
    }

    fun isLdChapter(comicChapterData: ComicChapterData): Boolean {
        // A missing config value counts as LD.
        val freeType = MonitorConfManager.instance.getConfString("40001")
            ?: ComicLocalHDType.LD.type
        // The result is true when either the configured free type or the chapter's own hdType is
        // LD.
        return freeType == ComicLocalHDType.LD.type || comicChapterData.hdType == ComicLocalHDType.LD.type
    }

    /**
     * This returns SD only when both the configured free type and the user's choice are SD. A null
     * user choice counts as SD, and a missing config value counts as LD.
     */
    fun getDefaultHDType(): String {
        val freeType = MonitorConfManager.instance.getConfString("40001")
            ?: ComicLocalHDType.LD.type
        var userType = PrefUtil.getComicReaderHdType()
        if (userType == null) {
            userType = ComicLocalHDType.SD.type
        }

        if (freeType == ComicLocalHDType.SD.type && userType == ComicLocalHDType.SD.type) {
            return ComicLocalHDType.SD.type
        } else {
            return ComicLocalHDType.LD.type
        }
    }
}
