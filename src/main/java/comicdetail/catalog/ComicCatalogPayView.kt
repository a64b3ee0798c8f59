/*
 * Fills the pay-related header of a comic's chapter catalog screen from the views of the given
 * activity. setData stores the comic id, pay info and chapter list and collects the unlocked
 * chapters, then updateViews rebuilds every section. Those sections are the free-read tips row,
 * the wait-for-free countdown, the ticket and whole-buy bar, the V club banner, and the chapter
 * count and sort header. Comic flags are read from ComicDbFacade using the parsed comic id. Touch
 * and click handlers report the event and then call back into the activity to sort, list bought
 * chapters, log in or open a pay screen.
 */
package comicdetail.catalog

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.dialog.DialogHelper
import app.dialog.PageNavigator
import app.dynamicview.action.buildReportSource
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.ComicDetailChapterInfo
import com.qq.ac.android.bean.httpresponse.ComicDetailChapterList
import com.qq.ac.android.library.db.facade.ComicDbFacade
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.reader.comic.pay.data.PayType
import com.qq.ac.android.reader.comic.pay.data.EvroVikFrom
import com.qq.ac.android.reader.comic.pay.ui.ComicNonReadPagePayFragment
import com.qq.ac.android.reader.comic.pay.ui.PayUiState
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.utils.NumberParser
import com.qq.ac.android.utils.StringUtils2
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.view.activity.comicdetail.ComicCatalogActivity
import com.qq.ac.android.view.themeview.ThemeTextView
import logging.Logger
import java.util.ArrayList

/**
 * 描述： 章节列表适配中支付部分
 */
class ComicCatalogPayView(val activity: ComicCatalogActivity) {

    /**
     * Set only by setData; when null, updateViews hides the free, wait and pay sections together.
     */
    private var payInfo: ComicDetailChapterInfo.PayInfo? = null

    /**
     * updateViews returns at once while this is null, so nothing is drawn until setData has stored
     * an id.
     */
    private var comicId: String? = null

    /**
     * Free-read tips row, shown only when payInfo carries non-empty comicReadTips.
     */
    val relFree by activity.bindView<RelativeLayout>(ViewIds.rel_free)
    val freeIcon by activity.bindView<ImageView>(ViewIds.free_icon)
    val freeTitle by activity.bindView<TextView>(ViewIds.free_title)

    /**
     * Wait-for-free row; linWaitTime and waitPro appear only when the wait info has userWaitTips.
     */
    val relWait by activity.bindView<RelativeLayout>(ViewIds.rel_wait)
    val waitTitle by activity.bindView<TextView>(ViewIds.wait_title)
    val waitQuestion by activity.bindView<ImageView>(ViewIds.wait_question)
    val linWaitTime by activity.bindView<LinearLayout>(ViewIds.lin_wait_time)
    val waitLeftTime by activity.bindView<TextView>(ViewIds.wait_left_time)
    val waitPro by activity.bindView<ProgressBar>(ViewIds.wait_pro)

    /**
     * Ticket bar: boughtTxt shows the remaining ticket count and goToBuy leads to ticket purchase
     * or to login.
     */
    val payFrame by activity.bindView<View>(ViewIds.pay_frame)
    val boughtTxt by activity.bindView<TextView>(ViewIds.bought_txt)
    val goToBuy by activity.bindView<View>(ViewIds.go_to_buy)

    /**
     * Header with the total chapter count and the bought, ascending and descending list switches.
     */
    val headerChapterCountMsg by activity.bindView<TextView>(ViewIds.header_chapter_count_msg)
    val headOrderAlreadyBuy by activity.bindView<ThemeTextView>(ViewIds.head_order_alreadly_buy)
    val headOrderAlreadyBuyLine by activity.bindView<View>(ViewIds.head_order_alreadly_buy_line)
    val headOrderPositive by activity.bindView<ThemeTextView>(ViewIds.head_order_positive)
    val headOrderReverse by activity.bindView<ThemeTextView>(ViewIds.head_order_reverse)

    /**
     * Whole-comic purchase button and its divider, plus the V club banner, which updatePayMsg
     * writes only for V club comics.
     */
    private val dividerWholeBuy by activity.bindView<View>(ViewIds.divider_whole_buy)
    private val btnBuyWhole by activity.bindView<View>(ViewIds.btn_buy_whole)
    private val tvBuyWhole by activity.bindView<TextView>(ViewIds.tv_buy_whole)
    private val relWelroTor by activity.bindView<View>(ViewIds.rel_v_club)
    private val welroTorTitle by activity.bindView<ThemeTextView>(ViewIds.v_club_title)

