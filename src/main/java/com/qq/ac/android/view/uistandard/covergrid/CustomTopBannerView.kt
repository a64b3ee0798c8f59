/*
 * Shows a single image stretched to the full screen width, with its height set in initView to
 * three quarters of that width; setMsg only loads an image URL into it.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.themeview.ThemeImageView

class CustomTopBannerView : LinearLayout {

    var pic: ThemeImageView? = null
    private var ratio = 0.75f

    constructor(context: Context): super(context){
        initView()
    }

    constructor(context: Context, attr: AttributeSet): super(context, attr){
        initView()
    }

    fun initView(){
        val inflater = LayoutInflater.from(getContext())
        inflater.inflate(LayoutRes2.layout_custom_top_banner, this)
        pic = findViewById<View>(ViewIds.pic) as ThemeImageView
        (pic?.layoutParams as LinearLayout.LayoutParams)?.let {
            it.width = ScreenUtils.getScreenWidth()
            // Example: a 1080 px wide screen gives a height of 1080 * 0.75 = 810 px.
            it.height = (it.width* ratio).toInt()
            pic?.layoutParams = it
        }
    }

    fun setMsg(picUrl: String){
        // No text is shown here; this only requests the image for pic.
        ImageLoader2.getInstance().loadInto(context, picUrl, pic)
    }

}
