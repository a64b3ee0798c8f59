/*
 * Builds and holds the dynamic-view data for the AI chat character card. createChatCard turns
 * chapter data into view data, and setData stores the data that jumpToChat later uses.
 * createChatCard does not store its result, so setData must be called before jumpToChat can
 * navigate.
 */
package com.qq.ac.android.user.usercenter.data

import android.app.Activity
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.SubViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.tuiacbase.request.bean.TUIChatChapterData
import app.dynamicview.DynamicChildView

class AiChatCardItem: DynamicDataBinder, CardItem {
    override val type: String
        get() = "ai_chat_detail"

    private var view: DynamicViewData? = null

    override fun setData(data: DynamicViewData?) {
        this.view = data
    }

    fun getView(): DynamicViewData? {
        return view
    }

    fun createChatCard(data: TUIChatChapterData?, moduleId: String?): DynamicViewData {
        val viewData = DynamicViewData()
        viewData.async = "ai_chat_detail"
        viewData.style = "user_card_ai_chat_detail"
        viewData.moduleId = moduleId ?: ""
        val subViewData = createAiChatSubView(data)
        viewData.view = subViewData
        // If the character supplies no action, the card falls back to an "ai/chat" action keyed by
        // the character id.
        val action = data?.character?.action ?: ViewAction("ai/chat", ActionParams(characterId = data?.character?.characterId))
        viewData.action = action
        // preSend is written onto the action's params. When the character's own action is used,
        // that existing object is the one changed.
        viewData.action?.params?.preSend = data?.preSend
        return viewData
    }

    private fun createAiChatSubView(data: TUIChatChapterData?): SubViewData {
        val subViewData = SubViewData()
        subViewData.title = "聊天搭子"
        subViewData.subTitle = data?.character?.name
        // Because of the safe call, nothing is added when buttons is null. Without a supplied
        // button, a "更多" entry pointing to "ai/index" is used.
        subViewData.buttons?.add(data?.button ?: ButtonsData(
            "", "更多", "",
            ViewAction("ai/index", ActionParams(characterId = data?.character?.characterId)), 0
        ))
        subViewData.pic = data?.character?.avatar
        subViewData.type = "1"
        subViewData.tip = "${data?.character?.chatNum}"
        // The branches below override the defaults set above. Closeness comes first, then chat
        // count. For example, closeness 0 and chatNum 5 give type "2" and tip "5". With a null
        // character, the last branch yields the tip "null".
        if ((data?.character?.myChatCloseness ?: 0) > 0) {
            subViewData.type = "1"
            subViewData.tip = "${data?.character?.myChatCloseness}"
        } else if ((data?.character?.chatNum ?: 0) > 0) {
            subViewData.type = "2"
            subViewData.tip = "${data?.character?.chatNum}"
        } else {
            subViewData.type = "0"
            subViewData.tip = "${data?.character?.myChatCloseness}"
        }
        subViewData.description = data?.content
        subViewData.tag = data?.character?.recommendReason
        return subViewData
    }

    fun jumpToChat(activity: Activity) {
        view?.action?.let {
            PubJumpType.startToJump(activity, DynamicChildView.toJumpAction(it), null, view?.moduleId ?: "", "")
        }
        // preSend is cleared after the jump so that a later jump from the same action does not
        // carry it again. The clear runs even when there is no action.
        view?.action?.params?.preSend = null
    }

    companion object {
    }
}