    /**
     * Replaced on each accepted setData call; unlockChapters is rebuilt from it on that same call.
     */
    private var chapters: ArrayList<ComicDetailChapterList>? = null
    private val unlockChapters = ArrayList<ComicDetailChapterList>()

    /**
     * 是否有限次卡章节
     *
     * @return true：有限次卡章节，false：无限次卡章节
     */
    private fun hasLimitPayCardChapter(): Boolean {
        // Stops at the first limited-card chapter; a null or empty list, or null entries, lead to
        // false.
        chapters?.forEach {
            if (it?.isLimitPayCardChapter() == true) {
                return true
            }
        }
        return false
    }

    private fun updateReadTips() {
        // Null or empty tips hide the whole row; the icon is chosen only when the row is shown.
        if (payInfo?.comicReadTips.isNullOrEmpty()) {
            relFree.visibility = View.GONE
        } else {
            relFree.visibility = View.VISIBLE
            freeTitle.text = payInfo?.comicReadTips

            // One limited-card chapter anywhere in the list is enough to switch the row to the
            // limit-card icon.
            if (hasLimitPayCardChapter()) {
                freeIcon.setImageResource(DrawableRes2.icon_comic_catalog_limit_card)
            } else {
                freeIcon.setImageResource(DrawableRes2.free_icon)
            }
        }
    }

    private fun updateViews() {
        if (comicId == null) {
            return
        }
        // With no pay info the three sections are hidden, but the header and V club banner below
        // are still refreshed.
        if (payInfo == null) {
            relFree.visibility = View.GONE
            relWait.visibility = View.GONE
            payFrame.visibility = View.GONE
        } else {
            // All three sections are shown first on purpose; updateReadTips, updateWaitInfo and
            // updateWelroTorVisibility then hide whichever has no data, so this order must stay.
            relFree.visibility = View.VISIBLE
            relWait.visibility = View.VISIBLE
            payFrame.visibility = View.VISIBLE

            updateReadTips()
            updateWaitInfo()
            updateWelroTorVisibility()
        }

        // Returns true for every touch event, and opens the timed prompt only on ACTION_UP. It
        // reads payInfo inside the lambda, so it uses the wait info current at tap time.
        waitQuestion.setOnTouchListener { v, event ->
            if (v != null && event.action == MotionEvent.ACTION_UP) {
                DialogHelper.showTimedPromptDialog(activity,
                        payInfo?.waitInfo?.waitTips,
                        payInfo?.waitInfo?.waitDay,
                        payInfo?.waitInfo?.needPayChapterCount!!,
                        payInfo?.waitInfo?.userWaitTips,
                        payInfo?.waitInfo?.totalSeconds!!,
                        payInfo?.waitInfo?.leftSeconds!!)
            }
            true
        }
        // Runs whether or not payInfo is null, so the chapter count and sort highlighting always
        // match the latest chapters.
        updateChapterCountAndOrder()
        updatePayMsg()
    }

