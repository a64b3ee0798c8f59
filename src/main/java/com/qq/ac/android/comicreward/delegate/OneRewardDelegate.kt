/*
 * Shows the result panel after a single reward is sent. setData stores the vote info, the chosen
 * item, the report target, a background PAGView owned by the caller and the dismiss callback, then
 * reports exposure. setBgPAG picks the background composition into pagFile, and setLayoutBg swaps
 * its first image by mine tier and plays it, so setBgPAG must come first. setMsg fills the
 * messages, artwork and level-up block and then fades them in, and checkButton wires the button
 * row, whose card-game result replaces the background through showCardGame.
 */
package com.qq.ac.android.comicreward.delegate

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.qq.ac.android.R
import com.qq.ac.android.bean.ComicCardGameGift
import com.qq.ac.android.bean.httpresponse.BroadcastInfo
import com.qq.ac.android.comicreward.event.RewardListEvent
import com.qq.ac.android.comicreward.view.ComicRewardView
import com.qq.ac.android.comicreward.request.ComicRewardBean
import com.qq.ac.android.comicreward.request.RewardItem
import com.qq.ac.android.comicreward.request.VoteComicRewardInfo
import com.qq.ac.android.databinding.OneRewardLayoutBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.imageloader.ImageLoader
import com.qq.ac.android.pag.PAGImageView
import com.qq.ac.android.pag.PagImageCallback
import com.qq.ac.android.report.beacon.BeaconReport
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.report.util.ReportHelper
import com.qq.ac.android.utils.ColorTagUtils

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView

class OneRewardDelegate : ConstraintLayout, ComicRewardView {

