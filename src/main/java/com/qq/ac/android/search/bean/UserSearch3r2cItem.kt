/*
 * List entry that holds an optional module id and two nullable action items, one left and one
 * right.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

data class UserSearch3r2cItem(
        var modId: String?,
        var leftInfo: DySubViewActionBase?,
        var rightInfo: DySubViewActionBase?
) : ListItem()
