/*
 * A selectable challenge option card: it inflates its layout on construction and caches the child
 * views, then redraws the icon, description text, title and background whenever its data or
 * selection changes. setData must run before setItemSelected or getData, because infoData is
 * lateinit and both of them end up reading it; calling them first throws
 * UninitializedPropertyAccessException.
 */
package com.qq.ac.android.challenge.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.DrawableRes
import com.qq.ac.android.LayoutRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

/**
 * 挑战选项
 */
class ChallengeOptions : ConstraintLayout {
    // 是否当前项被选中
    private var itemSelected = false
    private lateinit var iconBackground: View
    private lateinit var icon: ImageView
    private lateinit var reward: TextView
    private lateinit var title: TextView
    /**
     * Assigned only in setData; updateViews and getData both read it without a check.
     */
    private lateinit var infoData: DySubViewActionBase

    constructor(context: Context) : super(context) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews()
    }

    /**
     * 初始化视图
     */
    private fun setupViews() {
        // Inflating with this as the root attaches the layout's children directly to this view,
        // which is why findViewById below can find them.
        LayoutInflater.from(context).inflate(LayoutRes.challenge_options, this)
        // 初始化子view
        iconBackground = findViewById(ViewIds.icon_background)
        icon = findViewById(ViewIds.icon)
        reward = findViewById(ViewIds.reward)
        title = findViewById(ViewIds.title)
    }

    /**
     * 更新卡片
     */
    private fun updateViews() {
        val context = context
        // Null-safe access through view means that if infoData.view is null, the icon, reward and
        // title all receive null.
        ImageLoader.getInstance().load(context, infoData.view?.icon, icon)
        reward.text = infoData.view?.description
        title.text = infoData.view?.title

        // The background of the icon is the only visual sign of selection.
        if (itemSelected) {
            iconBackground.setBackgroundResource(DrawableRes.challenge_options_select_bg)
        } else {
            iconBackground.setBackgroundResource(DrawableRes.challenge_options_unselect_bg)
        }
    }

    fun isItemSelected(): Boolean {
        return itemSelected
    }

    /**
     * 更新数据
     */
    @JvmName("setData")
    fun setData(data: DySubViewActionBase) {
        infoData = data
        updateViews()
    }

    @JvmName("getData")
    fun getData(): DySubViewActionBase {
        return infoData
    }

    /**
     * 设置选项的选中状态
     */
    fun setItemSelected(itemSelected: Boolean) {
        // Every selection change runs the full updateViews, which also reloads the icon and resets
        // both texts.
        this.itemSelected = itemSelected
        updateViews()
    }
}
