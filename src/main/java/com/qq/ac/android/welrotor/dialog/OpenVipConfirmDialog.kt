/*
 * Shows the confirm step for opening a V membership. It uses a CommonDialog with a visible close
 * button, a fixed title and description, and a positive button that runs the caller's onClick.
 * After setDesc has filled the description view, the terms phrase inside that text becomes a
 * clickable span that opens WebSimpleActivity. This span pass must run after setDesc, because it
 * reads the text back from the view.
 */
package com.qq.ac.android.welrotor.dialog

import android.app.Activity
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.qq.ac.android.R
import com.qq.ac.android.view.activity.WebSimpleActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog

class OpenVipConfirmDialog(
    activity: Activity,
    onClick: () -> Unit
) : CommonDialog(activity) {

    init {
        findViewById<TextView>(R.id.positive_btn).setTextColor(context.resources.getColor(R.color.text_color_3))
        findViewById<View>(com.qq.ac.android.R.id.close).apply {
            visibility = View.VISIBLE
            setOnClickListener { dismiss() }
        }
        val clickAction = onClick
        setTitleText("确认开通")
            .setDesc("我已阅读并同意《V会员订阅服务条款》，确认开通该套餐")
            .setMood(0)
            .setPositiveButton("继续开通", object : PositiveClickListener {
                override fun onClick() {
                    clickAction()
                }
            })

        // 将服务条款文字设置为可点击的链接，点击时打开条款网页
        getDescView().apply {
            val contentStr = text.toString()
            // Matches the exact phrase, case-sensitive, from index 0. If setDesc's text no longer
            // contains it, indexOf gives -1 and the description stays plain text.
            val startIndex = contentStr.indexOf("《V会员订阅服务条款》", 0, false)
            if (startIndex >= 0) {
                val ss = SpannableString(contentStr)
                ss.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            WebSimpleActivity.start(this@OpenVipConfirmDialog.context)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = -48060
                            ds.isUnderlineText = false
                        }
                    },
                    startIndex, startIndex + "《V会员订阅服务条款》".length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text = ss
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
                // A highlightColor of 0 removes the tint drawn while the span is pressed.
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = 0
            }
        }
    }
}
