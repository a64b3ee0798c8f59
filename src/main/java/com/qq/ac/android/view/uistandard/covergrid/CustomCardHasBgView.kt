/*
 * Shows a card picture with rounded corners and an optional title whose colour is given as a
 * string. setMsg loads the picture and fills or hides the title; setWidth sizes the picture,
 * taking the height from a fixed height-to-width ratio.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import app.image.ImageLoader2

class CustomCardHasBgView : LinearLayout {
    var card: CardView? = null
    var pic: RoundImageView? = null
    var title: ThemeTextView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_custom_card_has_bg_view, this)
        card = findViewById(ViewIds.card)
        pic = findViewById(ViewIds.pic)
        pic?.setBorderRadiusInDP(4)
        pic?.setCorner(3)
        title = findViewById(ViewIds.title)
    }

    fun setMsg(picUrl: String, titleStr: String?, colour: String?) {
        ImageLoader2.getInstance().loadInto(context, picUrl, pic)
        if (TextUtils.isEmpty(titleStr)) {
            title?.visibility = View.GONE
        } else {
            title?.visibility = View.VISIBLE
            title?.text = titleStr
            // An empty colour skips this. Color.parseColor throws IllegalArgumentException on a
            // string it cannot read, and that is caught. In both cases the title keeps the colour
            // it already had.
            if (!TextUtils.isEmpty(colour)) {
                try {
                    title?.setTextColor(Color.parseColor(colour))
                } catch (e: Exception) {
                    //ignore error
                }
            }
        }
    }

    fun setWidth(width: Int) {
        // Requires the picture's parent to be a FrameLayout. Example: width 350 gives height 350 ×
        // 0.5860058 ≈ 205.1, truncated to 205.
        val pictLayout = pic?.layoutParams as FrameLayout.LayoutParams
        pictLayout.run {
            this.width = width
            this.height = (width * scale).toInt()
            pic?.layoutParams = this
        }
    }

    // Height-to-width ratio of the picture
    private var scale = 0.5860058f
}
