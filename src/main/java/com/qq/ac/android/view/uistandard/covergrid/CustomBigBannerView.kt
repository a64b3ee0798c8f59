/*
 * Shows a wide banner picture with rounded corners and an optional bold caption below it. Each
 * constructor calls initView, which inflates the layout into this view and sizes the picture once
 * from the screen width; setMsg later loads the picture and shows or hides the caption.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.themeview.ThemeTextView
import app.image.ImageLoader2

class CustomBigBannerView : RelativeLayout {
    var pic: RoundImageView? = null
    var msg: ThemeTextView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_custom_big_banner, this)
        pic = findViewById<View>(ViewIds.pic) as RoundImageView
        msg = findViewById<View>(ViewIds.msg) as ThemeTextView
        msg?.setTypeface(null, Typeface.BOLD)
        pic?.setBorderRadiusInDP(4)
        // Requires the picture's parent in the inflated layout to be a LinearLayout, otherwise
        // this cast throws.
        val layoutParams = pic?.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(context, 24f)
        // Example: a 1008px width gives 1008 × 0.5868946 ≈ 591.6, truncated to 591. scale is
        // already set because property initializers run before this constructor body calls
        // initView.
        layoutParams.height = (layoutParams.width * scale).toInt()
        pic?.layoutParams = layoutParams
    }

    fun setMsg(picUrl: String, msgStr: String?) {
        ImageLoader2.getInstance().loadInto(context, picUrl, pic)
        // Null and empty text both hide the caption, and both branches set visibility, so a repeat
        // call never keeps the earlier state.
        if (TextUtils.isEmpty(msgStr)) {
            msg?.visibility = View.GONE
        } else {
            msg?.visibility = View.VISIBLE
            msg?.text = msgStr
        }
    }

    // Height-to-width ratio of the picture
    private var scale = 0.5868946f
}
