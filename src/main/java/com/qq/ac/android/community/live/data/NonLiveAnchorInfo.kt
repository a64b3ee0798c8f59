/*
 * Serializable anchor record with uin, nickname and avatar, but no room details.
 */
package com.qq.ac.android.community.live.data

import java.io.Serializable

data class NonLiveAnchorInfo(var uin: Long, var nick_name: String, var avatar: String): Serializable {

}
