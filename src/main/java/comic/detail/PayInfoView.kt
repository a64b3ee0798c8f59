/*
 * Fills the pay section of a comic catalog screen from pay info and a chapter list. The section
 * covers read tips, wait-for-free progress, remaining read tickets with ticket and whole-comic buy
 * buttons, a WelroTor member tip, and the catalog header with the bought count and sort tabs.
 * setData is the only public method: it stores the comic id, pay info and chapters, rebuilds the
 * list of unlocked chapters and calls refreshPayView, which runs each section updater in turn.
 * Every view is looked up lazily on the activity by id. The updaters read only the stored fields,
 * so they depend on setData having run first.
 */
package comic.detail

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.log.LogsManager
import app.report.page.buildTraceId
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.ComicDetailChapterInfo
import com.qq.ac.android.bean.httpresponse.ComicDetailChapterList
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.reader.comic.pay.data.PayType
import com.qq.ac.android.reader.comic.pay.data.EvroVikFrom
import com.qq.ac.android.reader.comic.pay.ui.ComicNonReadPagePayFragment
import com.qq.ac.android.reader.comic.pay.ui.PayUiState
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.activity.comicdetail.ComicCatalogActivity
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * Wraps views that live in the activity's own layout rather than inflating any, so this class and
 * the activity read and write the same views.
 */
class PayInfoView(val activity: ComicCatalogActivity) {
    /**
     * Lazy lookups run on first access, so a view id missing from the current layout surfaces only
     * when that view is first used.
     */
    val relFree: RelativeLayout by lazy { activity.findViewById(ViewIds.rel_free) }
    val freeIcon: ImageView by lazy { activity.findViewById(ViewIds.free_icon) }
    val freeTitle: TextView by lazy { activity.findViewById(ViewIds.free_title) }

    val relWait: RelativeLayout by lazy { activity.findViewById(ViewIds.rel_wait) }
    val waitTitle: TextView by lazy { activity.findViewById(ViewIds.wait_title) }
    val waitQuestion: ImageView by lazy { activity.findViewById(ViewIds.wait_question) }
    val linWaitTime: LinearLayout by lazy { activity.findViewById(ViewIds.lin_wait_time) }
    val waitLeftTime: TextView by lazy { activity.findViewById(ViewIds.wait_left_time) }
    val waitProgress: ProgressBar by lazy { activity.findViewById(ViewIds.wait_pro) }

    val payFrame: View by lazy { activity.findViewById(ViewIds.pay_frame) }
    val boughtText: TextView by lazy { activity.findViewById(ViewIds.bought_txt) }
    val goToBuy: View by lazy { activity.findViewById(ViewIds.go_to_buy) }

    val headerChapterCountMsg: TextView by lazy {
        activity.findViewById(ViewIds.header_chapter_count_msg)
    }
    val headOrderAlreadyBuy: ThemeTextView by lazy {
        activity.findViewById(ViewIds.head_order_alreadly_buy)
    }
    val headOrderAlreadyBuyLine: View by lazy {
        activity.findViewById(ViewIds.head_order_alreadly_buy_line)
    }
    val headOrderPositive: ThemeTextView by lazy {
        activity.findViewById(ViewIds.head_order_positive)
    }
    val headOrderReverse: ThemeTextView by lazy {
        activity.findViewById(ViewIds.head_order_reverse)
    }

    private val dividerWholeBuy: View by lazy {
        activity.findViewById(ViewIds.divider_whole_buy)
    }
    private val btnBuyWhole: View by lazy {
        activity.findViewById(ViewIds.btn_buy_whole)
    }
    private val buyWholeText: TextView by lazy {
        activity.findViewById(ViewIds.tv_buy_whole)
    }

    private val relWelroTor: View by lazy { activity.findViewById(ViewIds.rel_v_club) }
    private val welroTorTitle: ThemeTextView by lazy { activity.findViewById(ViewIds.v_club_title) }

    /**
     * Set only by setData; refreshPayView returns at once while comicId is null.
     */
    private var comicId: String? = null
    private var payInfo: ComicDetailChapterInfo.PayInfo? = null
    private var chapterList: ArrayList<ComicDetailChapterList>? = null
    // Chapters the user has already unlocked
    private val buyChapterList: ArrayList<ComicDetailChapterList> = ArrayList()

