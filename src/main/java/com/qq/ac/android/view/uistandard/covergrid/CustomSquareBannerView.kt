/*
 * Shows one full-screen-width banner image whose height follows aspectRatio. Both constructors
 * inflate the layout and size the image, and setMsg then loads a picture URL into it.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.qq.ac.android.R
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.themeview.ThemeImageView

class CustomSquareBannerView : RelativeLayout {

    var pic: ThemeImageView? = null

    private var aspectRatio: Float = 1f

    constructor(context: Context): super(context) {
        init()
    }

    constructor(context: Context, attr: AttributeSet): super(context, attr) {
        init()
    }

    fun init() {
        LayoutInflater.from(context).inflate(R.layout.layout_custom_square_banner, this)
        pic = findViewById<View>(R.id.pic) as ThemeImageView

        // The layout must give pic LinearLayout params, or this cast throws ClassCastException.
        val layoutParams = pic?.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = ScreenUtils.getScreenWidth()
        // With aspectRatio 1, a screen 1080 pixels wide gives a 1080 by 1080 image.
        layoutParams.height = (layoutParams.width * aspectRatio).toInt()
        pic?.layoutParams = layoutParams
    }

    fun setMsg(pic_url: String) {
        ImageLoaderHelper.getInstance().loadImage(context, pic_url, pic)
    }

}
