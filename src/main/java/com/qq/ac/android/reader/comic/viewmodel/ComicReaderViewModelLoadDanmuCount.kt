package com.qq.ac.android.reader.comic.viewmodel

import com.qq.ac.android.bean.httpresponse.DanmuCountInfo
import com.qq.ac.android.reader.comic.data.DanmuCountWrapper

internal fun ComicReaderViewModel.publishDanmuCount(
    danmuCountInfo: DanmuCountInfo,
    chapterId: String
) {
    // Each call publishes a new DanmuCountWrapper built from the given info.
    payloadData.value = DanmuCountWrapper(danmuCountInfo).apply {
        this.comicId = this@publishDanmuCount.comicId
        this.chapterId = chapterId
    }
}
