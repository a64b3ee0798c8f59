/*
 * Video entry inside a chapter; the constructor's detailId is stored into the inherited field at
 * init, and only that detailId decides equality and hashing, never videoInfo.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.bean.DetailId
import com.qq.ac.android.reader.comic.data.bean.PictureVideoInfo

import java.util.Objects

/**
 * 正片中的视频项
 */
class VideoItem(
    detailId: DetailId,
    val videoInfo: PictureVideoInfo?
) : ComicItem() {

    companion object {}

    init {
        this.detailId = detailId
    }

    override fun equals(other: Any?): Boolean {
        return other is VideoItem && other.detailId == detailId
    }

    override fun hashCode(): Int = Objects.hash("VideoItem", detailId)
}
