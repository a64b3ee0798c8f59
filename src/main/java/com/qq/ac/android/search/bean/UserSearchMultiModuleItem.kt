/*
 * A list row holding an optional module id and its sub-view modules, both empty by default.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

data class UserSearchMultiModuleItem(val modId: String? = null,
                                     val modules: List<DySubViewActionBase> = emptyList()) : ListItem()
