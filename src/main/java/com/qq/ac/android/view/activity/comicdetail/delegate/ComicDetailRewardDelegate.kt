/*
 * Fills the banner above the comic detail page from the comic's basic info, in one of two modes:
 * rank mode shows the iron-fan rank plus a two-sided PK (competition) panel, and reward mode shows
 * the iron-fan rank plus reward and month-ticket leaderboards. The activity calls bindRankInfo or
 * bindRewardInfo, and each hides the other mode's views before showing its own. During a live PK,
 * a PAG animation is loaded once into pagFile and kept, so later binds only swap its images and
 * texts. Every section records its exposure through the activity's check-then-add report-id pair.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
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
import com.qq.ac.android.utils.TimeUtil
import com.qq.ac.android.view.activity.MothTicketWeexActivity
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import app.dialog2.JumpHelper
import exposure.ActionConverter
import app.image.ImageLoader
import org.libpag.PAGFile
import org.libpag.PAGImage

/**
 * Description: 漫画详情页上方的打赏和pk信息
 */
class ComicDetailRewardDelegate(private val activity: ComicDetailActivity, private val binding: ComicDetailRewardMedalFrameBinding) {

    /**
     * Sizes and margins below are in dp, and the widths are converted with ScreenUtils.dpToPx when
     * applied.
     */
    companion object {
        private const val bigRankTextSize = 23f
        private const val smallRankTextSize = 19f
        private const val progressBarWidth = 134f //pk 的滚动条的长度
        private const val minCursorMargin = 28f //pk 的滚动条的slider 的左右边距的临界值
        private const val maxCursorMargin = 100f
        private const val oneHourSeconds = 3600 //一个小时
    }

    /**
     * Loaded on the first live-PK bind and reused afterwards; image callbacks write into whichever
     * file is held here when they finish.
     */
    private var pagFile: PAGFile? = null

