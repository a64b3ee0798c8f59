/*
 * Adds reader context to the player's start parameters for reporting. The superclass builds the
 * map, then the current comic id, chapter id and video content tag are added. The map is logged
 * and returned. Both view models are read at call time, so the values match the chapter and video
 * state of that moment.
 */
package com.qq.ac.android.reader.comic.videoplayer

import com.qq.ac.android.reader.comic.viewmodel.ComicReaderVideoVM
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.utils.LogUtil
import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo
import videoreport.PlayerParamsProvider

class ComicReaderTvkDataProvider(
    private val comicId: String,
    private val comicReaderViewModel: ComicReaderViewModel,
    private val comicVideoVM: ComicReaderVideoVM
) : PlayerParamsProvider() {

    override fun formatStartParams(
        info: TVKNetVideoInfo?,
        requestId: Boolean
    ): MutableMap<String, Any>? {
        val result = super.formatStartParams(info, requestId)
        val videoState = comicVideoVM.videoState.value
        val chapterId = comicReaderViewModel.chapterLiveData.value?.chapterId ?: ""
        val videoType = videoState?.animationInfo?.contentTag ?: ""
        // If the superclass returns null, nothing is added and null is returned. A missing chapter
        // or video state still sends its key, with an empty string.
        result?.apply {
            put("comic_id", comicId)
            put("chapter_id", chapterId)
            put("video_type", videoType)
        }
        LogUtil.info(TAG, "formatStartParams: $result")
        return result
    }

    companion object {
        private const val TAG = "ComicReaderTVKDataProvider"
    }
}
