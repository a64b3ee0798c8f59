/*
 * Shows a ten-reward result panel: a PAG animation whose text and image layers are filled from the
 * reward list, a colour-tagged description, staged fade-ins and an optional card-game view.
 * setData must run first, because it fills the lateinit state that every other method reads and it
 * reports the show event. setBgPAG must run before setLayoutBg, or the composition stays null and
 * no layer is replaced. The cancel button posts a RewardListEvent built from the reward list and
 * then calls dismiss; the button layout and card-game callbacks also end in dismiss.
 */
package com.qq.ac.android.comicreward.delegate

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.qq.ac.android.bean.ComicCardGameGift
import com.qq.ac.android.bean.httpresponse.BroadcastInfo
import com.qq.ac.android.comicreward.event.RewardListEvent
import com.qq.ac.android.comicreward.view.ComicRewardView
import com.qq.ac.android.comicreward.request.ComicRewardBean
import com.qq.ac.android.comicreward.request.RewardItem
import com.qq.ac.android.comicreward.request.VoteComicRewardInfo
import com.qq.ac.android.databinding.TenRewardLayoutBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.image.ImageLoader
import com.qq.ac.android.report.beacon.BeaconReport
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.report.util.ReportHelper
import com.qq.ac.android.utils.ColorTagUtils
import org.greenrobot.eventbus.EventBus
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGScaleMode
import org.libpag.PAGView

class TenRewardDelegate : ConstraintLayout, ComicRewardView {

    /**
     * Inflated and attached to this view the first time it is read, which is in init, so the
     * layout exists from construction.
     */
    private val layoutBinding by lazy { TenRewardLayoutBinding.inflate(LayoutInflater.from(context), this, true) }
    private lateinit var voteComicRewardInfo: VoteComicRewardInfo
    private lateinit var comicRewardBean: ComicRewardBean
    private lateinit var selectItem: RewardItem
    private lateinit var iReport: IReport
    private var blindBox = false
    private var pagPicPath = ""
    private var pagFile: PAGFile? = null
    /**
     * Tapping cancel before setData has stored this throws UninitializedPropertyAccessException.
     */
    private lateinit var dismiss: () -> Unit
    /**
     * This view is supplied by the caller; setMsg fades it in and starts it after the first delay.
     */
    private lateinit var bgPag: PAGView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        layoutBinding.layoutPag.setScaleMode(PAGScaleMode.Zoom)
        layoutBinding.cancel.setOnClickListener {
            // The event is posted before dismiss, so subscribers receive the reward list before
            // the panel is closed.
            postRewardEvent()
            dismiss.invoke()
        }
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    override fun setData(voteComicRewardInfo: VoteComicRewardInfo,
                         comicRewardBean: ComicRewardBean,
                         selectItem: RewardItem,
                         iReport: IReport,
                         bgPag: PAGView,
                         dismiss: () -> Unit
    ) {
        this.iReport = iReport
        this.voteComicRewardInfo = voteComicRewardInfo
        this.comicRewardBean = comicRewardBean
        this.selectItem = selectItem
        this.blindBox = selectItem.isBlindBox
        // An empty path makes setBgPAG fall back to the bundled ten-reward background asset.
        this.pagPicPath = selectItem.pagPicPath
        this.bgPag = bgPag
        this.dismiss = dismiss
        // This must come after the assignments above, because the report reads iReport and
        // voteComicRewardInfo.
        reportShow()
    }

    override fun setButtonData() {
        // The first callback gets a nullable gift, and only a non-null gift switches to the card
        // game; the trailing callback just dismisses.
        layoutBinding.buttonLayout.setData(voteComicRewardInfo, selectItem, comicRewardBean, iReport, multipleResultType, {
            it?.let { showCardGame(it) }
        }) {
            dismiss.invoke()
        }
    }

    override fun setBgPAG() {
        pagFile = if (!TextUtils.isEmpty(pagPicPath)) {
            PAGFile.Load(pagPicPath)
        } else {
            PAGFile.Load(context.assets, "pag/comic_reward/layout_bg_with_ten_blind.pag")
        }
    }

    override fun setLayoutBg(voteComicRewardInfo: VoteComicRewardInfo) {
        layoutBinding.layoutPag.composition = pagFile
        // Reward i fills text layer i and image layer i*2, so the third reward (index 2) fills
        // text 2 and image 4. A null rewardList replaces nothing, but the file still plays.
        voteComicRewardInfo.rewardList?.forEachIndexed { index, rewardItem ->
            val pagText = pagFile?.getTextData(index)
            // A missing text layer at that index is skipped, and the image load still happens.
            if (pagText != null) {
                pagText.text = rewardItem.title ?: ""
                pagFile?.replaceText(index, pagText)
            }

            ImageLoader.with(layoutBinding.root.context).get(rewardItem.pic, null, callback = object : RequestListener<Bitmap> {
                override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // Bitmaps arrive asynchronously, possibly after play() has started, and are
                    // written into the composition already set on layoutPag.
                    pagFile?.replaceImage(index * 2, PAGImage.FromBitmap(resource))
                    // Returning true tells Glide the result is handled, so no target receives it.
                    return true
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                    // On a failed load the layer keeps the image already in the PAG file.
                    return true
                }
            })
        }

