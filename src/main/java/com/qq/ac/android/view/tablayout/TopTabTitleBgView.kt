/*
 * Shows a top tab as a title whose look follows the TextView's selected flag. It implements
 * TopTabItem with no scaling or animation: setSelectedState, animateSelect and animateDeselect
 * only set that flag, and the scale is ignored.
 */
package com.qq.ac.android.view.tablayout

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import resources.R
import app.tabs.TopTabItem

class TopTabTitleBgView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr), TopTabItem {

    /** 预留 mini 风格开关。 */
    override var useMiniStyle: Boolean = false
    private val titleView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_top_tab_title_bg, this)
        titleView = findViewById(R.id.tv_title)
    }

    override fun setSelectedState(selected: Boolean, scale: Float?) {
        titleView.isSelected = selected
    }

    fun setTitle(title: String): TopTabTitleBgView {
        // An empty title keeps the text the view already has.
        if (!TextUtils.isEmpty(title)) {
            titleView.text = title
        }
        return this
    }

    override fun animateSelect() {
        titleView.isSelected = true
    }

    override fun animateDeselect() {
        titleView.isSelected = false
    }

    override fun onResume() {
        // do nothing
    }

    override fun onPause() {
        // do nothing
    }

    override fun getView(): View {
        return this
    }
}