    /**
     * 排序等
     */
    private fun updateChapterCountAndOrder() {
        // chapters is non-null after setData; a list of 120 entries reads 全部章节(120).
        headerChapterCountMsg.text = "全部章节(${chapters?.size})"
        if (unlockChapters.size == 0) {
            headOrderAlreadyBuy.visibility = View.GONE
            headOrderAlreadyBuyLine.visibility = View.GONE
        } else {
            headOrderAlreadyBuy.visibility = View.VISIBLE
            // The server's buyChapterCount wins when present; if it is null and 3 chapters are
            // unlocked, the label reads 已购3章.
            val buyCount = payInfo?.buyChapterCount?.toString() ?: unlockChapters.size
            headOrderAlreadyBuy.text = "已购${buyCount}章"

            headOrderAlreadyBuyLine.visibility = View.VISIBLE
            // Each of these handlers calls updateChapterCountAndOrder on every touch event, not
            // only on ACTION_UP. That re-highlights the buttons after the activity changes its
            // list type.
            headOrderAlreadyBuy.setOnTouchListener { v, event ->
                if (v != null && event.action == MotionEvent.ACTION_UP) {
                    activity.reportButtonClick(activity.getReportModId(), "buyList")
                    activity.showBoughtChapters()
                }
                updateChapterCountAndOrder()
                true
            }
        }

        headOrderPositive.setOnTouchListener { v, event ->
            if (v != null && event.action == MotionEvent.ACTION_UP) {
                activity.reportButtonClick(activity.getReportModId(), "asc")
                activity.sortChaptersAsc()
            }
            updateChapterCountAndOrder()
            true

        }

        headOrderReverse.setOnTouchListener { v, event ->
            if (v != null && event.action == MotionEvent.ACTION_UP) {
                activity.reportButtonClick(activity.getReportModId(), "desc")
                activity.sortChaptersDesc()
            }
            updateChapterCountAndOrder()
            true
        }

        // The activity's list type picks which switch gets the ff613e colour: 0 the bought list, 1
        // ascending, 2 descending. The other two get text type 3, and any other value leaves the
        // colours as they were.
        when (activity.getChapterListType()) {
            0 -> {
                headOrderAlreadyBuy.setTextColor(activity.resources.getColor(ColorRes2.ff613e))
                headOrderPositive.setTextType(3)
                headOrderReverse.setTextType(3)
            }
            1 -> {
                headOrderAlreadyBuy.setTextType(3)
                headOrderPositive.setTextColor(activity.resources.getColor(ColorRes2.ff613e))
                headOrderReverse.setTextType(3)
            }
            2 -> {
                headOrderAlreadyBuy.setTextType(3)
                headOrderPositive.setTextType(3)
                headOrderReverse.setTextColor(activity.resources.getColor(ColorRes2.ff613e))
            }
        }
    }

