/*
 * Serializable status change whose setStatus defaults to false and tabsStatus to
 * TEXT_COLOR_COMMON.
 */
package com.qq.ac.android.bean

import java.io.Serializable

data class TabsStatusChange(
    var setStatus: Boolean = false,
    var tabsStatus: TabsStatus = TabsStatus.TEXT_COLOR_COMMON
) : Serializable
