/*
 * Shows a full-screen confirm dialog that the user can't cancel, built from an inflated layout.
 * The close view only dismisses it. Tapping confirm turns on the loading view and then runs the
 * constructor's callback. Callers fill the texts through setTexts. Nothing in this class hides the
 * loading view after a confirm tap, so that takes a later setLoading(false).
 */
package com.qq.ac.android.newusertask.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.view.LoadingCat
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog

class LimitCardReceiveDialog(context: Context, private val confirmCallback: () -> Unit) : LegacyFullScreenDialog(context) {

    private val titleView: TextView?
    private val tipsView: TextView?
    private val loadingView: LoadingCat?

    init {
        val view = LayoutInflater.from(context).inflate(LayoutRes2.dialog_limit_card_receive, null)
        val closeView = view.findViewById<View>(ViewIds.bottom_close)
        val confirmView = view.findViewById<TextView>(ViewIds.bottom_btn)
        titleView = view.findViewById(ViewIds.title)
        tipsView = view.findViewById(ViewIds.tips)
        loadingView = view.findViewById(ViewIds.loading_view)

        setContentView(view)
        // The back key and outside taps are both turned off, so the close and confirm views are
        // the only ways out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        closeView.setOnClickListener {
            dismiss()
        }

        confirmView.setOnClickListener {
            // Loading is shown before the callback runs, so it is already visible while the
            // callback's work starts.
            setLoading(true)
            confirmCallback()
        }
    }

    /**
     * A null text becomes an empty string, so an older value is cleared rather than kept.
     */
    fun setTexts(title: String?, tips: String?) {
        titleView?.text = title ?: ""
        tipsView?.text = tips ?: ""
    }

    /**
     * Views found by id may be null, so show and hide are silently skipped when the layout has no
     * loading view.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingView?.show()
        } else {
            loadingView?.hide()
        }
    }

}
