/*
 * Shows one card game entry as a cover picture with a title and a subtitle, inflated from its view
 * binding into this ConstraintLayout.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.bean.httpresponse.CardGameInfo
import com.qq.ac.android.databinding.ComicDetailCardGameItemBinding
import app.image.ImageLoader2 as ImageLoader

class ComicDetailCardGameItem : ConstraintLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    /**
     * Inflating with attachToParent set to true makes this view the binding's parent, so the item
     * needs no separate addView. The cover corners are rounded to 4dp once, in init.
     */
    private val layout: ComicDetailCardGameItemBinding = ComicDetailCardGameItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        layout.pic.setBorderRadiusInDP(4)
    }

    fun setData(info: CardGameInfo) {
        layout.title.text = info.title
        layout.desc.text = info.subTitle
        ImageLoader.getInstance().loadImage(context, info.coverPic, layout.pic)
    }
}
