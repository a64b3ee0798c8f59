/*
 * Builds one tag cell from a layout that holds a title text and an icon, sized so that three cells
 * fit across the screen. The adapter styles or replaces those two views through the setters while
 * binding.
 */
package com.qq.ac.android.hometag.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils

class HomeTagItemView : ConstraintLayout {
    private lateinit var titleView: TextView
    private lateinit var iconView: ImageView

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(LayoutIds.home_tag_view, this)
        titleView = findViewById(ViewIds.text)
        iconView = findViewById(ViewIds.icon)
        // Three columns share the screen width minus 56dp. For example, with a 1080 px width and
        // 56dp converting to 168 px, each cell is (1080 - 168) / 3 = 304 px wide and 44dp high.
        val width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(FrameworkApplication.getInstance(),56F))/3
        layoutParams = ViewGroup.LayoutParams(width, ScreenUtils.dpToPx(44F))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutIds.home_tag_view, this)
        titleView = findViewById(ViewIds.text)
        iconView = findViewById(ViewIds.icon)
        val width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPxWithContext(FrameworkApplication.getInstance(),56F))/3
        layoutParams = ViewGroup.LayoutParams(width, ScreenUtils.dpToPx(44F))
    }

    fun getIcon(): ImageView {
        return iconView
    }

    fun getTextView(): TextView {
        return titleView
    }

    /**
     * Only replaces the stored reference; the new view is not added to this layout, but later icon
     * setters act on it.
     */
    fun setIcon(icon: ImageView) {
        iconView = icon
    }

    fun setIconVisible(isVisible: Boolean) {
        iconView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setText(title: String) {
        titleView.text = title
    }

    /**
     * The background goes on the title text, not on the whole cell.
     */
    fun setTextBackground(resId: Int) {
        titleView.setBackgroundResource(resId)
    }

    fun setTextEnable(enable: Boolean) {
        titleView.isEnabled = enable
    }
    /**
     * Like setIcon(ImageView), this only swaps the reference that later text setters use.
     */
    fun setTextView(textView: TextView) {
        titleView = textView
    }

    fun setIcon(resId:Int) {
        iconView.setImageResource(resId)
    }

    companion object {
    }
}
