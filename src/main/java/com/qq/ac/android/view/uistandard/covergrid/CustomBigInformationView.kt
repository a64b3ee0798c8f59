/*
 * Shows a single picture whose size the caller sets: setWidth fixes the width and derives the
 * height from a ratio that setScale can change beforehand. The picture URL goes straight to the
 * image loader.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.themeview.ThemeImageView
import app.image.ImageLoader2

class CustomBigInformationView : RelativeLayout {
    var pic: ThemeImageView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        initView()
    }

    fun initView() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_custom_big_information, this)
        pic = findViewById(ViewIds.pic)
    }

    fun setMsg(picUrl: String, index: Int) {
        ImageLoader2.getInstance().loadInto(context, picUrl, pic)
    }

    fun setWidth(width: Int) {
        val pictLayout = pic?.layoutParams as LayoutParams
        pictLayout.run {
            this.width = width
            // Example: width 300 gives 300 × 0.9395555 ≈ 281.9, truncated to 281.
            this.height = (width * scale).toInt()
            pic?.layoutParams = this
        }

    }

    /**
     * Affects only later setWidth calls; a size already set is not recomputed.
     */
    fun setScale(scale: Float) {
        this.scale = scale
    }

    // Height-to-width ratio of the picture
    private var scale = 0.9395555f
}
