/*
 * Shows a horizontal strip of card-game cards on the comic detail page, with an optional message
 * block on the right. setCardGame is the entry point. It sends a view report, registers a card
 * binder sized by computeCardWidth, submits the card list and lets updateExtraInfo set the
 * recycler's right margin. The width and the margin both depend on whether extraInfo is null, so
 * the cards fill the space left beside the message block. Every click, on the root or on a card,
 * goes through handleClick.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.qq.ac.android.bean.httpresponse.CardGameInfo
import com.qq.ac.android.bean.httpresponse.CardGameModule
import com.qq.ac.android.databinding.ComicDetailCardGameBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.BaseActionBarActivity
import comic.detail2.ComicRefreshEvent
import org.greenrobot.eventbus.EventBus

class CardGameDelegate(
    private val activity: BaseActionBarActivity,
    private val binding: ComicDetailCardGameBinding
) {
    private val moduleKey: String = "card_game_module"

    private val cardWidth = ScreenUtils.dpToPx(76f)
    private val marginWithoutMsg = ScreenUtils.dpToPx(25f)
    private val marginWithMsg = ScreenUtils.dpToPx(60f)

    // ======== 卡片不超过两项时的宽度 ========
    private val smallCardWidthNoMsg = (ScreenUtils.getScreenWidth() - cardWidth - marginWithoutMsg).div(2)
    private val smallCardWidthWithMsg = (ScreenUtils.getScreenWidth() - cardWidth - marginWithMsg).div(2)

    // ======== 卡片超过两项时的宽度 ========
    private val largeCardWidth = (ScreenUtils.getScreenWidth() - cardWidth - marginWithMsg).div(2)

    private val adapter = ComicMultiTypeAdapter<CardGameInfo>()
    private val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

    init {
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = layoutManager
    }

    fun setCardGame(data: CardGameModule) {

        // The view report is sent only when checkIsNeedReport allows the "card_game" id, and that
        // id is recorded with addAlreadyReportId right after.
        if (activity.checkIsNeedReport("card_game")) {
            BeaconReportUtil.reportView(
                ReportBuilder().withPageInfo(activity)
                    .withEventType(moduleKey)
                    .withCount(1)
                    .withViewAction(data.action)
                    .withData(data.report)
            )
            activity.addAlreadyReportId("card_game")
        }

        // The binder receives the card count and the computed width, and its click lambda reuses
        // handleClick with the same module, so card clicks and root clicks report the same way.
        adapter.register(
            CardGameInfo::class.java,
            GameCardAdapter(
                data.cardList?.size ?: 0,
                computeCardWidth(data)
            ) { handleClick(data) }
        )

        adapter.submitList(data.cardList)

        binding.root.setOnClickListener {
            handleClick(data)
        }

        updateExtraInfo(data)
    }

    private fun updateExtraInfo(module: CardGameModule) {
        // The cast requires the recycler to sit in a ConstraintLayout, and setting layoutParams
        // back at the end applies the changed margin.
        val lp = binding.recycler.layoutParams as ConstraintLayout.LayoutParams

        if (module.extraInfo == null) {
            binding.cardMsgBg.visibility = View.GONE
            binding.cardMsg.visibility = View.GONE
            binding.cardDesc.visibility = View.GONE
            binding.cardMsgArrow.visibility = View.GONE

            lp.rightMargin = marginWithoutMsg

        } else {
            binding.cardMsgBg.visibility = View.VISIBLE
            binding.cardMsg.visibility = View.VISIBLE
            binding.cardDesc.visibility = View.VISIBLE
            binding.cardMsgArrow.visibility = View.VISIBLE
            lp.rightMargin = marginWithMsg

            binding.cardMsg.text = module.extraInfo?.title
            binding.cardDesc.text = module.extraInfo?.subTitle
        }

        binding.recycler.layoutParams = lp
    }

    /** 宽度计算 */
    private fun computeCardWidth(module: CardGameModule): Int {
        // A null card list counts as zero cards and takes the small-width branch.
        return if ((module.cardList?.size ?: 0) <= 2) {
            if (module.extraInfo == null) smallCardWidthNoMsg else smallCardWidthWithMsg
        } else {
            largeCardWidth
        }
    }

    private fun handleClick(module: CardGameModule) {
        BeaconReportUtil.reportClick(
            ReportBuilder().withPageInfo(activity)
                .withEventType(moduleKey)
                .withCount(1)
                .withViewAction(module.action)
                .withData(module.report)
        )

        // After the action runs, a ComicRefreshEvent is posted on the default EventBus for any
        // subscriber.
        module.goAction(activity, moduleKey)
        EventBus.getDefault().post(ComicRefreshEvent())
    }
}
