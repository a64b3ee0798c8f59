/*
 * Binds a system tip row by showing only the content text from the bean's system message info. The
 * content view collapses when that text is absent.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom

import android.view.View
import android.widget.TextView

import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.custom.CustomSystemMessageInfo
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomSystemMessageBean

class CustomSystemMessageHolder(itemView: View) :
    MessageBaseHolder<CustomSystemMessageBean>(itemView) {

    private var tvTipsDesc: TextView? = itemView.findViewById(R.id.chat_tv_tips_desc)
    private var tvTipsContent: TextView? = itemView.findViewById(R.id.chat_tv_tips_content)

    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_virtual_chat_system
    }

    /**
     * This override does not call super.layoutViews; it only sets the content view.
     */
    override fun layoutViews(bean: CustomSystemMessageBean, position: Int) {
        val systemMessageBean: CustomSystemMessageInfo? = bean.systemMessageBean
        val contentText: String? = systemMessageBean?.content
        // isNullOrEmpty covers both a missing systemMessageBean and empty content, so a null info
        // gives null content and the view is set to GONE.
        if (contentText.isNullOrEmpty()) {
            tvTipsContent?.visibility = View.GONE
        } else {
            // Visibility is set again here because a row hidden for empty content may later be
            // bound with text.
            tvTipsContent?.visibility = View.VISIBLE
            tvTipsContent?.text = contentText
        }

    }
}
