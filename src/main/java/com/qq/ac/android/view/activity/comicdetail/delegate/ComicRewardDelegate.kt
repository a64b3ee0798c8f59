/*
 * Fills the comic detail page's medal frame in one of two modes. bindCompetition shows the PK
 * section and hides the month-ticket and reward sections, while bindBasicInfo hides the PK section
 * and shows both ranking sections. A null ComicDetailBasicInf in either entry point hides the
 * whole frame. The PK mode drives a PAG animation held in pagFile, which is loaded on the first
 * in-progress bind and then updated in place with names and asynchronously loaded avatars. Each
 * section installs its click listener on every bind and sends one exposure report, gated by the
 * activity's report-id checks.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import exposure.ActionConverter
import android.graphics.Bitmap
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.ComicDetailBasicInf
import com.qq.ac.android.bean.httpresponse.CompetitionInfo
import com.qq.ac.android.bean.httpresponse.Participant
import com.qq.ac.android.databinding.ComicDetailRewardMedalFrameBinding
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.android.view.activity.MothTicketWeexActivity
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import app.image.ImageLoader
import app.dialog2.JumpHelper
import org.libpag.PAGFile
import org.libpag.PAGImage

/**
 * 漫画详情页 PK/月票/推荐榜展示 Delegate
 * 对应 comic_detail_reward_medal_frame 布局
 */
