/*
 * Shows a toast after a topic or work is sent, with a success layout or a failure layout chosen by
 * the builder's style. The init block reads the three child views from contentView, which
 * BaseToast presumably inflates from getLayoutRes, and sets the display duration. bindContent then
 * fills those views from the builder. Only in the success case does the review tip become visible
 * and clickable.
 */
package app.topic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.resources.ColorRes2
import app.resources.DrawableIds
import app.resources.LayoutIds
import app.resources.ViewIds

class TopicSendToast(data: ToastBuilder) : BaseToast(data) {

    private val iconView: ImageView
    private val textView: TextView
    private val verifyTipView: TextView

    init {
        // 10000L is read as milliseconds here, giving a 10-second toast.
        duration = SHOW_TIME_BY_CODE
        iconView = contentView.findViewById(ViewIds.icon_view)
        textView = contentView.findViewById(ViewIds.text_view)
        verifyTipView = contentView.findViewById(ViewIds.verify_tip)
    }

    override fun getLayoutRes(): Int {
        return LayoutIds.view_send_topic_toast
    }

    override fun bindContent() {
        // windowType 2007 gets the text about viewing work details; every other window type gets
        // the text about viewing post details.
        if (builder.windowType == 2007) {
            verifyTipView.text = "正在审核，点击查看作品详情>"
        } else {
            verifyTipView.text = "正在审核，点击查看帖子详情>"
        }
        // 1 表示发布成功
        if (builder.style == 1) {
            contentView.setBackgroundResource(DrawableIds.bg_send_topic_success)
            iconView.setImageResource(DrawableIds.icon_send_topic_success)
            textView.setTextColor(context.resources.getColor(ColorRes2.text_color_3))
            textView.text = "内容发布成功！"
            verifyTipView.visibility = View.VISIBLE
            // Tapping the tip closes the toast first and then passes the click on to the builder's
            // listener.
            verifyTipView.setOnClickListener {
                dismiss()
                builder.clickListener.onClick(it)
            }
        } else {
            // Any style other than 1 counts as failure.
            contentView.setBackgroundResource(DrawableIds.bg_send_topic_fail)
            textView.setTextColor(context.resources.getColor(ColorRes2.product_color_default))
            textView.text = "上传失败，请重试"
            iconView.setImageResource(DrawableIds.icon_send_topic_fail)
            // On failure the review tip is hidden, so the tip can't be tapped.
            verifyTipView.visibility = View.GONE
        }
    }

    companion object {
        const val SHOW_TIME_BY_CODE = 10000L
    }
}
