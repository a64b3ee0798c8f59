/*
 * Shows a banner picture: on creation it inflates layout_custom_banner, sizes the picture to the
 * given pixel width and height, and rounds it when radius is positive; setMsg then loads a URL
 * into it.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView

class CustomBannerView(context: Context,width:Int,height:Int,radius:Int) : RelativeLayout(context) {
    var pic: RoundImageView? = null

    init{
        LayoutInflater.from(context).inflate(LayoutRes2.layout_custom_banner, this)
        pic = findViewById<RoundImageView>(ViewIds.pic)
        // LinearLayout.LayoutParams replace the inflated ones, so the given width and height, in
        // pixels, decide the picture size.
        pic?.layoutParams = LinearLayout.LayoutParams(width,height)
        // A radius of 0 or below leaves the corners as the layout defines them.
        if(radius > 0){
            pic?.setBorderRadiusInDP(radius)
        }
    }

    fun setMsg(picUrl:String){
        ImageLoader2.getInstance().loadInto(context, picUrl, pic)
    }
}
