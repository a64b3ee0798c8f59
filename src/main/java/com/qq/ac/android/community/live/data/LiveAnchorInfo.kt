/*
 * Serializable record of one live room: anchor, title, cover image and viewer-count text.
 */
package com.qq.ac.android.community.live.data

import java.io.Serializable

data class LiveAnchorInfo(var uin: Long, var nick_name: String, var room_id: Long, var room_title: String, var cover_url: String, var viewer_count_text: String):
    Serializable {
}
