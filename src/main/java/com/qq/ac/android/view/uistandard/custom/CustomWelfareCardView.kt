/*
 * Builds a welfare card for the home feed and reports its events to an optional
 * OnWelfareCardListener. Construction inflates the layout and sizes the image, title and icon
 * against a 375-unit design width. It then calls onCardReady on the listener given to the
 * constructor. setData passes the data to HomeItemComposeView, loads view.pic and view.icon, and
 * fills the texts. It also attaches an icon click handler that forwards to onActionClick.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class CustomWelfareCardView(context: Context, var onWelfareCardListener: OnWelfareCardListener?) : HomeItemComposeView(context) {

    private lateinit var picView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var iconView: ImageView
    private lateinit var iconTextView: TextView

    /**
     * 375 divided by screen width; each size is a design value divided by this. For example, a
     * width of 750 gives 0.5, so the 205 image height becomes 410, and toInt truncates any
     * fraction.
     */
    private val scale: Float

    init {
        LayoutInflater.from(context).inflate(R.layout.view_custom_welfare_card, this)
        picView = findViewById(R.id.pic)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        iconView = findViewById(R.id.icon)
        iconTextView = findViewById(R.id.icon_text)
        scale = 375f / DensityUtil.getScreenWidth()
        setPicHeight()
        setTitleMargins()
        setIconMargins()
        // Fires last, so the listener sees a fully sized card. A listener assigned later through
        // the property is not told about readiness.
        onWelfareCardListener?.onCardReady()
    }

    private fun setPicHeight() {
        val layoutParams = picView.layoutParams
        layoutParams.height = (205f / scale).toInt()
        picView.layoutParams = layoutParams
    }

    private fun setIconMargins() {
        val params = iconView.layoutParams as ConstraintLayout.LayoutParams
        params.marginEnd = (50f / scale).toInt()
        params.bottomMargin = (17.5f / scale).toInt()
        iconView.layoutParams = params
    }

    private fun setTitleMargins() {
        val params = titleView.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = (46.5f / scale).toInt()
        titleView.layoutParams = params
    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        ImageLoader.getInstance()
                .load(context, data.view?.pic, picView)
        setUpText(data)
        ImageLoader.getInstance()
                .load(context, data.view?.icon, iconView)
        // The empty-string fallback means a missing decoration clears any text left from earlier
        // data.
        iconTextView.text = data.view?.decoration ?: ""
        // Each setData call replaces this handler. It reads moduleIndex and moduleId when clicked
        // and passes view.button as jumpUrl.
        iconView.setOnClickListener {
            onWelfareCardListener?.onActionClick(
                    moduleIndex,
                    moduleId,
                    data.view?.button,
                    2
            )
        }
    }

    private fun setUpText(data: DynamicViewData) {
        titleView.text = data.view?.title
        descriptionView.text = data.view?.description
    }

    /**
     * Card接口处理器
     *
     */
    interface OnWelfareCardListener {
        fun onActionClick(moduleIndex: Int, moduleId: String?, jumpUrl: String?, type: Int)

        fun onLoginStateChanged(isLogin: Boolean)

        fun onCardReady()
    }

    companion object

}