    /**
     * True when any non-null chapter is a limit pay card chapter; a null list gives false, and so
     * does an empty list, since find then returns null.
     */
    private fun hasLimitPayCardChapter(): Boolean {
        chapterList?.let { list ->
            return list.find { it?.isLimitPayCardChapter() == true } != null
        } ?: return false
    }

    /**
     * Shows the free row only for non-empty read tips, choosing the limit card icon when
     * hasLimitPayCardChapter finds such a chapter; null or empty tips hide the row.
     */
    private fun updateReadTips() {
        val txt = payInfo?.comicReadTips
        if (txt != null && txt != "") {
            relFree.visibility = View.VISIBLE
            freeTitle.text = txt
            if (hasLimitPayCardChapter()) {
                freeIcon.setImageResource(DrawableRes2.icon_comic_catalog_limit_card)
            } else {
                freeIcon.setImageResource(DrawableRes2.free_icon)
            }
        } else {
            relFree.visibility = View.GONE
        }
    }

    /**
     * With pay info present, all three rows are made visible first, and the updaters that follow
     * may hide them again, so they must run after those assignments. Without pay info the rows
     * stay hidden, but the question listener, header and WelroTor tips are still set up.
     */
    private fun refreshPayView() {
        if (comicId == null) {
            return
        }
        if (payInfo == null) {
            relFree.visibility = View.GONE
            relWait.visibility = View.GONE
            payFrame.visibility = View.GONE
        } else {
            relFree.visibility = View.VISIBLE
            relWait.visibility = View.VISIBLE
            payFrame.visibility = View.VISIBLE
            updateReadTips()
            updateWaitInfo()

            updateTicketSection()
        }

        // The dialog arguments are read at tap time, so it reflects whatever payInfo setData
        // stored last.
        waitQuestion.setOnTouchListener { view, event ->
            if (view != null && event.action == MotionEvent.ACTION_UP) {
                DialogHelper.showGiftDialog(activity, payInfo?.waitInfo?.waitTips,
                    payInfo?.waitInfo?.waitDay, payInfo?.waitInfo?.needPayChapterCount!!,
                    payInfo?.waitInfo?.userWaitTips, payInfo?.waitInfo?.totalSeconds!!,
                    payInfo?.waitInfo?.leftSeconds!!)
            }
            // Returning true consumes every touch event, so the dialog opens only on ACTION_UP and
            // no click handling follows.
            return@setOnTouchListener true
        }

        updateCatalogHeader()
        updateWelroTorTips()
    }

    private fun updateCatalogHeader(){
        // The header count is the size of the whole chapter list, not only the unlocked chapters.
        headerChapterCountMsg?.text = "全部章节(${chapterList?.size})"
        // The bought tab and its divider are shown only when at least one chapter is unlocked.
        if(buyChapterList.size == 0){
            headOrderAlreadyBuy?.visibility = View.GONE
            headOrderAlreadyBuyLine?.visibility = View.GONE
        }else{
            headOrderAlreadyBuy?.visibility = View.VISIBLE
            // Prefers the server count over the local one. With buyChapterCount null and three
            // unlocked chapters, the tab shows 3; with buyChapterCount 10, it shows 10 whatever
            // the list holds.
            val chapterNum:Any = payInfo?.buyChapterCount?.toString() ?: buyChapterList.size
            headOrderAlreadyBuy.text = "已购${chapterNum}章"
            headOrderAlreadyBuyLine?.visibility = View.VISIBLE
            // Each tab listener consumes the touch and calls updateCatalogHeader for every event
            // it receives, so the highlight follows the activity's current sort type.
            headOrderAlreadyBuy?.setOnTouchListener { view, event ->
                if(view != null && event.action == MotionEvent.ACTION_UP){
                    activity.reportClick(activity.getModuleId(), "buyList")
                    activity.showBoughtList()
                }
                updateCatalogHeader()
                return@setOnTouchListener true
            }
        }

        headOrderPositive?.setOnTouchListener { view, event ->
            if(view != null && event.action == MotionEvent.ACTION_UP){
                activity.reportClick(activity.getModuleId(), "asc")
                activity.sortAsc()
            }
            updateCatalogHeader()
            return@setOnTouchListener true
        }
        headOrderReverse?.setOnTouchListener { view, event ->
            if(view != null && event.action == MotionEvent.ACTION_UP){
                activity.reportClick(activity.getModuleId(), "desc")
                activity.sortDesc()
            }

            updateCatalogHeader()
            return@setOnTouchListener true
        }
        // Highlight the tab of the current sort mode
        when(activity.getSortType()){
            // Sort type 0 colors the bought tab, 1 the positive tab and 2 the reverse tab, while
            // the other two get setTextType(3); any other value leaves the tab styles unchanged.
            0 -> {
                headOrderAlreadyBuy?.setTextColor(activity.resources.getColor(ColorRes2.ff613e))
                headOrderPositive?.setTextType(3)
                headOrderReverse?.setTextType(3)
            }
            1 -> {
                headOrderAlreadyBuy?.setTextType(3)
                headOrderPositive?.setTextColor(activity.resources.getColor(ColorRes2.ff613e))
                headOrderReverse?.setTextType(3)
            }
            2 -> {
                headOrderAlreadyBuy?.setTextType(3)
                headOrderPositive?.setTextType(3)
                headOrderReverse?.setTextColor(activity.resources.getColor(ColorRes2.ff613e))
            }
        }

    }