    private fun showCompetition(info: CompetitionInfo) {
        binding.competitionLayout.visibility = View.VISIBLE
        val participants = info.participants
        // Participant 0 is the left (blue) side and participant 1 is the right side, which matches
        // the percent labels and pickCompetitionStyle.
        val p0 = participants?.get(0)
        val p1 = participants?.get(1)

        if (info.restTime == 0L) { //pk时间结束,展示胜利者
            binding.competitionWinnerLayout.visibility = View.VISIBLE
            binding.competitionPro.visibility = View.GONE
            binding.competitionPag.visibility = View.INVISIBLE
            // If no participant matches winnerMemberId, the index stays 0 and winner stays null,
            // so the blue style is used with no icon or name. If several match, the last one wins.
            var winnerIndex = 0
            var winner: Participant? = null //胜利者
            participants?.forEachIndexed { index, participant ->
                if (participant.memberId == info.winnerMemberId) {
                    winnerIndex = index
                    winner = participant
                }
            }

            //根据胜利者的索引设置背景,图片红蓝两边的样式是有差别的
            val triple = pickCompetitionStyle(winnerIndex)
            val (competitionWinnerBgResId, competitionNameBgResId, competitionWinnerFrameResId) = triple

            ImageLoader.with(activity).displayCover(winner?.icon, binding.competitionWinnerPic)
            binding.competitionWinnerPic.setBorderRadiusInDP(6)
            binding.competitionWinnerFrame.setBackgroundResource(competitionWinnerFrameResId)
            // Names of five or more characters are cut to four plus an ellipsis, so "ABCDEF" shows
            // as "ABCD...". A null name falls through the check as length 0 and is shown as-is.
            binding.competitionWinnerName.text = if (winner?.name?.length ?: 0 < 5) winner?.name
            else winner?.name?.substring(0, 4) + "..."
            binding.competitionWinnerName.setBackgroundResource(competitionNameBgResId)
            binding.competitionTime.text = "PK已结束"
            binding.competitionTime.alpha = 0.6F
            binding.competitionWinnerBg.setImageResource(competitionWinnerBgResId)

        } else {//PK时间还有比赛中

            binding.competitionWinnerLayout.visibility = View.GONE
            binding.competitionPro.visibility = View.VISIBLE
            binding.competitionPag.visibility = View.VISIBLE
            binding.leftPercent.text = ("${p0?.rate}%")
            binding.rightPercent.text = ("${p1?.rate}%")
            // Loading and starting playback happen only once. A repeat count of 0 is passed to
            // setRepeatCount, and on later binds the running animation is kept and only its
            // content is replaced.
            if (pagFile == null) {
                pagFile = PAGFile.Load(activity.assets, "pag/comic_reward/competition_pag.pag")
                binding.competitionPag.composition = pagFile
                binding.competitionPag.setRepeatCount(0)
                binding.competitionPag.play()
            }

            //设置底部的倒计时
            if (info.restTime < oneHourSeconds) {
                binding.competitionTime.text = "即将结束"
            } else {
                binding.competitionTime.text = "剩余" + TimeUtil.formatDayHour(info.restTime)
            }
            binding.competitionTime.alpha = 1F

            // 替换 PAGFile 中的图片资源
            val pic0Url = p0?.icon ?: ""
            // Image replacement is asynchronous, so the animation can briefly show its built-in
            // picture until each bitmap arrives. A missing icon passes an empty URL.
            loadPagImage(pic0Url, index = 6)
            val pic1Url = p1?.icon ?: ""
            loadPagImage(pic1Url, index = 4)
            // 替换 PAGFile 中的文本资源
            val left = if (p0?.name?.length ?: 0 < 5) p0?.name
            else p0?.name?.substring(0, 4) + "..."
            val right = if (p1?.name?.length ?: 0 < 5) p1?.name
            else p1?.name?.substring(0, 4) + "..."
            // Text layers take the opposite order from the image layers: text 1 gets the left name
            // and text 0 gets the right name.
            pagFile?.let { pagFile ->
                pagFile.getTextData(1)?.let {
                    it.text = left ?: ""
                    pagFile.replaceText(1, it)
                }
            }
            pagFile?.let { pagFile ->
                pagFile.getTextData(0)?.let {
                    it.text = right ?: ""
                    pagFile.replaceText(0, it)
                }
            }

            //设置滚动条的百分比,注意滚动条有左右限制,太小太大不能超过指定范围
            val percent = (p0?.rate?.toFloat() ?: 0f) / 100 * progressBarWidth
            val marginStart = if (percent < minCursorMargin) minCursorMargin else percent.coerceAtMost(maxCursorMargin)
            (binding.cpmpetitionCursor.layoutParams as ConstraintLayout.LayoutParams).also {
                it.leftMargin = ScreenUtils.dpToPx(marginStart)
            }
        }

        // The listener is re-set on every bind, so it captures the latest info. The report flag is
        // "0" once the PK has ended and "1" while it is running.
        binding.competitionButton.setOnClickListener {
            info.action?.also { notice ->
                val referId = activity.getFromId("")
                val action = ActionConverter.toJumpAction(notice)
                PubJumpType.startToJump(activity, action, null, referId, "")
            }
            activity.reportItemClick("comic_pk", "look_pk", if (info.restTime == 0L) "0" else "1")
        }

        // The exposure is sent only when the activity says this id still needs reporting, and the
        // id is recorded right after.
        if (activity.checkIsNeedReport("comic_pk")) {
            activity.reportBrief("comic_pk", if (info.restTime == 0L) "0" else "1")
            activity.addAlreadyReportId("comic_pk")
        }
    }

    /**
     * Returns the winner background, name background and frame drawables, in the order they are
     * destructured by the caller. Index 0 picks blue, and any other index picks red.
     */
    private fun pickCompetitionStyle(winnerIndex: Int) =
        if (winnerIndex == 0) Triple(R.drawable.competition_winner_blue_bg, R.drawable.competition_name_bg_blue, R.drawable.competition_winner_frame_blue)
        else Triple(R.drawable.competition_winner_red_bg, R.drawable.competition_name_bg_red, R.drawable.competition_winner_frame_red)

