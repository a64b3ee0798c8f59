/*
 * Shows one fan entry: an avatar with rank decoration drawn by headRankLayout, plus a count
 * formatted by formatLargeCount. The binding is inflated lazily on the first setData call, so the
 * child views exist only after that call.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.qq.ac.android.databinding.LayoutFansItemViewBinding
import com.qq.ac.android.utils.StringFormatUtils2

class FansItemView : ConstraintLayout {

    /**
     * Inflating with attachToParent true places the layout's views directly under this
     * ConstraintLayout.
     */
    private val bindingLazy: Lazy<LayoutFansItemViewBinding> = lazy {
        LayoutFansItemViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val binding: LayoutFansItemViewBinding
        get() = bindingLazy.value

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setData(mtCount: Int, url: String, defaultRes: Int?, rankNo: Int) {
        binding.headRankLayout.setData(url, defaultRes, rankNo)
        binding.headRankLayout.setNormalSize(rankNo)
        binding.mtCount.text = StringFormatUtils2.formatLargeCount(mtCount.toLong())
    }
}
