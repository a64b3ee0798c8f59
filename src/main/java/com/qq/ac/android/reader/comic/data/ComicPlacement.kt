/*
 * Locates a comic item by its comic, chapter id and index.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.bean.Comic

class ComicPlacement(val comic: Comic, val chapterId: String, val comicItem: ComicItem, val index: Int)
