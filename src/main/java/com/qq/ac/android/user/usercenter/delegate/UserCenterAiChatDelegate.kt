/*
 * Binds an AI chat card in the user center list: a header whose title and first button label come
 * from the item's view data, plus an avatar, nickname, text and an optional count row.
 * onBindViewHolder fills the header and sets its click to report a "more" click and then jump
 * through the first button's action. It then calls bindAiChatContent and sends the reports.
 * Tapping anywhere on the card reports the click, runs the owner's callback and opens the chat
 * through the item. Exposure is sent at most once per module id, because the fragment keeps the
 * ids it has already reported.
 */
package com.qq.ac.android.user.usercenter.delegate

import app.dynamicview.DynamicChildView
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ItemUserCenterAiChatDetailBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.AiChatCardItem
import app.drawable.CornerDrawable

/**
 * fragment supplies the activity for jumps and the page info and report-once bookkeeping for every
 * report; clickCallback runs on a card tap before the chat opens.
 */
class UserCenterAiChatDelegate(private val fragment: UserCenterFragment, private val clickCallback: () -> Unit) :
    ItemViewDelegate<AiChatCardItem, UserCenterAiChatHolder>() {
    override fun onBindViewHolder(holder: UserCenterAiChatHolder, item: AiChatCardItem) {
        holder.binding.apply {
            // Each step of the chain is null-safe, so a missing view or an empty buttons list sets
            // null text and the TextView shows nothing.
            this.title.text = item.getView()?.view?.title
            this.titleMore.text = item.getView()?.view?.buttons?.firstOrNull()?.title
            this.moduleTitle.setOnClickListener {
                reportMoreClick(item)
                // The activity is read when the header is tapped, not at bind time; if the
                // fragment is detached by then, the jump is skipped but the click has already been
                // reported.
                val activity = fragment.activity
                if (activity != null) {
                    val action = item.getView()?.view?.buttons?.firstOrNull()?.action
                    if (action != null) {
                        // An absent module id is passed on as an empty string rather than null.
                        val moduleId = item.getView()?.moduleId ?: ""
                        val jumpAction = DynamicChildView.toJumpAction(action)
                        PubJumpType.startToJump(activity, jumpAction, null, null, moduleId)
                    }
                }
            }
        }
        // These run on every bind, so scrolling the card back into view calls all three again;
        // only reportExposure filters out repeats.
        bindAiChatContent(holder, item)
        reportExposure(item)
        reportItemClickWithSubTitle(item)
    }

    private fun bindAiChatContent(
        holder: UserCenterAiChatHolder,
        item: AiChatCardItem
    ) {
        holder.binding.apply {
            this.qqhead.setHeadUrl(item.getView()?.view?.pic)
            this.qqhead.setTag(item.getView()?.view?.tag)
            this.qqhead.setTag(item.getView()?.view?.tag)
            this.userNick.text = item.getView()?.view?.subTitle
            this.aiChatContent.text = item.getView()?.view?.description
            // The type string picks the count icon: "2" uses the closeness icon, "1" the number
            // icon, and any other value, null included, hides the count text. The icon is still
            // reset in that last case, so a recycled holder does not keep the previous item's
            // icon.
            if (item.getView()?.view?.type == "2") {
                this.aiChatNumIcon.setBackgroundResource(DrawableRes.chapter_comment_ai_chat_closeness_icon)
                this.aiChatNum.text = item.getView()?.view?.tip
                this.aiChatNum.visibility = View.VISIBLE
            } else if (item.getView()?.view?.type == "1") {
                this.aiChatNumIcon.setBackgroundResource(DrawableRes.chapter_comment_ai_chat_num_icon)
                this.aiChatNum.text = item.getView()?.view?.tip
                this.aiChatNum.visibility = View.VISIBLE
            } else {
                this.aiChatNumIcon.setBackgroundResource(DrawableRes.chapter_comment_ai_chat_num_icon)
                this.aiChatNum.visibility = View.GONE
            }

            // The order is report, then callback, then jump; requireActivity throws if the
            // fragment is no longer attached when the card is tapped.
            holder.itemView.setOnClickListener {
                reportItemClick(item)
                clickCallback.invoke()
                item.jumpToChat(fragment.requireActivity())
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserCenterAiChatHolder {
        // attachToParent is false because the list adds the view to the parent itself.
        val itemBinding = ItemUserCenterAiChatDetailBinding.inflate(LayoutInflater.from(context), parent, false)
        val root = itemBinding.root
        // Each holder gets its own rounded background in the default background color, built once
        // when the holder is created rather than on every bind.
        val backgroundDrawable = CornerDrawable()
        backgroundDrawable.setRadiusDpRes(10)
        backgroundDrawable.setColor(itemBinding.root.resources.getColor(ColorRes.background_color_default))
        root.background = backgroundDrawable
        return UserCenterAiChatHolder(itemBinding)
    }

    /**
     * Click report that carries the item's action, the module id as event type and the subtitle as
     * extras.
     */
    private fun reportItemClick(item: AiChatCardItem) {
        val reportEntity = ReportBuilder()
            .withPageInfo(fragment)
            .withViewAction(item?.getView()?.action)
            .withEventType(item?.getView()?.moduleId)
            .withExts(item?.getView()?.view?.subTitle)
        BeaconReportUtil.reportClick(reportEntity)
    }

    /**
     * Same fields as reportItemClick, but sent as a view report; it has no dedup, so it fires on
     * each bind.
     */
    private fun reportItemClickWithSubTitle(item: AiChatCardItem) {
        val reportEntity = ReportBuilder()
            .withPageInfo(fragment)
            .withViewAction(item?.getView()?.action)
            .withEventType(item?.getView()?.moduleId)
            .withExts(item?.getView()?.view?.subTitle)
        BeaconReportUtil.reportView(reportEntity)
    }

    /**
     * The id is checked with checkIsNeedReport and recorded with addAlreadyReportId before the
     * report is sent; null or empty module ids are never reported.
     */
    private fun reportExposure(item: AiChatCardItem) {
        val eventType = item.getView()?.moduleId
        if (!eventType.isNullOrEmpty()) {
            val arrayOf = arrayOf(eventType)
            if (fragment?.checkIsNeedReport(*arrayOf) == true) {
                fragment?.addAlreadyReportId(*arrayOf)
                val reportEntity = ReportBuilder()
                    .withPageInfo(fragment)
                    .withEventType(eventType)
                BeaconReportUtil.reportPageMod(reportEntity)
            }
        }
    }

    /**
     * Sent from the header click before any jump, with category "more" and without the item's
     * action.
     */
    private fun reportMoreClick(item: AiChatCardItem) {
        val reportEntity = ReportBuilder()
            .withPageInfo(fragment)
            .withEventType(item?.getView()?.moduleId)
            .withCategory("more")
        BeaconReportUtil.reportPageClick(reportEntity)
    }

}
