/*
 * Wraps a single VideoComment as a ListItem; equality delegates to that comment's equals.
 */
package com.qq.ac.android.view.activity.videodetail.data

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.readengine.bean.response.VideoComment

data class CommentContentItem(
        var comment: VideoComment
) : ListItem()
