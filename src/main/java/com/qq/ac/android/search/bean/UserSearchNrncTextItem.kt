/*
 * List row with an optional title, module id and action entries; every field is nullable and
 * mutable.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

data class UserSearchNrncTextItem(
    var title: String?,
    var modId: String?,
    var dataList: List<DySubViewActionBase>?
) : ListItem()
