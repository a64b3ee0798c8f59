/*
 * Holds a comment count as a ListItem; equal counts mean equal items.
 */
package com.qq.ac.android.view.activity.videodetail.data

import com.qq.ac.android.bean.ListItem

data class CommentHeaderItem(
        var count: Int
) : ListItem()
