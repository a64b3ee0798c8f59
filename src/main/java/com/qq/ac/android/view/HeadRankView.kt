/*
 * Shows three avatars for first, second and third place. Each constructor sizes them once: the
 * first is enlarged, and the other two use normal size with badges 2 and 3. setData then fills
 * them in order from a list of image urls.
 */
package com.qq.ac.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.qq.ac.android.databinding.LayoutHeadRankViewBinding

class HeadRankView : ConstraintLayout {
    private val layoutBinding = lazy {
        LayoutHeadRankViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }
    private val layout by layoutBinding
    /**
     * Creating this list inflates the binding before either constructor body runs. Its order
     * matches the 0-based rank that setData passes to each item.
     */
    private val items = listOf(layout.firstItem, layout.secondItem, layout.thirdItem)

    constructor(context: Context) : super(context) {
        //设置显示尺寸
        layout.firstItem.setFirstSize()
        layout.secondItem.setSecondSize()
        layout.thirdItem.setThirdSize()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        //设置显示尺寸
        layout.firstItem.setFirstSize()
        layout.secondItem.setSecondSize()
        layout.thirdItem.setThirdSize()
    }

    /**
     * 只显示第一
     */
    private fun showFirstOnly(defaultRes: Int?) {
        layout.firstItem.isVisible = true
        layout.secondItem.isInvisible = true
        layout.thirdItem.isInvisible = true
        layout.firstItem.showDefaultHead(defaultRes)
    }

    /**
     * 显示数据
     *
     * @param data 组头像地址的数据
     * @param defaultRes 默认头像资源，头像地址为空时显示该资源
     */
    fun setData(data: List<String>?, @DrawableRes defaultRes: Int?) {
        // Null or empty data shows only the first item, with a default head. The other two keep
        // their space, and later non-empty data does not change any visibility.
        if (data.isNullOrEmpty()) {
            showFirstOnly(defaultRes)
        } else {
            items.forEachIndexed { index, rankHeadItem ->
                rankHeadItem.setData(if (index < data.size) data[index] else "", defaultRes, index)
            }
        }
    }
}
