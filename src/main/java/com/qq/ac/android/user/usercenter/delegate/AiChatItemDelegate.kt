/*
 * Binds an AI chat card in the user center into a multitype list. onCreateViewHolder inflates the
 * layout once per holder and gives its root a rounded background. onBindViewHolder fills the text,
 * avatar and badge from the item's nested viewData and sets two click targets. Clicking the module
 * title reports "more" and jumps through the first button's action. Clicking the card runs the
 * supplied callback and then the item's own jump. Module exposure is sent once per module id,
 * using the fragment's record of ids it has already reported.
 */
package com.qq.ac.android.user.usercenter.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ItemUserCenterAiChatDetailBinding
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.AiChatCardData
import app.drawable.CornerDrawable as RoundRectDrawable
import exposure.ActionConverter

/**
 * The fragment supplies the activity for jumps, page info for every report and the state that
 * keeps reports from repeating; clickCallback runs on each card click, before navigation.
 */
@Suppress("DEPRECATION")
internal class AiChatItemDelegate(
    private val fragment: UserCenterFragment,
    private val clickCallback: () -> Unit
) : ItemViewDelegate<AiChatCardData, UserCenterAiChatHolder>() {
    override fun onBindViewHolder(
        holder: UserCenterAiChatHolder,
        item: AiChatCardData
    ) {
        holder.binding.apply {
            title.text = item.viewData?.view?.title
            // Only the first button's title is shown; with no buttons, or an empty list, getOrNull
            // gives null and the text is cleared.
            titleMore.text = item.viewData?.view?.buttons?.getOrNull(0)?.title
            // Listeners are set again on each bind so that they capture the item now bound to this
            // recycled holder.
            moduleTitle.setOnClickListener {
                onModuleTitleClick(item)
            }
            //卡片内容：背景图 和 卡片内容
            bindContent(holder, item)

            //上报
            reportExposureOnce(item)
            reportActionClick(item)
        }

    }
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): UserCenterAiChatHolder {
        return ItemUserCenterAiChatDetailBinding.inflate(LayoutInflater.from(context), parent, false)
            .apply {
                // The drawable is built once here, when the holder is created, not on every bind,
                // so a rebind keeps the same background.
                root.background = RoundRectDrawable().apply {
                    setRadiusDpRes(10)
                    setColor(root.resources.getColor(ColorRes2.background_color_default))
                }
            }.let { UserCenterAiChatHolder(it) }
    }

    //点击更多
    private fun onModuleTitleClick(item: AiChatCardData) {
        reportMoreClick(item)

        // The "more" report above has already been sent, so a detached fragment still reports the
        // click but does not navigate.
        val activity = fragment.activity ?: return
        val buttons = item.viewData?.view?.buttons?.getOrNull(0)
        buttons?.let {
            buttons.action?.let { action ->
                val moduleId = item.viewData?.moduleId ?: ""
                val jump = ActionConverter.toViewJumpAction(action)
                PubJumpType.startToJump(
                    activity,
                    jump,
                    null,
                    null,
                    moduleId
                )
            }
        }
    }

    private fun reportMoreClick(item: AiChatCardData) {
        ReportUtil.report(
            BeaconReportBuilder().withPageInfoFrom(fragment)
                .withCategory(item.viewData?.moduleId)
                .withEventName("more")
        )
    }

    //卡片内容：背景图 和 卡片内容
    private fun bindContent(
        holder: UserCenterAiChatHolder,
        item: AiChatCardData
    ) {
        holder.binding.apply {
            qqhead.setHeadUrl(item.viewData?.view?.pic)
            qqhead.setTag(item.viewData?.view?.tag)
            qqhead.setTag(item.viewData?.view?.tag)
            userNick.text = item.viewData?.view?.subTitle
            aiChatContent.text = item.viewData?.view?.description

            //0无标记，1：角标，2：温度
            when (item.viewData?.view?.type) {
                "2" -> {
                    // Type "2" picks the closeness icon and "1" the count icon, and both show tip.
                    // Any other value, null included, sets the count icon and hides the tip, so a
                    // recycled holder never keeps a badge from an earlier item.
                    aiChatNumIcon.setBackgroundResource(DrawableRes2.chapter_comment_ai_chat_closeness_icon)
                    aiChatNum.text = item.viewData?.view?.tip
                    aiChatNum.visibility = View.VISIBLE
                }
                "1" -> {
                    aiChatNumIcon.setBackgroundResource(DrawableRes2.chapter_comment_ai_chat_num_icon)
                    aiChatNum.text = item.viewData?.view?.tip
                    aiChatNum.visibility = View.VISIBLE
                }
                else -> {
                    aiChatNumIcon.setBackgroundResource(DrawableRes2.chapter_comment_ai_chat_num_icon)
                    aiChatNum.visibility = View.GONE
                }
            }

            holder.itemView.setOnClickListener {
                onItemClick(item)
            }
        }
    }

    //点击
    private fun onItemClick(item: AiChatCardData) {
        reportSubTitleExposure(item)

        clickCallback.invoke()
        // requireActivity throws if the fragment is detached; onModuleTitleClick returns quietly
        // in that case instead.
        val activity = fragment.requireActivity()
        item.startJump(activity)
    }

    //上报

    private fun reportSubTitleExposure(item: AiChatCardData) {
        ReportUtil.reportExposure(
            BeaconReportBuilder().withPageInfoFrom(fragment)
                .withAction(item.viewData?.action)
                .withCategory(item.viewData?.moduleId)
                .withExtensionArray(item.viewData?.view?.subTitle)
        )
    }

    /**
     * 模块上报曝光一次
     */
    private fun reportExposureOnce(item: AiChatCardData) {
        val moduleId = item.viewData?.moduleId
        moduleId?.let {
            // A null or empty id never reports. Otherwise the id is recorded before the report is
            // sent, so rebinding the same module finds it already recorded and skips it.
            if (moduleId.isNotEmpty()
                && fragment.checkIsNeedReport(it)
            ) {
                fragment.addAlreadyReportId(it)
                ReportUtil.reportOnce(
                    BeaconReportBuilder().withPageInfoFrom(fragment)
                        .withCategory(item.viewData?.moduleId)
                )
            }
        }
    }

    private fun reportActionClick(item: AiChatCardData) {
        // This runs on every bind, not once per module like reportExposureOnce, so it fires again
        // each time the holder is rebound.
        ReportUtil.reportClick(
            BeaconReportBuilder().withPageInfoFrom(fragment)
                .withAction(item.viewData?.action)
                .withCategory(item.viewData?.moduleId)
                .withExtensionArray(item.viewData?.view?.subTitle)
        )
    }
}
