/*
 * Groups a card game module's card list, its "see more" action, extra info and an untyped report
 * payload; goAction opens the module action through PubJumpType.
 */
package com.qq.ac.android.bean.httpresponse

import android.app.Activity
import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * 卡牌游戏模块
 */
data class CardGameModule(
    @SerializedName("card_list")
    val cardList: List<CardGameInfo>?,  //卡片列表数据
    val action: ViewAction?,        //模块查看更多点击事件
    @SerializedName("extra_info")
    var extraInfo: ExtraInfo?,
    val report:Any?,
) {
    fun goAction(activity: Activity, channel: String?) {
        // Without a module action the call does nothing, so a tap is ignored.
        if (action == null) {
            return
        }
        PubJumpType.startToJump(activity, action, channel)
    }
}
