/*
 * Wraps another keyboard listener and corrects the reported height before forwarding it. For
 * example, opening with height 800, a NavigationBarUtils height of 0 and an ImmersionBar height of
 * 120 forwards 920. Closing forwards the height unchanged.
 */
package app.keyboard

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OnKeyboardListener
import com.qq.ac.android.utils.NavigationBarUtils

/**
 * 导航栏高度校正：软键盘弹出时把导航栏高度加到键盘高度上，再回调给listener
 */
open class KeyboardChangeListener(
    private val activity: Activity,
    private val listener: OnKeyboardListener
): OnKeyboardListener {

    override fun onKeyboardChange(isOpen: Boolean, height: Int) {
        val navBarHeight = ImmersionBar.getNavigationBarHeight(activity)
        var result=height

        if (isOpen && NavigationBarUtils.getNavigationBarHeight(activity) <= navBarHeight){//软键盘显示，true
            if (navBarHeight > 0) {
                //软键盘显示（高度计算错误），修复结果
                result+=navBarHeight
            }
        }

        listener.onKeyboardChange(isOpen,result)
    }


}
