/*
 * Builds a dynamic-view card for an AI chat character from chapter data, and later launches that
 * card's action. createViewData only returns a new DynamicViewData and does not store it.
 * startJump reads the value stored by setData, so setData must be called first. startJump converts
 * the stored action through ActionConverter and starts the jump with the module id as the page
 * source. It then clears preSend on the stored action, so a later call launches without it.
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
import exposure.ActionConverter

class AiChatCardData : DynamicDataBinder, CardDataSource {

    override val type: String
        get() {
            return "ai_chat_detail"
        }

    var viewData: DynamicViewData? = null
        private set

    fun createViewData(
        data: TUIChatChapterData?,
        moduleId: String?
    ): DynamicViewData {

        val dynamicData = DynamicViewData()
        dynamicData.async = "ai_chat_detail"
        dynamicData.style = "user_card_ai_chat_detail"
        dynamicData.moduleId = moduleId ?: ""
        val subViewData = SubViewData().apply {
            title = "聊天搭子"
        }
        subViewData.subTitle = data?.character?.name
        val actionStart = "ai/index"

        val buttons = subViewData.buttons
        // The server-supplied button wins; otherwise a default button opens ai/index with the
        // character id. Nothing is added when buttons is null.
        buttons?.add(
            data?.button ?: ButtonsData(
                "",
                "更多",
                "",
                ViewAction(actionStart, ActionParams(characterId = data?.character?.characterId)),
                0
            )
        )

        subViewData.pic = data?.character?.avatar
        subViewData.type = "1"
        // The branch below sets both type and tip on every path, so these two values are always
        // replaced.
        subViewData.tip = data?.character?.chatNum.toString()
        subViewData.tag = data?.character?.recommendReason

        // Closeness beats chat count. For example, closeness 0 and chatNum 5 give type "2" and tip
        // "5", while closeness 3 gives type "1" and tip "3".
        if ((data?.character?.myChatCloseness ?: 0) > 0) {
            subViewData.type = "1"
            subViewData.tip = data?.character?.myChatCloseness.toString()
        } else if ((data?.character?.chatNum ?: 0) > 0
        ) {
            subViewData.type = "2"
            subViewData.tip = data?.character?.chatNum.toString()
        } else {
            subViewData.type = "0"
            subViewData.tip = data?.character?.myChatCloseness.toString()
        }

        subViewData.description = data?.content


        val actionStart2 = "ai/chat"
        val actionParams = ActionParams().apply {
            characterId = data?.character?.characterId
        }

        dynamicData.view = subViewData
        // The character's own action is preferred, with ai/chat plus the character id as the
        // fallback.
        dynamicData.action = data?.character?.action ?: ViewAction(actionStart2, actionParams)
        // preSend is attached to whichever action was chosen; this does nothing when that action
        // has no params.
        dynamicData.action?.params?.preSend = data?.preSend

        return dynamicData
    }

    fun startJump(activity: Activity) {
        viewData?.action?.let { action ->
            val pageSourceId = viewData?.moduleId ?: ""
            val convertToExpTrackActionBean1 = ActionConverter.toViewJumpAction(action)
            PubJumpType.startToJump(
                activity,
                convertToExpTrackActionBean1,
                null,
                pageSourceId,
                ""
            )
        }
        // This runs even when no action exists, and is then a no-op.
        viewData?.action?.params?.preSend = null
    }

    override fun setData(dataSource: DynamicViewData?) {
        viewData = dataSource
    }

}
