package com.qq.ac.android.reader.comic.viewmodel

import com.qq.ac.android.bean.httpresponse.DanmuCountInfo
import com.qq.ac.android.reader.comic.data.ChapterDanmuCount

internal fun ComicReaderViewModel.publishDanmuCount(
    danmuCountInfo: DanmuCountInfo,
    chapterId: String
) {
    // Each call publishes a new ChapterDanmuCount built from the given info.
    payloadData.value = ChapterDanmuCount(danmuCountInfo).apply {
        totalText = comicId
        countText = chapterId
    }
}
