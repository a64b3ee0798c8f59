/*
 * Holds a production team's title and picture, with getters that turn null into an empty string.
 */
package com.qq.ac.android.view.shortcomicvideo.bean

data class ProductionTeamData(
    val title: String? = null,
    val pic: String? = null,
){
    fun getHeadUrl(): String{
        return pic ?: ""
    }

    fun getNameValue(): String{
        return title ?: ""
    }
}
