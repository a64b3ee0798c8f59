/*
 * Shows a bottom dialog with save, share and cancel options for a web picture. The constructor
 * inflates the layout, sizes it to the full screen, finds the three option views and sets them as
 * the content. Each tap passes the matching option constant and this dialog to the listener. The
 * click handlers here never dismiss the dialog, so the listener decides whether and when to close
 * it.
 */
package com.qq.ac.android.view.fragment.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dialog.BaseBottomDialog
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class WebSavePicDlg(context:Activity, iOnclick: SaveOptionListener) : BaseBottomDialog(context) {


    /**
     * Limits values annotated with Type to the three option constants. Because retention is
     * SOURCE, this is only a lint check and does not exist at runtime.
     */
    @IntDef(
        OPTION_SAVE, OPTION_SHARE, OPTION_CANCEL
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type

    companion object {
        /**
         * 保存到本地
         */
        const val OPTION_SAVE = 0

        /**
         * 分享
         */
        const val OPTION_SHARE = 1

        /**
         * 取消
         */
        const val OPTION_CANCEL = 2

    }

    private var mContext: Activity
    private var listener: SaveOptionListener
    private var dialogView: View? = null

    private var saveView: View? = null
    private var shareView: View? = null
    private var cancelView: View? = null

    init {
        mContext = context
        listener = iOnclick
        dialogView = createContentView()
        setContentView(dialogView!!)

    }


    private fun createContentView(): View {
        val view = LayoutInflater.from(mContext).inflate(LayoutRes2.dlg_web_save_pic, null)
        dialogView = view
        // The inflated root gets width and height equal to the screen size before setContentView
        // is called with it.
        view.layoutParams = ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
        bindViews(view)
        return view
    }

    private fun bindViews(dialogView: View) {

        // If the layout lacks one of these ids, findViewById returns null and the ?. calls below
        // leave that option without a click handler.
        saveView = dialogView.findViewById(ViewIds.lin_save)
        shareView = dialogView.findViewById(ViewIds.lin_share)
        cancelView = dialogView.findViewById(ViewIds.lin_cancel)

        saveView?.setOnClickListener {
            // Here this is the enclosing WebSavePicDlg, because the lambda has no receiver of its
            // own. The listener can therefore dismiss the same instance.
            listener.onOptionSelected(OPTION_SAVE, this)
        }
        shareView?.setOnClickListener {
            listener.onOptionSelected(OPTION_SHARE, this)
        }
        cancelView?.setOnClickListener {
            listener.onOptionSelected(OPTION_CANCEL, this)
        }
    }


    interface SaveOptionListener {
        fun onOptionSelected(@Type type: Int, dialog: WebSavePicDlg)
    }


}
