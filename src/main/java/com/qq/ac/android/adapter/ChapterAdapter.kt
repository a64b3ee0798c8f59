/*
 * Drives the chapter catalog list of a comic, with an empty head row at position 0, a message row
 * at position 1 and chapter rows after them. The message row shows free-read tips, a wait-to-read
 * countdown, a bought/ticket summary and sort tabs. setChapterData stores the list and pay info,
 * picks a sort order from the highlight target, filters the unlocked subset and orders the list.
 * From then on, sortOrder decides whether rows come from the whole chapterList or only the
 * unlocked chapters. The tab touch handlers change sortOrder, reverse chapterList in place and
 * refresh. A footer spacer is added when there are few chapters, and each row's praise state is
 * merged with locally saved counters.
 */
package com.qq.ac.android.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.R
import com.qq.ac.android.bean.ComicDetailChapterInfo
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.httpresponse.ComicDetailChapterList
import com.qq.ac.android.bean.httpresponse.ComicDetailData
import com.qq.ac.android.bean.httpresponse.ComicDetailUserInfData
import toast.ToastHelper
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.common.UIHelper
import app.dialog2.JumpHelper
import com.qq.ac.android.library.db.facade.CacheFacade
import com.qq.ac.android.library.db.facade.ComicFacade
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.ComicDetailModel
import com.qq.ac.android.model.counter.CounterDBImpl
import com.qq.ac.android.model.counter.ICounterData
import com.qq.ac.android.utils.ComicBookUtil
import com.qq.ac.android.utils.DataTypeCastUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtil
import app.span.IconSpan as MyImageSpan
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.activity.ComicCatalogActivity
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeLine
import com.qq.ac.android.view.themeview.ThemeTextView

/**
 * activity supplies the comic id, the click reporting and menuModId for every listener here.
 * referer is only passed on to ComicBookUtil.startReading when a chapter is tapped.
 */
