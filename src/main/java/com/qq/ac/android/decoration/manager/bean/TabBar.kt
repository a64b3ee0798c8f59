/*
 * Immutable, serializable set of resolved tab-bar and search-bar styling: background image,
 * gradient colors, icon and text colors, status-bar flag.
 */
package com.qq.ac.android.decoration.manager.bean

import java.io.Serializable

data class TabBar(
    val topBarPic: String?,//背景图片
    val actionBarColorList: IntArray,//填充渐变颜色值
    val searchBarOtherIconColor: Int,//搜索、消息icon颜色
    val searchBarOtherIconBgColor: Int,//搜索、消息bg颜色
    val searchBgColor: Int,//搜索框背景颜色
    val searchTextColor: Int,//搜索框文字颜色
    val tabTextColor: Int,//TAB文字颜色
    val isActionBarWhite: Boolean//状态栏文字是否是白色
) : Serializable
