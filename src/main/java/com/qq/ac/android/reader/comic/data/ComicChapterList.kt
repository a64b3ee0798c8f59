package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.bean.ComicAnimationInfo

/**
 * 章节目录信息
 */
class ComicChapterList(
    val chapterList: List<Chapter>,
    val comicVolumeInfoList: List<ComicVolumeInfo>,
    val animationInfo: ComicAnimationInfo? = null,
)
