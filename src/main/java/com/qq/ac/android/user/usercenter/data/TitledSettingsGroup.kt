/*
 * Card reporting type "span4", the same as SpanSettingsGroup, with a title, description, picture,
 * a click callback taking only the fragment, and titled entries.
 */
package com.qq.ac.android.user.usercenter.data

import com.qq.ac.android.user.usercenter.UserCenterFragment

open class TitledSettingsGroup : CardItem {
    override val type: String
        get() = "span4"

    var title: String? = null
    var desc: String? = null
    var pic: String? = null
    var onClick: ((UserCenterFragment) -> Unit)? = null
    var items: List<TitledSettingItem> = listOf()

    /**
     * Unlike SettingItem, every field must be passed, with no defaults. icon is private, so
     * outside code cannot read it.
     */
    data class TitledSettingItem(
        val title: String,
        private val icon: Int?,
        val pic: String?,
        val desc: String?,
        var tag: String?,
        val onView: ((UserCenterFragment, Int) -> Unit)?,
        val onClick: ((UserCenterFragment, Int) -> Unit)?,
        var hasRedPoint: Boolean
    ) {
        // Prints the private icon along with the other fields under the label "Setting".
        override fun toString(): String {
            return "Setting(title=$title, icon=$icon, pic=$pic, desc=$desc, tag=$tag, onView=$onView, " +
                "onClick=$onClick, hasRedPoint=$hasRedPoint)"
        }
    }
}
