/*
 * Dialog data for rewarding a topic: selectable gears, received and user counts, avatars, an
 * optional action and a coin amount. Gson fills these reflectively, so non-null gears may still be
 * null.
 */
package com.qq.ac.android.community.topicreward.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

class TopicRewardDialogInfo(
    val gears: List<TopicRewardGear>,
    @SerializedName("received_num")
    val receivedNum: Int?,
    @SerializedName("user_num")
    val userNum: Int?,
    val avatars: List<String>?,
    val action: ViewAction?,
    @SerializedName("coin_amt") val coinAmt: Long
) : Serializable