    /**
     * Inflated into this view with attachToRoot true on first access, which happens inside the
     * constructors, so the child views exist before any setter runs.
     */
    private val layoutBinding: OneRewardLayoutBinding by lazy {
        OneRewardLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Supplied by the caller through setData; setMsg fades it in and starts its playback, so
     * setData must run before setMsg.
     */
    private lateinit var bgPag: PAGView
    /**
     * A non-empty value makes setBgPAG load the composition from this path instead of from the
     * bundled assets.
     */
    private var pagPicPath: String? = ""
    private var blindBox = false
    private lateinit var report: IReport
    private lateinit var voteInfo: VoteComicRewardInfo
    private lateinit var rewardBean: ComicRewardBean
    private lateinit var selectItem: RewardItem
    /**
     * Called from the cancel button, the button row and the card-game layout; each of these paths
     * ends the panel through this callback.
     */
    private lateinit var dismissCallback: () -> Unit

    /**
     * Holds whatever composition layoutPag is showing; setBgPAG and showCardGame replace it, and
     * setLayoutBg edits and plays it.
     */
    private var pagFile: PAGFile? = null

    constructor(context: Context) : super(context) {
        layoutBinding.layoutPag.setScaleMode(3)
        // The broadcast is posted before dismissing, and both read fields assigned in setData, so
        // this click relies on setData having run.
        layoutBinding.cancel.setOnClickListener {
            postBroadcastInfo()
            dismissCallback()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutBinding.layoutPag.setScaleMode(3)
        layoutBinding.cancel.setOnClickListener {
            postBroadcastInfo()
            dismissCallback()
        }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    /**
     * Only assigns state, sets the thank-you title and reports exposure; nothing is drawn or
     * animated until setBgPAG, setLayoutBg, setMsg and checkButton are called.
     */
    override fun setData(
        voteComicRewardInfo: VoteComicRewardInfo,
        comicRewardBean: ComicRewardBean,
        selectItem: RewardItem,
        iReport: IReport,
        bgPag: PAGView,
        dismiss: () -> Unit
    ) {
        this.report = iReport
        this.voteInfo = voteComicRewardInfo
        this.rewardBean = comicRewardBean
        this.selectItem = selectItem
        this.blindBox = selectItem.isBlindBox
        this.pagPicPath = selectItem.pagPicPath
        this.bgPag = bgPag
        this.dismissCallback = dismiss
        layoutBinding.thinksText.text = "感谢大大送出的${voteComicRewardInfo.oneReward?.title}"
        reportExposure()
    }

    /**
     * The first lambda gets a gift that may be null, and only a non-null gift starts the card
     * game; the trailing lambda closes the panel.
     */
    override fun checkButton() {
        layoutBinding.buttonLayout.setData(
            voteInfo,
            selectItem,
            rewardBean,
            report,
            reportPage,
            {
                it?.also { showCardGame(it) }
            }
        ) {
            dismissCallback()
        }
    }

    /**
     * The item's own path wins over the blind-box flag: an item with a non-empty path and blindBox
     * true still loads from the path, and only an empty path with blindBox true uses the blind-box
     * asset.
     */
    override fun setBgPAG() {
        pagFile = if (!TextUtils.isEmpty(pagPicPath)) {
            PAGFile.Load(pagPicPath)
        } else if (blindBox) {
            PAGFile.Load(context.assets, "pag/comic_reward/layout_bg_with_blind.pag")
        } else {
            PAGFile.Load(context.assets, "pag/comic_reward/layout_bg.pag")
        }
    }

    /**
     * Gold keeps the composition's own image. Silver and normal replace image layer 0 with a
     * decoded drawable, and that step is skipped when pagFile is still null.
     */
    override fun setLayoutBg(voteComicRewardInfo: VoteComicRewardInfo) {
        if (voteComicRewardInfo.oneReward?.isGoldMine == true) {
            // do nothing
        } else if (voteComicRewardInfo.oneReward?.isSilverMine == true) {
            val bg = BitmapFactory.decodeResource(
                context.resources,
                R.drawable.silver_mine_reward_bg
            )
            pagFile?.replaceImage(0, PAGImage.FromBitmap(bg))
        } else {
            val bg = BitmapFactory.decodeResource(context.resources, R.drawable.normal_reward_bg)
            pagFile?.replaceImage(0, PAGImage.FromBitmap(bg))
        }
        layoutBinding.layoutPag.composition = pagFile
        layoutBinding.layoutPag.play()
    }

    /**
     * Swaps the background for the tier's card-game animation and fades the reward content out.
     * Because the same layoutPag is reused, the earlier background composition stops showing.
     */
    private fun showCardGame(gift: ComicCardGameGift) {
        pagFile = when {
            voteInfo.oneReward?.isGoldMine == true -> {
                PAGFile.Load(context.assets, "pag/comic_reward/reward_card_game_gold.pag")
            }
            voteInfo.oneReward?.isSilverMine == true -> {
                PAGFile.Load(context.assets, "pag/comic_reward/reward_card_game_mine.pag")
            }
            else -> {
                PAGFile.Load(context.assets, "pag/comic_reward/reward_card_game_normal.pag")
            }
        }
        layoutBinding.layoutPag.composition = pagFile
        layoutBinding.layoutPag.play()

        // The first animator goes from 1 to 1 and only holds the reward content opaque for 200 ms;
        // the fade to 0 then takes 300 ms, so it is gone after 500 ms.
        AnimatorSet().apply {
            playSequentially(
                ObjectAnimator.ofFloat(layoutBinding.rewardLayout, "alpha", 1f, 1f).setDuration(200),
                ObjectAnimator.ofFloat(layoutBinding.rewardLayout, "alpha", 1f, 0f).setDuration(300)
            )
        }.start()
        layoutBinding.cardGameLayout.setData(gift, voteInfo, report) {
            dismissCallback()
        }
    }

    override fun setMsg(voteComicRewardInfo: VoteComicRewardInfo) {
        // parseColorTag yields a pair: second is the text without tags and first is a list of
        // start/end ranges, each of which is painted in highlightColor.
        with(ColorTagUtils.ColorTagParser.parseColorTag(voteComicRewardInfo.firstMsg)) {
            val span = SpannableStringBuilder(this.second)
            this.first.forEach {
                span.setSpan(
                    ForegroundColorSpan(highlightColor),
                    it.first,
                    it.second,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            layoutBinding.firstMsg.text = span
        }
        with(ColorTagUtils.ColorTagParser.parseColorTag(voteComicRewardInfo.secondMsg)) {
            val span = SpannableStringBuilder(this.second)
            this.first.forEach {
                span.setSpan(
                    ForegroundColorSpan(highlightColor),
                    it.first,
                    it.second,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            layoutBinding.secondMsg.text = span
        }
        // INVISIBLE rather than GONE keeps the thumbnail's space, so the layout does not shift
        // between broadcast and non-broadcast rewards.
        if (voteComicRewardInfo.oneReward?.isNeedBroadCast == true) {
            layoutBinding.broadcastPic.visibility = View.VISIBLE
            ImageLoader.with(layoutBinding.broadcastPic)
                .load(voteComicRewardInfo.oneReward?.broadcastThumbnail, layoutBinding.broadcastPic)
        } else {
            layoutBinding.broadcastPic.visibility = View.INVISIBLE
        }
        // The static picture loads first as a fallback. The dynamic PAG is shown only when it
        // loads, so a failed, cancelled or missing dynamic file leaves the static picture visible.
        if (voteComicRewardInfo.oneReward?.hasPAG() == true) {
            ImageLoader.with(layoutBinding.pic)
                .load(voteComicRewardInfo.oneReward?.pic, layoutBinding.pic)
            voteComicRewardInfo.oneReward?.dynamicPagPic?.let {
                layoutBinding.pagImageView.loadPagUrl(
                    it,
                    true,
                    0,
                    callback = object : PagImageCallback {
                        override fun onLoadSuccess(file: File) {
                            layoutBinding.pic.visibility = View.INVISIBLE
                            layoutBinding.pagImageView.visibility = View.VISIBLE
                        }

                        override fun onLoadFailed(code: Int, error: Throwable?) {
                        }

                        override fun onLoadCancel() {
                        }

                        override fun onLoadStart() {
                        }
                    })
            }
        } else {
            // Mine tiers without a dynamic file play a bundled asset named by pagPath in place of
            // the static picture.
            if (voteComicRewardInfo.oneReward?.isGoldMine == true ||
                voteComicRewardInfo.oneReward?.isSilverMine == true
            ) {
                layoutBinding.pic.visibility = View.INVISIBLE
                layoutBinding.pagImageView.visibility = View.VISIBLE
                layoutBinding.pagImageView.setPagFile(
                    PAGFile.Load(
                        context.assets,
                        voteComicRewardInfo.oneReward?.pagPath
                    ),
                    0
                )
                layoutBinding.pagImageView.playPag()
            } else {
                layoutBinding.pic.visibility = View.VISIBLE
                layoutBinding.pagImageView.visibility = View.INVISIBLE
                ImageLoader.with(layoutBinding.pic)
                    .load(voteComicRewardInfo.oneReward?.pic, layoutBinding.pic)
            }
        }
        layoutBinding.levelUpLayout.setData(voteComicRewardInfo, report)

        // All four views start at alpha 0 and reach 1 together over 300 ms, once the delay below
        // has passed.
        val animatorSet =
            AnimatorSet().apply {
                this.playTogether(
                    ObjectAnimator.ofFloat(layoutBinding.rewardLayout, "alpha", 0f, 1f)
                        .setDuration(300),
                    ObjectAnimator.ofFloat(layoutBinding.cancel, "alpha", 0f, 1f)
                        .setDuration(300),
                    ObjectAnimator.ofFloat(this@OneRewardDelegate.bgPag, "alpha", 0f, 1f)
                        .setDuration(300),
                    ObjectAnimator.ofFloat(layoutBinding.levelUpLayout, "alpha", 0f, 1f)
                        .setDuration(300)
                )
            }
        // wait longer when the blind-box background is shown
        layoutBinding.rewardLayout.postDelayed({
            // Background playback and the fade start in the same posted block, so the background
            // never plays before the content begins to appear.
            this@OneRewardDelegate.bgPag.play()
            animatorSet.start()
        }, if (blindBox) 3100L else 200L)
    }

    /**
     * The extras value is "1" when the vote info has a card game and "0" otherwise, under the
     * module id reportPage.
     */
    private fun reportExposure() {
        ReportHelper.report(
            BeaconReport().setReport(report).setModuleId(reportPage)
                .setExtras(if (voteInfo.hasCardGame()) "1" else "0")
        )
    }

    /**
     * Missing ids fall back to empty strings and a missing expensiveState falls back to 1. The
     * entry is posted alone in a one-element list on the default EventBus.
     */
    private fun postBroadcastInfo() {
        BroadcastInfo(
            voteInfo.oneReward?.consumeId ?: "",
            rewardBean.comicId,
            rewardBean.comicTitle,
            LoginManager.getUin(),
            LoginManager.getAvatar(),
            LoginManager.getNickName(),
            voteInfo.oneReward?.rewardId ?: "",
            voteInfo.oneReward?.title,
            voteInfo.oneReward?.expensiveState ?: 1
        ).let {
            EventBus.getDefault().post(RewardListEvent(listOf(it)))
        }
    }

    companion object {
        /**
         * Applied to every tagged range in both messages in setMsg.
         */
        private var highlightColor = Color.parseColor("#FF613E")
        /**
         * Serves as the module id for the exposure report and is also passed to the button row.
         */
        private const val reportPage = "comic_reward_result"
    }
}
