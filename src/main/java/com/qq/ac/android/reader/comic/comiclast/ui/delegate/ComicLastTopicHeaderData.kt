/*
 * List item holding one ComicLastInfo, set at construction and read-only.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.reader.comic.comiclast.data.ComicLastInfo

class ComicLastTopicHeaderData(val comicLastInfo: ComicLastInfo) : ListItem()
