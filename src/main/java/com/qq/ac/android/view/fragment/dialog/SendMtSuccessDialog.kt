/*
 * Shows a full-screen result dialog after a vote, with a rank-dependent progress message, an
 * optional ad line, an optional level-up panel and an optional card-gift reveal, and sends Beacon
 * reports for what is shown and clicked. Callers chain the fluent setters to fill private state,
 * then call show(), which reads that state and binds the views; values set after show() are not
 * reflected. The constructor wires the close and detail buttons and loads the background PAG
 * composition; bindCardGame() later swaps the main content for the card panel. Every exit goes
 * through dismiss(), which posts a DismissEvent on the default EventBus.
 */
package com.qq.ac.android.view.fragment.dialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.ComicCardGameGift
import com.qq.ac.android.bean.IronFansInfo
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.databinding.DialogMtSentSuccessBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog
import app.dialog2.JumpHelper
import exposure.ActionConverter
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader2
import rewards.DismissEvent
import org.greenrobot.eventbus.EventBus
import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * activity is the target for the detail-page jump and the ad jump; iReport supplies page info and
 * from ids for every report this dialog sends.
 */
class SendMtSuccessDialog(val activity: Activity, val iReport: ReportTarget) :
        LegacyFullScreenDialog(activity) {

    /**
     * Fixed event-type and category strings passed to ReportBuilder; resultStatus also serves as
     * the from-id key for the ad jump.
     */
    private val resultStatus = "succeed"
    private val cardResultType = "free_card_ticket_result"
    private val monthTicketType = "month_ticket"
    private val ironLevelUpType = "iron_level_up"
    private val ironMainType = "iron_main"
    private val getAction = "get"
    private val rankType = "rank"
    private val comicSource = "ac"

    /**
     * Rank 0 is the default and falls into the final else branch of show(), the one that counts
     * toward the top 100.
     */
    private var rank = 0
    private var bloodFull = false
    private var titleText: String? = null
    private var myCount = 0
    /**
     * Distance shown by the counter; for ranks above 1, zero or less switches to a congratulation
     * message with no counter.
     */
    private var gap = 0
    private var comicId: String? = null
    private var topicId: String? = null
    private var adText: String? = null
    private var adJumpAction: ViewJumpAction? = null
    private var cardGift: ComicCardGameGift? = null
    private var ironFansInfo: IronFansInfo? = null

    /**
     * The first access inflates the layout and sets it as the content view; because init reads
     * binding, the content is in place before any setter or show() runs.
     */
    private val binding by lazy {
        DialogMtSentSuccessBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    private var pagFile: PAGFile? = null

    /**
     * Each setter returns the dialog itself through apply, so calls can be chained before show().
     */
    fun setCardGift(cardGift: ComicCardGameGift?) = apply {
        this.cardGift = cardGift
    }

    fun setTopicId(topicId: String?) = apply {
        this.topicId = topicId
    }

    fun setComicId(comicId: String?) = apply {
        this.comicId = comicId
    }

    fun setRank(rank: Int) = apply {
        this.rank = rank
    }

    fun setGap(gap: Int) = apply {
        this.gap = gap
    }

    fun setIronFansInfo(ironFansInfo: IronFansInfo?) = apply {
        this.ironFansInfo = ironFansInfo
    }

    fun setBloodFull(bloodFull: Boolean) = apply {
        this.bloodFull = bloodFull
    }

    fun setMyCount(myCount: Int) = apply {
        this.myCount = myCount
    }

    fun setPlaceholder(placeholder: String?) = apply {
        // the value is accepted but not stored
    }

    fun setTitleText(titleText: String?) = apply {
        this.titleText = titleText
    }


    fun setAdJumpAction(adJumpAction: ViewJumpAction?) = apply {
        this.adJumpAction = adJumpAction
    }

    fun setAdText(adText: String?) = apply {
        this.adText = adText
    }

    init {

        // Progress 0.0 keeps the animation on its first frame; playback starts either in
        // onWindowFocusChanged or in bindCardGame().
        pagFile = PAGFile.Load(context.assets, "pag/comic_reward/reward_card_game_month_ticket.pag")
        binding.bgPag.composition = pagFile
        binding.bgPag.progress = 0.0

        binding.bgPag.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(view: PAGView?) = Unit

            override fun onAnimationEnd(view: PAGView?) = Unit

            override fun onAnimationCancel(view: PAGView?) = Unit

            override fun onAnimationRepeat(view: PAGView?) = Unit

            override fun onAnimationUpdate(view: PAGView?) = Unit
        })


        // The click target is looked up by id inside the close container rather than being the
        // container itself.
        binding.close.findViewById<View>(ViewIds.close).setOnClickListener {
            this.dismiss()
        }

        // The detail page opens first, the result click is reported next, and the dialog closes
        // last.
        binding.jumpDetail.setOnClickListener {
            JumpHelper.openMothTicketWeex(activity, topicId, "投月票")
            reportResult()
            dismiss()
        }
    }

    /**
     * The ext is built by string concatenation, so a null id appears as the text "null", for
     * example topicId "12" and comicId null give "12_null".
     */
    private fun reportResult() {
        // 投票结果上报
        BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(iReport).withEventType(resultStatus).withCategoryName(rankType).withExts(
                        topicId + "_" + comicId
                )
        )
    }

    /**
     * The second ext value records whether a card gift was set, "1" when it was and "0" when it
     * was not.
     */
    private fun reportCardExposure() {
        BeaconReportUtil.reportPageMod(
                ReportBuilder().withPageInfo(iReport).withEventType(resultStatus).withExts(
                        topicId + "_" + comicId,
                        if (cardGift == null) "0" else "1"
                )
        )
    }

    /**
     * Posting before super.dismiss() means subscribers hear of every close path: the close button,
     * the detail button, an ad click and the card button.
     */
    override fun dismiss() {
        EventBus.getDefault().post(DismissEvent())
        super.dismiss()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The PAG view plays only while it is visible, so focus regained before the card reveal
        // does not start it.
        if (hasFocus && binding.bgPag.visibility == View.VISIBLE) {
            binding.bgPag.play()
        }
    }

    override fun show() {
        // Views are bound only after super.show(), so every setter has to run before this call.
        super.show()
        binding.title.text = titleText
        binding.myContribution.apply {
            // The resource string is formatted with myCount; a NotFoundException is caught, so a
            // missing resource does not stop the rest of show().
            try {
                text = context.resources.getString(StringResourceIds.my_mt_send_count)
                        .format(myCount)
            } catch (e: Resources.NotFoundException) {
                // a missing string resource leaves the text unchanged
            }
        }

        // bloodFull overrides rank and gap completely, and no counter is shown in that case.
        if (bloodFull) {
            binding.countNeed.visibility = View.GONE
            binding.tv1.visibility = View.VISIBLE
            binding.tv3.visibility = View.GONE
            binding.tv1.text = "作者大大血槽又满了"
        } else {
            when {
                // For rank 1 the counter always runs from myCount to gap, whatever the sign of
                // gap, and the suffix text stays hidden.
                rank == 1 -> {
                    binding.countNeed.setStartValue(myCount).setEndValue(gap).startAnimation()
                    binding.tv1.text = "本周月票数"
                    binding.countNeed.visibility = View.VISIBLE
                    binding.tv1.visibility = View.VISIBLE
                    binding.tv3.visibility = View.GONE
                }
                // Ranks 2 to 100 inclusive; for example rank 50 with gap 30 animates the counter
                // from myCount to 30 and shows the suffix line.
                rank in 2..100 -> if (gap <= 0) {
                    binding.countNeed.visibility = View.GONE
                    binding.tv1.visibility = View.VISIBLE
                    binding.tv3.visibility = View.GONE
                    binding.tv1.text = "恭喜你助力作品超越前一名"
                } else {
                    binding.countNeed.visibility = View.VISIBLE
                    binding.countNeed.setStartValue(myCount).setEndValue(gap).startAnimation()
                    binding.tv1.text = "还差:"
                    binding.tv3.text = "票超越前一名"
                    binding.tv1.visibility = View.VISIBLE
                    binding.tv3.visibility = View.VISIBLE
                }
                else -> if (gap <= 0) {
                    binding.countNeed.visibility = View.GONE
                    binding.tv1.visibility = View.VISIBLE
                    binding.tv3.visibility = View.GONE
                    binding.tv1.text = "恭喜你助力作品超过了前一名"
                } else {
                    binding.countNeed.visibility = View.VISIBLE
                    binding.countNeed.setStartValue(myCount).setEndValue(gap).startAnimation()
                    binding.tv1.text = "距离TOP100还差"
                    binding.tv3.text = "票"
                    binding.tv1.visibility = View.VISIBLE
                    binding.tv3.visibility = View.VISIBLE
                }
            }
        }

        // isEmpty treats null and "" alike, so both hide the ad line.
        if (TextUtils.isEmpty(adText)) {
            binding.voteSuccessAd.visibility = View.GONE
        } else {
            binding.voteSuccessAd.visibility = View.VISIBLE
            binding.voteSuccessAd.text = adText
            // An ad exposure is reported each time show() runs with ad text present.
            BeaconReportUtil.reportView(
                ReportBuilder().withPageInfo(iReport).withEventType(resultStatus).withCategoryName(comicSource)
                    .withJumpAction(adJumpAction).withCount(1).withExts(topicId + "_" + comicId)
            )
            binding.voteSuccessAd.setOnClickListener {
                // With a null adJumpAction a click neither jumps nor reports; it only dismisses.
                adJumpAction?.let { action ->
                    PubJumpType.startToJump(
                        activity,
                        action,
                        iReport.getFromId(resultStatus),
                        resultStatus
                    )
                    // 点击上报
                    BeaconReportUtil.reportClick(
                        ReportBuilder().withPageInfo(iReport).withEventType(resultStatus).withCategoryName(comicSource)
                            .withJumpAction(action).withCount(1).withExts(topicId + "_" + comicId)
                    )
                }
                this.dismiss()
            }
        }
        // The level-up panel appears only when IronFansInfo was set; its tips become the message
        // text.
        if (ironFansInfo != null) {
            binding.levelUpLayout.visibility = View.VISIBLE
            binding.levelMsg.text = ironFansInfo?.tips
            binding.getLevelReward.setOnClickListener {
                // The click is reported before the null checks, so it is counted even when no jump
                // follows.
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(iReport).withEventType(ironLevelUpType).withCategoryName(ironMainType)
                )
                val action = ironFansInfo?.action ?: return@setOnClickListener
                val hostActivity = ActivityUtils2.getActivity(context) ?: return@setOnClickListener
                PubJumpType.startToJump(hostActivity, ActionConverter.toViewJumpAction(action), null, null, "")
            }
            // Fades the panel in from transparent to opaque over 300 ms.
            AnimatorSet().apply {
                playTogether(
                        ObjectAnimator.ofFloat(binding.levelUpLayout, "alpha", 0f, 1f).setDuration(300L)
                )
                start()
            }
            BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(iReport).withEventType(ironLevelUpType))
        } else {
            binding.levelUpLayout.visibility = View.GONE
        }
        // With a gift present, the countdown button takes the place of the detail button; both
        // callbacks lead to bindCardGame(), and only the second reports a click first.
        if (cardGift != null) {
            binding.countdownButton.visibility = View.VISIBLE
            binding.jumpDetail.visibility = View.GONE
            binding.countdownButton.setMsg(
                "收获惊喜",
                7,
                {
                    bindCardGame()
                },
                {
                    BeaconReportUtil.reportPageClick(
                            ReportBuilder().withPageInfo(iReport).withEventType(resultStatus).withCategoryName(
                                    getAction
                            )
                    )
                    bindCardGame()
                }
            )
        }

        // The Lottie animation restarts from its first frame and loops on every show().
        binding.lottie.setAnimation("lottie/mt_success/index.json")
        binding.lottie.imageAssetsFolder = "lottie/mt_success/images/"
        binding.lottie.loop(true)
        binding.lottie.progress = 0f
        binding.lottie.playAnimation()

        // Card exposure is sent once per show(), after the rest of the binding is done.
        reportCardExposure()
    }

    private fun bindCardGame() {
        // Without a gift nothing changes, so neither countdown callback has any effect in that
        // case.
        if (cardGift == null) return
        // A fresh composition is loaded and played directly, and the static snapshot behind it is
        // hidden.
        binding.bgPag.composition = PAGFile.Load(context.assets, "pag/comic_reward/reward_card_game_month_ticket.pag")
        binding.bgPag.progress = 0.0
        binding.bgPag.visibility = View.VISIBLE
        binding.bgPagSnapshot.visibility = View.GONE
        binding.bgPag.play()
        binding.cardGameTitle.text = cardGift?.getVoteTitle()
        // For a ticket the frame, star and title are hidden and a fixed card image is shown; any
        // other gift needs a non-null card parameter triple, or none of these views is set.
        if (cardGift?.isTicket() == true) {
            binding.frame.visibility = View.INVISIBLE
            binding.star.visibility = View.INVISIBLE
            binding.cardTitle.visibility = View.INVISIBLE
            binding.card.setImageResource(DrawableRes2.mystic_card)
        } else {
            cardGift?.cardInfo?.getCardGameParam()?.let { cardParam ->
                ImageLoader2.getInstance().load(context, cardGift?.cardInfo?.coverPic, binding.card)
                binding.frame.visibility = View.VISIBLE
                binding.star.visibility = View.VISIBLE
                binding.cardTitle.visibility = View.VISIBLE
                // In the triple, first is the frame drawable, second the star drawable and third
                // the title background.
                binding.frame.setImageResource(cardParam.first)
                binding.star.setImageResource(cardParam.second)
                binding.cardTitle.setBackgroundResource(cardParam.third)
                binding.cardTitle.text = cardGift?.getTitle()
            }
        }
        // The old content stays opaque for 200 ms and then fades out over 300 ms, so it is gone
        // 500 ms after the start.
        AnimatorSet().apply {
            playSequentially(
                ObjectAnimator.ofFloat(binding.contentFrame, "alpha", 1f, 1f).setDuration(200),
                ObjectAnimator.ofFloat(binding.contentFrame, "alpha", 1f, 0f).setDuration(300),
            )
            start()
        }
        binding.cardGameLayout.visibility = View.VISIBLE
        // The card panel is made visible but held transparent for 1400 ms, then faded in over 300
        // ms, so it is fully shown 1700 ms after the start, well after the old content has faded.
        AnimatorSet().apply {
            playSequentially(
                ObjectAnimator.ofFloat(binding.cardGameLayout, "alpha", 0f, 0f).setDuration(1400),
                ObjectAnimator.ofFloat(binding.cardGameLayout, "alpha", 0f, 1f).setDuration(300),
            )
            start()
        }
        binding.cardGameButton.text = cardGift?.getComicLastButton()
        binding.cardGameButton.setOnClickListener {
            // The click is reported with the gift type and the ticket type before any jump is
            // attempted.
            BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(iReport).withEventType(cardResultType).withCategoryName(getAction).withExts(
                            cardGift?.type?.toString(),
                            monthTicketType
                    )
            )
            cardGift?.action?.let { action ->
                val hostActivity = ActivityUtils2.getActivity(context) ?: return@setOnClickListener
                val fromId = iReport.getFromId(cardResultType)
                PubJumpType.startToJump(hostActivity, ActionConverter.toViewJumpAction(action), cardResultType, fromId, "")
            }
            dismiss()
        }
        // Card-result exposure is sent once per bindCardGame() call, right after the reveal
        // starts.
        BeaconReportUtil.reportPageMod(
                ReportBuilder().withPageInfo(iReport).withEventType(cardResultType).withExts(
                        cardGift?.type?.toString(),
                        monthTicketType
                )
        )
    }
}