class ComicRewardDelegate(
    private val activity: ComicDetailActivity,
    private val binding: ComicDetailRewardMedalFrameBinding
) {

    /**
     * Loaded lazily by showCompetition and kept for the delegate's lifetime; loadPagImage
     * callbacks write into whichever instance is held when the bitmap arrives.
     */
    private var pagFile: PAGFile? = null

    /**
     * All cursor values are in dp and converted with ScreenUtils.dpToPx; the two offsets clamp the
     * cursor so it stays between 28 and 100 dp along the 134 dp track.
     */
    companion object {
        // 光标轨道宽度（dp）
        private const val cursorTrackWidth = 134f
        // 光标最小/最大偏移
        private const val minCursorOffset = 28f
        private const val maxCursorOffset = 100f
        // PK 剩余时间低于该阈值时显示"即将结束"
        private const val ONE_HOUR_SECONDS = 60 * 60
    }

    /**
     * Index 0 picks the blue set and every other index picks the red set; the triple order
     * (background, name background, frame) must match the destructuring in showCompetition.
     */
    private fun getCompetitionColorRes(winnerIndex: Int): Triple<Int, Int, Int> {
        return if (winnerIndex == 0) {
            Triple(
                R.drawable.competition_winner_blue_bg,
                R.drawable.competition_name_bg_blue,
                R.drawable.competition_winner_frame_blue
            )
        } else {
            Triple(
                R.drawable.competition_winner_red_bg,
                R.drawable.competition_name_bg_red,
                R.drawable.competition_winner_frame_red
            )
        }
    }

    /**
     * The ranking sections are hidden before the null check on info. So a null info leaves the
     * frame visible with month ticket and reward hidden, and the PK section in whatever state an
     * earlier bind left it.
     */
    fun bindCompetition(inf: ComicDetailBasicInf?, info: CompetitionInfo?) {
        if (inf == null) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE

        // 先隐藏月票排行和推荐榜单
        hideMonthTicketAndReward()

        info ?: return
        showCompetition(info)
    }

    fun bindBasicInfo(inf: ComicDetailBasicInf?) {
        if (inf == null) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE

        // 隐藏 PK
        hideCompetition()

        // 渲染推荐榜单
        showReward(inf)

        // 渲染月票排行
        showMonthTicket(inf)
    }

    private fun hideCompetition() {
        binding.competitionLayout.visibility = View.GONE
    }

    private fun hideMonthTicketAndReward() {
        binding.monthTicketLayout.visibility = View.GONE
        binding.rewardLayout.visibility = View.GONE
    }

    /**
     * Chooses the ended or in-progress layout from restTime alone: exactly 0 means ended, and any
     * other value is treated as running.
     */
    private fun showCompetition(info: CompetitionInfo) {
        binding.competitionLayout.visibility = View.VISIBLE
        val participants = info.participants
        val participant1 = participants?.get(0)
        val participant2 = participants?.get(1)

        if (info.restTime == 0L) {
            // PK 已结束
            binding.competitionWinnerLayout.visibility = View.VISIBLE
            binding.competitionPro.visibility = View.GONE
            // INVISIBLE rather than GONE hides the animation but keeps its space in the layout.
            binding.competitionPag.visibility = View.INVISIBLE

            // 计算赢家颜色（未找到赢家时按第一位处理）
            var winnerIndex = 0
            var winnerParticipant: Participant? = null
            // If several participants share winnerMemberId, the last match wins. With no match,
            // winnerIndex stays 0 (blue) and winnerParticipant stays null, so the avatar and name
            // below are taken from null.
            info.participants?.forEachIndexed { index, participant ->
                if (participant.memberId == info.winnerMemberId) {
                    winnerIndex = index
                    winnerParticipant = participant
                }
            }

            val (bgRes, nameBgRes, frameRes) = getCompetitionColorRes(winnerIndex)

            // 赢家头像
            ImageLoader.with(activity).displayCover(winnerParticipant?.icon, binding.competitionWinnerPic)
            binding.competitionWinnerPic.setBorderRadiusInDP(6)
            // For the name set below, names of five or more characters are cut to their first four
            // plus "...", so "ABCDEF" becomes "ABCD...". Shorter or null names pass through
            // unchanged.
            binding.competitionWinnerFrame.setBackgroundResource(frameRes)
            // 赢家名字
            binding.competitionWinnerName.text =
                if ((winnerParticipant?.name?.length ?: 0) < 5) winnerParticipant?.name
                else "${winnerParticipant?.name?.substring(0, 4)}..."
            binding.competitionWinnerName.setBackgroundResource(nameBgRes)
            // 已结束文案
            binding.competitionTime.text = "PK已结束"
            binding.competitionTime.alpha = 0.6f
            binding.competitionWinnerBg.setImageResource(bgRes)
        } else {
            // PK 进行中
            binding.competitionWinnerLayout.visibility = View.GONE
            binding.competitionPro.visibility = View.VISIBLE
            binding.competitionPag.visibility = View.VISIBLE
            binding.leftPercent.text = "${participant1?.rate}%"
            binding.rightPercent.text = "${participant2?.rate}%"

            // The composition is loaded and started only once; later in-progress binds reuse it
            // and only swap its text and images. A repeat count of 0 makes the PAG view loop
            // indefinitely.
            if (pagFile == null) {
                pagFile = PAGFile.Load(activity.assets, "pag/comic_reward/competition_pag.pag")
                binding.competitionPag.setComposition(pagFile)
                binding.competitionPag.setRepeatCount(0)
                binding.competitionPag.play()
            }

            // Any restTime under 3600 s, including negative values, shows the ending-soon text.
            // For example, 5400 s is at least an hour, so it is formatted by TimeUtils2 instead.
            if (info.restTime < ONE_HOUR_SECONDS) {
                binding.competitionTime.text = "即将结束"
            } else {
                binding.competitionTime.text = "剩余${TimeUtils2.formatDurationDayHour(info.restTime)}"
            }
            binding.competitionTime.alpha = 1f

            // 加载 PAG 图片
            val leftIcon = participants?.get(0)?.icon ?: ""
            // Avatars load asynchronously into the composition's image slots 6 (left) and 4
            // (right); an empty string is passed when a participant has no icon.
            loadPagImage(leftIcon, 6)
            val rightIcon = participants?.get(1)?.icon ?: ""
            loadPagImage(rightIcon, 4)

            // 名字
            val leftName =
                if ((participants?.get(0)?.name?.length ?: 0) < 5) participants?.get(0)?.name
                else "${participants?.get(0)?.name?.substring(0, 4)}..."
            val rightName =
                if ((participants?.get(1)?.name?.length ?: 0) < 5) participants?.get(1)?.name
                else "${participants?.get(1)?.name?.substring(0, 4)}..."

            // Text slot 1 takes the left name and slot 0 takes the right one, truncated the same
            // way as the winner name; a slot whose getTextData returns null is skipped.
            pagFile?.let { pag ->
                pag.getTextData(1)?.let {
                    it.text = leftName ?: ""
                    pag.replaceText(1, it)
                }
                pag.getTextData(0)?.let {
                    it.text = rightName ?: ""
                    pag.replaceText(0, it)
                }
            }

            // 光标位置
            val cursorLength = (participants?.get(0)?.rate?.toFloat() ?: 0f) / 100f * cursorTrackWidth
            // For example, rate 50 gives 0.5 × 134 = 67 dp, which is used as is. Rate 10 gives
            // 13.4 and is raised to 28, and rate 90 gives 120.6 and is lowered to 100. A missing
            // rate counts as 0 and lands on 28.
            val finalLength = when {
                cursorLength < minCursorOffset -> minCursorOffset
                cursorLength > maxCursorOffset -> maxCursorOffset
                else -> cursorLength
            }
            val params = binding.cpmpetitionCursor.layoutParams as ConstraintLayout.LayoutParams
            params.leftMargin = ScreenUtils.dpToPx(finalLength)
        }

        // setOnClickListener replaces the previous listener, so each bind points the button at the
        // latest info.
        binding.competitionButton.setOnClickListener {
            onCompetitionClick(info, it)
        }

        // The exposure is sent only while the activity still asks for comic_pk, and then the id is
        // recorded; the extra value is 0 for ended and 1 for running.
        if (activity.checkIsNeedReport("comic_pk")) {
            activity.reportExposure(
                "comic_pk",
                if (info.restTime == 0L) "0" else "1"
            )
            activity.addAlreadyReportId("comic_pk")
        }
    }

    private fun loadPagImage(url: String, replaceIndex: Int) {
        // The bitmap is written into pagFile rather than into a view. Returning true from both
        // callbacks tells Glide the result is handled, and a failed load leaves the slot's current
        // image in place.
        ImageLoader.with(activity).displayBitmap(url, null, requestOptions = object : RequestListener<Bitmap> {
            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                pagFile?.replaceImage(replaceIndex, PAGImage.FromBitmap(resource))
                return true
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap>?,
                isFirstResource: Boolean
            ): Boolean = true
        })
    }

    private fun showMonthTicket(inf: ComicDetailBasicInf) {
        binding.monthTicketLayout.visibility = View.VISIBLE
        // A null or empty list shows the empty layout; the same null-or-empty check picks 0 or 1
        // for both the exposure report and the click report.
        val rankData = inf.getMonthticketUserTopList()
        if (rankData.isNullOrEmpty()) {
            binding.monthTicketHeadRank.visibility = View.GONE
            binding.monthTicketEmptyLayout.visibility = View.VISIBLE
        } else {
            binding.monthTicketHeadRank.visibility = View.VISIBLE
            binding.monthTicketEmptyLayout.visibility = View.GONE
            binding.monthTicketHeadRank.setData(rankData, R.drawable.comic_reward_empty_red)
        }
        binding.monthTicketLayout.setOnClickListener {
            onMonthTicketClick(rankData, it)
        }
        if (activity.checkIsNeedReport("monthTicket")) {
            activity.reportExposure("monthTicket", if (rankData.isNullOrEmpty()) "0" else "1")
            activity.addAlreadyReportId("monthTicket")
        }
    }

    private fun showReward(inf: ComicDetailBasicInf) {
        binding.rewardLayout.visibility = View.VISIBLE
        val rankData = inf.getComicRewardUserTopList()
        if (rankData.isNullOrEmpty()) {
            binding.rewardHeadRank.visibility = View.GONE
            binding.rewardEmptyLayout.visibility = View.VISIBLE
            // The title follows the data: an empty list shows the empty-state recommendation
            // title, and a non-empty one shows the weekly ranking title.
            binding.rewardMedalTitleTv.text = "C位推荐"
        } else {
            binding.rewardHeadRank.visibility = View.VISIBLE
            binding.rewardEmptyLayout.visibility = View.GONE
            binding.rewardMedalTitleTv.text = "本周星推榜"
            binding.rewardHeadRank.setData(rankData, R.drawable.comic_reward_empty_yellow)
        }
        binding.rewardLayout.setOnClickListener {
            onRewardClick(inf, rankData, it)
        }
        if (activity.checkIsNeedReport("comic_reward_rank")) {
            activity.reportExposure(
                "comic_reward_rank",
                if (rankData.isNullOrEmpty()) "0" else "1"
            )
            activity.addAlreadyReportId("comic_reward_rank")
        }
    }

    /**
     * rankList only decides the reported 0/1 value; the jump itself depends only on the comic id.
     */
    private fun onMonthTicketClick(rankList: List<*>?, @Suppress("UNUSED_PARAMETER") view: View) {
        JumpHelper.openMothTicketWeex(activity, activity.getComicId(), null)
        activity.reportClickWithItemExt("monthTicket", "monthTicket", if (rankList.isNullOrEmpty()) "0" else "1")
    }

    private fun onRewardClick(info: ComicDetailBasicInf, rankList: List<*>?, @Suppress("UNUSED_PARAMETER") view: View) {
        // The comic id is passed to the gift-reward page as a comic_id=… query string.
        MothTicketWeexActivity.openGiftReward(activity, null, "comic_id=${info.comicId}", "1")
        activity.reportClickWithItemExt("comic_reward_rank", "comic_reward_rank", if (rankList.isNullOrEmpty()) "0" else "1")
    }

    private fun onCompetitionClick(info: CompetitionInfo, @Suppress("UNUSED_PARAMETER") view: View) {
        // With no action the jump is skipped, but the click is still reported as look_pk, with 0
        // for ended and 1 for running.
        info.action?.let {
            PubJumpType.startToJump(
                activity,
                ActionConverter.toViewJumpAction(it),
                null,
                activity.getFromId(""),
                ""
            )
        }
        activity.reportClickWithItemExt("comic_pk", "look_pk", if (info.restTime == 0L) "0" else "1")
    }
}
