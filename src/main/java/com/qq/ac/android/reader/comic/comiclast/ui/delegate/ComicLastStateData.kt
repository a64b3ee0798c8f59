/*
 * A ListItem that carries one ComicLastLoadState value and nothing else.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import com.qq.ac.android.bean.ListItem

class ComicLastStateData(val comicLastLoadState: ComicLastLoadState) : ListItem()
