/*
 * Shows a received-welfare card as a home feed item. Each constructor inflates the same layout and
 * caches its image and text views. It then scales the image height and the title block margins
 * from values drawn for a 375-unit-wide design to the current screen width. setData first passes
 * the data to HomeItemComposeView, then loads view.pic into the image and fills the title and
 * description. The sizing runs only once, at construction, so it reflects the screen width at that
 * moment.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.qq.ac.android.R
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.android.view.dynamicview.HomeItemComposeView
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

class CustomWelfareCardReceivedView : HomeItemComposeView {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_welfare_card_received, this)
        picView = findViewById(R.id.pic)
        titleLayout = findViewById(R.id.title_layout)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        scale = 375f / DensityUtil.getScreenWidth()
        setPicHeight()
        setTitleLayoutMargins()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_welfare_card_received, this)
        picView = findViewById(R.id.pic)
        titleLayout = findViewById(R.id.title_layout)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        scale = 375f / DensityUtil.getScreenWidth()
        setPicHeight()
        setTitleLayoutMargins()
    }

    private lateinit var picView: ImageView
    private lateinit var titleLayout: ConstraintLayout
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView

    /**
     * Design width divided by screen width, so dividing a design value by it scales that value up
     * to the screen. For example, a width of 750 gives 0.5, which turns the 132 image height into
     * 264; toInt truncates any fraction.
     */
    private val scale: Float

    /**
     * Must run after findViewById has set picView. Writing layoutParams back is what applies the
     * new height.
     */
    private fun setPicHeight() {
        val layoutParams = picView.layoutParams
        layoutParams.height = (132f / scale).toInt()
        picView.layoutParams = layoutParams
    }

    private fun setTitleLayoutMargins() {
        val params = titleLayout.layoutParams as ConstraintLayout.LayoutParams
        params.marginEnd = (66f / scale).toInt()
        params.topMargin = (50f / scale).toInt()
        titleLayout.layoutParams = params
    }

    override fun setData(data: DynamicViewData) {
        super.setData(data)
        ImageLoader.getInstance()
                .load(context, data.view?.pic, picView)
        setUpText(data)
    }

    private fun setUpText(data: DynamicViewData) {
        titleView.text = data.view?.title
        // The description view shows view.decoration rather than a description field.
        descriptionView.text = data.view?.decoration
    }

    companion object

}
