/*
 * A catalog list entry that carries one footer title string.
 */
package com.qq.ac.android.reader.comic.data

data class CatalogFooterItem(val footerTitle:String) : ComicItem()
