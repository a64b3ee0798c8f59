/*
 * Shows one recommended comic as a card: cover, title, description, tag, a favorite icon and an
 * optional discount-card button. setData stores the item and its report context in fields, fills
 * the views and sets the click handlers. collectObserver and onReceiveCoupon call setData again
 * with those stored fields to refresh the card. While attached, the card observes collection state
 * for the comic id read at attach time, so setData should run before attach for the observer to
 * track that item.
 */
package com.qq.ac.android.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bookshelf.manager.CollectionManager
import com.qq.ac.android.freechannel.DiscountCardClickListener
import com.qq.ac.android.freechannel.data.ReceiveCouponData
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.DensityUtils
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.dynamicview.DynamicChildView
import app.image.ImageLoader2
import app.dialog2.JumpHelper
import app.log.LogsManager
import app.ralratix.beacon.ReportTarget

class CyreVikWithCollect : ConstraintLayout {
    private var recommendListener: RecommendClickListener? = null
    private var actionBase: DySubViewActionBase? = null
    private var reporter: ReportTarget? = null
    private var sourceId: String? = null
    /**
     * Passed to the listener, and used as the report count on click.
     */
    private var position: Int = 0
    private var showDiscountButton: Boolean = false
    /**
     * Height-to-width ratio used only by setItemCount.
     */
    private var coverRatio = 4f / 3
    /**
     * Holds the id registered at attach, so detach removes the same registration even if setData
     * has since changed the item.
     */
    private var observedComicId: String = ""

    private val coverImage: RoundImageView
    private var tagView: TagView? = null
    private var favIcon: ImageView? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private val discountCardButton: CustomDiscountCardButtonBig

    /**
     * Both constructors inflate the same layout and look up the same child views, so a change to
     * one must be copied to the other.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutIds.bookshelf_recommend_item, this)
        // Replaces only the bottom padding with 20dp and keeps the layout's other padding.
        setPadding(paddingLeft, paddingTop, paddingRight, DensityUtils.dpToPx(20))

        coverImage = findViewById(ViewIds.cover_img)
        tagView = findViewById(ViewIds.tag_view)
        favIcon = findViewById(ViewIds.fav)
        titleView = findViewById(ViewIds.title)

        descView = findViewById(ViewIds.desc)
        coverImage.setBorderRadiusInDP(4)

        discountCardButton = findViewById(ViewIds.discount_card_button)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        LayoutInflater.from(context).inflate(LayoutIds.bookshelf_recommend_item, this)
        setPadding(paddingLeft, paddingTop, paddingRight, DensityUtils.dpToPx(20))

        coverImage = findViewById(ViewIds.cover_img)
        tagView = findViewById(ViewIds.tag_view)
        favIcon = findViewById(ViewIds.fav)
        titleView = findViewById(ViewIds.title)

        descView = findViewById(ViewIds.desc)
        coverImage.setBorderRadiusInDP(4)

        discountCardButton = findViewById(ViewIds.discount_card_button)
    }

    // Rebinds the current data when the collection state changes
    private val collectObserver = Observer<Boolean> {
        // Ignores the emitted Boolean and rebinds from the stored fields; setData then reads the
        // collection state again. Nothing happens until setData has run once, because reporter is
        // still null before that.
        val data = actionBase
        val reporter = reporter
        if (reporter != null) {
            setData(data, reporter, sourceId, position, showDiscountButton)
        }
    }

    /**
     * Applies a coupon result only when the gift's view id matches the current item's id, and only
     * when the current item has an id.
     */
    private fun onReceiveCoupon(data: ReceiveCouponData?) {
        val gift = data?.gift
        LogsManager.debug("CyreVik", "onReceiveCouponSuccess: ${gift?.view?.id}")
        if (actionBase?.view?.id != null && actionBase?.view?.id == gift?.view?.id) {
            val button = gift?.view?.buttons?.getOrNull(0)
            if (button != null) {
                // Button type 1 takes its remaining-days title from the discount card's valid
                // days; any other type uses the read ticket's valid days.
                val toDiscount = (button.type == 1)
                button.title = "剩${if (toDiscount) data!!.giftSource.discountCardValidDay else data!!.giftSource.readTicketValidDay}天0时"
            }
            // Changes view and action in place on the current item, then rebinds. The rebind is
            // skipped if no reporter is stored yet.
            actionBase?.view = gift?.view
            actionBase?.action = gift?.action
            setData(actionBase, reporter ?: return, sourceId, position, showDiscountButton)
        }
    }

