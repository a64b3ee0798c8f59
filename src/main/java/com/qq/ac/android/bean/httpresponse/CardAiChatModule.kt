/*
 * Holds an AI chat card list, extra info, a raw report object and a ViewAction, and launches that
 * action through PubJumpType.
 */
package com.qq.ac.android.bean.httpresponse

import android.app.Activity

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.view.dynamicview.bean.ViewAction

data class CardAiChatModule(
    @SerializedName("ai_chat_list") val cardList: List<CardGameInfo>?,
    val action: ViewAction?,
    @SerializedName("extra_info") var extraInfo: ExtraInfo?,
    val report: Any?,
) {
    fun goAction(activity: Activity, url: String?) {
        // With a null action the method returns without jumping; url is passed on unchanged.
        PubJumpType.startToJump(activity, action ?: return, url)
    }
}
