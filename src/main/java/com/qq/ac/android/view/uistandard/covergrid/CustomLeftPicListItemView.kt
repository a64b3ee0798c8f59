/*
 * Shows a list row with a cover picture on the left, a title, a description, a tag line and a
 * fixed tag label. Both constructors inflate the view binding straight into this layout, so
 * setData can fill its views any time after construction.
 */
package com.qq.ac.android.view.uistandard.covergrid

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.databinding.CustomLeftPicListItemViewBinding
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import app.image.ImageLoader

class CustomLeftPicListItemView : ConstraintLayout {

    val binding: CustomLeftPicListItemViewBinding

    constructor(context: Context) : super(context) {
        binding = CustomLeftPicListItemViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.pic.setBorderRadiusInDP(6)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = CustomLeftPicListItemViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.pic.setBorderRadiusInDP(6)
    }

    /**
     * Joins the tags with " | ", so ["a", "b", "c"] gives "a | b | c"; a null view or tag list
     * gives an empty string.
     */
    private fun buildTagText(data: DySubViewActionBase): String {
        val sb = StringBuilder()
        data.view?.tags?.forEachIndexed { index, s ->
            if (index != 0) {
                sb.append(" | ")
            }
            sb.append(s)
        }
        return sb.toString()
    }

    fun setData(data: DySubViewActionBase) {
        val imageLoader = ImageLoader.getInstance(context)
        imageLoader.displayCover(data.view?.pic, binding.pic)
        binding.title.text = data.view?.title
        binding.desc.text = data.view?.description
        binding.msg.text = buildTagText(data)
        // The label is the same text for every item, whatever the data holds.
        binding.tagView.setTagText("小说")
    }
}
