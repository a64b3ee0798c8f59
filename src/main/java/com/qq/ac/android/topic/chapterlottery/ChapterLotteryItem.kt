/*
 * Binds one author lottery entry from an AuthorEventConf: avatar, nickname, content and event
 * text, with styling that differs for running and ended events. It also sends click and exposure
 * reports. setData must run before any click, because eventConf is lateinit and modId reads it.
 * Exposure is detected by two draw listeners that setData builds, added on attach and removed on
 * detach. Each listener reports once the activity's checkIsNeedReport allows it and the watched
 * view's top edge is on screen, then records its id through addAlreadyReportId.
 */
package com.qq.ac.android.topic.chapterlottery

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.reader.comic.data.bean.ComicViewConfResponse.AuthorEventConf
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.UserHeadView
import com.qq.ac.android.view.UserNick
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dynamicview.bean.ViewAction

class ChapterLotteryItem(context: Context) : ConstraintLayout(context) {
    private val userHeadView: UserHeadView
    private val userNickView: UserNick
    private val contentView: TextView
    private val eventContentView: TextView
    private val bgTopView: ImageView
    private val bgLotteryView: RoundImageView
    /**
     * Set only by setData; a click or a modId read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eventConf: AuthorEventConf
    private val modLottery = "lottery"
    private val modLotteryOpen = "lotteryOpen"
    private val elementPic = "pic"
    private var itemExtBase = ""
    private var drawListener: ViewTreeObserver.OnDrawListener? = null
    private var contentDrawListener: ViewTreeObserver.OnDrawListener? = null

    /**
     * The hosting context must implement ReportTarget, or every report call throws
     * ClassCastException.
     */
    private val iMta: ReportTarget
        get() = context as ReportTarget

    private val itemExt: String
        get() = "${itemExtBase}_1"

    /**
     * Picks the report event type: modLotteryOpen once the event has ended, modLottery while it
     * runs.
     */
    private val modId: String
        get() = if (eventConf.isEventEnd()) modLotteryOpen else modLottery

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_chapter_lottery_item, this)
        userHeadView = findViewById(ViewIds.user_head)
        userNickView = findViewById(ViewIds.user_nick)
        contentView = findViewById(ViewIds.content)
        eventContentView = findViewById(ViewIds.event_content)
        bgTopView = findViewById(ViewIds.bg_top)
        bgLotteryView = findViewById(ViewIds.bg_lottery)
        bgLotteryView.setBorderRadiusInDP(5)
        // Without an action the click does nothing. With one, it jumps and reports a click with
        // count 1 (index 0 plus one).
        setOnClickListener {
            eventConf.action?.apply {
                PubJumpType.startToJump(context as Activity, this, "", "")
                reportItemShow(eventConf.action, 0)
            }
        }
    }

    /**
     * The avatar and the nickname both route here. The jump needs qqHeadAction, but the page click
     * is reported either way.
     */
    private fun onQqHeadClick() {
        eventConf.qqHeadAction?.apply {
            PubJumpType.startToJump(context as Activity, this, "", "")
        }
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(iMta)
                .withEventType(modId)
                .withCategoryName(elementPic)
                .withExts(itemExt)
        )
    }

    /**
     * Sends a click report whose count is the 1-based position.
     */
    private fun reportItemShow(action: ViewAction, index: Int) {
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(iMta)
                .withEventType(modId)
                .withViewAction(action)
                .withCount(index + 1)
                .withExts(itemExt)
        )
    }

    /**
     * Same fields as reportItemShow, but sent as an exposure through reportView.
     */
    private fun reportContentShow(action: ViewAction, index: Int) {
        BeaconReportUtil.reportView(
            ReportBuilder()
                .withPageInfo(iMta)
                .withEventType(modId)
                .withViewAction(action)
                .withCount(index + 1)
                .withExts(itemExt)
        )
    }

    /**
     * Also wires the avatar and nickname clicks and rebuilds both draw listeners, so calling it
     * again rebinds the item.
     */
    fun setData(authorEventConf: AuthorEventConf) {
        this.eventConf = authorEventConf
        userHeadView.loadHeadPic(authorEventConf.qqHead)
        userNickView.setNickName(authorEventConf.nickName)
        userNickView.setUserAuthorFlag(authorEventConf.isAuthor)
        userNickView.nickname.setOnClickListener {
            onQqHeadClick()
        }
        userNickView.setNickNameStyle(12, userNickView.context.resources.getColor(ColorRes2.text_color_9), false)
        userNickView.level.visibility = View.GONE
        userHeadView.setOnClickListener {
            onQqHeadClick()
        }
        contentView.text = authorEventConf.content
        eventContentView.text = authorEventConf.eventContent
        // Ended events get a dark text color and the end background; bgTopView is only set for
        // running events.
        if (authorEventConf.isEventEnd()) {
            eventContentView.setTextColor(context.resources.getColor(ColorRes2.text_color_3))
            bgLotteryView.setImageResource(DrawableRes2.bg_lottery_end)
        } else {
            eventContentView.setTextColor(context.resources.getColor(ColorRes2.white))
            bgTopView.setImageResource(authorEventConf.eventTop)
            bgLotteryView.setImageResource(authorEventConf.eventBg)
        }
        // The context must be a BaseActionBarActivity, or this cast throws.
        var activity = this.context as BaseActionBarActivity
        // Captured now, so the listener keeps reporting under the event type in force at this
        // call.
        val mod = this.modId
        // The old listeners must be unregistered while their references are still held; once the
        // fields are replaced they could no longer be removed.
        removeDrawListeners()
        // Exposure reports fire once the views are drawn within the screen bounds
        drawListener = ViewTreeObserver.OnDrawListener {
            if (activity.checkIsNeedReport(mod)) {
                val location = IntArray(2)
                this.getLocationOnScreen(location)
                // The top edge must lie strictly inside the screen: y of 0 or less, or at or past
                // the screen height, is skipped.
                if (location[1] > 0 && location[1] < ScreenUtils.getScreenHeight()) {
                    activity?.addAlreadyReportId(mod)
                    BeaconReportUtil.reportPageMod(
                        ReportBuilder()
                            .withPageInfo(iMta)
                            .withEventType(mod)
                            .withExts(itemExt)
                    )
                }
            }
        }
        // Uses the fixed id "content", so it is gated separately from the module id above.
        contentDrawListener = ViewTreeObserver.OnDrawListener {
            if (activity.checkIsNeedReport("content")) {
                val location = IntArray(2)
                contentView.getLocationOnScreen(location)
                if (location[1] > 0 && location[1] < ScreenUtils.getScreenHeight()) {
                    activity?.addAlreadyReportId("content")
                    reportContentShow(eventConf.action, 0)
                }
            }
        }
        // Registers right away; if the view is not attached yet, onAttachedToWindow registers them
        // again.
        addDrawListeners()
    }

    /**
     * Re-registers after reattachment, because onDetachedFromWindow removed them.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addDrawListeners()
    }

    override fun onDetachedFromWindow() {
        removeDrawListeners()
        super.onDetachedFromWindow()
    }

    private fun addDrawListeners() {
        // Removing first keeps each listener registered at most once when both setData and
        // onAttachedToWindow add them.
        removeDrawListeners()
        drawListener?.let { viewTreeObserver.addOnDrawListener(it) }
        contentDrawListener?.let { viewTreeObserver.addOnDrawListener(it) }
    }

    private fun removeDrawListeners() {
        drawListener?.let { viewTreeObserver.removeOnDrawListener(it) }
        contentDrawListener?.let { viewTreeObserver.removeOnDrawListener(it) }
    }
}
