/*
 * Renders the body of a seven-day sign-in dialog. From a single SignInData it drives the sign-in
 * request, a next-day reminder, three monthly lottery-coupon stages and an extra-reward entry. The
 * first non-refresh setData stores the data, binds every section through refreshAllViews and plays
 * a pop-in. A later refresh call first animates the button, day items and day counter, then swaps
 * currentData at 1300 ms and rebinds. Sign-in, coupon claims and dismissal go through
 * SignInManager and the SignInListener, with onRetry after each success, while shared preferences
 * hold today's marker and the index of the day item that shows a recommended comic.
 */
package com.qq.ac.android.signin.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.animation.AnimationHelper
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.R
import com.qq.ac.android.databinding.LayoutDailySigninBinding
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.signin.SignInManager
import com.qq.ac.android.signin.bean.SignInData
import com.qq.ac.android.utils.CalendarReminder
import com.qq.ac.android.utils.DateUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.eventbus.event.HomeRefreshAsyncData
import app.event3.SignInSuccessEvent
import app.dialog2.JumpHelper
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import app.ralratix.beacon.ReportTarget
import toast.ToastHelper
import java.util.Calendar

/**
 * 每日签到视图
 */
class DailySignInView(
    context: Context,
    val iReport: ReportTarget,
    private val onSignDialogDismissListener: SignInDialog.SignInListener,
) : ConstraintLayout(context) {

    /**
     * Inflating with this as parent attaches the layout's views to this view; field initializers
     * run before init, so binding is ready when the listeners are wired below.
     */
    private val binding = LayoutDailySigninBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Day items in display order; position i pairs with prizeInfo[i], and any prizeInfo past the
     * seventh entry is skipped by the index checks in the bind methods.
     */
    private val signInItemList = ArrayList<DailySiginInItem>()

    /**
     * Set only by a non-refresh setData or by the last delayed step of applyRefreshData; click
     * handlers and report helpers read it, so a non-refresh setData must run before any of them
     * fires.
     */
    private lateinit var currentData: SignInData
    /**
     * Starts at 0 and becomes 1 in updateNewUserTitle, so isNormalState holds after the first full
     * bind.
     */
    private var signState = 0
    private var isViewShown = false
    /**
     * Set by the LOADING callback; cleared on failure, on back press while shown, and at the end
     * of refreshAllViews, but not by the SUCCESS branch itself.
     */
    private var isLoading = false
    /**
     * Guards reportExposure so the exposure report is sent once per view instance.
     */
    private var hasReported = false
    /**
     * Both re-sign flags are recomputed by updateReSignFlags from the first prize item that is a
     * re-sign item.
     */
    private var hasReSign = false
    private var canReSign = false
    /** 已上报"领取更多阅点"模块曝光（每次视图只上报一次） */
    private var hasReportedEarnMore = false

    /**
     * Prefixing with the login open key keeps the stored recommend index per account, while
     * SIGN_SUCCESS_TODAY has no prefix and is shared by all accounts.
     */
    private val signTodayIndexKey: String
        get() = LoginManager.getOpenKey() + SIGN_SUCCESS_TODAY_INDEX

    init {
        signInItemList.add(binding.day1Item)
        signInItemList.add(binding.day2Item)
        signInItemList.add(binding.day3Item)
        signInItemList.add(binding.day4Item)
        signInItemList.add(binding.day5Item)
        signInItemList.add(binding.day6Item)
        signInItemList.add(binding.day7Item)
        // Prize taps on any day item start sign-in, and taps on a recommended comic open its
        // detail page.
        signInItemList.forEach {
            it.setOnPrizeGetListener {
                startSignIn()
            }
            it.setOnRecommendComicClickListener { comicId ->
                onRecommendComicClick(comicId)
            }
        }

        binding.cancel.setOnClickListener {
            reportCloseClick()
            onSignDialogDismissListener.onDismiss()
        }

        // Three outcomes: not signed today starts sign-in; signed with a re-sign item that can be
        // re-signed starts sign-in again; otherwise it schedules tomorrow's reminder. setButton
        // shows the matching label, and taps while a request is loading are ignored.
        binding.button.setOnClickListener {
            if (isLoading) {
                return@setOnClickListener
            }

            if (currentData.isSignedToday()) {
                // 再签
                if (hasReSign && canReSign) {
                    startSignIn()
                } else {
                    addSignReminder()
                }
            } else {
                startSignIn()
            }
        }

        binding.ruleText.setOnClickListener {
            reportSignRuleClick()
            // Nothing opens when the rule has no URL; a missing title falls back to an empty page
            // title.
            currentData.rule?.url?.let { url ->
                JumpHelper.openWebPage(context, url, currentData.rule?.title ?: "")
            }
        }
    }

    /**
     * 首次展示时上报签到弹窗模块曝光。
     */
    private fun reportExposure() {
        // exts is "1" when the data has a plus list and "0" otherwise; the click reports below use
        // the same convention.
        val reportBuilder = ReportBuilder()
            .withPageInfo(iReport)
            .withEventType("plus_sign")
            .withData(currentData.report)
            .withExts(if (currentData.hasPlusList()) "1" else "0")
        BeaconReportUtil.reportPageMod(reportBuilder)
    }

    /**
     * 显示内容区域视图
     */
    private fun showContentViews() {
        binding.topDesc.visibility = View.VISIBLE
        binding.ruleText.visibility = View.VISIBLE
        binding.button.visibility = View.VISIBLE
        binding.layoutSignItem.visibility = View.VISIBLE
    }

    /**
     * 是否正常签到中
     */
    private fun isNormalState() = signState == 1

    // 绑定抽奖信息
    private fun bindLotteryInfo() {
        // A missing lottery block shows 0 days.
        binding.lotteryTitle.text = "本月已经签到${currentData.lottery?.singTimes ?: 0}天"

        val text = SpannableStringBuilder()
        text.append("每月1号来签到或者当月签到满7天、20天，即可领取抽奖券，有机会获得最高")

        val lottery = "${currentData.lotteryNumber}Q币"
        // Offsets are taken before appending, so the bold and color spans cover exactly the amount
        // and its two-character suffix; e.g. with a 40-character prefix and lotteryNumber 100,
        // both spans run from 40 to 45.
        val lotteryStart = text.length
        val lotteryEnd = lotteryStart + lottery.length
        text.append(lottery)
        text.append("大奖！")

        val styleBlod = StyleSpan(Typeface.BOLD)
        text.setSpan(styleBlod, lotteryStart, lotteryEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val colorSpan = ForegroundColorSpan(context.resources.getColor(R.color.color_864F11))
        text.setSpan(colorSpan, lotteryStart, lotteryEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        binding.lotteryDes.text = text

        // The listener is replaced on each bind, so repeated refreshes do not stack handlers.
        binding.lotteryTopLottery.setOnClickListener {
            JumpHelper.openWebFromBundle(
                context, bundleOf(
                    "STR_MSG_EVENT_URL" to SIGN_LOTTERY_URL,
                    "ACTIVITY_FULLSCREEN" to true
                )
            )
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType("plus_sign")
                    .withCategoryName("to_reward")
            )
        }
        bindLotteryViews()
    }

    private fun setSignFailure(errorMsg: String?) {
        ToastHelper.showNoticeToast(errorMsg ?: "签到失败")
    }

    private fun bindTopTexts() {
        // Description and notice are stacked on two lines; normalCurrentDay is the label that
        // applyRefreshData later crossfades.
        binding.topDesc.text = "${currentData.description}\n${currentData.notice}"
        binding.normalCurrentDay.text = "${currentData.totalDays}"
    }

    private fun setButton(signInData: SignInData) {
        // Alpha and clickability are reset first because only the disabled branch below lowers
        // them. Example: signed today with no re-sign item shows the reminder label; signed with a
        // re-sign item that cannot be re-signed shows the read-time label at 0.3 alpha and
        // unclickable.
        binding.button.alpha = 1f
        binding.button.isClickable = true
        when {
            signInData.isSignedToday() -> {
                when {
                    !hasReSign -> {
                        binding.button.text = "提醒我明天签到"
                    }

                    canReSign -> {
                        setSignButtonText()
                    }

                    else -> {
                        binding.button.text = "已领取，阅读${signInData.readTime}min补签"
                        binding.button.alpha = 0.3f
                        binding.button.isClickable = false
                    }
                }
            }

            else -> {
                setSignButtonText()
            }
        }
    }

    private fun bindPrizeDouble() {
        // Each item gets its prize and position. The icon visibility written here follows the last
        // item in range, and updateDoubleIcon, called right after in refreshAllViews, sets it from
        // all items.
        currentData.prizeInfo?.forEachIndexed { index, prizeInfo ->
            if (index < signInItemList.size) {
                val signInItem = signInItemList[index]
                signInItem.setData(prizeInfo, index)
                if (prizeInfo.isShowDouble()) {
                    binding.doubleIcon.visibility = View.VISIBLE
                } else {
                    binding.doubleIcon.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 任一签到项需要翻倍时显示翻倍图标
     */
    private fun updateDoubleIcon() {
        // Example: if only the third of seven items returns true from isShowDouble, the icon is
        // shown; with null prizeInfo it is hidden.
        var showDouble = false
        currentData.prizeInfo?.forEach {
            if (it.isShowDouble()) {
                showDouble = true
            }
        }
        binding.doubleIcon.visibility = if (showDouble) View.VISIBLE else View.GONE
    }

    private fun updateNewUserTitle() {
        // Marks the normal state; applyRefreshData checks it before choosing the flip animation.
        signState = 1
        binding.layoutNormalTop.visibility = View.VISIBLE
        // New-user data swaps the normal header, which holds the day counter, for a plain title
        // line.
        if (currentData.isNewUserSignIn()) {
            binding.newUserTopTitle.visibility = View.VISIBLE
            binding.layoutNormalTop.visibility = View.GONE
            binding.newUserTopTitle.text = currentData.title ?: ""
        } else {
            binding.newUserTopTitle.visibility = View.GONE
            binding.layoutNormalTop.visibility = View.VISIBLE
        }
    }

    private fun bindRuleText() {
        // Falls back to a fixed label when the rule or its title is absent.
        binding.ruleText.text = currentData.rule?.title ?: "活动规则"
    }

    private fun bindLotteryItem(
        lotteryCoupon: Int,
        title: String,
        statusTextView: TextView,
        lineView: View,
        textIfCanReceive: String,
        couponStatusView: TextView,
        couponIconView: ImageView,
        couponSelectView: ImageView
    ) {
        // Styles one coupon stage from its status code. 1 and 3 show the supplied coupon text in
        // full color; 2 shows a received label, dims the icon to 0.3 and shows the select mark. 1
        // and 2 keep the given title, while 3 replaces it. Any other code leaves the texts
        // unchanged and only applies the gray from getColorForCoupon.
        val color = getColorForCoupon(lotteryCoupon)

        when (lotteryCoupon) {
            1 -> {
                statusTextView.text = title
                couponStatusView.text = textIfCanReceive
                couponStatusView.setTextColor(Color.parseColor("#814C10"))
                couponSelectView.visibility = View.GONE
            }

            2 -> {
                statusTextView.text = title
                couponStatusView.text = "已领取"
                couponStatusView.setTextColor(Color.parseColor("#4d814C10"))
                couponIconView.setAlpha(0.3f);
                couponSelectView.visibility = View.VISIBLE
            }

            3 -> {
                statusTextView.text = "可领取"
                couponStatusView.text = textIfCanReceive
                couponStatusView.setTextColor(Color.parseColor("#814C10"))
                couponSelectView.visibility = View.GONE
            }
        }

        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(Color.parseColor(color))
        gradientDrawable.cornerRadius = ScreenUtils.dpToPx(8f).toFloat()
        statusTextView.background = gradientDrawable

        // applyColorToViews also colors the connector line; the status background it writes
        // matches the 8 dp rounded one built just above.
        applyColorToViews(color, lineView, statusTextView)
    }

    private fun applyColorToViews(color: String, lineView: View, textView: View) {
        lineView.setBackgroundColor(Color.parseColor(color))
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(Color.parseColor(color))
        gradientDrawable.cornerRadius = ScreenUtils.dpToPx(8f).toFloat()
        textView.background = gradientDrawable
    }

    // 抽奖券1
    private fun bindLotteryItem1() {
        val today = Calendar.getInstance()
        // Calendar.MONTH is zero-based, hence the + 1 for the displayed month label.
        val month = today.get(Calendar.MONTH) + 1
        // Without lottery data each stage falls back to status 1, which draws gray with the
        // default texts.
        val firstLotteryCoupon = currentData.lottery?.lotteryDetail?.firstLotteryCoupon ?: 1
        bindLotteryItem(
            firstLotteryCoupon,
            "${month}月1日可领取",
            binding.lotteryItem1Text,
            binding.lotteryItem1Line,
            "抽奖券×1",
            binding.lotteryItem1StatusText,
            binding.lotteryItem1QbIcon,
            binding.lotteryItem1QbSelect,
        )

        val leftColor = GradientDrawable()
        leftColor.setColor(Color.parseColor(getColorForCoupon(firstLotteryCoupon)))
        val radius = ScreenUtils.dpToPx(2f).toFloat()
        // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the left end of the first connector is rounded by 2 dp.
        leftColor.cornerRadii =
            floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
        binding.lotteryItem1LeftLine.background = leftColor

        // Each right connector takes the color of the following stage, so the bar between stages 1
        // and 2 reflects stage 2's status.
        val rightColor = GradientDrawable()
        val secondLotteryCoupon = currentData.lottery?.lotteryDetail?.secondLotteryCoupon ?: 1
        rightColor.setColor(Color.parseColor(getColorForCoupon(secondLotteryCoupon)))
        binding.lotteryItem1RightLine.background = rightColor

        // Clicks split three ways. A receivable coupon claims stage 1. A status that
        // checkLotteryCanUnReceive accepts sends logged-out users to login and tells the rest they
        // do not qualify. Anything else only sends logged-out users to login.
        val canReceive = currentData.lottery?.lotteryDetail?.checkLotteryCanReceive(
            firstLotteryCoupon
        ) ?: false
        if (canReceive) {
            binding.lotteryItem1Text.setOnClickListener {
                receiveLottery(1)
            }
        } else {
            val canUnReceive = currentData.lottery?.lotteryDetail?.checkLotteryCanUnReceive(
                firstLotteryCoupon
            ) ?: false
            if (canUnReceive) {
                binding.lotteryItem1Text.setOnClickListener {
                    if (!LoginManager.isLoggedIn()) {
                        JumpHelper.openLogin(context)
                    } else {
                        ToastHelper.showNoticeToast("您不满足领取条件哦~")
                    }
                }
            } else {
                binding.lotteryItem1Text.setOnClickListener {
                    if (!LoginManager.isLoggedIn()) {
                        JumpHelper.openLogin(context)
                    }
                }
            }
        }
    }

    // 抽奖券2
    private fun bindLotteryItem2() {
        // Same binding as the first stage, with the 7-day label and two coupons; the left
        // connector is square and the right one takes stage 3's color.
        val secondLotteryCoupon = currentData.lottery?.lotteryDetail?.secondLotteryCoupon ?: 1
        bindLotteryItem(
            secondLotteryCoupon,
            "签到7天可领",
            binding.lotteryItem2Text,
            binding.lotteryItem2Line,
            "抽奖券×2",
            binding.lotteryItem2StatusText,
            binding.lotteryItem2QbIcon,
            binding.lotteryItem2QbSelect,
        )

        val leftColor = GradientDrawable()
        leftColor.setColor(Color.parseColor(getColorForCoupon(secondLotteryCoupon)))
        binding.lotteryItem2LeftLine.background = leftColor

        val rightColor = GradientDrawable()
        val thirdLotteryCoupon = currentData.lottery?.lotteryDetail?.thirdLotteryCoupon ?: 1
        rightColor.setColor(Color.parseColor(getColorForCoupon(thirdLotteryCoupon)))
        binding.lotteryItem2RightLine.background = rightColor

        val canReceive = currentData.lottery?.lotteryDetail?.checkLotteryCanReceive(
            secondLotteryCoupon
        ) ?: false
        if (canReceive) {
            binding.lotteryItem2Text.setOnClickListener {
                receiveLottery(2)
            }
        } else {
            val canUnReceive = currentData.lottery?.lotteryDetail?.checkLotteryCanUnReceive(
                secondLotteryCoupon
            ) ?: false
            if (canUnReceive) {
                binding.lotteryItem2Text.setOnClickListener {
                    if (!LoginManager.isLoggedIn()) {
                        JumpHelper.openLogin(context)
                    } else {
                        ToastHelper.showNoticeToast("您不满足领取条件哦~")
                    }
                }
            } else {
                binding.lotteryItem2Text.setOnClickListener {
                    if (!LoginManager.isLoggedIn()) {
                        JumpHelper.openLogin(context)
                    }
                }
            }
        }
    }

    // 抽奖券3
    private fun bindLotteryItem3() {
        val thirdLotteryCoupon = currentData.lottery?.lotteryDetail?.thirdLotteryCoupon ?: 1
        bindLotteryItem(
            thirdLotteryCoupon,
            "签到20天可领",
            binding.lotteryItem3Text,
            binding.lotteryItem3Line,
            "抽奖券×3",
            binding.lotteryItem3StatusText,
            binding.lotteryItem3QbIcon,
            binding.lotteryItem3QbSelect,
        )

        val leftColor = GradientDrawable()
        leftColor.setColor(Color.parseColor(getColorForCoupon(thirdLotteryCoupon)))
        binding.lotteryItem3LeftLine.background = leftColor

        val rightColor = GradientDrawable()
        rightColor.setColor(Color.parseColor(getColorForCoupon(thirdLotteryCoupon)))
        val radius = ScreenUtils.dpToPx(2f).toFloat()
        // Mirrors the first stage: only the top-right and bottom-right corners are rounded,
        // closing the bar's right end.
        rightColor.cornerRadii =
            floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
        binding.lotteryItem3RightLine.background = rightColor

        val canReceive = currentData.lottery?.lotteryDetail?.checkLotteryCanReceive(
            thirdLotteryCoupon
        ) ?: false
        if (canReceive) {
            binding.lotteryItem3Text.setOnClickListener {
                receiveLottery(3)
            }
        } else {
            val canUnReceive = currentData.lottery?.lotteryDetail?.checkLotteryCanUnReceive(
                thirdLotteryCoupon
            ) ?: false
            if (canUnReceive) {
                binding.lotteryItem3Text.setOnClickListener {
                    if (!LoginManager.isLoggedIn()) {
                        JumpHelper.openLogin(context)
                    } else {
                        ToastHelper.showNoticeToast("您不满足领取条件哦~")
                    }
                }
            } else {
                binding.lotteryItem3Text.setOnClickListener {
                    if (!LoginManager.isLoggedIn()) {
                        JumpHelper.openLogin(context)
                    }
                }
            }
        }
    }

    private fun getColorForCoupon(lotteryCoupon: Int): String {
        // Status 2 maps to orange, 3 to red-orange, and 1 or any other code to gray; the string is
        // passed straight to Color.parseColor.
        val color = when (lotteryCoupon) {
            1 -> {
                "#CBCBCB"
            }

            2 -> {
                "#FFAB1E"
            }

            3 -> {
                "#FF5D39"
            }

            else -> {
                "#CBCBCB"
            }
        }
        return color
    }

    private fun bindLotteryViews() {
        bindLotteryItem1()
        bindLotteryItem2()
        bindLotteryItem3()
    }

    /**
     * 执行签到动作
     */
    private fun startSignIn() {
        // The click is reported before the request, so failed attempts are counted too.
        reportSignClick()
        // The first callback argument is destructured into status and reward. LOADING sets
        // isLoading; failure clears it and shows a toast. Success reports the prize type, empty
        // when there is no reward, then runs onSignSuccess and leaves isLoading for the next
        // refreshAllViews to clear.
        SignInManager.setSignIn(context) { (status, reward), errorMsg ->
            when (status) {
                Status.SUCCESS -> {
                    val prizeType = reward?.prizeType ?: ""
                    BeaconReporter.reportEventAction(
                        iReport,
                        "sign",
                        "1",
                        prizeType,
                        0,
                        currentData.report,
                        iReport.reportPageId
                    )
                    onSignSuccess()
                }

                Status.LOADING -> {
                    isLoading = true
                }

                else -> {
                    isLoading = false
                    setSignFailure(errorMsg)
                }
            }
        }
    }

    /**
     * 处理返回事件
     */
    fun onBackPressed() {
        // Before the first full setData has shown content, back dismisses the dialog; afterwards
        // it only clears isLoading, so the main button accepts taps again.
        if (!isViewShown) {
            onSignDialogDismissListener.onDismiss()
        } else {
            isLoading = false
        }
    }

    /**
     * 设置签到数据。
     * 刷新数据走 [applyRefreshData]；首次展示时播放弹入动效。
     */
    fun setData(data: SignInData) {
        // Refresh data animates over the current state and replaces currentData later, so an
        // earlier non-refresh call must already have set currentData; the first full bind also
        // starts the pop-in once.
        if (data.isRefresh) {
            updateReSignFlags(data)
            applyRefreshData(data)
        } else {
            this.currentData = data
            updateReSignFlags(data)
            refreshAllViews()
            if (!isViewShown) {
                isViewShown = true
                centerPivotAfterLayout()
            }
        }
        // Sent once per view, after the first call; on a refresh call it reads the data held
        // before the swap.
        if (!hasReported) {
            hasReported = true
            reportExposure()
        }
    }

    /**
     * 按第一个补签项更新补签标志
     */
    private fun updateReSignFlags(signInData: SignInData) {
        // Example: items [normal, re-sign not allowed, re-sign allowed] give hasReSign true and
        // canReSign false, because the return inside the inline forEach leaves the whole method at
        // the first re-sign item.
        hasReSign = false
        canReSign = false
        signInData.prizeInfo?.forEach {
            if (it.isReSign()) {
                hasReSign = true
                if (it.isCanReSign()) {
                    canReSign = true
                }
                return
            }
        }
    }

    /**
     * 签到后刷新：依次更新签到项、签到天数和全部视图
     */
    private fun applyRefreshData(newData: SignInData) {
        // Runs in timed steps on this view's handler. The button label and item backgrounds update
        // at once, each day item's signed state at 300 ms, and the total-days crossfade at 790 ms;
        // at 1300 ms the new data replaces currentData and the view is rebound.
        setButton(newData)
        setSignInItemBg(newData)
        postDelayed({
            newData.prizeInfo?.forEachIndexed { index, prizeInfo ->
                if (index < signInItemList.size) {
                    signInItemList[index].updateSignedState(prizeInfo)
                }
            }
        }, 300)

        postDelayed({
            // 刷新 顶部：累计签到天数
            val currentDays = currentData.totalDays
            val newDays = newData.totalDays
            if (currentDays != newDays) {
                binding.normalCurrentDay.text = currentDays.toString()
                binding.normalNextDay.text = newDays.toString()
                AnimationHelper.crossfadeDay(binding.normalCurrentDay, binding.normalNextDay)
            }
        }, 790)

        postDelayed({
            // 刷新数据
            this.currentData = newData
            // Recomputed from the data now stored, keeping the flags in line with currentData
            // before the rebind.
            updateReSignFlags(currentData)

            // 正常状态且有加签列表时先播放翻转动画
            if (isNormalState() && currentData.hasPlusList()) {
                playRotationThenRefresh()
            } else {
                refreshAllViews()
            }
        }, 1300)

    }

    /**
     * 翻转动画的前半段结束后刷新视图，再播放后半段
     */
    private fun playRotationThenRefresh() {
        // The rebind happens inside the rotate-out callback, so content changes while the view is
        // turned away; rotateIn then brings it back.
        AnimationHelper.rotateOut(binding.root) {
            refreshAllViews()
            AnimationHelper.rotateIn(binding.root)
        }
    }

    /**
     * 统一刷新全部视图内容（直接数据绑定，无过渡动画）。
     */
    private fun refreshAllViews() {
        // Binds every section from currentData in order. The earn-more refresh goes last because
        // it sets the main button background after setButton has set its label and clickability.
        showContentViews()
        updateNewUserTitle()
        bindPrizeDouble()
        updateDoubleIcon()
        bindTopTexts()
        setButton(currentData)
        bindRuleText()
        bindLotteryInfo()
        setRecommendComic()

        // Ends the wait that began with the LOADING callback of startSignIn.
        isLoading = false
        refreshEarnMoreState()
    }

    /**
     * 刷新"领取更多阅点"模块：今日已签到且有广告奖励时展示，否则隐藏。
     * 点击后关闭弹窗并打开赚阅点弹窗，回调时按新状态再刷新。
     */
    private fun refreshEarnMoreState() {
        val todayAdReward = SignInManager.entranceInfo?.todayAdReward
        // The entry shows only when today is signed and the entrance info carries a non-empty
        // reward list. Both buttons then take the paired background; otherwise the main button
        // gets its single background back.
        if (!currentData.isSignedToday() || todayAdReward == null || todayAdReward.rewards.isNullOrEmpty()) {
            binding.btnEarnMore.visibility = View.GONE
            binding.button.setBackgroundResource(R.drawable.bg_daily_sign_in_button)
            return
        }

        binding.btnEarnMore.visibility = View.VISIBLE
        binding.button.setBackgroundResource(R.drawable.bg_daily_sign_in_more_button)
        binding.btnEarnMore.setBackgroundResource(R.drawable.bg_daily_sign_in_more_button)

        binding.btnEarnMore.setOnClickListener {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType("more_read_points")
                    .withCategory("get_more")
            )
            onSignDialogDismissListener.onDismiss()
            // The sign-in dialog closes before the earn dialog opens; the context must be a
            // FragmentActivity for this cast. The callback reruns this method so the entry matches
            // the new state.
            EarnYdDialog.show(context as FragmentActivity, iReport) {
                refreshEarnMoreState()
            }
        }

        // The module exposure is sent the first time the entry is shown in this view instance.
        if (!hasReportedEarnMore) {
            hasReportedEarnMore = true
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType("more_read_points")
            )
        }
    }

    /**
     * 只刷新签到项背景
     */
    private fun setSignInItemBg(signInData: SignInData) {
        // Only backgrounds change here; the signed-state update follows 300 ms later in
        // applyRefreshData.
        signInData.prizeInfo?.forEachIndexed { index, prizeInfo ->
            if (index < signInItemList.size) {
                signInItemList[index].setBgOnly(prizeInfo)
            }
        }
    }

    private fun onRecommendComicClick(comicId: String?) {
        // Opens the comic detail with 0 as the third argument, then reports the click with the
        // comic id as exts.
        JumpHelper.openComicDetail(context, comicId, 0)
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType("plus_sign")
                .withCategoryName("recommend")
                .withExts(comicId)
        )
    }

    private fun setRecommendComic() {
        // Shown only on a day when a sign-in success was stored and while logged in. Example: a
        // stored 3 with seven items attaches the comic to the fourth item, while -1 or any value
        // of 7 or more only logs and returns.
        if (hasCheckedRecommendToday() && LoginManager.isLoggedIn()) {
            val recommendIndex = EasySharedPreferences.INSTANCE.get(signTodayIndexKey, -1).toInt()
            if (recommendIndex <= -1 || recommendIndex >= signInItemList.size) {
                LogsManager.debug(
                    "DailySignInView",
                    "setRecommendComic recommendIndex <= -1 || recommendIndex >= signInItemList.size return recommendIndex:${recommendIndex}"
                )
                return
            }
            LogsManager.debug("DailySignInView", "setRecommendComic recommendIndex:${recommendIndex}")
            val signInItem = signInItemList[recommendIndex]
            signInItem.setRecommendComic(currentData.recommendComic)
        } else {
            LogsManager.debug(
                "DailySignInView",
                "setRecommendComic checkHasSetRecommendData false return"
            )
            return
        }
    }

    /**
     * 保存签到成功时的推荐信息
     */
    private fun saveSignSuccessRecommend() {
        // Runs once per day: the date marker is written before the index is computed, so a later
        // success on the same day keeps the first index.
        if (hasCheckedRecommendToday()) {
            LogsManager.debug(
                "DailySignInView",
                "setSignSuccessRecommendData checkHasSetRecommendData true return"
            )
            return
        } else {
            EasySharedPreferences.INSTANCE.put(SIGN_SUCCESS_TODAY, DateUtil.todayKey())
        }
        var recommendIndex = -1
        // Uses the data held before the refresh, and the last item whose canSign is true wins;
        // e.g. if items 2 and 3 can be signed, 3 is saved. If no item can be signed, nothing is
        // stored.
        currentData.prizeInfo?.forEachIndexed { index, prizeInfo ->
            if (prizeInfo.canSign()) {
                recommendIndex = index
            }
        }
        LogsManager.debug("DailySignInView", "setSignSuccessRecommendData recommendIndex $recommendIndex")
        if (recommendIndex != -1) {
            // 保存签到成功时的推荐索引，供刷新后显示
            EasySharedPreferences.INSTANCE.put(signTodayIndexKey, recommendIndex)
        }
    }

    private fun hasCheckedRecommendToday(): Boolean {
        // True only when the stored date key equals today's key from DateUtil.
        val lastSaveTime = EasySharedPreferences.INSTANCE.get(SIGN_SUCCESS_TODAY, "")
        val todayDate = DateUtil.todayKey()
        return lastSaveTime == todayDate
    }

    /** 布局完成后以 root 中心为支点播放弹入动效 */
    private fun centerPivotAfterLayout() {
        val root = binding.root
        // Posting waits until after layout so width and height are measured; for a 1000×1400 px
        // root the pivot becomes (500, 700), so popIn scales from the center.
        root.post {
            root.setPivotX(root.width / 2f)
            root.setPivotY(root.height / 2f)
            AnimationHelper.popIn(root)
        }
    }

    /**
     * 设置签到按钮文本
     */
    private fun setSignButtonText() {
        binding.button.text = "签到领奖"
    }

    private fun receiveLottery(quantity: Int) {
        // quantity is the stage number 1, 2 or 3, used both for the request and for the count in
        // the toast; on success onRetry runs before the toast.
        SignInManager.receiveLotteryCoupon(
            context, quantity
        ) { result ->
            if (result) {
                onSignDialogDismissListener.onRetry()
                ToastHelper.showDefaultToast("恭喜领取${quantity}张奖券！快去抽奖吧！")
            } else {
                ToastHelper.showNoticeToast("领取失败")
            }
        }
        // The click report is sent right away, not after the result arrives.
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport).withEventType("plus_sign").withCategoryName("reward_sign")
        )
    }

    /**
     * 上报关闭按钮点击事件
     */
    private fun reportCloseClick() {
        val reportBuilder = ReportBuilder()
            .withPageInfo(iReport)
            .withEventType("plus_sign")
            .withCategoryName("close")
            .withData(currentData.report)
            .withExts(if (currentData.hasPlusList()) "1" else "0")
        BeaconReportUtil.reportPageClick(reportBuilder)
    }

    /**
     * 上报签到按钮点击事件
     */
    private fun reportSignClick() {
        val reportBuilder = ReportBuilder()
            .withPageInfo(iReport)
            .withEventType("plus_sign")
            .withCategoryName("sign")
            .withData(currentData.report)
            .withExts(if (currentData.hasPlusList()) "1" else "0")
        BeaconReportUtil.reportPageClick(reportBuilder)
    }

    private fun reportRemindChanged(isAdd: Boolean) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(iReport)
                .withEventType("plus_sign")
                .withCategoryName("remind")
                .withExts(if (isAdd) "1" else "0")
        )
    }

    private fun addSignReminder() {
        // Builds tomorrow at 12:00:00.000 local time; adding to DAY_OF_YEAR rolls into the next
        // month or year as needed.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, 1) // 明天
        calendar.set(Calendar.HOUR_OF_DAY, 12)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val begin = calendar.timeInMillis
        val end = calendar.timeInMillis // 开始即结束
        CalendarReminder.openReminder(
            context,
            "示例应用签到提醒",
            "签到福利天天领，连续签到参加抽奖赢取最高（1288）Q币奖励\n" + SIGN_LOTTERY_URL,
            begin,
            end
        ) {
            // The boolean from the callback becomes exts "1" when a reminder was added and "0"
            // otherwise.
            reportRemindChanged(it)
        }
    }

    /**
     * 上报签到规则点击
     */
    private fun reportSignRuleClick() {
        val reportBuilder = ReportBuilder()
            .withPageInfo(iReport)
            .withEventType("plus_sign")
            .withCategoryName("sign_rule")
            .withData(currentData.report)
            .withExts(if (currentData.hasPlusList()) "1" else "0")
        BeaconReportUtil.reportPageClick(reportBuilder)
    }

    private fun onSignSuccess() {
        // Posts both events before onRetry, then stores the recommend index from the data still
        // held before the refresh.
        EventBus.getDefault().post(HomeRefreshAsyncData(null))
        EventBus.getDefault().post(SignInSuccessEvent())

        onSignDialogDismissListener.onRetry()
        saveSignSuccessRecommend()
    }

    fun reset() {}

    companion object {
        private val widthPx = ScreenUtils.dpToPx(380f)
        private val heightPx = ScreenUtils.dpToPx(546f)

        /**
         * Holds the date key of the last stored sign-in success; it is read and written only
         * through hasCheckedRecommendToday and saveSignSuccessRecommend.
         */
        private const val SIGN_SUCCESS_TODAY = "SIGN_SUCCESS_TODAY"
        private const val SIGN_SUCCESS_TODAY_INDEX = "SIGN_SUCCESS_TODAY_INDEX"
        private const val SIGN_LOTTERY_URL = "https://activity.example/sign-center/#/index"
    }
}
