/*
 * Renders one comic card on the bookshelf: cover, title, reading progress, a status flag, a tag,
 * and overlays for invalid, selected and like-editing states. setComic binds a
 * CollectionDetailInfo and keeps it for later clicks. It runs the update helpers in a fixed order
 * that ends with updateMaskVisibility, which derives the dim mask from the visibility the other
 * helpers have just set. Taps on the like icon or like text go through notifyClick, which calls
 * onRemoveLike or onAddLike on the listener depending on the bound item's favourite state.
 * resetLikeAnimation, hideLikeState and hideLikeViews change the card without a full rebind, and
 * the first two also change the bound item.
 */
package com.qq.ac.android.bookshelf.comic.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.drawable.CornerDrawable
import app.image.ImageLoader2
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.History
import com.qq.ac.android.bookshelf.comic.request.bean.CollectionDetailInfo
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.utils.DensityUtils
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.BookShelfTagView
import com.qq.ac.android.view.RoundImageView

class BookShelfComicView : ConstraintLayout {

    interface OnComicViewClickListener {
        fun onRemoveLike(mainView: BookShelfComicView, collectionInfo: CollectionDetailInfo)
        fun onAddLike(mainView: BookShelfComicView, collectionInfo: CollectionDetailInfo)
    }

    private var clickListener: OnComicViewClickListener? = null
    /**
     * These are the values written into the bound item's favouriteState: 2 by resetLikeAnimation
     * and 1 by hideLikeState.
     */
    private val favouriteLikeState = 2
    private val favouriteNormalState = 1
    private var baseSize = ScreenUtils.dpToPx(60.toFloat())
    /**
     * Cover width fills a third of the screen after baseSize is subtracted. For example, a 1080 px
     * screen with baseSize 180 px gives 300 px covers, and coverRatio makes them 400 px tall in
     * setComic.
     */
    private var coverWidth = (ScreenUtils.getScreenWidth() - baseSize) / 3
    private var coverRatio = 4f / 3f

    private var collectionInfo: CollectionDetailInfo? = null

    private var coverView: RoundImageView? = null
    private var flagView: TextView? = null
    private var tagView: BookShelfTagView? = null
    private var maskView: View? = null
    private var invalidIcon: ImageView? = null
    private var selectIcon: ImageView? = null
    private var likeLottie: LottieAnimationView? = null
    private var likeLottieIcon: ImageView? = null

    private var editLayout: View? = null
    private var likeIcon: ImageView? = null
    private var likeText: TextView? = null

    private var titleView: TextView? = null
    private var descView: TextView? = null

