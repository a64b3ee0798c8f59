/*
 * Shows a wide rounded banner image with an optional bold caption. initView inflates the layout,
 * rounds the image, bolds the caption and sizes the image to the screen width minus 24 dp, with
 * the height taken from ratio. setMsg then loads the image URL and shows or hides the caption,
 * while setCorner and setCornerRadiusInDP reshape the image corners.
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
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.themeview.ThemeTextView

class  CustomSmallBannerView : RelativeLayout {

    var pic: RoundImageView? = null
    var msg: ThemeTextView? = null
    // height / width of the banner image
    private var ratio = 0.32857144f

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    fun initView() {
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(LayoutRes2.layout_custom_small_banner, this)
        pic = findViewById(ViewIds.pic)
        // The layout must contain the image under ViewIds.pic, or this throws.
        pic!!.setBorderRadiusInDP(4)

        msg = findViewById<View>(ViewIds.msg) as ThemeTextView
        // A null typeface with Typeface.BOLD gives the default font in bold.
        msg?.setTypeface(null, Typeface.BOLD)

        (pic?.layoutParams as LinearLayout.LayoutParams)?.let {
            // Example: on a 1080 px screen at density 3 the 24 dp take 72 px, leaving 1008 px, and
            // the height is 1008 * ratio, truncated.
            it.width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(context, 24f)
            it.height = (it.width * ratio).toInt()
            pic?.layoutParams = it
        }
    }

    fun setCorner(cornerType: CornerType) {
        when (cornerType) {
            // Each corner type maps to a fixed value that is passed to the image's setCorner.
            CustomSmallBannerView.CornerType.top -> pic?.setCorner(3)
            CustomSmallBannerView.CornerType.all -> pic?.setCorner(15)
        }
    }

    fun setCornerRadiusInDP(radius: Int) {
        pic?.setBorderRadiusInDP(radius)
    }

    fun setMsg(picUrl: String, msgStr: String?) {

        // The image load is requested on each call, and the caption is set separately below.
        ImageLoader2.getInstance().loadInto(context, picUrl, pic)

        if (TextUtils.isEmpty(msgStr)) {
            msg?.visibility = View.GONE
        } else {
            msg?.visibility = View.VISIBLE
            msg?.text = msgStr
        }
    }

    public enum class CornerType {
        all,
        top
    }

}
