/*
 * Bundles a comic's chapter list with its volume info list.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.bean.Chapter

class ComicChapterVolumes(val chapterList: List<Chapter>, val comicVolumeInfoList: List<ComicVolumeInfo>)
