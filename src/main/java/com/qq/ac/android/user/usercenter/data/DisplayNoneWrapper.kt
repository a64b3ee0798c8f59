/*
 * Hidden card of type "display_none"; title yields an empty string when titleText is null.
 */
package com.qq.ac.android.user.usercenter.data

/**
 * 不显示的卡片
 */
class DisplayNoneWrapper(private val titleText: String?, override val moduleId: String?) : CardDataSource, ModuleItem {

    override val type: String
        get() = "display_none"

    override val title: String
        get() = titleText?:""

    companion object
}
