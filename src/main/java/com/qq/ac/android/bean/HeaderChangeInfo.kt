/*
 * Serializable pairing of a nullable channel with a tab status change, defaulting to an unset
 * change.
 */
package com.qq.ac.android.bean

import java.io.Serializable

data class HeaderChangeInfo(
    var channel: String?,
    var tabsStatus: TabsStatusChange = TabsStatusChange()
) : Serializable
