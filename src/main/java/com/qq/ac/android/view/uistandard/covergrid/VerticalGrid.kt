/*
 * A LinearLayout cover card that inflates a grid cell and exposes setters for its cover, title and
 * message, corner tips, progress label, icons and a discount-card button. Sizing goes through
 * setSize, setWidth or setWidthForHorizontal, which record coverWidth and coverHeight and replace
 * the cover's layout params. setTip, setHotTip and setTypeTip all write to rightTip. Each styling
 * helper resets its background, text colour and compound drawable, so the latest styling call
 * decides its look. Most text setters hide their view for null or empty text and show it
 * otherwise.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2
import app.resources4.ColorResources
import app.resources4.DrawableRes2
import app.resources4.IdResources
import resources.LayoutRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomDiscountCardButton
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.TagView
import com.qq.ac.android.view.dynamicview.bean.ButtonsData
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class VerticalGrid : LinearLayout {
    /**
     * Only the sizing methods set this; it stays 0 until one of them runs.
     */
    var coverWidth: Int = 0
        private set
    var coverHeight: Int = 0
        private set
    var cover: RoundImageView? = null
    var tvkVipIcon: ImageView? = null
    var tvkVideoIcon: ImageView? = null
    var icon: ImageView? = null
    var rSubscrip: ImageView? = null
    var rightTip: TextView? = null
    private var progress: TextView? = null
    var title: TextView? = null
    /**
     * Unlike the other children this is non-null, so the discount-card methods call it without a
     * null check.
     */
    private val discountCardButton: CustomDiscountCardButton
    var msg: TextView? = null
    var leftTip: TextView? = null
    var tagView: TagView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * This runs after whichever super constructor was chosen. Because inflate with attachToRoot
     * true returns this view, lookups through view and through findViewById search the same tree.
     */
    init {

        val view = LayoutInflater.from(context).inflate(LayoutRes2.view_vertical_grid_layout , this, true)

        cover = findViewById<View>(IdResources.cover_img) as RoundImageView?
        tvkVipIcon = findViewById<View>(IdResources.tvk_vip_tag) as ImageView?
        tvkVideoIcon = findViewById<View>(IdResources.video_icon) as ImageView?
        icon = findViewById<View>(IdResources.icon) as ImageView?
        rSubscrip = findViewById<View>(IdResources.r_subscrip) as ImageView?
        rightTip = view.findViewById(IdResources.right_tip)
        tagView = view.findViewById(IdResources.tag_view)
        progress = view.findViewById(IdResources.progress)
        title = view.findViewById(IdResources.cover_title)
        discountCardButton = view.findViewById(IdResources.discount_card_button)
        msg = view.findViewById(IdResources.msg1)
        leftTip = view.findViewById(IdResources.left_tip)
        cover?.setBorderRadiusInDP(6)
    }

    //热剧
    private fun setHotDramaTag(tip: String?) {
        if (tip == null || tip.isEmpty()) {
            rightTip?.visibility = View.GONE
            return
        }
        // This clears any hot icon left by setHotNormalTag, since all styles share rightTip.
        rightTip?.setCompoundDrawables(null, null, null, null)
        rightTip?.setBackgroundResource(DrawableRes2.bg_hot_drama_gradient)
        rightTip?.setTextColor(-0x1)
        rightTip?.visibility = View.VISIBLE
        rightTip?.text = tip
    }

    /**
     * There is no empty check here; setHotTip and setTypeTip only call it with a non-empty tip.
     */
    private fun setHotNormalTag(tip: String?) {
        rightTip?.setBackgroundResource(DrawableRes2.shape_ff613e_corner_6)

        //setup image
        val drawable = resources.getDrawable(DrawableRes2.ic_hot_tag)
        // setCompoundDrawables needs explicit bounds, so the icon is drawn as a fixed 10dp square.
        val size = ScreenUtils.dpToPx(10f)
        drawable.setBounds(0, 0, size, size)
        rightTip?.setCompoundDrawables(drawable, null, null, null)
        rightTip?.setTextColor(-0x1)
        rightTip?.visibility = View.VISIBLE
        rightTip?.text = tip
    }

    //新剧
    private fun setNewDramaTag(tip: String?) {
        if (tip == null || tip.isEmpty()) {
            rightTip?.visibility = View.GONE
            return
        }
        rightTip?.setCompoundDrawables(null, null, null, null)
        rightTip?.setBackgroundResource(DrawableRes2.bg_new_drama_gradient)
        rightTip?.setTextColor(-0x1)
        rightTip?.visibility = View.VISIBLE
        rightTip?.text = tip
    }

    /**
     * As with setHotNormalTag, the caller must supply non-empty text; setHotTip checks normalTip
     * before calling.
     */
    private fun setNormalTag(tip: String?) {
        rightTip?.setBackgroundResource(DrawableRes2.shape_fdce17_corner_6)

        rightTip?.setTextColor(resources.getColor(ColorResources.text_color_3))


        rightTip?.setCompoundDrawables(null, null, null, null)
        rightTip?.visibility = View.VISIBLE
        rightTip?.text = tip
    }


    fun hideDiscountCardButton() {
        discountCardButton.visibility = View.GONE
    }

    fun showDiscountCardButton(contentData: DySubViewActionBase, buttonsData: ButtonsData) {
        discountCardButton.visibility = View.VISIBLE
        discountCardButton.setData(contentData, buttonsData)
    }

    fun setDiscountCardButtonListener(listener: View.OnClickListener) {
        discountCardButton.setClickListener(listener)
    }

    /**
     * A non-empty tip wins with hot styling. Otherwise a non-empty normalTip gets normal styling,
     * and with neither the tip is hidden. Example: ("", "Ongoing") shows "Ongoing" on the normal
     * background.
     */
    fun setHotTip(tip: String?,normalTip :String?) {
        if (tip != null && tip.isNotEmpty()) {
            setHotNormalTag(tip)
        } else {
            if (normalTip != null && normalTip.isNotEmpty()){
                setNormalTag(normalTip)
            }
            else {
                rightTip?.visibility = View.GONE
            }
        }
    }

    fun setProgress(tip: String?) {
        if (TextUtils.isEmpty(tip)) {
            progress?.visibility = View.GONE
        } else {
            progress?.visibility = View.VISIBLE
            progress?.text = tip
        }
    }

    /**
     * This only styles the progress label; visibility and text stay with setProgress. Vertical
     * padding becomes 0 and the left padding is copied to the right side.
     */
    fun setProgressStyle(bg: Int, textSize: Float, gravity: Int = Gravity.CENTER_VERTICAL) {
        progress?.let {
            it.setBackgroundResource(bg)
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            it.gravity = gravity
            it.setPadding(it.paddingLeft, 0, it.paddingLeft, 0)
        }
    }

    /**
     * Nothing in this class hides rSubscrip again after this call.
     */
    fun setRsubscripRes(resId: Int) {
        rSubscrip?.setImageResource(resId)
        rSubscrip?.visibility = View.VISIBLE
    }

    /**
     * The cover's layout params are replaced by new ConstraintLayout params of exactly this size,
     * so margins or constraints from the previous params are not carried over.
     */
    fun setSize(width: Int, height: Int) {
        coverWidth = width
        coverHeight = height
        val layoutParams = ConstraintLayout.LayoutParams(width, height)
        cover?.setLayoutParams(layoutParams)
    }

    fun setTagMsg(msg: String?) {
        tagView?.setTagText(msg)
    }

    fun setTitleSize(size: Float) {
        title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * Only visibility and text change here; rightTip keeps the background, colour and icon from
     * the last styling helper.
     */
    fun setTip(tip: String?) {
        if (tip == null || tip.isEmpty()) {
            rightTip?.visibility = View.GONE
        } else {
            rightTip?.visibility = View.VISIBLE
            rightTip?.text = tip
        }
    }

    /**
     * type selects the style: "0" gives the hot icon, "1" the hot-drama gradient and "2" the
     * new-drama gradient. Any other type with a non-empty tip changes nothing, so rightTip keeps
     * its earlier state.
     */
    fun setTypeTip(type: String?, tip: String?) {
        if (tip == null || tip.isEmpty()) {
            rightTip?.visibility = View.GONE
        } else {
            when (type) {
                "0" ->
                    //hotNormal
                    setHotNormalTag(tip)
                "1" ->
                    //hotDrama
                    setHotDramaTag(tip)
                "2" ->
                    //newDrama
                    setNewDramaTag(tip)
                else -> {
                }
            }
        }
    }

    /**
     * The icon is shown before the load is requested. The explicit null check and `!!` are needed
     * because tvkVideoIcon is a mutable property, which blocks smart casting.
     */
    fun setVideoIcon(url: String?) {
        if (url == null || url.isEmpty()) {
            tvkVideoIcon?.visibility = View.GONE
        } else {
            tvkVideoIcon?.visibility = View.VISIBLE
            if (tvkVideoIcon != null)
                ImageLoader2.getInstance().load(context, url, tvkVideoIcon!!)
        }
    }

    /**
     * The icon is made square by using width for both sides. The existing params object is changed
     * and reassigned so the view lays out again.
     */
    fun setVideoIconSize(width: Int) {
        val layoutParams = tvkVideoIcon?.layoutParams
        layoutParams?.width = width
        layoutParams?.height = width
        tvkVideoIcon?.layoutParams = layoutParams
    }

    fun setVipIcon(url: String?) {
        if (url == null || url.isEmpty()) {
            tvkVipIcon?.visibility = View.GONE
        } else {
            tvkVipIcon?.visibility = View.VISIBLE
            if (tvkVipIcon != null)
                ImageLoader2.getInstance().load(context, url, tvkVipIcon!!)
        }
    }

    /**
     * This gives a portrait 3:4 cover, with height width * 4 / 3 in integer division: 300 gives
     * 400 and 100 gives 133.
     */
    fun setWidth(width: Int) {
        coverWidth = width
        coverHeight = width * 4 / 3
        val layoutParams = ConstraintLayout.LayoutParams(coverWidth, coverHeight)
        cover?.setLayoutParams(layoutParams)
    }

    /**
     * This gives a landscape cover with height width * 44 / 75, truncated: 300 gives 176 and 100
     * gives 58 (4400 / 75).
     */
    fun setWidthForHorizontal(width: Int) {
        coverWidth = width
        coverHeight = width * 44 / 75
        val layoutParams = ConstraintLayout.LayoutParams(coverWidth, coverHeight)
        cover?.setLayoutParams(layoutParams)
    }

    /**
     * A resId of 0 is treated as no resource and hides the icon.
     */
    fun setIcon(resId: Int) {
        if (resId == 0) {
            icon?.visibility = View.GONE
        } else {
            icon?.visibility = View.VISIBLE
            icon?.setImageResource(resId)
        }
    }

    fun setLeftTip(tip: String?) {
        if (tip == null || tip.isEmpty()) {
            leftTip?.visibility = View.GONE
        } else {
            leftTip?.visibility = View.VISIBLE
            leftTip?.text = tip
        }
    }

    /**
     * Title and message are handled independently, so either can be hidden while the other shows.
     */
    fun setMsg(titleStr: String?, msgStr: String?) {
        if (TextUtils.isEmpty(titleStr)) {
            title?.visibility = View.GONE
        } else {
            title?.visibility = View.VISIBLE
            title?.text = titleStr
        }
        if (TextUtils.isEmpty(msgStr)) {
            msg?.visibility = View.GONE
        } else {
            msg?.visibility = View.VISIBLE
            msg?.text = msgStr
        }
    }

    /**
     * Unlike the URL overload, this always shows the icon and sets the drawable directly without
     * going through the image loader.
     */
    fun setVideoIcon(drawable: Drawable) {
        tvkVideoIcon?.visibility = View.VISIBLE
        tvkVideoIcon?.setImageDrawable(drawable)
    }

}