    private fun showTicketInfo() {
        payFrame.visibility = View.VISIBLE
        val txt = "剩余阅读券 ${payInfo?.ticketCount} 张"
        // The span covers the text between the ticket character and the final character. With
        // ticketCount 5 the text has nine characters, index1 is 5 and index2 is 8, so indices 5 to
        // 7, the count with its surrounding spaces, are colored and bolded.
        val index1 = txt.indexOf("券") + 1
        val index2 = txt.indexOf("张")
        val spannable = SpannableString(txt)
        val colorSpan = ForegroundColorSpan(activity.resources.getColor(ColorRes2.ff613e))
        val boldSpan = StyleSpan(Typeface.BOLD)
        spannable.setSpan(colorSpan, index1, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(boldSpan, index1, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        boughtText.text = spannable

        // Buying tickets needs a login. A logged-out user is sent to login; otherwise the ticket
        // selection page opens for this comic with a trace id built for the buy_read_ticket
        // module.
        goToBuy.setOnTouchListener { view, event ->
            if (view != null && event.action == MotionEvent.ACTION_UP) {
                activity.reportClick(activity.getModuleId(), "buyTicket")
                if (!LoginManager.isLoggedIn()) {
                    JumpHelper.openLogin(activity)
                }
                else{
                    val ext = activity.buildTraceId(moduleId = "buy_read_ticket")
                    JumpHelper.openReadTicketSelectFull(activity,comicId,null,true,true,ext)
                }
            }
            return@setOnTouchListener true
        }
        // The whole-buy button and its divider show only when comicBuyTips is non-null and
        // non-empty.
        val criclePayTips = payInfo?.comicBuyTips
        if(null != criclePayTips && criclePayTips.isNotEmpty()) {
            btnBuyWhole.visibility = View.VISIBLE
            dividerWholeBuy.visibility = View.VISIBLE
            buyWholeText.text = criclePayTips
        }else{
            btnBuyWhole.visibility = View.GONE
            dividerWholeBuy.visibility = View.GONE
        }
        // The listener is set even while the button is hidden. On tap, a logged-out user goes to
        // login; otherwise a pay fragment is built from the comic id, a chapter id and the buy
        // mode.
        btnBuyWhole.setOnClickListener { view ->
            if(LoginManager.isLoggedIn()) {
                val uiState = PayUiState()
                uiState.title = comicId
                val chapterId = activity.getReadChapterId()
                // Without a usable chapter id, fall back to the last chapter of the list
                if (chapterId.isEmpty() || "0" == chapterId) {
                    // With chapterId "0" and a list whose last chapter has id "120", subtitle
                    // becomes "120". An empty list, a null last entry or a null id there gives
                    // "1".
                    uiState.subtitle =
                        chapterList?.lastOrNull()?.chapterId
                            ?: "1"
                } else {
                    uiState.subtitle = chapterId
                }
                // Package buy and whole buy differ here only in payFrom, and below only in the
                // reported category.
                if (payInfo?.isPackageBuy() == true) {
                    uiState.payFrom = EvroVikFrom.COMIC_DETAIL_PACKAGE
                } else {
                    uiState.payFrom = EvroVikFrom.COMIC_DETAIL_WHOLE
                }
                uiState.payAmount = PayType.NEVER_READ_BUT_NO_PERMISSION.payCode

                val fragment = ComicNonReadPagePayFragment.newInstance(uiState)
                // commitAllowingStateLoss lets the fragment be added even after the activity has
                // saved its state, in which case the addition is not kept on restore.
                activity.supportFragmentManager.beginTransaction().add(ViewIds.read_pay, fragment).commitAllowingStateLoss()

                // pageId mirrors the payFrom choice, so the report category matches the pay mode
                // that was opened.
                val pageId: String
                if (payInfo?.isPackageBuy() == true) {
                    pageId = "package_buy"
                } else {
                    pageId = "whole_buy"
                }

                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(activity)
                        .withEventType("menu")
                        .withCategory(pageId)
                )

            } else {
                JumpHelper.openLogin(activity)
            }

        }
    }

    private fun updateTicketSection() {
        // The history lookup uses comicId as parsed by ParseHelper.
        val comic = ComicHistoryFacade.getComic(ParseHelper.parseId(comicId))
        // WelroTor free and advance comics hide the whole ticket and buy frame. Every other comic,
        // including one not found in history, shows it.
        if (comic!=null && (comic.isWelroTorFreeComic() || comic.isWelroTorAdvanceComic())) {
            payFrame.visibility = View.GONE

        } else {
            showTicketInfo()

        }
    }

    private fun updateWelroTorTips() {
        val comic = ComicHistoryFacade.getComic(ParseHelper.parseId(comicId))
        // Logs the looked-up comic and its pay type at error level on every refresh.
        LogsManager.error("ComicCrashHandleListener", "setPayMsg -- 购买信息：comic = " + comic + ", pay_type = " + comic?.payType)
        // relWelroTor is changed only for WelroTor free or advance comics. For any other comic it keeps
        // its earlier visibility.
        if (comic != null && (comic.isWelroTorFreeComic() || comic.isWelroTorAdvanceComic())) {
            // Free is checked before advance, so a comic that is both gets the free title.
            comic.apply {
                when {
                    isWelroTorFreeComic() -> {
                        welroTorTitle.text = "V会员免费看所有章节"
                        relWelroTor.visibility = View.VISIBLE
                    }
                    isWelroTorAdvanceComic() -> {
                        welroTorTitle.text = "V会员抢先看所有章节"
                        relWelroTor.visibility = View.VISIBLE
                    }
                    else -> relWelroTor.visibility = View.GONE
                }
            }
        }
    }

    private fun updateWaitInfo() {
        // Without wait info, the whole wait row is hidden.
        if (payInfo?.waitInfo == null) {
            relWait.visibility = View.GONE
        } else {
            relWait.visibility = View.VISIBLE
            waitTitle.text = payInfo?.waitInfo?.comicWaitTips
            val timeText = payInfo?.waitInfo?.userWaitTips
            // The time line, with its text and progress bar, shows only when userWaitTips is not
            // blank.
            if (!StringFormatUtils.isBlank(timeText)) {
                linWaitTime.visibility = View.VISIBLE
                waitLeftTime.text = payInfo?.waitInfo?.userWaitTips

                // Progress shows elapsed waiting time. For example, totalSeconds 86400 and
                // leftSeconds 21600 give max 86400 and progress 64800, a bar three quarters full.
                waitProgress.max = payInfo?.waitInfo?.totalSeconds!!.toInt()
                waitProgress.progress = payInfo?.waitInfo?.totalSeconds!!.toInt() - payInfo?.waitInfo?.leftSeconds!!.toInt()
            } else {
                linWaitTime.visibility = View.GONE
            }
        }
    }

    /**
     * A null chapter list returns before anything is stored, so the previous comic, pay info and
     * views stay as they were. A null comicId is stored, but it makes refreshPayView do nothing.
     */
    fun setData(comicId: String?, payInfo: ComicDetailChapterInfo.PayInfo?, chapterList: ArrayList<ComicDetailChapterList>?) {

        if(chapterList == null){
            return
        }

        this.comicId = comicId
        this.payInfo = payInfo
        this.chapterList = chapterList
        // Rebuilt on each call from chapters flagged isUnLockChapter, skipping null entries, so
        // repeated calls never accumulate duplicates.
        buyChapterList.clear()
        for(chapter in chapterList){
                if(chapter?.isUnLockChapter == true) buyChapterList.add(chapter)
        }
        refreshPayView()
        // Logged at error level after the refresh, with the pay info and its buy type.
        LogsManager.error("ComicCrashHandleListener", "setData 购买信息：payInfo = " + payInfo + ", pay_type = " + payInfo?.comicBuyType)
    }
}
