/*
 * Wraps a RefreshRecyclerview and a footer frame holding an image, all inflated from
 * layout_swip_recycler_view into this RelativeLayout. Every constructor calls initViews, so the
 * three public fields are filled in as soon as construction finishes.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import viewres.R

class SwipRefreshRecyclerView : RelativeLayout {
    var recyclerView: RefreshRecyclerview?=null
    var footerFrame: RelativeLayout?=null
    var footerImage: ImageView?=null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // With this view passed as the root, the inflated views are attached here and the call
        // returns this view. The following findViewById calls therefore search this view's own
        // children.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_swip_recycler_view, this)
        recyclerView = view.findViewById<RefreshRecyclerview>(R.id.recycler)
        this.footerFrame = view.findViewById<RelativeLayout>(R.id.footer_frame)
        this.footerImage = view.findViewById<ImageView>(R.id.footer_image)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }


}
