/*
 * Gives dynamic list module views default behaviour on top of DynamicViewBase. Views can rely on
 * these defaults and override only what they need. Destroying the view calls clearState, which
 * does nothing by default. Two helpers build RecyclerView layout params, one to collapse an item
 * and one to restore it. A companion converts view actions into jump actions.
 */
package app.dynamicview

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.interfacev.IView

import ui.view.BaseView

import java.util.ArrayList

interface DynamicChildView : DynamicViewBase {

    //获取子布局属性
    override fun getData(): DynamicViewData?

    override fun setData(data: DynamicViewData)

    override fun getVisiableChildList(): ArrayList<DySubViewActionBase>


    /**
     * This is the hook to override so the destroy callback resets a view's state.
     */
    fun clearState() {}

    /** The list's teardown of its module views clears each view's state. */
    override fun onDestroyView() = clearState()

    override fun setIView(iView: IView) {}

    fun isViewVisible(view: View): Boolean {
        val rect = Rect(0, 0, 0, 0)
        // This is true when any part of the view is on screen. The rect is filled in but never
        // used.
        return view.getGlobalVisibleRect(rect)
    }

    // 宽高为0的布局参数（-2 即 WRAP_CONTENT）
    fun getGoneLayoutParams(): RecyclerView.LayoutParams {
        // The item starts as wrap-content and is then forced to 0x0, so it takes no space in the
        // list.
        val params = RecyclerView.LayoutParams(-2, -2)
        params.height = 0
        params.width = 0
        return params
    }

    /**
     * Restores wrap-content sizing after getGoneLayoutParams.
     */
    fun getNormalLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(-2, -2)
    }

    fun getChildActionList(): ArrayList<DySubViewActionBase> {
        return ArrayList()
    }

    fun onDetached() {}

    fun onIndexChanged(count: Int){}

    fun setIView(iView: BaseView){}

    companion object ViewActionMapper{
        /**
         * A null action gives null name and params and an empty receiver. For example, null
         * becomes ViewJumpAction(null, null, null, "").
         */
        fun toJumpAction(action: ViewAction?): ViewJumpAction{
            return ViewJumpAction(action?.name,
                    action?.params,
                    null,
                    action?.receiver ?: "")
        }
    }

}
