/*
 * Shows one recommended comic card on the bookshelf, built from a DySubViewActionBase: cover,
 * title, description, an optional tag and a favourite icon. setData binds the content and both
 * click handlers. Tapping the card reports a click and then jumps to the action. Tapping the
 * favourite icon checks login first and then hands the add or remove decision to the listener
 * given through setRecommendViewClickListener. That listener is read only at click time, so it may
 * be set before or after setData. setItemCount sizes the cover so that itemCount cards fit across
 * the screen.
 */
package com.qq.ac.android.bookshelf.comic.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.report.report.IReport
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.TagView
import app.dynamicview.DynamicChildView
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class BookShelfRecommendItem : ConstraintLayout {
    private var recommendViewClickListener: RecommendViewClickListener? = null
    /**
     * Height-to-width ratio of the cover, so covers are taller than they are wide.
     */
    private var aspectRatio: Float = 4f / 3f

    private var coverImage: RoundImageView? = null
    private var tagView: TagView? = null
    private var favIcon: ImageView? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null

    /**
     * Both constructors inflate the same layout into this view, cache its children and round the
     * cover corners by 4dp.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.bookshelf_recommend_item, this)
        coverImage = findViewById(R.id.cover_img)
        tagView = findViewById(R.id.tag_view)
        favIcon = findViewById(R.id.fav)
        titleView = findViewById(R.id.title)
        descView = findViewById(R.id.desc)
        coverImage?.setBorderRadiusInDP(4)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        LayoutInflater.from(context).inflate(R.layout.bookshelf_recommend_item, this)
        coverImage = findViewById(R.id.cover_img)
        tagView = findViewById(R.id.tag_view)
        favIcon = findViewById(R.id.fav)
        titleView = findViewById(R.id.title)
        descView = findViewById(R.id.desc)
        coverImage?.setBorderRadiusInDP(4)
    }

    fun setData(action: DySubViewActionBase?, iReport: IReport, modId: String?, modSeq: Int) {
        // A missing picture falls back to an empty string rather than null.
        ImageLoaderHelper.getDefault().loadImage(context, action?.view?.pic ?: "", coverImage)
        titleView?.text = action?.view?.title
        descView?.text = action?.view?.description
        val tag = action?.view?.tag
        // TextUtils.isEmpty is true for both null and "", so either case hides the tag.
        if (TextUtils.isEmpty(tag)) {
            tagView?.visibility = View.GONE
        } else {
            tagView?.visibility = View.VISIBLE
            tagView?.setTagText(tag)
        }

        // Computed once per bind; the card click and the comic-id check below both use this same
        // jump action.
        val jumpAction = DynamicChildView.toJumpAction(action?.action)
        // setOnClickListener replaces any earlier listener, so rebinding a reused item does not
        // stack handlers.
        setOnClickListener {
            BeaconReportUtil.INSTANCE.reportOnClick(
                    ReportBean()
                            .withReportPage(iReport)
                            .withModId(modId)
                            .withAction(action?.action)
                            .withModSeq(modSeq)
                            .withExpJson(action?.report)
                            .withExts(action?.view?.description)
            )
            PubJumpType.startToJump(context as Activity, jumpAction, iReport.getFromId(modId))
        }

        // The favourite icon appears only when the jump parameters carry a comic id.
        if (TextUtils.isEmpty(jumpAction.params?.comicId)) {
            favIcon?.visibility = View.GONE
        } else {
            favIcon?.visibility = View.VISIBLE
            val comicId = jumpAction.params?.comicId
            // isFav is read once, at bind time, and the click lambda keeps that value, so the icon
            // and the add/remove branch change only when setData runs again.
            val isFav = ComicHistoryFacade.isFavorite(ParseHelper.parseComicId(comicId))
            if (isFav) {
                favIcon?.setImageResource(R.drawable.bookshelf_fav_icon)
            } else {
                favIcon?.setImageResource(R.drawable.bookshelf_un_fav_icon)
            }

            favIcon?.setOnClickListener {
                // Users who are not logged in are sent to login and the listener is not called.
                if (!LoginManager.isLogin()) {
                    UIHelper.showLoginActivity(context)
                    return@setOnClickListener
                }
                if (isFav) {
                    // With no listener set, the tap does nothing.
                    recommendViewClickListener?.onRemoveFavClick(this@BookShelfRecommendItem, action, modId, modSeq)
                } else {
                    recommendViewClickListener?.onAddFavClick(this@BookShelfRecommendItem, action, modId, modSeq)
                }
            }
        }
    }

    fun setItemCount(itemCount: Int) {
        // 32dp of outer padding plus 12dp between neighbouring items
        val decoration = ScreenUtils.dp2px(32f) + (itemCount - 1) * ScreenUtils.dp2px(12f)
        // For example, on a 1080px screen where dp2px(32f) is 96 and dp2px(12f) is 36, three items
        // give a decoration of 96 + 2 × 36 = 168 and a width of (1080 − 168) / 3 = 304; the height
        // is then 304 × 4/3 = 405.33, truncated to 405. itemCount must be at least 1.
        val itemWidth = (ScreenUtils.getScreenWidth() - decoration) / itemCount
        val params = (coverImage?.layoutParams as ConstraintLayout.LayoutParams)
        params.width = itemWidth
        params.height = (itemWidth * aspectRatio).toInt()
        coverImage?.layoutParams = params
    }

    fun setRecommendViewClickListener(listener: RecommendViewClickListener) {
        recommendViewClickListener = listener
    }

    /**
     * Each callback receives the item itself so the caller can update that card.
     */
    interface RecommendViewClickListener {
        fun onRemoveFavClick(item: BookShelfRecommendItem, action: DySubViewActionBase?, modId: String?, modSeq: Int)
        fun onAddFavClick(item: BookShelfRecommendItem, action: DySubViewActionBase?, modId: String?, modSeq: Int)
    }
}
