/*
 * List row that carries a module id and a nullable list of DySubViewActionBase entries, accepted
 * wherever a ListItem is.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

data class UserSearchNrncRecommendLiteItem(
    var modId: String?,
    var datList: List<DySubViewActionBase>?
) : ListItem()
