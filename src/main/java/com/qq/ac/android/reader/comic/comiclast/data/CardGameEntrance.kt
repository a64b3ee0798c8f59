/*
 * Card game entrance list item; setId maps from set_id, and other fields use their Kotlin names as
 * JSON keys.
 */
package com.qq.ac.android.reader.comic.comiclast.data

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class CardGameEntrance(
        val type: Int,
        @SerializedName("set_id")
        val setId: String?,
        val total: Int,
        val num: Int,
        val title: String,
        val action: ViewAction
) : ListItem()
