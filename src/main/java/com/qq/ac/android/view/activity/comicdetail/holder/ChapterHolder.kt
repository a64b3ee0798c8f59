/*
 * Renders one chapter row of a comic's catalog list and wires its taps. Callers store the comic id
 * and referral values with setSourceParams, and the chapter to highlight with setTargetChapter,
 * before binding. bind and bindData then fill every view from a ComicDetailChapterList: layout
 * params and cover, the paid or free tag, the title styling, buy tips, date and praise count. Read
 * state comes from chapter ids cached locally when the holder is built. Praise state merges the
 * bean with a CounterStoreImpl record, which a successful praise tap writes back.
 * bindAnimationButton separately shows an optional drama entry button.
 */
package com.qq.ac.android.view.activity.comicdetail.holder

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.image.ImageLoader2 as ImageLoader
import app.dialog2.JumpHelper
import app.span.IconSpan
import app.storage.LocalCache
import locator.ServiceLocator
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.ComicAnimationInfo
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.bean.httpresponse.ComicDetailChapterList
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.model.ComicDetailModel
import com.qq.ac.android.reader.comic.drama.DramaEntryButton
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ComicReaderHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.activity.comicdetail.ComicCatalogActivity
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.expand.recyclerview.ChildHolder
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeLine
import com.qq.ac.android.view.themeview.ThemeTextView
import counter.CounterStoreImpl
import toast.ToastHelper

open class ChapterHolder(val activity: ComicCatalogActivity, item: View) : ChildHolder<ComicDetailChapterList>(item) {

    private var comicId: String? = null
    private var sourceId: String? = null
    private var sourceFrom: String? = null
    private var sourceExtra: String? = null
    /**
     * Matched against each bound chapter in isTargetChapter; set by setTargetChapter and null
     * until then.
     */
    private var targetChapterId: String? = null
    private var targetSeqNo: Int? = null

    /**
     * Read once when the holder is built, keyed by the activity's comic id rather than the comicId
     * set later, so ids cached after construction are not seen by later binds of this holder.
     */
    private var alreadyChapterIds = loadAlreadyChapters(activity.getComicId())
    
    /**
     * Called from bindLayoutParams on every bind; the base version hides the divider for every
     * position, and subclasses can use isFirst and isLast to show it.
     */
    open fun hideDivider(isFirst: Boolean, isLast: Boolean) {
        divider.visibility = View.GONE
    }

    /**
     * Must be called before the row is tapped: comicId keys the counter store and the reader
     * launch, and a null comicId is passed on unchanged.
     */
    fun setSourceParams(comicId: String?, sourceId: String?, sourceFrom: String?, sourceExtra: String?, sourceRecomId: String?) {
        this.comicId = comicId
        this.sourceId = sourceId
        this.sourceFrom = sourceFrom
        this.sourceExtra = sourceExtra
    }

    fun setTargetChapter(targetChapterId: String?, targetSeqNo: Int?) {
        this.targetChapterId = targetChapterId
        this.targetSeqNo = targetSeqNo
    }

    val root: View = item.findViewById(ViewIds.root)
    val coverLayout: RelativeLayout = item.findViewById(ViewIds.rel_cover)
    private val msgLayout: RelativeLayout = item.findViewById(ViewIds.rel_msg)
    private val coverImage: RoundImageView = item.findViewById(ViewIds.cover)
    val tagFrame: View = item.findViewById(ViewIds.tag_frame)
    val tagIcon: ImageView = item.findViewById(ViewIds.tag_icon)
    val tagText: TextView = item.findViewById(ViewIds.tag_txt)
    private val seqText: ThemeTextView = item.findViewById(ViewIds.chapter_seq)
    private val titleText: ThemeTextView = item.findViewById(ViewIds.chapter_title)
    private val bottomMsgLayout: LinearLayout = item.findViewById(ViewIds.lin_bottom_msg)
    private val updateTime: TextView = item.findViewById(ViewIds.update_time)
    private val pageCount: TextView = item.findViewById(ViewIds.page_count)
    private val praiseLayout: LinearLayout = item.findViewById(ViewIds.lin_praise)
    val praiseIcon: ThemeIcon = item.findViewById(ViewIds.praise_icon)
    private val praiseCount: ThemeTextView = item.findViewById(ViewIds.praise_count)
    private val leftTime: TextView = item.findViewById(ViewIds.left_time)
    private val divider: ThemeLine = item.findViewById(ViewIds.line)
    