    private fun updateTicketMsg() {
        //普通购买漫画展示
        payFrame.visibility = View.VISIBLE
        // With ticketCount 5 the text is "剩余阅读券 5 张". start is 5, the index just after 券, and end
        // is 8, the index of 张, so the colour and bold spans cover " 5 ".
        val textBuilder = StringBuilder()
        textBuilder.append("剩余阅读券 ")
                .append(payInfo?.ticketCount?.toString()).append(" 张")
        val spannable = SpannableString(textBuilder.toString())
        val start = textBuilder.indexOf("券") + 1
        val end = textBuilder.indexOf("张")

        spannable.setSpan(ForegroundColorSpan(activity.resources.getColor(ColorRes2.ff613e)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        boughtTxt.text = spannable

        // Consumes every touch. On ACTION_UP it sends a logged-out user to login; otherwise it
        // opens ticket selection for this comic, with a report source built from the
        // buy_read_ticket mod id.
        goToBuy.setOnTouchListener { v, event ->
            if (v != null && event.action == MotionEvent.ACTION_UP) {
                activity.reportButtonClick(activity.getReportModId(), "buyTicket")
                if (!LoginManager.isLogin()) {
                    PageNavigator.startLogin(activity)
                } else {
                    val ticketSource = activity.buildReportSource(modId = "buy_read_ticket")
                    PageNavigator.openReadTicketSelectFlags(activity, comicId, null,
                        true, true, ticketSource)
                }
            }
            true
        }

        //购买本部
        val buyTips = payInfo?.comicBuyTips
        // The whole-buy button and its divider appear together, only when comicBuyTips is
        // non-empty, and the button text is those tips.
        if (buyTips?.isNotEmpty() == true) {
            btnBuyWhole.visibility = View.VISIBLE
            dividerWholeBuy.visibility = View.VISIBLE
            tvBuyWhole.text = buyTips
        } else {
            btnBuyWhole.visibility = View.GONE
            dividerWholeBuy.visibility = View.GONE
        }
        // Attached on every call, whatever the button's visibility, and replaces any earlier
        // listener.
        btnBuyWhole.setOnClickListener {
            if (LoginManager.isLogin()) {
                val payUiState = PayUiState().apply {
                    setComicId(comicId)
                    // An empty or "0" current chapter id falls back to the last chapter's id; with
                    // 30 chapters that is index 29. If the list is null or that id is null, it
                    // uses "1".
                    val chapterId = activity.getCurrentChapterId().let {
                        if (it.isEmpty() || "0" == it) {
                            chapters?.getOrNull((chapters?.size ?: 1) - 1)?.chapterId ?: "1"
                        } else {
                            it
                        }
                    }
                    setChapterId(chapterId)
                    // isPackageBuy picks both the pay source here and the report event name below,
                    // so package and whole purchases stay apart in reports.
                    setPayFrom(
                            if (payInfo?.isPackageBuy() == true)
                                EvroVikFrom.COMIC_DETAIL_PACKAGE
                            else
                                EvroVikFrom.COMIC_DETAIL_WHOLE
                    )
                    setChapterIndex(PayType.NEVER_READ_BUT_NO_PERMISSION.payCode)
                }

                val payFragment = ComicNonReadPagePayFragment
                        .factory.newInstance(payUiState)
                // The pay fragment is added over the read_pay container. commitAllowingStateLoss
                // lets the commit go through even after the activity has saved its state.
                activity.supportFragmentManager
                        .beginTransaction()
                        .add(ViewIds.read_pay, payFragment).commitAllowingStateLoss()
                val name = if (payInfo?.isPackageBuy() == true) {
                    "package_buy"
                } else {
                    "whole_buy"
                }
                ReportUtil.reportClick(
                        BeaconReportBuilder()
                                .withPageInfoFrom(activity)
                                .withCategory("menu")
                                .withEventName(name))
            } else {
                PageNavigator.startLogin(activity)
            }
        }
    }

    /**
     * 更新V会员相关视图
     */
    private fun updateWelroTorVisibility() {
        // A V club free or advance comic hides the ticket bar; any other comic, or one missing
        // from the local database, gets the ticket bar through updateTicketMsg.
        val comic = ComicDbFacade.getComic(NumberParser.parseLong(comicId))
        if (comic != null && (comic.isWelroTorFreeComic() || comic.isWelroTorAdvanceComic())) {
            payFrame.visibility = View.GONE
        } else {
            updateTicketMsg()
        }
    }

    /**
     * 更新购买信息，更新排序下面的购买条
     */
    private fun updatePayMsg() {
        // Looks up the same stored comic as updateWelroTorVisibility, so the banner text and the
        // hidden ticket bar follow the same flags.
        val comic = ComicDbFacade.getComic(NumberParser.parseLong(comicId))
        Logger.info("ComicCrashHandleListener", "setPayMsg -- 购买信息：comic = $comic, pay_type = ${comic?.payType}")
        // The V club banner is only written for V club comics; for any other comic relWelroTor keeps
        // whatever visibility it already had.
        if (comic != null && (comic.isWelroTorFreeComic() || comic.isWelroTorAdvanceComic())) {
            if (comic.isWelroTorFreeComic()) {
                welroTorTitle.text = "V会员免费看所有章节"
                relWelroTor.visibility = View.VISIBLE
            } else if (comic.isWelroTorAdvanceComic()) {
                welroTorTitle.text = "V会员抢先看所有章节"
                relWelroTor.visibility = View.VISIBLE
            } else {
                relWelroTor.visibility = View.GONE
            }
        }
    }

    private fun updateWaitInfo() {
        // With no wait info the row is hidden; otherwise the title always shows and the countdown
        // part depends on userWaitTips.
        if (payInfo?.waitInfo == null) {
            relWait.visibility = View.GONE
        } else {
            relWait.visibility = View.VISIBLE
            waitTitle.text = payInfo?.waitInfo?.comicWaitTips
            if (!StringUtils2.isEmpty(payInfo?.waitInfo?.userWaitTips)) {
                linWaitTime.visibility = View.VISIBLE
                waitLeftTime.text = payInfo?.waitInfo?.userWaitTips
                // The bar shows elapsed time: totalSeconds 86400 with leftSeconds 21600 gives max
                // 86400 and progress 64800, three quarters full.
                waitPro.max = payInfo?.waitInfo?.totalSeconds!!.toInt()
                waitPro.progress = payInfo?.waitInfo?.totalSeconds!!.toInt() - payInfo?.waitInfo?.leftSeconds!!.toInt()
            } else {
                linWaitTime.visibility = View.GONE
            }
        }
    }

    fun setData(comicId: String?, payInfo: ComicDetailChapterInfo.PayInfo?, chapters: ArrayList<ComicDetailChapterList>?) {
        // A null chapter list is ignored, keeping the previous comic id, pay info and views as
        // they were.
        if (chapters == null) {
            return
        }
        this.comicId = comicId
        this.payInfo = payInfo
        this.chapters = chapters
        // Cleared first so repeated setData calls don't pile up duplicate unlocked chapters.
        unlockChapters.clear()
        chapters.forEach {
            if (it?.isUnLockChapter() == true) {
                unlockChapters.add(it)
            }
        }
        // Runs only after all three fields and unlockChapters are set, because every update method
        // reads them.
        updateViews()
        Logger.info("ComicCrashHandleListener", "setData 购买信息：payInfo = $payInfo, pay_type = ${payInfo?.comicBuyType}")
    }
}
