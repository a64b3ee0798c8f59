/*
 * Restyles the chapter row from ChapterHolder into a smaller card for a segment message list. The
 * init block shrinks the margins, height, cover, tag and praise icon that ChapterHolder exposes.
 * bind lets the parent fill in the data, then gives the row a white background that has rounded
 * bottom corners only on the last row. hideDivider shows or hides the bottom line, the top line
 * and the shadow.
 */
package com.qq.ac.android.view.activity.comicdetail.holder

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.httpresponse.ComicDetailChapterList
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.comicdetail.ComicCatalogActivity

class SegmentMsgHolder(activity: ComicCatalogActivity, view: View) : ChapterHolder(activity, view) {
    /**
     * Keeps the constructor's view so that background and divider changes go to the item view
     * itself, alongside the root that ChapterHolder exposes.
     */
    private val root2 = view

    init {
        root.layoutParams = (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = ScreenUtils.dpToPx(15f)
            height = ScreenUtils.dpToPx(65f)
            // Copies leftMargin after it is set to 15dp, so both sides get 15dp; reordering these
            // lines would copy the old margin.
            rightMargin = leftMargin
        }

        root2.layoutParams = (root2.layoutParams as ViewGroup.MarginLayoutParams).apply {
            leftMargin = ScreenUtils.dpToPx(0.5f)
            rightMargin = leftMargin
        }
        coverLayout.layoutParams = coverLayout.layoutParams.apply {
            width = ScreenUtils.dpToPx(59f)
            height = ScreenUtils.dpToPx(35f)
        }

        tagFrame.apply {
            val padding = ScreenUtils.dpToPx(4f)
            setPadding(padding, 0, padding, 0)
            layoutParams = layoutParams.apply{
                height = ScreenUtils.dpToPx(12f)
            }
        }
        tagIcon.layoutParams = tagIcon.layoutParams.apply {
            width = ScreenUtils.dpToPx(9f)
            height = ScreenUtils.dpToPx(9f)
        }
        tagText.textSize = 8f
        praiseIcon.layoutParams = praiseIcon.layoutParams.apply {
            height = ScreenUtils.dpToPx(11f)
            // Width copies the height assigned just above, so the icon is an 11dp square.
            width = height
        }
    }

    override fun bind(
        item: ComicDetailChapterList?,
        isFirst: Boolean,
        position: Int,
        isCurrent: Boolean,
        isLast: Boolean,
    ) {
        super.bind(item, isFirst, position, isCurrent, isLast)
        // Both branches build a new drawable, so a recycled holder that was once last gets square
        // corners again when bound elsewhere.
        if (isLast) {
            val radius = ScreenUtils.dpToPx(6f).toFloat()
            // GradientDrawable takes x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so the four zeros keep the top corners square and the bottom two
            // corners curve with a 6dp radius.
            val radii = floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadii = radii
                setColor(root2.resources.getColor(ColorRes2.white))
            }
            root2.background = drawable
        } else {
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(root2.resources.getColor(ColorRes2.white))
            }
            root2.background = drawable
        }

    }

    override fun hideDivider(hideTop: Boolean, hide: Boolean) {
        if (hide) {
            root2.findViewById<View>(ViewIds.line).visibility = View.GONE
        } else {
            root2.findViewById<View>(ViewIds.line).visibility = View.VISIBLE
        }

        // When hideTop is true, the top line and the shadow are made visible, and the shadow is
        // drawn at 85% opacity.
        if (hideTop) {
            root2.findViewById<View>(ViewIds.line_top).visibility = View.VISIBLE
        } else {
            root2.findViewById<View>(ViewIds.line_top).visibility = View.GONE
        }
        val shadow = root2.findViewById<View>(ViewIds.shadow)
        if (hideTop) {
            shadow.visibility = View.VISIBLE
            shadow.alpha = 0.85f
        } else {
            shadow.visibility = View.GONE
        }
    }
}
