/*
 * Shows a horizontally scrolling strip of chat-role cards with a "more" button. The constructor
 * wires the adapter and layout manager to the recycler, so bind must come after it. bind pads the
 * list, picks an item width from the card count, and registers a binder whose callbacks handle
 * jumps, clicks and exposure reports, then submits the list. The module exposure and each item
 * exposure are sent once per key, using the activity's checkIsNeedReport and addAlreadyReportId
 * pair.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import androidx.recyclerview.widget.LinearLayoutManager
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.CardAiChatModule
import com.qq.ac.android.bean.httpresponse.CardGameInfo
import com.qq.ac.android.databinding.ComicDetailCardAiChatBinding
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.BaseActionBarActivity

class AiChatDelegate(instance: BaseActionBarActivity, root: ComicDetailCardAiChatBinding) {

    val activity: BaseActionBarActivity = instance
    private val binding: ComicDetailCardAiChatBinding = root
    private val reportKey = "chat_role"
    private val itemWidth = ScreenUtils.dp2px(50F)
    private val endPadding = ScreenUtils.dp2px(25F)
    private val moreWidth = ScreenUtils.dp2px(60F)
    /**
     * Two cards fill the screen after the fixed-width item and an end padding; for example, (1080
     * - 150 - 75) / 2 gives 427 with integer division.
     */
    private val smallItemWidth = (ScreenUtils.getScreenWidth() - itemWidth - endPadding) / 2
    /**
     * When there are more than two cards, the extra space is left for the more button instead of
     * the end padding.
     */
    private val largeItemWidth = (ScreenUtils.getScreenWidth() - itemWidth - moreWidth) / 2
    private val adapter: ComicMultiTypeAdapter<CardGameInfo>
    private val layoutManager: LinearLayoutManager

    init {
        adapter = ComicMultiTypeAdapter()
        layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = layoutManager
    }


    fun bind(data: CardAiChatModule) {
        // The module exposure is reported only the first time this key passes the check; marking
        // it afterwards blocks repeats on later binds.
        if (activity.checkIsNeedReport(reportKey)) {
            ReportUtil.reportModuleExposure(
                BeaconReportBuilder().withPageInfoFrom(activity).withCategory(reportKey)
            )
            activity.addAlreadyReportId(reportKey)
        }
        padCardList(data)
        // The count is taken after padding, so a single card gives a count of 2.
        val itemCount = data.cardList?.size ?: 0
        val itemWidth = pickItemWidth(data)
        adapter.register(CardGameInfo::class.java, AiChatCardItemBinder(itemCount, itemWidth, { type, item, action ->
            if (action != null) {
                PubJumpType.startToJump(activity, action, "")
            }
            // The position is found by title, so cards with the same title all get the first
            // match's position.
            val pos = indexOfCard(data, item.title)
            // Type 2 is sent as a role_pic click with no sequence; other types are sent as item
            // clicks with their 1-based position.
            if (type == 2) {
                ReportUtil.reportClick(
                    BeaconReportBuilder().withPageInfoFrom(activity).withCategory(reportKey)
                        .withEventName("role_pic").withExtensionArray(item.title, item.characterId)
                )
            } else {
                ReportUtil.reportItemClick(
                    BeaconReportBuilder().withPageInfoFrom(activity).withCategory(reportKey).withSequence(pos)
                        .withAction(action).withExtensionArray(item.title, item.characterId)
                )
            }
        }, { item, action ->
            val pos = indexOfCard(data, item.title)
            // Title A at position 3 gives the key chat_role_A3, so each title and position pair is
            // reported once.
            val key = "chat_role_${item.title}${pos}"
            if (activity.checkIsNeedReport(
                    key
                )
            ) {
                ReportUtil.reportItemExposure(
                    BeaconReportBuilder().withPageInfoFrom(activity).withCategory(reportKey).withSequence(pos)
                        .withAction(action).withExtensionArray(item.title, item.characterId)
                )
                activity.addAlreadyReportId(key)
            }
        }))
        adapter.submitList(data.cardList)
        // Each bind replaces the listener, so the more button always acts on the latest module.
        binding.goWeb.setOnClickListener {
            onMoreClicked(data)
        }
    }

    // Adds a placeholder card (type 2) when fewer than two cards are present.
    private fun padCardList(module: CardAiChatModule) {
        val count = module.cardList?.size ?: 0
        if (count < 2) {
            // The padded card is added only if cardList is a MutableList; if it is null or
            // read-only, nothing is added.
            val info = CardGameInfo("", "", "", "", "", null, null)
            info.type = 2
            (module.cardList as? MutableList<CardGameInfo>)?.add(info)
        }
    }

    // 1-based position of the card with the given title, or 0 if none matches.
    private fun indexOfCard(module: CardAiChatModule, title: String?): Int {
        var result = 0
        module.cardList?.forEach { card ->
            result++
            if (card.title == title) {
                return result
            }
        }
        return 0
    }

    private fun pickItemWidth(module: CardAiChatModule): Int {
        // Two or fewer cards, including the padded case, use the narrower width that leaves an end
        // padding.
        val itemWidth = if ((module.cardList?.size ?: 0) <= 2) {
            smallItemWidth
        } else {
            largeItemWidth
        }
        return itemWidth
    }

    private fun onMoreClicked(module: CardAiChatModule) {
        ReportUtil.reportClick(
            BeaconReportBuilder().withPageInfoFrom(activity).withCategory(reportKey)
                .withEventName("more")
        )
        module.goAction(activity, reportKey)
    }
}
