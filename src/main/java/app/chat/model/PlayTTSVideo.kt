/*
 * Pairs a numeric type with a TUIMessageBean, comparing both for equality.
 */
package app.chat.model

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean

data class PlayTTSVideo(val type: Int, val messageBean: TUIMessageBean)