    /**
     * The button shows only when showDiscountButton is set and the item has a first button. A new
     * click listener is attached on every bind.
     */
    private fun updateDiscountCardButton() {
        val data = actionBase
        val buttonData = data?.view?.buttons?.getOrNull(0)
        if (showDiscountButton && buttonData != null) {
            discountCardButton.visibility = View.VISIBLE
            discountCardButton.setData(data!!, buttonData)
            val clickListener = DiscountCardClickListener(
                context, "recommend", data, buttonData) {
                onReceiveCoupon(it)
            }
            discountCardButton.setOnClickListener(clickListener)
        } else {
            discountCardButton.visibility = View.GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Uses an empty string when the item has no comic id.
        observedComicId = actionBase?.action?.params?.comicId ?: ""
        CollectionManager.observeComicCollection(context as AppCompatActivity,
            observedComicId, collectObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CollectionManager.removeComicObserver(observedComicId,
            collectObserver)
    }

    fun setCoverMargin(size: Int, end: Int) {
        // LayoutParams here means ConstraintLayout's nested class, so the cover must sit directly
        // in this layout for the cast to hold.
        val lp = coverImage.layoutParams as LayoutParams
        lp.marginStart = size
        lp.marginEnd = end
        coverImage.layoutParams = lp
    }

    /**
     * A width of match parent with a height of 0 lets the ratio set the height. Unlike
     * setCoverMargin, this changes the existing params without assigning them back.
     */
    fun setCoverRatio(dimensionRatio: String) {
        val lp = coverImage.layoutParams as LayoutParams
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = 0
        lp.dimensionRatio = dimensionRatio
    }

    /**
     * Every argument is stored, so later rebinds reuse the same report context, position and
     * button flag.
     */
    fun setData(data: DySubViewActionBase?, iReport: ReportTarget,
                sourceId: String?, position: Int, showDiscountButton: Boolean = false) {
        actionBase = data
        reporter = iReport
        this.sourceId = sourceId
        this.position = position
        this.showDiscountButton = showDiscountButton

        // A missing picture is passed to the loader as an empty string.
        ImageLoader2.getInstance().load(context, data?.view?.pic ?: "", coverImage)
        titleView?.text = data?.view?.title
        val desc = data?.view?.description
        if (TextUtils.isEmpty(desc)) {
            descView?.visibility = View.GONE
        } else {
            descView?.visibility = View.VISIBLE
            descView?.text = desc
        }

        val tag = data?.view?.tag
        if (TextUtils.isEmpty(tag)) {
            tagView?.visibility = View.GONE
        } else {
            tagView?.visibility = View.VISIBLE
            tagView?.setTag(tag)
        }

        // Used only to read the comic id for the favorite icon; the click handler jumps with the
        // raw data instead.
        val action = DynamicChildView.ViewActionMapper.toJumpAction(data?.action)
        // Reports the click first, then notifies the listener, then sets traceId on the action so
        // the jump carries it.
        setOnClickListener({
            val base = ReportBuilder()
                    .withPageInfo(iReport).withEventType(sourceId)
                    .withViewAction(data?.action).withCount(position).withData(data?.report)
                    .withExts(data?.view?.tag)
            BeaconReportUtil.reportClick(base)
            PageParamsUtil.setNoFullExp(iReport, true)
            this.recommendListener?.onItemClick(data)
            data?.action?.params?.traceId = BeaconReportUtil.getTraceId(data?.report)
            PubJumpType.startToJump(context as Activity, data, iReport.getFromId(sourceId), sourceId)
        })
        // The favorite icon is hidden when there is no comic id.
        if (TextUtils.isEmpty(action.params?.comicId)) {
            favIcon?.visibility = View.GONE
        } else {
            favIcon?.visibility = View.VISIBLE
            // The click handler keeps this value from bind time; after a toggle, the icon and this
            // value only change when collectObserver rebinds.
            val collected = CollectionManager.isComicCollected(action.params?.comicId ?: "")
            if (collected) {
                favIcon?.setImageResource(DrawableRes2.bookshelf_fav_icon)
            } else {
                favIcon?.setImageResource(DrawableRes2.bookshelf_un_fav_icon)
            }

            favIcon?.setOnClickListener({
                // A logged-out user is sent to login, and neither collect callback runs.
                if (!LoginManager.isLoggedIn()) {
                    JumpHelper.openLogin(context)
                    return@setOnClickListener
                }
                if (collected) {
                    recommendListener?.onCancelCollect(this, data, sourceId, position)
                } else {
                    recommendListener?.onCollect(this, data, sourceId, position)
                }
            })
        }
        // Runs last so the button reads the fields just stored.
        updateDiscountCardButton()
    }

    /**
     * Splits the screen width evenly across count covers, so count must be at least 1. For
     * example, with count 3, a 1080px screen and 3px per dp: margins are 96 + 36*2 = 168, width is
     * (1080-168)/3 = 304 and height is 304*4/3 = 405.
     */
    fun setItemCount(count: Int) {
        val recommend2CoverMarginM: Int = ScreenUtils.dpToPx(32f)
        val recommend2CoverMarginS: Int = ScreenUtils.dpToPx(12f)
        // 32dp of outer margin in total, plus 12dp between each neighbouring pair.
        val recommend2ItemTotalMargin: Int = recommend2CoverMarginM + recommend2CoverMarginS * (count - 1)
        val coverWidth: Int = (ScreenUtils.getScreenWidth() - recommend2ItemTotalMargin) / count
        val coverHeight: Int = (coverWidth * coverRatio).toInt()

        val lp = coverImage.layoutParams as LayoutParams
        lp.width = coverWidth
        lp.height = coverHeight
        coverImage.layoutParams = lp
    }

    /**
     * Only one listener is kept, and a new call replaces it.
     */
    fun setRecommendViewClickListener(listener: RecommendClickListener) {
        this.recommendListener = listener
    }

    /**
     * Called from the card's click handlers; the collect callbacks receive this view so the caller
     * can update it.
     */
    interface RecommendClickListener {
        fun onItemClick(actionBase: DySubViewActionBase?)
        fun onCollect(view: CyreVikWithCollect, actionBase: DySubViewActionBase?, sourceId: String?, position: Int)
        fun onCancelCollect(view: CyreVikWithCollect, actionBase: DySubViewActionBase?, sourceId: String?, position: Int)
    }
}
