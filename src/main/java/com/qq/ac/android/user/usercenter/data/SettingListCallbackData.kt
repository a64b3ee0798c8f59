/*
 * Data for a span4 card that lists settings and adds a card-level tag, description and click
 * callback taking the fragment. Every Setting field must be passed explicitly, because none has a
 * default.
 */
package com.qq.ac.android.user.usercenter.data

import com.qq.ac.android.user.usercenter.UserCenterFragment

open class SettingListCallbackData : CardDataSource {
    override val type: String = "span4"

    var title: String? = null
    var tag: String? = null
    var desc: String? = null
    var onClick: ((UserCenterFragment) -> Unit)? = null
    var settings: List<Setting> = emptyList()

    data class Setting(
        val title: String,
        val icon: Int?,
        val pic: String?,
        val desc: String?,
        var tag: String?,
        val onView: ((UserCenterFragment, Int) -> Unit)?,
        val onClick: ((UserCenterFragment, Int) -> Unit)?,
        var hasRedPoint: Boolean,
    )
}
