/*
 * Pairs an image URL with a ViewAction as a ListItem; equality compares both fields.
 */
package com.qq.ac.android.view.activity.videodetail.data

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class AdInfoItem(
        var imageUrl: String,
        var viewAction: ViewAction
) : ListItem()
