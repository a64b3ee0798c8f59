/*
 * Shows one flower entry as a themed layout with a rounded cover image above a description line.
 * Each constructor inflates the item layout into this view, finds the cover and text views, and
 * rounds the cover. setData stores the flower and loads its cover. setDes sets the title, adding a
 * badge icon when the flower's flag is 2, and then colours the text by selection. The two calls
 * are separate, so a caller that wants both the cover and the text must call both.
 */
package com.qq.ac.android.view.activity.videodetail.component

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.ImageLoader2
import app.span.IconSpan
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.AnimationInfo
import com.qq.ac.android.utils.ThemeColors
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.activity.videodetail.TVKVideoDetailActivity
import com.qq.ac.android.view.themeview.ThemeRelativeLayout

class FlowerItemView : ThemeRelativeLayout {
    /**
     * Holds the last flower passed to setData and stays null until then; setDes does not update
     * it.
     */
    var mFlowerData: AnimationInfo.Flower? = null
    var mOnItemOperateCallback: TVKVideoDetailActivity.VideoDetailListener? = null
    lateinit var mIvCoverView: RoundImageView
    lateinit var mTvDesView: TextView;

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext())
            .inflate(LayoutRes2.item_anim_flower, this)
        mIvCoverView = findViewById(ViewIds.flower_cover)
        mTvDesView = findViewById(ViewIds.flower_desc)

        // The two-argument constructor repeats this setup, so any change here must be made in both
        // constructors.
        mIvCoverView.setBorderRadiusInDP(6)

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext())
            .inflate(LayoutRes2.item_anim_flower, this)

        mIvCoverView = findViewById(ViewIds.flower_cover)
        mTvDesView = findViewById(ViewIds.flower_desc)

        mIvCoverView.setBorderRadiusInDP(6)

    }

    /**
     * Selected items use the product colour and all others use text colour 3, and both are
     * resolved from the theme each time.
     */
    private fun setUpDesTextColor(isSelect: Boolean) {
        if (isSelect) {
            mTvDesView.setTextColor(ContextCompat.getColor(context, ThemeColors.getProductColor()))
        } else {
            mTvDesView.setTextColor(ContextCompat.getColor(context, ThemeColors.getTextColor3()))
        }
    }

    fun setData(flower: AnimationInfo.Flower) {
        this.mFlowerData = flower
        ImageLoader2.getInstance().load(context, flower.coverUrl, mIvCoverView)
    }

    fun setDes(flower: AnimationInfo.Flower, isSelect: Boolean) {
        if (flower.isFlag == 2) {
            // Replace the leading placeholder character with the "unique" badge icon
            val cartoonSpan: IconSpan = IconSpan(
                context,
                DrawableRes2.anim_unique
            )
            // The title begins after the space, so only the leading character is covered by the
            // icon.
            val spanText: SpannableString = SpannableString("标 ${flower.vidTitle}")
            // The span covers only index 0, and with EXCLUSIVE_INCLUSIVE, text inserted right
            // after it would be absorbed into the span.
            spanText.setSpan(cartoonSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            mTvDesView.setText(spanText)
        } else {
            mTvDesView.text = flower.vidTitle
        }

        // This runs on both branches, so the colour always follows isSelect even when only the
        // selection has changed.
        setUpDesTextColor(isSelect)
    }

}
