/*
 * Shows a one-line row with a title and, optionally, an icon before it, inside a ConstraintLayout.
 * Both constructors inflate the same layout into this view and keep references to the title and
 * icon children. setIcon shows or hides the icon and moves the title's start constraint to match.
 * setTitle only changes the text, so the two setters can be called in either order.
 */
package com.qq.ac.android.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils

class UserSearchNrncRecommendLiteNormalItem : ConstraintLayout {
    /**
     * Looked up once after inflation. If the layout has no view with this id the field stays null
     * and every setter below quietly does nothing.
     */
    private var titleView: TextView? = null
    private var iconView: ImageView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext())
            .inflate(LayoutRes2.layout_search_nrnc_recommend_lite_normal, this)
        titleView = findViewById<TextView?>(ViewIds.title)
        iconView = findViewById<ImageView?>(ViewIds.icon)
    }

    /**
     * Same inflation and lookup as the one-argument constructor, so a row created from XML gets
     * the same children as one built in code.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext())
            .inflate(LayoutRes2.layout_search_nrnc_recommend_lite_normal, this)
        titleView = findViewById<TextView?>(ViewIds.title)
        iconView = findViewById<ImageView?>(ViewIds.icon)
    }

    fun setIcon(icon: String?) {
        // A null string and an empty string both count as having no icon.
        if (icon == null || icon.isEmpty()) {
            // Without an icon the title is anchored to the parent's start edge
            iconView?.visibility = GONE
            titleView?.apply {
                // The cast requires the title's parent to be a ConstraintLayout; any other parent
                // makes it throw.
                val lp = layoutParams as ConstraintLayout.LayoutParams
                lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // The icon branch below sets startToEnd, so it has to be cleared here or a reused
                // row would keep its anchor to the hidden icon.
                lp.startToEnd = ConstraintLayout.LayoutParams.UNSET
                lp.marginStart = 0
                // Assigning the params back is what makes the changed constraints take effect.
                layoutParams = lp
            }
        } else {
            iconView?.visibility = VISIBLE
            ImageLoader2.getInstance().load(context, icon, iconView)
            titleView?.apply {
                val lp = layoutParams as ConstraintLayout.LayoutParams
                lp.startToStart = ConstraintLayout.LayoutParams.UNSET
                // With an icon, the title starts at the icon's end edge and has a small start
                // margin to separate the two.
                lp.startToEnd = ViewIds.icon
                lp.marginStart = ScreenUtils.dpToPx(2f)
                layoutParams = lp
            }
        }
    }

    fun setTitle(title: String?) {
        titleView?.text = title
    }
}
