/*
 * Shows a user avatar with an optional frame image and a verification badge. Both constructors
 * inflate the layout, keep the avatar and badge layout params, and register this view as a
 * pre-draw listener. On the first pre-draw where the view has a nonzero size, the avatar and badge
 * are sized as fractions of this view and the listener removes itself. The load and set methods
 * return this for chaining. The avatar falls back to header_unlogin, while the frame and badge are
 * hidden when there is nothing to show.
 */
package com.qq.ac.android.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import app.image.ImageLoader2
import viewres.R

class UserHeadView : RelativeLayout, ViewTreeObserver.OnPreDrawListener {
    private var headPic: RoundImageView? = null
    private var headPicParams: RelativeLayout.LayoutParams?=null
    private var headBox: ImageView? = null

    private var headVIcon: ImageView?= null
    private var headVIconParams: RelativeLayout.LayoutParams? =null

    /**
     * Applied to both width and height of the avatar; a 100x100 view gets a 70x70 avatar.
     */
    private val headWidthRatio = 0.7
    /**
     * With the three badge ratios below, a 100x100 view gets a 20x20 badge placed 18px from the
     * right and 10px from the bottom.
     */
    private val vIconSizeRatio = 0.2
    private val vIconRightRatio = 0.18
    private val vIconBottomRatio = 0.1

    /**
     * Gates loadHeadBox. When it is false, the frame is cleared and hidden even for a non-empty
     * url.
     */
    private var loadEnabled = true

    constructor(context: Context) : super(context) {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_user_head_view, this)
        headPic = v.findViewById(R.id.user_head_pic)
        headPicParams= headPic?.layoutParams as LayoutParams
        headBox = v.findViewById(R.id.head_box)
        headVIcon = v.findViewById(R.id.head_v_icon)
        headVIconParams = headVIcon?.layoutParams as LayoutParams

        // The sizes depend on this view's measured width and height, which are only known at
        // layout time, so they are set in onPreDraw.
        viewTreeObserver.addOnPreDrawListener(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val v = LayoutInflater.from(context).inflate(R.layout.layout_user_head_view, this)
        headPic = v.findViewById(R.id.user_head_pic)
        headPicParams = headPic?.layoutParams as LayoutParams
        headBox = v.findViewById(R.id.head_box)
        headVIcon = v.findViewById(R.id.head_v_icon)
        headVIconParams = headVIcon?.layoutParams as LayoutParams

        viewTreeObserver.addOnPreDrawListener(this)
    }

    fun loadHeadBox(url: String?): UserHeadView {
        if (!TextUtils.isEmpty(url) && loadEnabled) {
            ImageLoader2.getInstance().loadBitmapView(context, url, headBox)
            headBox?.visibility = View.VISIBLE
        } else {
            // Resource id 0 clears the frame image so a previous frame does not stay behind the
            // hidden view.
            headBox?.setImageResource(0)
            headBox?.visibility = View.GONE
        }
        return this
    }

    fun loadHeadPic(url: String?): UserHeadView {
        if (TextUtils.isEmpty(url)) {
            headPic?.setImageResource(R.drawable.header_unlogin)
        } else {
            // The placeholder resource is passed to the loader, so a failed load can fall back to
            // the same default avatar used for an empty url.
            ImageLoader2.getInstance().loadWithErrorPlaceholder(context, url, headPic, R.drawable.header_unlogin)
        }
        return this
    }

    fun setBorder(width: Int, color: Int): UserHeadView {
        headPic?.setBorderColor(color)
        headPic?.setStrokeWidth(width)
        return this
    }

    fun setVIcon(type: Int?): UserHeadView {
        // Types 1, 2 and 3 map to the yellow, red and grey badges; null or any other value gives
        // 0, which hides the badge.
        val iconId = when (type) {
            1 -> R.drawable.v_for_yellow
            2 -> R.drawable.v_for_red
            3 -> R.drawable.v_for_grey
            else -> 0
        }
        if (iconId == 0) {
            headVIcon?.visibility = View.GONE
        } else {
            headVIcon?.visibility = View.VISIBLE
            headVIcon?.setImageResource(iconId)
        }
        return this
    }

    override fun onPreDraw(): Boolean {
        // Before layout the size is still 0, so the listener stays registered and retries on the
        // next pre-draw.
        if (width > 0 && height > 0) {
            headPicParams?.width= (this.width * headWidthRatio).toInt()
            headPicParams?.height= (this.height * headWidthRatio).toInt()
            // Reassigning the changed params object is what makes the view pick up the new size.
            headPic?.layoutParams = headPicParams

            headVIconParams?.width= (this.width * vIconSizeRatio).toInt()
            headVIconParams?.height= (this.height * vIconSizeRatio).toInt()
            headVIconParams?.rightMargin = (this.width * vIconRightRatio).toInt()
            headVIconParams?.bottomMargin = (this.height * vIconBottomRatio).toInt()
            headVIcon?.layoutParams = headVIconParams

            viewTreeObserver.removeOnPreDrawListener(this)
        }
        // Returning true lets the current drawing pass go ahead rather than cancelling it.
        return true
    }
}
