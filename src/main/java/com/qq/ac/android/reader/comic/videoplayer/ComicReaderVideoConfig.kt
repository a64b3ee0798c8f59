/*
 * Stores, per comic, whether the reader's floating video mode is on. The value lives in shared
 * preferences under a key built from the comic id, and a comic with no stored value reads as on.
 */
package com.qq.ac.android.reader.comic.videoplayer

import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.obtenia.easyandroid.easy.StoredConfig
import java.io.Serializable

/**
 * 漫画阅读器视频小窗模式的开启状态配置（按漫画保存）
 */
object ComicReaderVideoConfig: StoredConfig(), Serializable {

    fun isOpenFloatMode(comicId: String): Boolean {
        val k = "comic_reader_video_float_mode_$comicId"
        return EasySharedPreferences.INSTANCE.get(k, true)
    }

    fun setOpenState(comicId: String, isOpen: Boolean) {
        val k = "comic_reader_video_float_mode_$comicId"
        EasySharedPreferences.INSTANCE.put(k, isOpen)
    }
}
