package com.qq.ac.android.view.dynamicview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.view.callback.DynamicViewCallback
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction

/**
 * A module view of the home and user pages: it shows one DynamicViewData, reports clicks to its
 * host, and lists the items that are visible for exposure reports.
 */
interface DynamicView {
    fun setData(data: DynamicViewData)

    fun getData(): DynamicViewData?

    fun setIView(iView: DynamicViewCallback)

    fun getVisiableChildList(): ArrayList<DySubViewActionBase>

    fun setBarTitle(resId: Int) {
    }

    fun refreshView() {
    }

    fun reset() {
    }

    /**
     * True when any part of the view is on screen.
     */
    fun isViewVisible(view: View): Boolean {
        return view.getGlobalVisibleRect(Rect())
    }

    /**
     * Zero width and height, so a hidden module takes no space in the list.
     */
    fun getGoneLayoutParams(): RecyclerView.LayoutParams {
        val params = RecyclerView.LayoutParams(-2, -2)
        params.width = 0
        params.height = 0
        return params
    }

    fun getNormalLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(-2, -2)
    }

    companion object {
        @JvmStatic
        fun getJumpAction(action: ViewAction?): ViewJumpAction {
            return DynamicViewBase.Companion.INSTANCE.toViewJumpAction(action)
        }
    }
}
