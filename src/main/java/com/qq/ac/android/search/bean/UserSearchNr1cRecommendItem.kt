/*
 * A list row pairing one sub-view entry with its module id and position; its test group name is
 * read from that entry on each access.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.testgroup.TestGroup

data class UserSearchNr1cRecommendItem(var modId: String?, var position: Int, var data: DySubViewActionBase) : ListItem(), TestGroup {
    override val testGroupName: String
        get() = data.testGroupName
}
