/*
 * Enumerates community feed kinds, each carrying its display title.
 */
package com.qq.ac.android.community.data

enum class CommunityType(val title: String) {
    SHORT_COMIC("短漫"),
    FOLLOW("关注"),
    RECOMMEND("推荐"),
    PRAY("祈愿池")
}
