/*
 * Card reporting type "span4" that holds an optional header and a list of setting entries. Each
 * entry carries display fields and optional view and click callbacks that receive the fragment and
 * an Int.
 */
package com.qq.ac.android.user.usercenter.data

import com.qq.ac.android.user.usercenter.UserCenterFragment

open class SpanSettingsGroup : CardItem {
    override val type: String
        get() = "span4"

    var header: String? = null
    var items: List<SettingItem> = listOf()

    data class SettingItem(
        val title: String,
        val icon: Int? = -1,
        val pic: String? = null,
        val desc: String? = null,
        var tag: String? = null,
        val onView: ((UserCenterFragment, Int) -> Unit)? = null,
        val onClick: ((UserCenterFragment, Int) -> Unit)? = null,
        var hasRedPoint: Boolean = false
    ) {
        // Lists every constructor field under the label "Setting" instead of the class name.
        override fun toString(): String {
            return "Setting(title=$title, icon=$icon, pic=$pic, desc=$desc, tag=$tag, onView=$onView, " +
                "onClick=$onClick, hasRedPoint=$hasRedPoint)"
        }
    }
}
