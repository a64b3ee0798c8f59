/*
 * Supplies a placeholder child for the dynamic view system that takes up no space: construction
 * hides it at once, and the four DynamicChildView methods do nothing, returning null data or an
 * empty list.
 */
package com.qq.ac.android.view.dynamicview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import app.dynamicview.DynamicChildView

class DyViewDisplayNone(context: Context) : View(context), DynamicChildView {

    init {
        setVisibility(false)
    }

    override fun getData(): DynamicViewData? = null
    override fun setData(dynamicViewData: DynamicViewData) = Unit
    override fun getVisiableChildList() = ArrayList<DySubViewActionBase>()
    override fun clearState() = Unit

    /**
     * 设置视图显示状态：显示/隐藏
     */
    fun setVisibility(isVisible: Boolean) {
        // A new RecyclerView.LayoutParams replaces whatever the view held before. Hiding also sets
        // width and height to 0 rather than relying on GONE alone, while showing uses full width
        // and wrapped height.
        val params: RecyclerView.LayoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView
            .LayoutParams.WRAP_CONTENT)
        if (isVisible) {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT
            params.width = RecyclerView.LayoutParams.MATCH_PARENT
            this.visibility = View.VISIBLE
        } else {
            this.visibility = View.GONE
            params.height = 0
            params.width = 0
        }
        layoutParams = params
    }
}