        layoutBinding.layoutPag.play()
    }

    override fun setMsg(voteComicRewardInfo: VoteComicRewardInfo) {
        // Uses only the first description, and falls back to an empty string when the list is null
        // or empty.
        val desc = if ((voteComicRewardInfo.descriptions?.size ?: 0) >= 1) voteComicRewardInfo.descriptions?.get(0)
                ?: "" else ""
        val parseResult = ColorTagUtils.parse(desc)

        val span = SpannableStringBuilder(parseResult.second)
        parseResult.first.forEach {
            // Each pair from parse gives the start and end of a range in the plain text;
            // EXCLUSIVE_INCLUSIVE also colours text later inserted at the end of a range.
            span.setSpan(ForegroundColorSpan(highlightColor), it.first, it.second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        layoutBinding.desc.text = span

        layoutBinding.levelUpLayout.setData(voteComicRewardInfo, iReport)

        val bgAnim = AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(layoutBinding.title, "alpha", 0f, 1f).setDuration(300),
                    ObjectAnimator.ofFloat(layoutBinding.cancel, "alpha", 0f, 1f).setDuration(300),
                    ObjectAnimator.ofFloat(bgPag, "alpha", 0f, 1f).setDuration(300)
            )
        }

        val msgAnim = AnimatorSet().apply {
            playTogether(
                    ObjectAnimator.ofFloat(layoutBinding.desc, "alpha", 0f, 1f).setDuration(300),
                    ObjectAnimator.ofFloat(layoutBinding.buttonLayout, "alpha", 0f, 1f).setDuration(300),
                    ObjectAnimator.ofFloat(layoutBinding.levelUpLayout, "alpha", 0f, 1f).setDuration(300)
            )
        }

        // The title, cancel button and background fade in after 3200 ms; the description, buttons
        // and level-up view follow 2300 ms later, at 5500 ms.
        layoutBinding.rewardLayout.postDelayed({
            bgPag.play()
            bgAnim.start()
        }, 3200)

        layoutBinding.rewardLayout.postDelayed({
            msgAnim.start()
        }, 3200 + 2300)
    }

    private fun showCardGame(gift: ComicCardGameGift) {
        // This replaces the reward composition, and pagFile now refers to the card-game file.
        pagFile = PAGFile.Load(context.assets, "pag/comic_reward/ten_reward_card_game.pag")
        layoutBinding.layoutPag.composition = pagFile
        layoutBinding.layoutPag.play()

        val anim = AnimatorSet().apply {
            // The first animator keeps alpha at 1 for 200 ms and acts as a delay; rewardLayout
            // then fades out over 300 ms, 500 ms in total.
            playSequentially(
                    ObjectAnimator.ofFloat(layoutBinding.rewardLayout, "alpha", 1f, 1f).setDuration(200),
                    ObjectAnimator.ofFloat(layoutBinding.rewardLayout, "alpha", 1f, 0f).setDuration(300)
            )
        }

        anim.start()
        layoutBinding.cardGameLayout.setData(gift, voteComicRewardInfo, iReport) { dismiss.invoke() }
    }

    private fun reportShow() {
        ReportHelper.report(
                BeaconReport().withReport(iReport)
                        .withEvent(multipleResultType)
                        .withParams(voteComicRewardInfo.hasCardGame().let { if (it) "1" else "0" })
        )
    }

    private fun postRewardEvent() {
        val broadcastInfoList = mutableListOf<BroadcastInfo>()
        voteComicRewardInfo.rewardList?.forEach {
            // Builds one entry per reward with the current user's id, nickname and avatar; a null
            // consumeId becomes an empty string.
            broadcastInfoList.add(BroadcastInfo(it.consumeId ?: "", comicRewardBean.comicId, comicRewardBean.comicTitle,
                    LoginManager.getUserId(), LoginManager.getNickName(), LoginManager.getAvatar(),
                    it.rewardId, it.title, it.expensiveState))
        }
        EventBus.getDefault().post(RewardListEvent(broadcastInfoList))
    }

    companion object {
        /**
         * The same event name is used for the show report and passed to the button layout.
         */
        private val multipleResultType = "multiple_result"
        private val highlightColor = Color.parseColor("#FF613E")
    }
}
