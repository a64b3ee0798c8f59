/*
 * Shows one large picture in a FrameLayout: every constructor inflates layout_big_pic and finds
 * its image view, and setPic loads a URL into it through ImageLoader2.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds

class BigPicView : FrameLayout {
    private var imageView: ImageView

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_big_pic, this)
        imageView = findViewById(ViewIds.image_view)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_big_pic, this)
        imageView = findViewById(ViewIds.image_view)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        LayoutInflater.from(context).inflate(LayoutRes2.layout_big_pic, this)
        imageView = findViewById(ViewIds.image_view)
    }

    fun setPic(url:String?){
        // A null or empty URL skips the load, leaving whatever image the view already showed.
        if(!TextUtils.isEmpty(url)){
            ImageLoader2.getInstance().load(context, url, imageView)
        }
    }
}