class ChapterAdapter(private val activity: ComicCatalogActivity, private val referer: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Despite its name this holds a pixel height, not a view type. measureMsgHeight resets it and
     * adds up the visible sections of the message row.
     */
    private var headViewType = 0
    /**
     * Both hasFooter and footerHeight are recomputed on every getItemCount call. getItemViewType
     * reads hasFooter, and the footer bind reads footerHeight.
     */
    private var hasFooter: Boolean = false
    private var footerHeight: Int = 0
    /**
     * View types. Row 0 is always the head, and row 1 is the message row when the list is not
     * empty.
     */
    private val headViewType2 = 0 // head类型
    private val msgViewType = 1   // 漫画购买信息和操作
    private val chapterViewType = 2
    private val stateViewType = 3
    private val footerViewType = 4
    /**
     * These are the only stateMode values that change a state view. Any other value leaves the
     * PageStateView as StateHolder created it, which is showing loading.
     */
    private val loadingState = 1
    private val errorState = 3

    private var stateMode = 1

    /**
     * defaultOrder lists only unlockedChapters, shown through the already-bought tab. ascOrder and
     * descOrder list the whole chapterList.
     */
    private val defaultOrder = 0
    private val ascOrder = 1
    private val descOrder = 2
    private var sortOrder = descOrder  // 0 默认顺序，1 正序，2 倒序
    /**
     * When highlightChapterId is set it is the only thing matched. highlightSeqNo is used only
     * when the id is null.
     */
    private var highlightChapterId: String? = null
    private var highlightSeqNo: Int? = null
    private var comicId: String? = null
    private var chapterList: ArrayList<ComicDetailChapterList>? = null
    private var payInfo: ComicDetailChapterInfo.PayInfo? = null
    private var sourceType: String? = null
    private var sourcePage: String? = null
    private var sourceFrom: String? = null
    private var sourceExtra: String? = null
    private var counterData: ICounterData? = null
    private var chapterMsgHolder: ChapterMsgHolder? = null
    /**
     * Filled in setChapterData before sortChapterList runs, so it keeps the order the chapters
     * arrived in. It also holds the same objects as chapterList, so praise changes show in both.
     */
    private val unlockedChapters = ArrayList<ComicDetailChapterList>()
    /**
     * Read once, when the adapter is built, from the cache entry for the activity's comic id.
     * Later purchases are not picked up by this adapter.
     */
    private var alreadyBoughtIds: ArrayList<String> = loadAlreadyBoughtIds(activity.getComicId())
    /**
     * The tab handlers use this flag, not the actual seq_no values, to decide whether chapterList
     * must be reversed. setChapterData sets it to true together with descOrder and to false
     * together with ascOrder.
     */
    private var ascending = true
    private val detailModel: ComicDetailModel = ComicDetailModel()

    val isAscending: Boolean
        get() = ascending

    val isListEmpty: Boolean
        get() = chapterList == null || chapterList!!.size == 0

    val chapterViewType2: Int
        get() = chapterViewType

    /**
     * Infers the current direction from the first two seq_no values only and reverses the whole
     * list when it is the wrong way. Example: in ascOrder, [5, 4, 3] gives 5 > 4, so it becomes
     * [3, 4, 5]. Lists with fewer than two items, and defaultOrder, are left as they are.
     */
    fun sortChapterList() {
        if (chapterList != null && chapterList!!.size > 1) {
            if (sortOrder == ascOrder) {
                if (chapterList!![0].seq_no > chapterList!![1].seq_no) {
                    chapterList?.reverse()
                }
            } else if (sortOrder == descOrder) {
                if (chapterList!![0].seq_no < chapterList!![1].seq_no) {
                    chapterList?.reverse()
                }
            }
        }
    }

    /**
     * Must run after bindMsgHolder has settled the visibilities. Example: free, wait and buy
     * sections all visible gives 50 + 50 + 55 = 155dp, converted to pixels.
     */
    fun measureMsgHeight(msgHolder: MsgHolder) {
        headViewType = 0
        if (msgHolder.freeLayout.visibility == View.VISIBLE) {
            headViewType += ScreenUtils.dp2px(activity, 50f)
        }
        if (msgHolder.waitLayout.visibility == View.VISIBLE) {
            headViewType += ScreenUtils.dp2px(activity, 50f)
        }
        if (msgHolder.buyFrame.visibility == View.VISIBLE) {
            headViewType += ScreenUtils.dp2px(activity, 55f)
        }
    }

    /**
     * The cached value is a comma-separated list of chapter ids, and dropLastWhile removes
     * trailing empty parts, so "a,b," becomes [a, b]. Any exception is swallowed, which returns
     * whatever was collected so far, usually an empty list.
     */
    fun loadAlreadyBoughtIds(id: String?): ArrayList<String> {
        val array = ArrayList<String>()
        try {
            val chapterStr: String? = CacheFacade.getValue("COMIC_ALREADY_CHAPTER_$id")
            if (!TextUtils.isEmpty(chapterStr)) {
                array.addAll(chapterStr!!.split(",".toRegex()).dropLastWhile { it.isEmpty() })
            }
        } catch (ex: Exception) {
        }

        return array
    }

    /**
     * Adapter positions 0 and 1 are not chapters, so 2 is subtracted and negatives are clamped to
     * 0. Example: position 2 reads index 0. onBindViewHolder calls this only for chapter rows, so
     * the footer position never reaches it.
     */
    fun getChapterAt(p: Int): ComicDetailChapterList? {
        var position = p

        // 前两项为头部和购买信息
        position -= 2
        if (position < 0) {
            position = 0
        }
        return if (sortOrder != defaultOrder) {
            chapterList?.get(position)
        } else unlockedChapters[position]

    }

    /**
     * Every visual property is set on each call, because recycled holders keep whatever the
     * previous chapter left in them.
     */
    private fun bindChapterItem(chapterHolder: ChapterHolder, chapter: ComicDetailChapterList?) {
        var isNewChapter = false

        if (chapter != null) {
            // A chapter counts as new only when new_state equals 2.
            isNewChapter = chapter.new_state == 2
        }

        // With no id set, a row matches by seq_no. A chapter whose own chapter_id is null also
        // matches, since both sides are then null.
        val isHightLightChapter = if (highlightChapterId != null) {
            chapter?.chapter_id == highlightChapterId
        } else {
            chapter?.chapter_id == highlightChapterId || chapter?.seq_no == highlightSeqNo
        }

        // These params are changed below and assigned back further down, so that the new sizes and
        // margins take effect.
        val coverLayoutLp = chapterHolder.coverLayout.layoutParams as RelativeLayout.LayoutParams
        val chapterMsgLayoutLp = chapterHolder.msgLayout.layoutParams as RelativeLayout.LayoutParams
        val bottomMsgLayoutLp = chapterHolder.bottomMsgLayout.layoutParams as RelativeLayout.LayoutParams

        chapterHolder.divider.visibility = View.GONE

        coverLayoutLp.width = ScreenUtils.dp2px(activity, 109f)
        coverLayoutLp.height = ScreenUtils.dp2px(activity, 64f)
        chapterHolder.coverImage?.setBorderRadiusInDP(2)
        ImageLoaderHelper.getInstance().loadImage(activity, chapter?.cover_h_url, chapterHolder.coverImage)
        chapterMsgLayoutLp.leftMargin = ScreenUtils.dp2px(activity, 12f)
        bottomMsgLayoutLp.leftMargin = 0

        // region tag
        if (chapter != null && chapter.isWaitChapter()) {
            // The checks run in order: wait, pay, ad, then the two WelroTor flags. A chapter
            // matching several gets only the first label. Pay chapters show the icon instead of
            // text, and chapters matching none hide the whole tag frame.
            chapterHolder.tagText!!.visibility = View.VISIBLE
            chapterHolder.tagFrame!!.visibility = View.VISIBLE
            chapterHolder.tagIcon!!.visibility = View.GONE
            chapterHolder.tagText!!.text = "等就免费读"
        } else if (chapter != null && chapter.isPayChapter) {
            chapterHolder.tagText!!.visibility = View.GONE
            chapterHolder.tagIcon!!.visibility = View.VISIBLE
            chapterHolder.tagFrame!!.visibility = View.VISIBLE
        } else if (chapter != null && chapter.isAdChapter()) {
            chapterHolder.tagText!!.visibility = View.VISIBLE
            chapterHolder.tagFrame!!.visibility = View.VISIBLE
            chapterHolder.tagIcon!!.visibility = View.GONE
            chapterHolder.tagText!!.text = "看广告免费读"
        } else if (chapter != null && chapter.isWelroTorFreeChapter()) {
            chapterHolder.tagText!!.visibility = View.VISIBLE
            chapterHolder.tagFrame!!.visibility = View.VISIBLE
            chapterHolder.tagIcon!!.visibility = View.GONE
            chapterHolder.tagText!!.text = "V会员免费"
        } else if (chapter != null && chapter.isWelroTorAdvanceChapter()) {
            chapterHolder.tagText!!.visibility = View.VISIBLE
            chapterHolder.tagFrame!!.visibility = View.VISIBLE
            chapterHolder.tagIcon!!.visibility = View.GONE
            chapterHolder.tagText!!.text = "V会员抢先看"
        } else {
            chapterHolder.tagFrame!!.visibility = View.GONE
        }

        // endregion

        if (isHightLightChapter) {
            // The highlight color takes priority over bought status. Otherwise chapters whose id
            // is in alreadyBoughtIds get text type 5 and all others get text type 3.
            chapterHolder.titleText.setTextColor(activity.resources.getColor(R.color.ff613e))
            chapterHolder.seqText.setTextColor(activity.resources.getColor(R.color.ff613e))
        } else if (alreadyBoughtIds.contains(chapter?.chapter_id)) {
            chapterHolder.titleText.setTextType(5)
            chapterHolder.seqText.setTextType(5)
        } else {
            chapterHolder.titleText.setTextType(3)
            chapterHolder.seqText.setTextType(3)
        }

        val seqBuilder = SpannableStringBuilder("${chapter?.seq_no} - ")
        val titleBuilder = SpannableStringBuilder(chapter?.chapter_title)

        // Appends a space and one character, then covers that last character with the new-chapter
        // image span. Example: "Ch" becomes "Ch 新", and the span runs from index 3 to 4.
        // Highlighted rows never get the icon.
        if (isNewChapter && !isHightLightChapter) {
            titleBuilder.append(" 新")
            titleBuilder.setSpan(MyImageSpan(activity, R.drawable.chapter_new_icon), titleBuilder.length - 1, titleBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        chapterHolder.seqText.text = seqBuilder

        try {
            chapterHolder.titleText.text = titleBuilder
        } catch (ex: Exception) {
        }

        // Set to an empty string rather than skipped, so a recycled row does not keep the previous
        // chapter's tip.
        if (chapter?.buy_tips != null && chapter.buy_tips != "") {
            chapterHolder.leftTimeText.text = chapter.buy_tips
        } else {
            chapterHolder.leftTimeText.text = ""
        }

        chapterHolder.coverLayout.layoutParams = coverLayoutLp
        chapterHolder.msgLayout.layoutParams = chapterMsgLayoutLp
        chapterHolder.bottomMsgLayout.layoutParams = bottomMsgLayoutLp

        if (chapter?.update_date != null) {
            chapterHolder.updateTimeText.text = chapter.update_date
        } else {
            chapterHolder.updateTimeText.text = ""
        }

        chapterHolder.pageCountText.visibility = View.GONE

        // Saved counters exist only after setChapterData has created counterData. isPraised is
        // taken from the saved counter, and good_count keeps the larger of the two values.
        // Example: server 10 and saved 12 give 12. The chapter object itself is changed, so later
        // binds start from the merged value.
        val temp = counterData?.getCounter(comicId, chapter?.chapter_id, CounterBean.Type.CHAPTER)
        if (temp != null) {
            chapter?.isPraised = temp.isPraised
            if (chapter != null) {
                chapter.good_count = if (chapter.good_count > temp.goodCount)
                    chapter.good_count
                else
                    temp.goodCount
            }
        }

        if (chapter != null && chapter.isPraised) {
            chapterHolder.praiseIcon.setImageResource(R.drawable.praise_disable)
            chapterHolder.praiseCountText.setTextColor(activity.resources.getColor(R.color.ff613e))
        } else {
            chapterHolder.praiseIcon.setImageResource(R.drawable.praise_enable)
            chapterHolder.praiseCountText.setTextType(6)
        }
        chapterHolder.praiseCountText.text = StringUtil.formatCount(chapter?.good_count?.toLong() ?: 0L)

        // Returning false leaves long presses unconsumed.
        chapterHolder.rootView.setOnLongClickListener { false }
        // Opens the reader at this chapter with the stored source fields, then finishes the
        // catalog activity.
        chapterHolder.rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity.reportClickWithExt(activity.menuModId, "chapter", "")
                ComicBookUtil.startReading(activity, comicId, chapter?.chapter_id, null, sourceType, sourcePage, referer, sourceFrom, sourceExtra)
                activity.finish()
            }
        })

        // An already-praised chapter does nothing, and a logged-out user is sent to login.
        // Otherwise the praise request is made, and the toast and local increment follow right
        // away without checking any result. The new count is saved so that later binds merge it
        // back through getCounter, and the whole list is redrawn. Any exception is swallowed.
        chapterHolder.praiseLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    activity.reportClick(activity.menuModId, "like")
                    if (chapter != null && chapter.isPraised) {
                        return
                    } else if (!LoginManager.isLogin()) {
                        JumpHelper.openLogin(activity)
                        ToastHelper.showWarningToast(activity, R.string.please_login)
                    } else {
                        detailModel.addChapterPraise(comicId, chapter?.chapter_id)

                        ToastHelper.showSuccessToast(activity, R.string.praise_success)

                        chapter?.isPraised = true
                        if (chapter != null) {
                            chapter.good_count = chapter.good_count + 1
                        }

                        if (counterData != null) {
                            counterData!!.saveCounter(comicId, chapter?.chapter_id, chapter?.good_count ?: 0,
                                            0, chapter?.isPraised ?: false, CounterBean.Type.CHAPTER)
                        }

                        notifyDataSetChanged()
                    }
                } catch (ex: Exception) {
                }
            }
        })
    }

    /**
     * A null list only triggers a refresh and keeps all earlier state. setHighlightChapter must be
     * called first for the highlight to affect the chosen order.
     */
    fun setChapterData(comicId: String?, count: Int?, extra: String?, chapterList: ArrayList<ComicDetailChapterList>?,
                       userInfo: ComicDetailUserInfData?, sourcePage: String?, sourceType: String?,
                       sourceFrom: String?, sourceExtra: String?) {
        if (chapterList == null) {
            notifyDataSetChanged()
            return
        }

        if (counterData == null) {
            counterData = CounterDBImpl()
        }

        this.comicId = comicId
        this.payInfo = userInfo?.pay_info
        this.sourceType = sourceType
        this.sourcePage = sourcePage
        this.sourceFrom = sourceFrom
        this.sourceExtra = sourceExtra
        this.chapterList = chapterList

        // A highlight target, either an id or a seq_no above 0, selects descOrder. Otherwise
        // ascOrder is used. Example: no id and seq 0 gives ascOrder with ascending false. An empty
        // list keeps the previous order.
        if (chapterList.size > 0) {
            if (highlightChapterId == null) {
                if (highlightSeqNo != null && highlightSeqNo!! > 0) {
                    ascending = true
                    sortOrder = descOrder
                } else {
                    ascending = false
                    sortOrder = ascOrder
                }
            } else {
                ascending = true
                sortOrder = descOrder
            }
        }

        unlockedChapters.clear()
        for (item in chapterList) {
            if (item.isUnLockChapter) {
                unlockedChapters.add(item)
            }
        }

        // Runs after the new order is chosen, so chapterList is turned to match it.
        sortChapterList()

        if (payInfo != null) {
            val waitInfo = payInfo?.wait_info
        }
        notifyDataSetChanged()
    }

    /**
     * Only stores the values and does not refresh. Rows pick up the new highlight on their next
     * bind.
     */
    fun setHighlightChapter(chapterId: String?, seqNo: Int?) {
        this.highlightChapterId = chapterId
        this.highlightSeqNo = seqNo
    }

    @SuppressLint("ClickableViewAccessibility")
    fun bindMsgHolder(msgHolder: MsgHolder) {
        if (comicId == null) {
            return
        }
        if (chapterList == null) {
            return
        }

        if (payInfo == null) {
            msgHolder.freeLayout.visibility = View.GONE
            msgHolder.waitLayout.visibility = View.GONE
            msgHolder.buyFrame.visibility = View.GONE

        } else {
            // Each section is made visible first and then hidden again below if its data is
            // missing.
            msgHolder.freeLayout.visibility = View.VISIBLE
            msgHolder.waitLayout.visibility = View.VISIBLE
            msgHolder.buyFrame.visibility = View.VISIBLE

            // 免费信息
            if (payInfo?.comic_read_tips != null && payInfo?.comic_read_tips != "") {
                msgHolder.freeLayout.visibility = View.VISIBLE
                msgHolder.freeTitleText.text = payInfo?.comic_read_tips
            } else {
                msgHolder.freeLayout.visibility = View.GONE
            }

            // 等待阅读信息
            if (payInfo?.wait_info == null) {
                msgHolder.waitLayout.visibility = View.GONE
            } else {
                msgHolder.waitLayout.visibility = View.VISIBLE
                msgHolder.waitTitleText.text = payInfo?.wait_info?.comic_wait_tips

                // The bar fills as waiting time passes. Example: total 3600 and left 600 give a
                // progress of 3000 out of 3600. When user_wait_tips is present, total_seconds and
                // left_seconds must be non-null, or `!!` throws.
                if (!StringUtil.isEmpty(payInfo?.wait_info?.user_wait_tips)) {
                    msgHolder.waitTimeLayout.visibility = View.VISIBLE
                    msgHolder.waitLeftTimeText.text = payInfo?.wait_info?.user_wait_tips
                    msgHolder.waitProgress.max = payInfo?.wait_info?.total_seconds!!.toInt()
                    msgHolder.waitProgress.progress = payInfo?.wait_info?.total_seconds!!.toInt() - payInfo?.wait_info?.left_seconds!!.toInt()
                } else {
                    msgHolder.waitTimeLayout.visibility = View.GONE
                }
            }

            // Reads the comic from the local database. Comics flagged by either WelroTor check
            // hide the purchase summary.
            val comic = ComicFacade.getComic(DataTypeCastUtil.toLong(comicId))

            if (comic != null && (comic.isWelroTorFreeComic() || comic.isWelroTorAdvanceComic())) {
                msgHolder.buyFrame.visibility = View.GONE
            } else {
                msgHolder.buyFrame.visibility = View.VISIBLE
                // Each span runs from just after the character that precedes a count to the unit
                // character that follows it, so it covers the number with its surrounding spaces.
                // indexOf finds the first occurrence of each character in the built string.
                val content = "已购买 " + payInfo?.buy_chapter_count?.toString() + " 章    " + "剩余阅读券 " + payInfo?.ticket_count?.toString() + " 张"
                val buyStartIndex = content.indexOf("买") + 1
                val buyEndIndex = content.indexOf("章")
                val ticketStartIndex = content.indexOf("券") + 1
                val ticketEndIndex = content.indexOf("张")
                val content1 = SpannableString(content)
                content1.setSpan(ForegroundColorSpan(activity.resources.getColor(R.color.ff613e)), buyStartIndex, buyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                content1.setSpan(StyleSpan(Typeface.BOLD), buyStartIndex, buyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                content1.setSpan(ForegroundColorSpan(activity.resources.getColor(R.color.ff613e)), ticketStartIndex, ticketEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                content1.setSpan(StyleSpan(Typeface.BOLD), ticketStartIndex, ticketEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                msgHolder.boughtText.text = content1

                // Acts only on ACTION_UP and returns true for every event, so this view consumes
                // all touches. A logged-out user goes to login, and anyone else opens the ticket
                // purchase screen.
                msgHolder.goToBuyView.setOnTouchListener(object : View.OnTouchListener {
                    override fun onTouch(v: View?, event: MotionEvent): Boolean {
                        if (v != null) {
                            if (event.action == MotionEvent.ACTION_UP) {
                                activity.reportClick(activity.menuModId, "buyTicket")
                                if (!LoginManager.isLogin()) {
                                    JumpHelper.openLogin(activity)
                                } else {
                                    UIHelper.startBuyTicketActivity(activity, comicId, null, true, true, 3)
                                }
                            }
                        }
                        return true
                    }
                })
            }
        }

        // Installed even when payInfo is null. On ACTION_UP, need_pay_chapter_count, total_seconds
        // and left_seconds must be non-null, because `!!` throws otherwise.
        msgHolder.waitQuestionIcon.setOnTouchListener { v, event ->
            if (v != null) {
                if (event.action == MotionEvent.ACTION_UP) {
                    val waitTips = payInfo?.wait_info?.wait_tips
                    val waitDay = payInfo?.wait_info?.wait_day
                    val needPayChapterCount = payInfo?.wait_info?.need_pay_chapter_count!!
                    val userWaitTips = payInfo?.wait_info?.user_wait_tips
                    val totalSeconds = payInfo?.wait_info?.total_seconds!!
                    val leftSeconds = payInfo?.wait_info?.left_seconds!!
                    DialogHelper.showWaitReadDialog(activity, waitTips, waitDay, needPayChapterCount, userWaitTips, totalSeconds, leftSeconds)
                }
            }
            true
        }

        // Refreshes the tabs inside this row and also the holder kept in the chapterMsgHolder
        // field, where null is skipped. Measuring comes last, once every visibility is final.
        bindChapterMsg(msgHolder.chapterMsgHolder)
        bindChapterMsg(chapterMsgHolder)
        measureMsgHeight(msgHolder)
    }

    /**
     * The count always shows the full chapterList size, even in defaultOrder. The already-bought
     * tab appears only when there is pay info and at least one unlocked chapter. Tab listeners are
     * installed again on every call.
     */
    fun bindChapterMsg(chapterMsgHolder: ChapterMsgHolder?) {
        if (chapterMsgHolder == null) {
            return
        }
        chapterMsgHolder.chapterCountText?.text = "全部章节(${chapterList?.size})"

        if (payInfo == null || this.unlockedChapters.size == 0) {
            chapterMsgHolder.alreadyBoughtTab?.visibility = View.GONE
            chapterMsgHolder.alreadyBoughtLine?.visibility = View.GONE
        } else {
            chapterMsgHolder.alreadyBoughtTab?.visibility = View.VISIBLE
            chapterMsgHolder.alreadyBoughtLine?.visibility = View.VISIBLE

            // Switching to defaultOrder leaves chapterList in its current order. The rebind after
            // the if runs on every touch event, not only on ACTION_UP, and refreshes the tab
            // colors.
            chapterMsgHolder.alreadyBoughtTab?.setOnTouchListener { v, event ->
                if (v != null) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        activity.reportClick(activity.menuModId, "buyList")
                        if (sortOrder != defaultOrder) {
                            sortOrder = defaultOrder
                            this@ChapterAdapter.notifyDataSetChanged()
                        }
                    }
                }
                bindChapterMsg(this@ChapterAdapter.chapterMsgHolder)
                true
            }
        }

        // The list is reversed only if the ascending flag is set, and the flag is then cleared.
        // Example: after setChapterData with a highlight (descOrder, ascending true), tapping this
        // tab reverses the list, clears the flag and selects ascOrder.
        chapterMsgHolder.ascTab?.setOnTouchListener { v, event ->
            if (v != null) {
                if (event.action == MotionEvent.ACTION_UP) {
                    activity.reportClick(activity.menuModId, "asc")
                    if (sortOrder != ascOrder) {
                        if (isAscending) {
                            setAscending(false)
                            chapterList?.reverse()
                        }
                        sortOrder = ascOrder
                        this@ChapterAdapter.notifyDataSetChanged()
                    }
                }
            }
            bindChapterMsg(this@ChapterAdapter.chapterMsgHolder)
            true
        }

        // Mirror of the ascending tab. It reverses only when the flag is clear, then sets the flag
        // and selects descOrder.
        chapterMsgHolder.descTab?.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (v != null) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        activity.reportClick(activity.menuModId, "desc")
                        if (sortOrder != descOrder) {
                            if (!isAscending) {
                                setAscending(true)
                                chapterList?.reverse()
                            }
                            sortOrder = descOrder
                            this@ChapterAdapter.notifyDataSetChanged()
                        }
                    }
                }
                bindChapterMsg(this@ChapterAdapter.chapterMsgHolder)
                return true
            }
        })

        // The active tab gets the highlight color, and the other two get text type 3.
        if (sortOrder == defaultOrder) {

            chapterMsgHolder.alreadyBoughtTab?.setTextColor(activity.resources.getColor(R.color.ff613e))
            chapterMsgHolder.ascTab?.setTextType(3)
            chapterMsgHolder.descTab?.setTextType(3)

        } else if (sortOrder == ascOrder) {

            chapterMsgHolder.alreadyBoughtTab?.setTextType(3)
            chapterMsgHolder.ascTab?.setTextColor(activity.resources.getColor(R.color.ff613e))
            chapterMsgHolder.descTab?.setTextType(3)

        } else if (sortOrder == descOrder) {

            chapterMsgHolder.alreadyBoughtTab?.setTextType(3)
            chapterMsgHolder.ascTab?.setTextType(3)
            chapterMsgHolder.descTab?.setTextColor(activity.resources.getColor(R.color.ff613e))
        }
    }

    /**
     * Changes only the flag, never the list order.
     */
    fun setAscending(ascending: Boolean) {
        this.ascending = ascending
    }

    fun updateFromDetail(detailData: ComicDetailData?) {
        if (detailData != null && detailData.comic != null) {
            val isStripComic = detailData.comic!!.is_strip
        }
        if (detailData != null && detailData.comic != null) {
            val remindTitle = detailData.comic!!.title
        }
        // Only replaces chapterList with a copy of the detail list, or with null.
        // unlockedChapters, the sort order and the displayed rows are not updated here.
        this.chapterList = if (detailData?.chapter_list != null)
            ArrayList(detailData!!.chapter_list!!)
        else
            null
    }

    /**
     * Always counts the head and message rows. A footer is added for 1 to 6 chapter rows, with a
     * height of 80dp for each row short of 6. Example: 4 rows give 4 + 2 + 1 = 7 items and a 160dp
     * footer. With 6 rows the footer exists but has a height of 0. In defaultOrder with no
     * unlocked chapters the count is just 2.
     */
    override fun getItemCount(): Int {
        var itemCount = 2  // 头部和购买信息
        if (!isListEmpty) {
            val listSize: Int
            if (sortOrder != defaultOrder) {
                listSize = chapterList!!.size
            } else {
                listSize = unlockedChapters.size
            }
            // 章节较少时在底部补充空白
            hasFooter = listSize > 0 && listSize < 7
            footerHeight = ScreenUtils.dp2px(activity, 80f) * (6 - listSize)
            itemCount = listSize + 2 + if (hasFooter) 1 else 0
        }
        return itemCount
    }

    /**
     * Reading itemCount calls getItemCount, which recomputes hasFooter before it is checked here.
     * An empty list gives 2 items: the head and a state view.
     */
    override fun getItemViewType(position: Int): Int {
        if (isListEmpty) {
            when (position) {
                0 -> return headViewType2
                else -> return stateViewType
            }
        } else {
            when (position) {
                0 -> return headViewType2
                1 -> return msgViewType
                else -> {
                    return if (hasFooter && position == itemCount - 1) {
                        footerViewType
                    } else chapterViewType
                }
            }
        }
    }

    /**
     * An empty list turns every non-head type into a state view. The head and footer are plain
     * empty Views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (isListEmpty) {
            return if (viewType == headViewType2) {
                HeadHolder(View(activity))
            } else StateHolder(PageStateView(activity))
        } else if (viewType == headViewType2) {
            return HeadHolder(View(activity))
        } else if (viewType == msgViewType) {
            val msgView = LayoutInflater.from(activity).inflate(R.layout.comic_detail_chapter_header, parent, false)
            return MsgHolder(msgView)
        } else if (viewType == footerViewType) {
            return FooterHolder(View(activity))
        } else {
            val chapterView = LayoutInflater.from(activity).inflate(R.layout.layout_comic_detail_chapter, parent, false)
            return ChapterHolder(chapterView)
        }
    }

    /**
     * The type is recomputed from the position, so each branch checks the holder's class before
     * using it. State views change only while chapterList is null, and both the loading and error
     * states get 200dp of bottom padding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)

        if (viewType == headViewType2) {
            // 头部
            if (holder is StateHolder && chapterList == null) {
                // 修正stateview位置
                if (stateMode == loadingState) {
                    holder.stateView.showLoading(false)
                    holder.stateView.mViewLoading?.setPadding(0, 0, 0, ScreenUtils.dp2px(activity, 200f))
                } else if (stateMode == errorState) {
                    holder.stateView.showError(false)
                    holder.stateView.mLinError?.setPadding(0, 0, 0, ScreenUtils.dp2px(activity, 200f))
                }
            }
        } else if (viewType == msgViewType) {
            if (holder is MsgHolder) {
                bindMsgHolder(holder)
            }
        } else if (viewType == chapterViewType) {
            if (holder is ChapterHolder) {
                val chapter = getChapterAt(position)
                bindChapterItem(holder, chapter)
            }
        } else if (viewType == stateViewType) {
            if (holder is StateHolder && chapterList == null) {
                if (stateMode == loadingState) {
                    holder.stateView.showLoading(false)
                    holder.stateView.mViewLoading?.setPadding(0, 0, 0, ScreenUtils.dp2px(activity, 200f))
                } else if (stateMode == errorState) {
                    holder.stateView.showError(false)
                    holder.stateView.mLinError?.setPadding(0, 0, 0, ScreenUtils.dp2px(activity, 200f))
                }
            }
        } else if (viewType == footerViewType) {
            // A new LayoutParams is built on each bind so that the height tracks the latest
            // footerHeight.
            if (holder is FooterHolder) {
                val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.height = footerHeight
                holder.footerView.layoutParams = params
            }
        }
    }

    /**
     * Posted so that it runs after RecyclerView has given the view its layout params. If there are
     * still none, nothing changes.
     */
    inner class HeadHolder(item: View) : RecyclerView.ViewHolder(item) {

        init {
            item.post {
                val params = item.layoutParams
                if (params != null) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    item.layoutParams = params
                }
            }
        }
    }

    /**
     * Starts in the loading state and is stretched to fill the parent once its layout params
     * exist.
     */
    inner class StateHolder(item: PageStateView) : RecyclerView.ViewHolder(item) {
        val stateView: PageStateView

        init {
            this.stateView = item
            item.showLoading(false)
            item.post {
                val params = item.layoutParams
                if (params != null) {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    item.layoutParams = params
                }
            }
        }
    }

    /**
     * Each cast assumes the inflated chapter layout contains the id with that view type, and a
     * missing id fails here at creation.
     */
    inner class ChapterHolder(chapter: View) : RecyclerView.ViewHolder(chapter) {
        val rootView: View
        val coverLayout: RelativeLayout
        val msgLayout: RelativeLayout
        val coverImage: RoundImageView?
        val tagFrame: View?
        val tagIcon: ImageView?
        val tagText: TextView?
        val seqText: ThemeTextView
        val titleText: ThemeTextView
        val bottomMsgLayout: LinearLayout
        val updateTimeText: TextView
        val pageCountText: TextView
        val praiseLayout: LinearLayout
        val praiseIcon: ThemeIcon
        val praiseCountText: ThemeTextView
        val leftTimeText: TextView
        val divider: ThemeLine

        init {
            this.rootView = chapter
            this.coverLayout = chapter.findViewById<View>(R.id.rel_cover) as RelativeLayout
            this.msgLayout = chapter.findViewById<View>(R.id.rel_msg) as RelativeLayout
            this.coverImage = chapter.findViewById<View>(R.id.cover) as RoundImageView
            this.tagFrame = chapter.findViewById(R.id.tag_frame)
            this.tagIcon = chapter.findViewById(R.id.tag_icon)
            this.tagText = chapter.findViewById(R.id.tag_txt)
            this.seqText = chapter.findViewById<View>(R.id.chapter_seq) as ThemeTextView
            this.titleText = chapter.findViewById<View>(R.id.chapter_title) as ThemeTextView
            this.bottomMsgLayout = chapter.findViewById<View>(R.id.lin_bottom_msg) as LinearLayout
            this.updateTimeText = chapter.findViewById<View>(R.id.update_time) as TextView
            this.pageCountText = chapter.findViewById<View>(R.id.page_count) as TextView
            this.praiseLayout = chapter.findViewById<View>(R.id.lin_praise) as LinearLayout
            this.praiseIcon = chapter.findViewById<View>(R.id.praise_icon) as ThemeIcon
            this.praiseCountText = chapter.findViewById<View>(R.id.praise_count) as ThemeTextView
            this.leftTimeText = chapter.findViewById<View>(R.id.left_time) as TextView
            this.divider = chapter.findViewById<View>(R.id.line) as ThemeLine
        }
    }

    /**
     * The sort-tab header is nested inside this row, so it gets its own ChapterMsgHolder built
     * from the rel_chapter_msg subview.
     */
    inner class MsgHolder(item: View) : RecyclerView.ViewHolder(item) {
        val freeLayout: RelativeLayout
        val freeTitleText: TextView
        val waitLayout: RelativeLayout
        val waitTitleText: TextView
        val waitQuestionIcon: ImageView
        val waitTimeLayout: LinearLayout
        val waitLeftTimeText: TextView
        val waitProgress: ProgressBar
        val buyFrame: View
        val boughtText: TextView
        val goToBuyView: View
        val chapterMsgHolder: ChapterMsgHolder

        init {

            this.freeLayout = item.findViewById<View>(R.id.rel_free) as RelativeLayout
            this.freeTitleText = item.findViewById<View>(R.id.free_title) as TextView
            this.waitLayout = item.findViewById<View>(R.id.rel_wait) as RelativeLayout
            this.waitTitleText = item.findViewById<View>(R.id.wait_title) as TextView
            this.waitQuestionIcon = item.findViewById<View>(R.id.wait_question) as ImageView
            this.waitTimeLayout = item.findViewById<View>(R.id.lin_wait_time) as LinearLayout
            this.waitLeftTimeText = item.findViewById<View>(R.id.wait_left_time) as TextView
            this.waitProgress = item.findViewById<View>(R.id.wait_pro) as ProgressBar

            this.buyFrame = item.findViewById(R.id.buy_frame)
            this.boughtText = item.findViewById(R.id.bought_txt)
            this.goToBuyView = item.findViewById(R.id.go_to_buy)
            val chapterMsgView: View = item.findViewById(R.id.rel_chapter_msg)
            this.chapterMsgHolder = ChapterMsgHolder(chapterMsgView)
        }
    }

    /**
     * Used only as a holder for the sort tabs and chapter count, never bound by RecyclerView
     * directly. The count text is made bold once, at creation.
     */
    inner class ChapterMsgHolder(item: View) : RecyclerView.ViewHolder(item) {
        val chapterCountText: TextView?
        val alreadyBoughtTab: ThemeTextView?
        val alreadyBoughtLine: View?
        val ascTab: ThemeTextView?
        val descTab: ThemeTextView?

        init {
            this.chapterCountText = item.findViewById<View>(R.id.head_chapter_count_msg) as TextView
            this.alreadyBoughtTab = item.findViewById<View>(R.id.head_order_alreadly_buy) as ThemeTextView
            this.alreadyBoughtLine = item.findViewById<View>(R.id.head_order_alreadly_buy_line) as View
            this.ascTab = item.findViewById<View>(R.id.head_order_positive) as ThemeTextView
            this.descTab = item.findViewById<View>(R.id.head_order_reverse) as ThemeTextView
            chapterCountText?.setTypeface(null, Typeface.BOLD)
        }
    }

    /**
     * An empty spacer whose height is set in onBindViewHolder from footerHeight.
     */
    inner class FooterHolder(item: View) : RecyclerView.ViewHolder(item) {
        val footerView: View

        init {
            this.footerView = item
        }
    }
}
