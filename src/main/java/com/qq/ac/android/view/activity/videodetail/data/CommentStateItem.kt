/*
 * Holds an integer state code as a ListItem; equal codes compare equal.
 */
package com.qq.ac.android.view.activity.videodetail.data

import com.qq.ac.android.bean.ListItem

data class CommentStateItem(
        var state: Int
) : ListItem()