    private val dramaButton: DramaEntryButton? = item.findViewById(ViewIds.btn_chapter_drama)
    
    private val model: ComicDetailModel = ComicDetailModel()
    private val itemView: View = item
    /**
     * Reads and writes the praise record for this comic and chapter, in updatePraiseState and in
     * the praise click.
     */
    private val counterHelper = CounterStoreImpl()


    /**
     * Forwards to bindData; the expanded flag is not used by this row.
     */
    override fun bind(entiry: ComicDetailChapterList?, isExpanded: Boolean, position: Int, isFirst: Boolean, isLast: Boolean) {
        bindData(entiry, position, isFirst, isLast)
    }

    fun bindData(bean: ComicDetailChapterList?, position: Int, isFirst: Boolean, isLast: Boolean) {
        // Both helpers get false as their flag, so the results rest only on the bean and the
        // stored target.
        val isNewChapter = isNewChapter(bean, false)
        val isTargetChapter = isTargetChapter(bean, false)
        val (coverParams, msgParams, bottomParams) = bindLayoutParams(bean, isFirst, isLast)
        updateTagState(bean)
        updateTitleStyle(isTargetChapter, bean, isNewChapter)
        // Each text view is written on every bind, even with an empty string, because a reused
        // holder would otherwise keep the previous chapter's text.
        val buyTips = bean?.buyTips
        if (!buyTips.isNullOrEmpty()) {
            leftTime.text = buyTips
        } else {
            leftTime.text = ""
        }
        // bindLayoutParams edited these params in place; assigning them back makes the views apply
        // the new margins.
        coverLayout.layoutParams = coverParams
        msgLayout.layoutParams = msgParams
        bottomMsgLayout.layoutParams = bottomParams
        updateTime.text = bean?.updateDate?.let { it } ?: ""
        pageCount.visibility = View.GONE
        updatePraiseState(bean)
        bindClickListeners(bean)
    }

    private fun updateTagState(bean: ComicDetailChapterList?) {
        // The first matching case wins, so a chapter that is both wait-free and paid shows the
        // wait-free text; only the paid case shows the icon instead of text.
        when {
            bean?.isWaitChapter() == true -> {
                tagText.visibility = View.VISIBLE
                tagFrame.visibility = View.VISIBLE
                tagIcon.visibility = View.GONE
                tagText.text = "等就免费读"
            }
            bean?.isPayChapter() == true -> {
                tagText.visibility = View.GONE
                tagIcon.visibility = View.VISIBLE
                tagFrame.visibility = View.VISIBLE
            }
            bean?.isAdChapter() == true -> {
                tagText.visibility = View.VISIBLE
                tagFrame.visibility = View.VISIBLE
                tagIcon.visibility = View.GONE
                tagText.text = "看广告免费读"
            }
            bean?.isWelroTorFreeChapter() == true -> {
                tagText.visibility = View.VISIBLE
                tagFrame.visibility = View.VISIBLE
                tagIcon.visibility = View.GONE
                tagText.text = "V会员免费"
            }
            bean?.isWelroTorAdvanceChapter() == true -> {
                tagText.visibility = View.VISIBLE
                tagFrame.visibility = View.VISIBLE
                tagIcon.visibility = View.GONE
                tagText.text = "V会员抢先看"
            }
            else -> {
                // Only the frame is hidden here; the text and icon keep whatever visibility a
                // previous bind gave them.
                tagFrame.visibility = View.GONE
            }
        }
    }

    private fun loadAlreadyChapters(comicId: String?): ArrayList<String> {
        return try {
            // LocalCache is looked up through ServiceLocator; a missing service or any read error
            // falls into the catch and yields an empty list.
            val alreadyIds = ServiceLocator.getService(LocalCache::class.java)!!.getValue("COMIC_ALREADY_CHAPTER_$comicId")
            // For a stored value of "101,102," the split gives [101, 102, ""], and dropping the
            // trailing empty entry leaves [101, 102].
            if (!alreadyIds.isNullOrEmpty()) {
                // comma-separated chapter ids; trailing empty entries are dropped
                ArrayList(alreadyIds!!.split(Regex(",")).dropLastWhile { it.isEmpty() })
            } else {
                arrayListOf()
            }
        } catch (e: Exception) {
            arrayListOf()
        }
    }