    /**
     * Inflates the card layout into this view and caches its children. The click handlers read
     * collectionInfo at tap time, so they follow whatever item setComic bound last.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.bookshelf_comic_item, this)

        coverView = findViewById(ViewIds.cover)
        flagView = findViewById(ViewIds.flag)
        tagView = findViewById(ViewIds.tag)
        maskView = findViewById(ViewIds.mask_view)
        invalidIcon = findViewById(ViewIds.invalid_icon)
        selectIcon = findViewById(ViewIds.select_icon)
        likeLottie = findViewById(ViewIds.like_lottie)
        likeLottieIcon = findViewById(ViewIds.like_lottie_icon)
        editLayout = findViewById(ViewIds.edit_layout)
        likeIcon = findViewById(ViewIds.like_icon)
        likeText = findViewById(ViewIds.like_text)

        titleView = findViewById(ViewIds.title)
        descView = findViewById(ViewIds.desc)

        coverView?.setBorderRadiusInDP(4)
        likeIcon?.setOnClickListener {
            notifyClick(collectionInfo)
        }
        likeText?.setOnClickListener {
            notifyClick(collectionInfo)
        }
    }

    private fun notifyClick(collectionInfo: CollectionDetailInfo?) {
        // Taps that come before setComic has bound an item are ignored.
        if (collectionInfo == null) {
            return
        }
        if (collectionInfo.isFavourite()) {
            clickListener?.onRemoveLike(this, collectionInfo)
        } else {
            clickListener?.onAddLike(this, collectionInfo)
        }
    }


    private fun updateSelectIcon(item: CollectionDetailInfo, isEditing: Boolean) {
        if (isEditing) {
            selectIcon?.visibility = View.VISIBLE
            updateSelectState(item)
        } else {
            // INVISIBLE rather than GONE keeps the icon's layout space, and it also makes
            // updateMaskVisibility treat the card as not selected.
            selectIcon?.visibility = View.INVISIBLE
        }
    }

    private fun updateFlag(item: CollectionDetailInfo) {
        // Checks run in priority order: an invalid item shows the off-shelf flag even if it also
        // has an update or an expired borrow.
        if (!item.isValid()) {
            flagView?.visibility = View.VISIBLE
            flagView?.text = "下架"
            flagView?.setTextColor(ContextCompat.getColor(context, ColorRes2.text_color_6_default))
            flagView?.setBackgroundResource(DrawableRes2.bookshelf_comic_flag_offshelf)
        } else if (item.showUpdate()) {
            flagView?.visibility = View.VISIBLE
            flagView?.text = buildUpdateText(item)
            flagView?.setTextColor(ContextCompat.getColor(context, ColorRes2.white))
            flagView?.setBackgroundResource(DrawableRes2.bookshelf_comic_flag_update)
        } else if (item.hasBorrowExpired()) {
            flagView?.visibility = View.VISIBLE
            // Shows the borrowExpired text itself on a pink background that is built here rather
            // than taken from a drawable resource.
            flagView?.text = item.borrowExpired
            flagView!!.setTextColor(ContextCompat.getColor(context, ColorRes2.product_color))
            val drawable: GradientDrawable = CornerDrawable()
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the top-left and bottom-right corners are rounded by 4.
            drawable.setCornerRadii(floatArrayOf(DensityUtils.dpToPx(4).toFloat(), DensityUtils.dpToPx(4).toFloat(), 0f, 0f, DensityUtils.dpToPx(4).toFloat(), DensityUtils.dpToPx(4).toFloat(), 0f, 0f))
            drawable.setColor(Color.parseColor("#FFEAE5"))
            flagView!!.background = drawable
        } else {
            flagView?.visibility = View.INVISIBLE
        }
    }

    private fun updateLikeLottie(item: CollectionDetailInfo) {
        // Each bind shows the static like icon instead of the animation; only resetLikeAnimation
        // makes the Lottie view visible.
        likeLottie?.visibility = View.INVISIBLE
        if (item.isFavourite()) {
            likeLottieIcon?.visibility = View.VISIBLE
        } else {
            likeLottieIcon?.visibility = View.INVISIBLE
        }
    }

    /**
     * The like-edit panel shows only while isFavouriteEdit is set. Its icon and label offer
     * removal for favourites and adding otherwise, which matches the branch notifyClick takes.
     */
    private fun updateLikeEdit(item: CollectionDetailInfo) {
        if (item.isFavouriteEdit) {
            editLayout?.visibility = View.VISIBLE
            likeIcon?.visibility = View.VISIBLE
            likeText?.visibility = View.VISIBLE
            if (item.isFavourite()) {
                likeIcon?.setImageResource(DrawableRes2.icon_bookshelf_remove_like)
                likeText?.text = "移除超级喜欢"
            } else {
                likeIcon?.setImageResource(DrawableRes2.icon_bookshelf_add_like)
                likeText?.text = "添加超级喜欢"
            }
        } else {
            hideLikeViews()
        }
    }

    private fun updateSelectState(item: CollectionDetailInfo) {
        if (item.isEditSelect) {
            selectIcon?.setImageResource(DrawableRes2.icon_bookshelf_select)
        } else {
            selectIcon?.setImageResource(DrawableRes2.icon_bookshelf_noselect)
        }
    }

    /**
     * Must run after the select icon, invalid icon and edit layout have their visibility set,
     * because it reads those views rather than the item. If any one of them is visible, the mask
     * is shown.
     */
    private fun updateMaskVisibility() {
        val isLikeEdit = editLayout?.visibility == View.VISIBLE
        val isInvalid = invalidIcon?.visibility == View.VISIBLE
        val isSelect = selectIcon?.visibility == View.VISIBLE
        if (isLikeEdit || isInvalid || isSelect) {
            maskView?.visibility = View.VISIBLE
        } else {
            maskView?.visibility = View.INVISIBLE
        }
    }

    private fun updateTag(item: CollectionDetailInfo) {
        tagView?.setUpdateTag(item.updateTag)
    }

    private fun updateInvalidIcon(item: CollectionDetailInfo) {
        if (item.isValid()) {
            invalidIcon?.visibility = View.INVISIBLE
        } else {
            invalidIcon?.visibility = View.VISIBLE
        }
    }

