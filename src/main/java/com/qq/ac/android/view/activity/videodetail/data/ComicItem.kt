/*
 * Wraps one Comic as a ListItem; equality follows the comic's equals.
 */
package com.qq.ac.android.view.activity.videodetail.data

import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.ListItem

data class ComicItem(
        var comic: Comic
) : ListItem()
