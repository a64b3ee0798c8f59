/*
 * Lists three item kinds: recommendation, topic and AI chat.
 */
package com.qq.ac.android.reader.comic.comiclast.data

enum class ScrollItem {
    // 作品推荐
    RECOMMEND,

    //话题
    TOPIC,

    AI_CHAT
}
