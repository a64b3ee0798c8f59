/*
 * Shows a supplied web view in a full-screen dialog with a close control and a loading spinner,
 * and acts as the JS-API delegate the web content calls. The constructor inflates the layout,
 * wires the close control and adds the web view to fill its container. Any cancel clears the web
 * view, while closePage and the lifecycle's onDetach only dismiss, which skips that cleanup.
 * hideBackButton records its request in flags, so a later loadOverTime shows the close control
 * only if the page never asked to hide it.
 */
package com.tencent.paysdk.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.RequiresApi
import com.tencent.paysdk.R
import com.tencent.paysdk.api.IVideoAuthJsApiDelegate
import com.tencent.paysdk.api.IVideoAuthWebView
import com.tencent.paysdk.api.IWebViewLifecycle

class FullScreenDialog : Dialog, IVideoAuthJsApiDelegate,
    DialogInterface.OnCancelListener {
    private val mWebView: IVideoAuthWebView
    private var mCloseBtn: FrameLayout? = null
    private var mLoading: ProgressBar? = null
    /**
     * Kept past the hideBackButton call, so a later loadOverTime can still see that request.
     */
    private val flags = DialogFlags()

    inner class DialogFlags {
        var isCloseButtonNeedHide = false
    }

    constructor(context: Context, theme: Int, webView: IVideoAuthWebView) : super(context, theme) {
        mWebView = webView
        setContentView(R.layout.layout_full_screen_container)
        setupClose()
        mLoading = findViewById<ProgressBar?>(R.id.dialog_loading)
        val layout = findViewById<FrameLayout>(R.id.webview_container)
        // Width and height of -1 (MATCH_PARENT) make the web view fill the container.
        webView.practicalView.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
        layout.addView(webView.practicalView)
        // Runs for cancel paths such as the back key or the close control, not for a plain
        // dismiss.
        setOnCancelListener(this)
    }

    private fun setupClose() {
        mCloseBtn = findViewById<FrameLayout?>(R.id.close_dialog)
        if (mCloseBtn != null) {
            mCloseBtn!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // cancel rather than dismiss, so that onCancel runs and clears the web view.
                    cancel()
                }
            })
        }
    }

    private fun showBackButton() {
        if (mCloseBtn != null) {
            mCloseBtn!!.setVisibility(View.VISIBLE)
        }
    }

    override fun hideBackButton() {
        if (mCloseBtn != null) {
            mCloseBtn!!.setVisibility(View.GONE)
        }
        if (mLoading != null) {
            mLoading!!.setVisibility(View.GONE)
        }
        // Set even when the views are null, so the request still holds if loadOverTime is called
        // later.
        flags.isCloseButtonNeedHide = true
    }

    override fun setH5LayoutParams(width: Int, height: Int) {
    }

    override fun closePage() {
        if (isShowing) {
            dismiss()
        }
    }

    /**
     * If hideBackButton already ran, the close control stays hidden; otherwise the timeout makes
     * it visible.
     */
    fun loadOverTime() {
        if (!flags.isCloseButtonNeedHide) {
            showBackButton()
        }
    }

    override fun onCancel(dialog: DialogInterface?) {
        mWebView.clear()
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR2)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = getWindow()
        // The attributes are edited in place and take effect only when written back with
        // setAttributes below.
        val layoutParams = if (window != null) window.getAttributes() else null
        val window1 = getWindow()
        if (window1 != null) {
            // The mask equals the value, so only that one bit changes.
            window1.setFlags(1024, 1024)
        }
        // The cutout mode field exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (layoutParams != null) {
                layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
        if (layoutParams != null) {
            layoutParams.width = -1
        }
        if (layoutParams != null) {
            layoutParams.height = -1
        }
        if (layoutParams != null) {
            // Removes any dimming behind the dialog.
            layoutParams.dimAmount = 0f
        }
        val window2 = getWindow()
        if (window2 != null) {
            window2.setAttributes(layoutParams)
        }
    }

    /**
     * A new object is built on each call, and only onDetach does anything.
     */
    override fun webViewLifecycle(): IWebViewLifecycle {
        return object : IWebViewLifecycle {
            override fun onDetach() {
                // This guard stops a second dismiss once the dialog is already closed.
                if (isShowing) {
                    dismiss()
                }
            }

            override fun onCreate() {
            }

            override fun onAttach() {
            }

            override fun onShow() {
            }

            override fun onHide() {
            }

            override fun onReset() {
            }

            override fun onH5Loading() {
            }

            override fun onH5LoadFinish() {
            }

            override fun onH5LoadOvertime() {
            }
        }
    }
}
