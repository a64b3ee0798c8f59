/*
 * Binds a custom story message row: layoutViews prefixes the bean's text into the tip view and
 * wires the button to open a one-to-one chat for that story, and it reports a page view on every
 * bind. A click is dropped in multi-select state. Otherwise it posts a TUICore event carrying
 * storyId, characterId and a page type, then reports a click. Both reports build the same extras
 * from the bean.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom

import android.view.View
import android.widget.TextView

import app.report.facade.ReportDispatcher

import com.qq.ac.android.report.beacon.ReportBuilder
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomStoryMessageBean
import com.tencent.qcloud.tuikit.tuichat.config.classicui.TUIChatConfigClassic

import app.tui.DeviceUtil

class CustomStoryMessageHolder(itemView: View) : MessageBaseHolder<CustomStoryMessageBean>(itemView) {

    /**
     * Both views are nullable lookups, so a layout without either id just skips that text or
     * listener through the safe calls.
     */
    private val storyTips: TextView? = itemView.findViewById(R.id.story_msg_tip)
    private val storyBtn: TextView? = itemView.findViewById(R.id.story_name_msg)

    companion object {
        val TAG = CustomStoryMessageHolder::class.java.simpleName
    }

    override fun getVariableLayout() = R.layout.custom_story_message_item

     private fun onClickStoryChat(bean: CustomStoryMessageBean?){
         val intent = HashMap<String,Any>()
         // A null bean or null id becomes an empty string, so the event map always holds both
         // keys.
         intent["storyId"] = bean?.storyId ?: ""
         intent["characterId"] = bean?.characterId ?: ""
         intent["c2c_page_type"] = "chat"
         TUICore.notifyEvent("eventKeyMessageEvent", "eventSubKeyMessageStartC2CPage", intent)

         // Extras are characterId as is (possibly null), storyId with null or empty mapped to "0"
         // (e.g. "" gives "0", "s1" stays "s1"), then device info.
         ReportDispatcher.reportClick(
             ReportBuilder().withPageInfoIds("ChatPage")
                 .withEventType("story_history")
                 .withCategoryName("story_history")
                 .withExts(bean?.characterId,if(bean?.storyId.isNullOrEmpty()) "0" else bean?.storyId ?: "",DeviceUtil.getDeviceInfo())
         )
    }

    override fun layoutViews(bean: CustomStoryMessageBean?, position: Int) {
        super.layoutViews(bean, position)
        // With a null bean or null text the tip ends in "null", since Kotlin string concatenation
        // renders null that way.
        val text = "上次在聊故事："+bean?.text
        storyTips?.text = text
        // The lambda captures this bind's bean, and rebinding replaces the listener, so a recycled
        // row opens the story it currently shows.
        storyBtn?.setOnClickListener {
            if(TUIChatConfigClassic.isInMultiSelectState()){
                return@setOnClickListener
            }
            onClickStoryChat(bean)
        }

        // This runs on each bind, so a row scrolled back into view reports again.
        ReportDispatcher.reportPageView(
            ReportBuilder().withPageInfoIds("ChatPage")
                .withEventType("story_history")
                .withExts(bean?.characterId,if(bean?.storyId.isNullOrEmpty()) "0" else bean?.storyId ?: "",DeviceUtil.getDeviceInfo())
        )
    }
}
