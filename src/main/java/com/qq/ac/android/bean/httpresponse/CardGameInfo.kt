/*
 * Holds one card of a card game module, parsed by Gson from snake_case keys, with separate click
 * actions for the card and its enter button; type defaults to 1.
 */
package com.qq.ac.android.bean.httpresponse

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * 卡牌游戏卡片信息
 */
data class CardGameInfo(
    @SerializedName("character_id")
    val characterId: String?, //圈子id
    @SerializedName("cover_pic")
    val coverPic: String?, //首帧封面图

    val title: String = "", //游戏名称

    @SerializedName("sub_title")
    val subTitle: String = "", //游戏描述

    val button: String = "", //按钮名称

    val action: ViewAction?, //卡片点击事件

    @SerializedName("button_action")
    val buttonAction: ViewAction? //进入按钮点击事件
) {

    /*2空聊卡片，1代表普通卡片(默认)*/
    var type = 1

    /**
     * Only type 2 counts as an empty AI chat card; any other value, including the default 1, is a
     * normal card.
     */
    fun isEmptyAiChatType(): Boolean {
        return type == 2//空聊卡片
    }
}
