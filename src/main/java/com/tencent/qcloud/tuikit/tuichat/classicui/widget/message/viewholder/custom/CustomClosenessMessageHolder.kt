/*
 * Renders a closeness tip message made of a title line, hidden when empty, and a tappable
 * description taken from the button title. A tap opens the button's action through PubJumpType and
 * reports an intimacy_tips click. The report uses the hosting activity's page info when that
 * activity is a ReportTarget, and the fixed ChatPage id otherwise.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.ralratix.beacon.ReportTarget
import app.report.facade.ReportDispatcher
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.utils.ActivityUtils2
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomClosenessMessageBean

/**
 * 自定义亲密度消息
 */
class CustomClosenessMessageHolder(itemView: View) : MessageBaseHolder<CustomClosenessMessageBean>(itemView) {
    private val tvTipsDesc: TextView? = itemView.findViewById(R.id.chat_tv_tips_desc)
    private val tvTipsContent: TextView? = itemView.findViewById(R.id.chat_tv_tips_content)

    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_chat_closeness_system;
    }

    override fun layoutViews(bean: CustomClosenessMessageBean, i: Int) {

        val closenessInfo = bean.customContentMessageInfo
        // Null and empty titles are treated alike and hide the row. Visibility is set in both
        // branches so a recycled holder does not keep the previous state.
        if (closenessInfo?.title.isNullOrEmpty()) {
            tvTipsContent?.visibility = View.GONE
        } else {
            tvTipsContent?.visibility = View.VISIBLE
            tvTipsContent?.text = closenessInfo?.title
        }

        // A null or empty button title leaves tvTipsDesc with whatever text it already had, either
        // from the layout or from an earlier bind.
        closenessInfo?.button?.title?.let {
            if(it.isNotEmpty()){
                tvTipsDesc?.text = it
            }
        }
        tvTipsDesc?.setOnClickListener {
            // When the button has no action, no jump and no report happen. Both report branches
            // send the same event, category and characterId and differ only in page info.
            bean.customContentMessageInfo?.button?.action?.apply {
                PubJumpType.startToJump(itemView.context as Activity, this,"")
                val activity = ActivityUtils2.getActivity(itemView.context)
                if (activity is ReportTarget) {
                    ReportDispatcher.reportClick(
                        ReportBuilder()
                            .withPageInfo(activity)
                            .withEventType("intimacy_tips")
                            .withCategory("add")
                            .withExts(bean.customContentMessageInfo?.button?.action?.params?.characterId)
                    )
                } else {
                    ReportDispatcher.reportClick(
                        ReportBuilder()
                            .withPageInfoIds("ChatPage")
                            .withEventType("intimacy_tips")
                            .withCategory("add")
                            .withExts(bean.customContentMessageInfo?.button?.action?.params?.characterId)
                    )
                }
            }
        }

    }

}