    private fun loadPagImage(url: String, index: Int) {
        // Both callbacks return true, which tells Glide the result is handled, so nothing is drawn
        // into a view. The bitmap only reaches the PAG file.
        ImageLoader.with(activity).displayBitmap(url, null, requestOptions = object : RequestListener<Bitmap> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                //错误直接返回,进而显示为空
                return true
            }

            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                // replaceImage is applied to the file held at callback time, using the layer index
                // captured when the request was made.
                pagFile?.replaceImage(index, PAGImage.FromBitmap(resource))
                return true
            }
        })
    }

    private fun showIronRank(inf: ComicDetailBasicInf) {
        //勋章箭头修改颜色
        binding.ironArrow.drawable.mutate() //这个方法必须添加,不然图片颜色确实会被修复,导致所有的箭头颜色都变了
            .colorFilter = PorterDuffColorFilter(Color.parseColor("#4D1515"), PorterDuff.Mode.SRC_IN)

        if (inf.hasIronFans()) {
            binding.ironRankMsg.visibility = View.VISIBLE
            binding.noIronRankImg.visibility = View.GONE
            // Ranks of up to two characters use 23sp and longer ones use 19sp, so "12" is large
            // and "123" is smaller. A null rank text shows as "no.0".
            binding.ironRankMsg.textSize = if (inf.fansMedalInfo?.rank?.length ?: 0 <= 2) bigRankTextSize
            else smallRankTextSize
            binding.ironRankMsg.text = "no." + (inf.fansMedalInfo?.rank ?: 0)
        } else {
            binding.ironRankMsg.visibility = View.GONE
            binding.noIronRankImg.visibility = View.VISIBLE
        }


        binding.ironRankLayout.setOnClickListener {
            // Only jumps when both the medal info and its action exist, but the click report is
            // sent either way.
            inf.fansMedalInfo?.also { medal ->
                medal.action?.also { notice ->
                    val action = ActionConverter.toJumpAction(notice)
                    PubJumpType.startToJump(activity, action, null, null, "")
                }
            }
            activity.reportSubClick("iron_main", "iron_main")
        }

        if (activity.checkIsNeedReport("iron_main")) {
            activity.reportExposure("iron_main")
            activity.addAlreadyReportId("iron_main")
        }
    }

    private fun showMonthTicket(inf: ComicDetailBasicInf) {
        binding.monthTicketLayout.visibility = View.VISIBLE

        // The red empty drawable is passed for slots the top list does not fill.
        binding.monthTicketHeadRank.setData(inf.monthticketUserTopList, R.drawable.comic_reward_empty_red)

        binding.monthTicketLayout.setOnClickListener {
            JumpHelper.openMothTicketWeex(activity, activity.getComicId(), null)
            activity.reportSubClick("monthTicket", "monthTicket")
        }

        if (activity.checkIsNeedReport("monthTicket")) {
            activity.reportExposure("monthTicket")
            activity.addAlreadyReportId("monthTicket")
        }
    }

    private fun showReward(inf: ComicDetailBasicInf) {
        binding.rewardLayout.visibility = View.VISIBLE

        // The yellow empty drawable is passed for slots the top list does not fill.
        binding.rewardHeadRank.setData(inf.comicRewardUserTopList, R.drawable.comic_reward_empty_yellow)

        binding.rewardLayout.setOnClickListener {
            // Opens the ticket web page with the comic id as a query parameter, while the
            // month-ticket click goes through JumpHelper with the activity's comic id.
            MothTicketWeexActivity.start(activity, params = "comic_id=${inf.comicId}")
            activity.reportSubClick("comic_reward_rank", "comic_reward_rank")
        }

        if (activity.checkIsNeedReport("comic_reward_rank")) {
            activity.reportExposure("comic_reward_rank")
            activity.addAlreadyReportId("comic_reward_rank")
        }
    }

    /**
     * Also hides the divider that reward mode shows between the two leaderboards.
     */
    private fun hideMonthTicketAndReward() {
        binding.monthTicketLayout.visibility = View.GONE
        binding.rewardLayout.visibility = View.GONE
        binding.middleLine.visibility = View.GONE
    }

    private fun hideCompetition() {
        binding.competitionLayout.visibility = View.GONE
    }

    /**
     * A null basic info hides the whole banner. A null competition info keeps the iron rank
     * visible but leaves the competition layout at whatever visibility an earlier bind gave it.
     */
    fun bindRankInfo(inf: ComicDetailBasicInf?, info: CompetitionInfo?) {
        if (inf == null) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        showIronRank(inf)
        hideMonthTicketAndReward() //隐藏月票和礼物,显示pk的信息
        info ?: return
        showCompetition(info)
    }

    /**
     * Shows both leaderboards and the divider between them, and hides the PK panel. The PAG file
     * stays loaded for a later rank-mode bind.
     */
    fun bindRewardInfo(inf: ComicDetailBasicInf?) {
        if (inf == null) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        showIronRank(inf)
        hideCompetition() //隐藏pk,显示礼物月票的子控件
        showReward(inf)
        showMonthTicket(inf)
        binding.middleLine.visibility = View.VISIBLE
    }

}
