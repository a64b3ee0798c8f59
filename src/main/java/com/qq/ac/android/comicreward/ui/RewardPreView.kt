/*
 * Shows a blind-box reward preview with a picture, title and price line, and an optional animated
 * PAG version. setData may first apply the white style, then choose between a static image and a
 * PAG. If it has a PAG, the static picture shows until the animation has loaded.
 */
package com.qq.ac.android.comicreward.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.AppColor
import com.qq.ac.android.comicreward.request.BlindBoxRewardInfo
import com.qq.ac.android.databinding.RewardPreviewLayoutBinding
import com.qq.ac.android.pag.PagPlayCallback
import com.qq.ac.android.utils.toPx
import app.image.ImageLoader2 as ImageManager
import java.io.File

class RewardPreView : ConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val layout: RewardPreviewLayoutBinding by lazy {
        RewardPreviewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Changes the view's current layout params in place and sets them again so a new layout is
     * requested. The view must already have params, which it does once inflated into this parent.
     */
    private fun setSize(view: View, size: Int) {
        val newLayoutParams = view.layoutParams.apply {
            width = size
            height = size
        }
        view.layoutParams = newLayoutParams
    }

    /**
     * Gives both media views a square size of 70.toPx() and sets white title and price colours.
     */
    private fun applyStyle() {
        setSize(layout.pag, 70.toPx())
        setSize(layout.pic, 70.toPx())
        layout.title.setTextColor(resources.getColor(AppColor.white))
        layout.priceMsg.setTextColor(resources.getColor(AppColor.white_60))
    }

    fun setData(info: BlindBoxRewardInfo, white: Boolean = false) {
        // Passing false does not undo an earlier applyStyle, so a reused view keeps its white
        // style.
        if (white) {
            applyStyle()
        }
        // TextUtils.isEmpty treats null and "" alike, so either one shows only the static picture
        // and removes the PAG view's space.
        if (TextUtils.isEmpty(info.dynamicPagPic)) {
            layout.pic.visibility = View.VISIBLE
            layout.pag.visibility = View.GONE
            ImageManager.getInstance().load(layout.pic.context, info.pic, layout.pic)
        } else {
            layout.pic.visibility = View.VISIBLE
            ImageManager.getInstance().load(layout.pic.context, info.pic, layout.pic)
            // If loading fails the callback does nothing, so the static picture stays shown.
            layout.pag.loadPag(info.dynamicPagPic, true, 0, callback = object : PagPlayCallback {
                override fun onLoadSuccess(file: File) {
                    layout.pic.visibility = View.INVISIBLE
                    layout.pag.visibility = View.VISIBLE
                }

                override fun onLoadError(code: Int, e: Throwable?) {}

                override fun onPlayStart() {}

                override fun onPlayEnd() {}
            })
        }

        layout.title.text = info.title

        // With no description, the price line is built from getPrePrice() instead.
        layout.priceMsg.text = if (TextUtils.isEmpty(info.description))
            "价值${info.getPrePrice()}点券"
        else
            info.description
    }
}