    private fun buildProgressText(item: CollectionDetailInfo): String {
        // Progress depends on local reading history. If the item's readTime is newer than the
        // history's lastReadTime, the item's subSeqno is used. Otherwise history.readNo is used,
        // unless it exceeds totalChapterCount, in which case latedSeqno is shown.
        val history: History? = ComicHistoryFacade.getHistory(ParseHelper.parseComicId(item.targetId))
        var progress: String
        if (history != null) {
            // 用户阅读了漫画，如果阅读的漫画小于最后更新的漫画
            progress = if (item.readTime > history.lastReadTime) {
                item.subSeqno.toString() + "话"
            } else if (history.readNo <= item.totalChapterCount) {
                history.readNo.toString() + "话"
            } else {
                item.latedSeqno.toString() + "话"
            }
        } else {
            // Without history, a subSeqno of 0 means nothing has been read yet. For example,
            // subSeqno 5 and latedSeqno 20 on an unfinished comic give "5话/20话".
            if (item.subSeqno == 0) {
                progress = context.resources.getString(StringResourceIds.no_read_history)
            } else {
                progress = item.subSeqno.toString() + "话"
            }
        }
        progress += "/"
        progress += if (item.isFinish()) {
            item.latedSeqno.toString() + "话(完结)"
        } else {
            item.latedSeqno.toString() + "话"
        }
        return progress
    }

    private fun buildUpdateText(item: CollectionDetailInfo): String {
        if (item.showUpdateSeen()) {
            // Counts unread chapters as latedSeqno minus subSeqno, so 20 and 17 give "更新(3话未读)". A
            // count of zero or less, or showUpdateSeen returning false, falls back to plain "更新".
            val unRead = item.latedSeqno - item.subSeqno
            if (unRead > 0) {
                return "更新(" + unRead + "话未读)"
            }
        }
        return "更新"
    }

    fun setComic(item: CollectionDetailInfo, isEditing: Boolean) {
        // The cover size is reapplied on every bind, so recycled cards keep the fixed width and a
        // height of four thirds of that width.
        val params = coverView?.layoutParams as ConstraintLayout.LayoutParams
        params.width = coverWidth
        params.height = (coverWidth * coverRatio).toInt()
        coverView?.layoutParams = params
        collectionInfo = item

        ImageLoader2.getInstance().load(context, item.coverUrl, coverView)

        titleView?.text = item.title
        descView?.text = buildProgressText(item)

        updateFlag(item)

        updateTag(item)

        updateInvalidIcon(item)

        updateSelectIcon(item, isEditing)

        updateLikeLottie(item)

        updateLikeEdit(item)

        updateMaskVisibility()
    }

    fun setOnComicViewClickListener(listener: OnComicViewClickListener) {
        clickListener = listener
    }

    fun resetLikeAnimation() {
        // Clearing isFavouriteEdit means a later setComic with the same item hides the like-edit
        // panel instead of reopening it.
        collectionInfo?.isFavouriteEdit = false
        // Restarts the like animation from its first frame.
        likeLottie?.visibility = View.VISIBLE
        likeLottie?.progress = 0f
        likeLottie?.playAnimation()
        editLayout?.visibility = View.INVISIBLE
        collectionInfo?.favouriteState = favouriteLikeState
        updateMaskVisibility()
    }

    fun hideLikeState() {
        collectionInfo?.isFavouriteEdit = false
        likeLottie?.visibility = View.INVISIBLE
        likeLottieIcon?.visibility = View.INVISIBLE
        editLayout?.visibility = View.INVISIBLE
        // Also hides the static like icon and marks the item with the normal favourite state.
        collectionInfo?.favouriteState = favouriteNormalState
        updateMaskVisibility()
    }

    /**
     * Unlike the other two methods, this one leaves the bound item untouched and only hides the
     * panel views.
     */
    fun hideLikeViews() {
        editLayout?.visibility = View.INVISIBLE
        likeIcon?.visibility = View.INVISIBLE
        likeText?.visibility = View.INVISIBLE
        updateMaskVisibility()
    }

    /**
     * Same setup as the single-argument constructor, used when the card is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.bookshelf_comic_item, this)

        coverView = findViewById(ViewIds.cover)
        flagView = findViewById(ViewIds.flag)
        tagView = findViewById(ViewIds.tag)
        maskView = findViewById(ViewIds.mask_view)
        invalidIcon = findViewById(ViewIds.invalid_icon)
        selectIcon = findViewById(ViewIds.select_icon)
        likeLottie = findViewById(ViewIds.like_lottie)
        likeLottieIcon = findViewById(ViewIds.like_lottie_icon)
        editLayout = findViewById(ViewIds.edit_layout)
        likeIcon = findViewById(ViewIds.like_icon)
        likeText = findViewById(ViewIds.like_text)

        titleView = findViewById(ViewIds.title)
        descView = findViewById(ViewIds.desc)

        coverView?.setBorderRadiusInDP(4)
        likeIcon?.setOnClickListener {
            notifyClick(collectionInfo)
        }
        likeText?.setOnClickListener {
            notifyClick(collectionInfo)
        }
    }
}
