/*
 * List row that pairs a left and a right DySubViewActionBase entry under one module id; either
 * side may be null.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

data class UserSearchNrncWaterFallItem(
    var modId: String?,
    var leftInfo: DySubViewActionBase?,
    var rightInfo: DySubViewActionBase?
) : ListItem()
