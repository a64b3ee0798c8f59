package com.qq.ac.android.model.shortcomics

/**
 * The feed whose followed-topics red dot is asked for (CommentRequest.getMyFeedListRedDot's type):
 * the short-comic follow feed, asked for with the type its feed list sends ("short_comic"), or the
 * whole follow feed, whose list sends no type.
 */
enum class CheckFollowRedPointType(val type: String) {
    SHORT_COMICS("short_comic"),
    OTHER(""),
}
