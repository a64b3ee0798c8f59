package com.qq.ac.android.utils

/**
 * The preview reader's reading place, kept per comic: the chapter, the picture position and the
 * time (seconds) it was left.
 */
object ReadingProgressUtils {
    @JvmStatic
    fun saveProgress(comicId: String?, chapterId: String?, position: Int, timeSeconds: Long) {
        AppPreferences.putPreference("SPEED_READ_PROGRESS_$comicId", "$chapterId|$position|$timeSeconds")
    }
}
