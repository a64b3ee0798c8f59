/*
 * A catalog list entry that wraps one comic volume's info.
 */
package com.qq.ac.android.reader.comic.data

data class CatalogVolumeItem(val comicVolumeInfo: ComicVolumeInfo) : ComicItem()
