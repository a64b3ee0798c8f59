/*
 * ComicItem for an operation video with optional pic, title and action, and mutable position,
 * isCollect and videoInfo fields.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.reader.comic.data.bean.PictureVideoInfo
import com.qq.ac.android.view.dynamicview.bean.ViewAction

class ComicOperationVideoItem(val pic: String? = null, val title: String? = null, var action: ViewAction? = null) : ComicItem() {
    var position = -1
    var isCollect = false
    var videoInfo: PictureVideoInfo? = null
}
