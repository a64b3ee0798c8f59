/*
 * Shows a home-feed item made of one large rounded cover image and an info panel with a title, a
 * description and an optional tag with update text. Each constructor inflates the layout into this
 * view and binds its children, and then sizes the cover from the screen width. setData fills the
 * view from the first action in the list, tints the info panel's background and sets the click
 * listener.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.image.ImageLoader2
import com.qq.ac.android.R
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class BgCustomBigPicView : HomeItemCommonView {
    lateinit var mCoverView: RoundImageView
    lateinit var mInfoLayout: ViewGroup
    lateinit var mTagView: TextView
    lateinit var mUpdateTimeView: TextView
    lateinit var mTitleView: TextView
    lateinit var mDesView: TextView

    companion object {}

    /**
     * The layout is inflated before initView because initView looks up children that exist only
     * after inflation.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_bg_custom_big_pic_layout, this)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_bg_custom_big_pic_layout, this)
        initView()
    }

    private fun initView() {
        mCoverView = findViewById(R.id.cover_img)
        mInfoLayout = findViewById(R.id.info_layout)
        mTagView = findViewById(R.id.tag_view)
        mUpdateTimeView = findViewById(R.id.update_time)
        mTitleView = findViewById(R.id.title)
        mDesView = findViewById(R.id.des)
        mCoverView.setBorderRadiusInDP(6)
        mCoverView.setCorner(3)
        updateCoverSize()
    }

    // Cover spans the screen width minus margins and keeps a fixed aspect ratio
    private fun updateCoverSize() {
        // Example: on a 1080px-wide screen where 24dp is 72px, the width is 1008 and the height is
        // 1008 / 1.715 = 587.76, truncated to 587.
        val trueWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(24f)
        val trueHeight = (trueWidth / 1.715f).toInt()
        mCoverView.layoutParams = ConstraintLayout.LayoutParams(trueWidth, trueHeight)
    }

    /**
     * A null, empty or unparsable colour string keeps the color_353535 default; a parse failure is
     * only logged.
     */
    private fun setUpInfoLayoutBackground(color: String?) {
        var right = resources.getColor(R.color.color_353535)
        if (!TextUtils.isEmpty(color)) {
            try {
                right = Color.parseColor(color)
            } catch (e: Exception) {
                LogUtil.error("comic", "style public_feeds_nr1c_default color invalid!")
            }
        }
        // mutate() lets this view change its background colour without changing other drawables
        // that share its state; a null background, or any other drawable type, is left unchanged.
        val drawable = mInfoLayout.background?.mutate()
        when (drawable) {
            is GradientDrawable -> {
                drawable.setColor(right)
            }
            is ColorDrawable -> {
                drawable.color = right
            }
        }
    }

    /**
     * The list must not be empty, because data[0] throws on an empty list; only the first element
     * is shown.
     */
    override fun setData(data: List<DySubViewActionBase>) {
        super.setData(data)
        ImageLoader2.getInstance().load(context, data[0].view?.pic, mCoverView)
        setUpInfoLayoutBackground(data[0].view?.background)
        mTitleView.text = data[0].view?.title
        mDesView.text = data[0].view?.description
        // The update text is shown only when a tag is present.
        if (TextUtils.isEmpty(data[0].view?.tag)) {
            mTagView.visibility = GONE
            mUpdateTimeView.visibility = GONE
        } else {
            mTagView.visibility = VISIBLE
            mTagView.text = data[0].view?.tag
            mUpdateTimeView.visibility = VISIBLE
            mUpdateTimeView.text = data[0].view?.tip
        }
        // Each call replaces the previous listener with one bound to the new first item.
        setOnClickListener(ItemClickListener(clickListener, data[0]))
    }
}
