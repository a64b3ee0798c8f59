/*
 * Wraps one SquareWithRightTextView with 12dp side margins and passes it the first item's picture,
 * title, description, button, click listener and position. An empty list collapses this view to
 * goneLayoutParams and skips super.setData. mLastInModule is public and must be set before
 * setData, because setData is where its value is passed on.
 */
package com.qq.ac.android.view.uistandard.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.HomeItemCommonView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.SquareWithRightTextView

class CustomOneSquareWithTextView : HomeItemCommonView {

    /**
     * Initialized above init, so the margins hold their 12dp pixel values when init builds the
     * layout params.
     */
    private var leftMargin: Int = ScreenUtils.dpToPx(12F).toInt()
    private var rightMargin: Int = ScreenUtils.dpToPx(12F).toInt()

    var mLastInModule: Boolean = false

    /**
     * Assigned in init, which runs for both constructors.
     */
    private var squareView: SquareWithRightTextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        squareView = SquareWithRightTextView(getContext())
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = leftMargin
        layoutParams.rightMargin = rightMargin
        addView(squareView, layoutParams)
    }

    override fun setData(itemData: List<DySubViewActionBase>) {
        if (itemData.isEmpty()) {
            layoutParams = goneLayoutParams
            // Returning here leaves squareView holding whatever data it was last given.
            return
        }
        super.setData(itemData)
        val data = itemData[0].view
        // indexInModule comes from the superclass and, with mLastInModule, tells the child view
        // where it sits in its module.
        squareView.setViewData(
            data?.pic,
            data?.title,
            data?.description,
            data?.button,
            ItemClickListener(clickListener, itemData[0]),
            indexInModule,
            mLastInModule
        )
    }
}
