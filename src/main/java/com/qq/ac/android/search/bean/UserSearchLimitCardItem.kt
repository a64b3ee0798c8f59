/*
 * List entry that wraps one non-null dynamic view data record with an optional module id.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

data class UserSearchLimitCardItem(
        var modId: String?,
        var data: DynamicViewData) : ListItem()
