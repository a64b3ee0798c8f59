package tips

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.qq.ac.android.databinding.LayoutComicPushTipsBinding
import com.qq.ac.android.utils.isActivityResumed

/**
 * The bookshelf's push tip: a WRAP_CONTENT bubble under the push switch. closeCallback runs on
 * every dismissal, whether it comes from dismiss() or from a tap on the tip.
 */
class PushTipsPopup(val context: Context, private val closeCallback: () -> Unit) {
    private val popupWindow: PopupWindow

    init {
        val contentView = LayoutComicPushTipsBinding.inflate(LayoutInflater.from(context)).root
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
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

    fun show(anchor: View) {
        // Shown once at a time, and only over a resumed Activity.
        if (!popupWindow.isShowing && context is Activity && context.isActivityResumed) {
            popupWindow.showAsDropDown(anchor)
        }
    }
}
