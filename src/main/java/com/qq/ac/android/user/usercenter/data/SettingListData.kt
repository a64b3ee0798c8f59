/*
 * Data for a span4 card with a title and Setting rows. Each row needs only a title, and the icon
 * defaults to -1. The optional view and click callbacks receive the fragment and an Int.
 */
package com.qq.ac.android.user.usercenter.data

import com.qq.ac.android.user.usercenter.UserCenterFragment

open class SettingListData : CardDataSource {
    override val type: String = "span4"
    var title: String? = null
    var settings: List<Setting> = emptyList()

    data class Setting(
        val title: String,
        val icon: Int? = -1,
        val pic: String? = null,
        val desc: String? = null,
        var tag: String? = null,
        val onView: ((UserCenterFragment, Int) -> Unit)? = null,
        val onClick: ((UserCenterFragment, Int) -> Unit)? = null,
        var hasRedPoint: Boolean = false,
    )
}
