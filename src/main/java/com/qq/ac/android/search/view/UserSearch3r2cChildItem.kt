/*
 * Renders one result card: a cover picture, title, description and an optional type icon, all read
 * from the view of the DySubViewActionBase passed to setData.
 */
package com.qq.ac.android.search.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class UserSearch3r2cChildItem : ConstraintLayout {
    private var coverView: RoundImageView? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var typeIconView: ImageView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        LayoutInflater.from(getContext()).inflate(
            LayoutRes2.layout_search_3r2c_item,
            this
        )
        coverView = findViewById(ViewIds.cover)
        titleView = findViewById(ViewIds.title)
        descView = findViewById(ViewIds.desc)
        typeIconView = findViewById(ViewIds.type_icon)
        // The corner rounding is set once here and stays for every later setData on this view.
        coverView?.setBorderRadiusInDP(2)
    }

    private fun setIcon(action: DySubViewActionBase?) {
        val iconUrl = action?.view?.icon
        // TextUtils.isEmpty treats null and empty alike. INVISIBLE rather than GONE keeps the
        // icon's space, so views constrained to it do not move.
        if (TextUtils.isEmpty(iconUrl)) {
            typeIconView?.setVisibility(INVISIBLE)
        } else {
            typeIconView?.setVisibility(VISIBLE)
            ImageLoader2.getInstance()
                .load(context, action?.view?.icon, typeIconView)
        }
    }


    fun setData(action: DySubViewActionBase?) {
        // A null action or field passes null to the loader and clears both texts, since TextView
        // shows null text as empty.
        ImageLoader2.getInstance().load(context, action?.view?.pic, coverView)
        titleView?.text = action?.view?.title
        descView?.text = action?.view?.description
        setIcon(action)
    }
}
