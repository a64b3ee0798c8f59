/*
 * Groups a comic, a chapter id, a ComicItem and its position.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.bean.Comic

class ChapterComicItem(val comic: Comic, val chapterId: String, val comicItem: ComicItem, val position: Int)
