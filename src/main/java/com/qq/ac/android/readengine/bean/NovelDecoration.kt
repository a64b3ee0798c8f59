/*
 * Colour settings holder; its generated equals compares the IntArray by reference, not content.
 */
package com.qq.ac.android.readengine.bean

data class NovelDecoration(
        val actionBarColorList: IntArray,
        val searchBarOtherIconColor:Int,
        val searchBarOtherIconBgColor:Int,
        val searchBgColor:Int,
        val searchTextColor:Int,
        val isActionBarWhite:Boolean
)
