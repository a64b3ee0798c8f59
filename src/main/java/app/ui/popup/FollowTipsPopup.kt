/*
 * Shows a content-sized tips popup below an anchor view. Tapping the content or calling dismiss
 * closes it, and the dismiss listener runs closeCallback every time the popup closes, whatever the
 * cause.
 */
package app.ui.popup

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.isActivityResumed

class FollowTipsPopup(val context: Context, private val closeCallback: () -> Unit) {
    private val popupWindow: PopupWindow

    init {
        val contentView =
            LayoutInflater.from(context).inflate(LayoutRes2.layout_popup_topic_follow_tips, null)
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.isFocusable = true
        popupWindow.setOnDismissListener {
            closeCallback()
        }
        contentView.setOnClickListener {
            popupWindow.dismiss()
        }
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun showAt(view: View) {
        // Nothing is shown unless the context is a resumed Activity, so a popup built with an
        // application context never appears.
        if (context is Activity && context.isActivityResumed) {
            // The popup sits 80dp to the left of the anchor's left edge and 3dp below its bottom,
            // with both offsets converted to pixels.
            val xOff = -ScreenUtils.dpToPx(80.0f)
            val yOff = ScreenUtils.dpToPx(3.0f)
            popupWindow.showAsDropDown(view, xOff, yOff)
        }
    }
}