    private fun updateTitleStyle(isTargetChapter: Boolean, bean: ComicDetailChapterList?, isNewChapter: Boolean) {
        // Target highlighting takes precedence over the read style; chapters found in
        // alreadyChapterIds get text type 5, all others type 3.
        if (isTargetChapter) {
            titleText.setTextColor(activity.resources.getColor(ColorRes2.ff613e))
            seqText.setTextColor(activity.resources.getColor(ColorRes2.ff613e))
        } else if (bean?.chapterId != null && alreadyChapterIds.contains(bean.chapterId)) {
            titleText.setTextType(5)
            seqText.setTextType(5)
        } else {
            titleText.setTextType(3)
            seqText.setTextType(3)
        }
        val seqSpan = SpannableStringBuilder("${bean?.seqNo} - ")
        val titleSpan = SpannableStringBuilder(bean?.chapterTitle ?: "")
        if (bean != null && bean.isFreeForLimitedTime()) {
            // Two spaces are inserted and the icon span covers only index 0, so the first space is
            // drawn as the limited-free icon and the second stays as a gap before the number.
            seqSpan.insert(0, "  ")
            seqSpan.setSpan(IconSpan(activity, DrawableRes2.limited_free_icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (isNewChapter && !isTargetChapter) {
            // The icon spans only the last character, so "新" is drawn as the new-chapter icon and
            // the space before it separates it from the title; the target chapter never gets this
            // marker.
            titleSpan.append(" 新")
            titleSpan.setSpan(IconSpan(activity, DrawableRes2.chapter_new_icon), titleSpan.length - 1, titleSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        seqText.text = seqSpan
        titleText.text = titleSpan
        if (bean != null && bean.hasVideo()) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to 14dp square
            // first; the else branch clears an icon left by a previous bind.
            val videoIcon = titleText.context.resources.getDrawable(DrawableRes2.comic_chapter_video_icon)
            val iconSize = ScreenUtils.dpToPx(14f)
            videoIcon.setBounds(0, 0, iconSize, iconSize)
            titleText.compoundDrawablePadding = ScreenUtils.dpToPx(4f)
            titleText.setCompoundDrawables(null, null, videoIcon, null)
        } else {
            titleText.setCompoundDrawables(null, null, null, null)
        }
    }

    private fun isNewChapter(bean: ComicDetailChapterList?, isNewChapter: Boolean): Boolean {
        // A newState of 2 marks the chapter as new; any other value, or a null bean, gives back
        // the flag passed in.
        return bean?.newState == 2 || isNewChapter
    }

    private fun isTargetChapter(bean: ComicDetailChapterList?, isTargetChapter: Boolean): Boolean {
        // With a target id, only an id match counts. Example: with targetChapterId null and
        // targetSeqNo 12, the chapter whose seqNo is 12 becomes the target.
        return if (targetChapterId != null) {
            bean?.chapterId == targetChapterId || isTargetChapter
        } else {
            // without a target chapter id, fall back to matching the sequence number
            bean?.seqNo == targetSeqNo || bean?.chapterId == targetChapterId || isTargetChapter
        }
    }

    private fun bindLayoutParams(bean: ComicDetailChapterList?, isFirst: Boolean, isLast: Boolean): Triple<RelativeLayout.LayoutParams, RelativeLayout.LayoutParams, RelativeLayout.LayoutParams> {
        // The casts assume each of the three views sits in a RelativeLayout; the params are edited
        // in place and returned for bindData to assign.
        val coverParams = coverLayout.layoutParams as RelativeLayout.LayoutParams
        val msgParams = msgLayout.layoutParams as RelativeLayout.LayoutParams
        val bottomParams = bottomMsgLayout.layoutParams as RelativeLayout.LayoutParams
        hideDivider(isFirst, isLast)
        // Corner radius and cover image are set again on every bind because holders are reused
        // across chapters.
        coverImage.setBorderRadiusInDP(2)
        ImageLoader.getInstance().loadInto(activity, bean?.coverHUrl, coverImage)
        msgParams.apply {
            leftMargin = ScreenUtils.dpToPxWithContext(activity, 12f)
        }
        bottomParams.apply {
            // The message block's left margin is set to 12dp and the bottom block's to 0 on every
            // bind.
            leftMargin = 0
        }
        return Triple(coverParams, msgParams, bottomParams)
    }

    private fun updatePraiseState(bean: ComicDetailChapterList?) {
        // The counter store can hold a newer praise state than the bean, and the larger count
        // wins: bean 5 with counter 7 gives 7, while bean 9 with counter 7 keeps 9.
        val counter = counterHelper.getCounter(comicId, bean?.chapterId, CounterBean.Type.CHAPTER)
        counter?.let {
            bean?.isPraised = counter.isPraised
            bean?.goodCount = if (bean?.goodCount ?: 0 > counter.goodCount) bean?.goodCount ?: 0 else counter.goodCount
        }
        // Praised rows show the disabled icon and a highlighted count; a null bean counts as not
        // praised and shows a count of 0.
        if (bean?.isPraised == true) {
            praiseIcon.setImageResource(DrawableRes2.praise_disable)
            praiseCount.setTextColor(activity.resources.getColor(ColorRes2.ff613e))
        } else {
            praiseIcon.setImageResource(DrawableRes2.praise_enable)
            praiseCount.setTextType(6)
        }
        praiseCount.text = StringFormatUtils.formatCountOneDecimal(bean?.goodCount?.toLong() ?: 0)
    }

    private fun bindClickListeners(bean: ComicDetailChapterList?) {
        // Returning true consumes long presses, so they do nothing.
        itemView.setOnLongClickListener {
            true
        }
        itemView.setOnClickListener {
            activity.reportClickWithExt(activity.getMenuModId(), "chapter", "")
            val cId = bean?.chapterId
            // Opens the reader at this chapter with the referral values from setSourceParams, then
            // finishes the catalog activity so Back does not return to it.
            ComicReaderHelper.startComicReader(activity, comicId, cId, null, sourceId, sourceFrom, sourceExtra, null)
            activity.finish()
        }
        praiseLayout.setOnClickListener {
            try {
                // The like click is reported even when the tap is then ignored because the chapter
                // is already praised.
                activity.reportClick(activity.getMenuModId(), "like")
                if (bean?.isPraised == true) {
                    return@setOnClickListener
                }
                if (!LoginManager.isLoggedIn()) {
                    JumpHelper.openLogin(activity)
                    ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.please_login))
                    return@setOnClickListener
                }
                // After the request is issued, the bean is marked praised and its count raised by
                // one. The same values go to the counter store, so later binds of this chapter
                // pick them up through updatePraiseState.
                model.addChapterGood(comicId, bean?.chapterId)
                ToastHelper.showDefaultToast(activity.getString(StringResourceIds.praise_success))
                if (bean != null) {
                    bean.isPraised = true
                }
                if (bean != null) {
                    bean.goodCount++
                }
                counterHelper.setCounter(comicId, bean?.chapterId, bean?.goodCount ?: 0, 0, bean?.isPraised ?: false, CounterBean.Type.CHAPTER)
                activity.onPraiseSuccess()
            } catch (e: Exception) {
            }
        }
    }

    fun bindAnimationButton(animationInfo: ComicAnimationInfo?, bean: ComicDetailChapterList?) {
        // The drama button is optional in the layout; without it the method does nothing.
        val button = dramaButton ?: return
        val animationVid = bean?.animationVid
        // The button shows only when both the animation info and this chapter's vid are present;
        // otherwise it is INVISIBLE and keeps its space in the row.
        if (animationInfo != null && !animationVid.isNullOrEmpty()) {
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                // Without an action the tap is neither reported nor followed.
                val action = animationInfo.action ?: return@setOnClickListener
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfoIds(pageId = "ComicDetailPage", pageContextId = this.comicId).withEventType("menu").withCategory("pgc_comic")
                )
                // The jump carries the action name, the animation id as text and this chapter's
                // vid, with the comic detail page's menu module as referrer.
                PubJumpType.startToJump(
                    activity = activity,
                    viewJumpAction = ViewJumpAction(
                        action.name,
                        ActionParams(animationId = animationInfo.animationId.toString(), vid = animationVid).apply {
                            useJumpVid = true
                        },
                        null
                    ),
                    refer = BeaconReportUtil.joinPageMod("ComicDetailPage", "menu")
                )
            }
        } else {
            button.visibility = View.INVISIBLE
        }
    }

}
