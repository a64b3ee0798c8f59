/*
 * Shows one large picture as a home-feed item. Each constructor first computes fixed dp sizes and
 * then adds a single BigPicView child that fills the width, is 461dp tall and has 6dp side
 * margins. setData binds only the first entry's picture and click action, and collapses the item
 * through goneLayoutParams when the list is empty.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.BigPicView

class CustomBigPicView : HomeItemCommonView {

    private var leftMargin = 0
    private var rightMargin = 0
    private var itemHeight = 0

    private lateinit var contentView: BigPicView

    /**
     * Reads itemHeight and both margins, so it must run after loadDimens. Otherwise the child is
     * added with zero height and no margins.
     */
    private fun addContentView() {
        contentView = BigPicView(context)
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight).apply {
            rightMargin = this@CustomBigPicView.rightMargin
            leftMargin = this@CustomBigPicView.leftMargin
        }
        addView(contentView, params)
    }

    private fun loadDimens() {
        leftMargin = ScreenUtils.dpToPx(6.0f)
        rightMargin = ScreenUtils.dpToPx(6.0f)
        ScreenUtils.dpToPx(4.0f)
        ScreenUtils.dpToPx(0.0f)
        itemHeight = ScreenUtils.dpToPx(461.0f)
    }

    override fun setData(data: List<DySubViewActionBase>) {
        if (data.isEmpty()) {
            layoutParams = goneLayoutParams
            return
        }
        super.setData(data)
        // Only the first entry is shown; any further entries in the list are ignored.
        contentView.setPic(data[0].view?.pic)
        setOnClickListener(ItemClickListener(clickListener, data[0]))
    }

    /**
     * loadDimens must come before addContentView, because addContentView sizes the child from the
     * values loadDimens sets.
     */
    constructor(context: Context) : super(context) {
        loadDimens()
        addContentView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadDimens()
        addContentView()
    }
}
