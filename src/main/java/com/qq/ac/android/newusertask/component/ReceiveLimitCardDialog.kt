package com.qq.ac.android.newusertask.component

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.qq.ac.android.utils.isActivityResumed
import app.dialog.ChainNode
import app.image.ImageLoader2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog
import com.qq.ac.android.view.uistandard.custom.CustomLimitCardView
import app.log.LogsManager
import android.app.Activity

/**
 * Non-cancelable full-screen dialog that is one link in a ChainNode chain: tryShow either shows
 * this dialog or hands the attempt to the next node, and bind fills its image and title.
 */
class ReceiveLimitCardDialog(context: Context) : LegacyFullScreenDialog(context), ChainNode {

    /**
     * Set once in init from the inflated layout, then used by bind.
     */
    private var headImg: ImageView? = null
    private var titleView: TextView? = null
    /**
     * Receives the bottom-button click and the close result; when it is null, the bottom button
     * does nothing and close only dismisses.
     */
    private var cardListener: CustomLimitCardView.WelfareCardListener? = null
    private var next: ChainNode? = null

    init {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.layout_limit_card_receive_dialog, null)
        headImg = view.findViewById(ViewIds.head_img)
        val close = view.findViewById<ImageView>(ViewIds.close)
        titleView = view.findViewById(ViewIds.title)
        val bottomBtn = view.findViewById<TextView>(ViewIds.bottom_btn)
        setContentView(view)
        // Together with setCancelable(false), this stops an outside touch or the back key from
        // dismissing the dialog, so only the close button or code can end it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        close.setOnClickListener {
            onCloseClick(it)
        }

        bottomBtn.setOnClickListener {
            onBottomBtnClick(it)
        }
    }

    private fun onCloseClick(view: View) {
        // Closing reports isClosed = true to the listener before the dialog goes away.
        dismissWithResult(true)
    }

    private fun onBottomBtnClick(view: View) {
        // The bottom button does not dismiss the dialog; it only passes these fixed report
        // arguments to the listener.
        cardListener?.onButtonClick("free_card_popup", "get", "pop", 1, null)
    }

    /**
     * extractBracketedPositions returns a pair: the second element is the text to display, and
     * each (start, end) range in the first element gets a 20dp text size.
     */
    private fun buildTitle(title: String?): CharSequence? {
        title ?: return null

        val posRes = StringUtils.extractBracketedPositions(title)
        val text = SpannableStringBuilder(posRes.second)
        posRes.first.forEach {
            text.setSpan(
                AbsoluteSizeSpan(20, true),
                it.first,
                it.second,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return text
    }

    /**
     * Returns at once if the dialog is already showing, and in that case the next node is not
     * tried either.
     */
    override fun tryShow(context: Context) {
        LogsManager.logError("MainShareViewModel", "显示弹窗 pop")
        if (isShowing) return

        // The dialog shows only when NewUserTaskDialogManager allows the popup and the activity is
        // resumed; the cast is evaluated only after shouldShowPopup returns true.
        val show = if (NewUserTaskDialogManager.shouldShowPopup() && (context as Activity).isActivityResumed) {
            show()
            true
        } else {
            next?.tryShow(context)
            false
        }
        // The computed flag is used only for this log line.
        LogsManager.logError("MainShareViewModel", "显示弹窗 show = $show")
    }

    /**
     * The listener is notified before super.dismiss() runs.
     */
    fun dismissWithResult(isClosed: Boolean) {
        cardListener?.onLoginResult(isClosed)
        super.dismiss()
    }

    fun setCardListener(listener: CustomLimitCardView.WelfareCardListener?) {
        cardListener = listener
    }

    fun bind(title: String?, bgUrl: String?) {
        ImageLoader2.getInstance().loadRaw(context, bgUrl, headImg)
        titleView?.text = buildTitle(title)
    }

    /**
     * Returns the node that was stored by setDismissListener.
     */
    override fun getDismissListener(): ChainNode? {
        return next
    }

    /**
     * A fixed key that identifies this dialog among the chain's nodes.
     */
    override fun getDialogKey(): String {
        return "limit_card_dialog"
    }

    override fun setDismissListener(next: ChainNode?) {
        this.next = next
    }
}
