/*
 * Full-screen dialog in which the user types a custom ticket count from 1 to 10000 inclusive. Each
 * text change enables the confirm button only for a parsable number in that range. Confirm taps
 * and the keyboard's done action both go through onEditorAction, which reports the choice, passes
 * it to the callback and dismisses the dialog. On dismissal a main-thread poll hides the soft
 * keyboard, and the page exposure is reported once onCreate has set up the views.
 */
package com.qq.ac.android.comicreward.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Range
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.AppStyles
import com.qq.ac.android.databinding.DialogCustomMothTicketCountLayoutBinding
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.InputMethodUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.dialog.LegacyFullScreenDialog
import com.tencent.mobileqq.pandora.Pandora
import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor

class CustomMonthTicketCountDialog(context: Context,
                                   private val tip: String?,
                                   private val initialCount: Int,
                                   private val source: ReportTarget?,
                                   private val callback: ((count: Int) -> Unit))
    : LegacyFullScreenDialog(context, AppStyles.FullScreenDialog),
        TextWatcher,
        TextView.OnEditorActionListener {

    private val countRange = Range(1, 10000)

    /**
     * Inflated through a reflective call to the binding's static inflate(LayoutInflater). The
     * first access, in onCreate, also sets its root as the content view.
     */
    private val binding by lazy {
        val inflated = ReflectMonitor.invoke(
                DialogCustomMothTicketCountLayoutBinding::class.java.getMethod("inflate", LayoutInflater::class.java),
                null, layoutInflater) as DialogCustomMothTicketCountLayoutBinding
        setContentView(inflated.root)
        inflated
    }

    private fun updateHintVisibility() {
        // INVISIBLE rather than GONE keeps the hint's layout space.
        binding.tvHint.visibility = if (binding.editor.text.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
    }

    private fun hideInputKeyboardDelayed() {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(object : Runnable {
            private val inputMethodManager = Pandora.getSystemService(context, "input_method") as InputMethodManager
            override fun run() {
                LogUtil.i("===> hideInputKeyBoard")
                val window = ActivitiesManager.getTopActivity()?.window
                if (window == null) {
                    return
                }
                // Keep toggling until the keyboard is no longer shown
                if (InputMethodUtils.isKeyboardShown(window)) {
                    // The repost every 100 ms repeats the toggle until the keyboard reports hidden
                    // or there is no top activity window, which ends the poll.
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                    handler.postDelayed(this, 100)
                }
            }
        }, 100)
    }

    private fun onConfirmClick(view: View) {
        // 6 is EditorInfo.IME_ACTION_DONE, so a confirm tap follows the same validation path as
        // the keyboard's done key.
        onEditorAction(null, 6, null)
    }

    private fun onRootViewClick(view: View) {
        // A tap on the root view dismisses the dialog without invoking the callback.
        dismiss()
    }

    private fun onDismissed(di: DialogInterface) {
        hideInputKeyboardDelayed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.editor.requestFocus()
        binding.editor.addTextChangedListener(this)
        binding.editor.setOnEditorActionListener(this)
        // An out-of-range initial count leaves the editor empty. An in-range count is prefilled,
        // with the cursor placed at its end.
        if (countRange.contains(initialCount)) {
            binding.editor.setText(initialCount.toString())
            binding.tvConfirm.isEnabled = true
            binding.editor.setSelection(binding.editor.text.toString().length)
        }
        updateHintVisibility()
        binding.tvTip.text = tip
        binding.tvConfirm.setOnClickListener { onConfirmClick(it) }
        setOnDismissListener { onDismissed(it) }
        binding.rootView.setOnClickListener { onRootViewClick(it) }
        BeaconReportUtil.reportPageMod(ReportBuilder()
                .withPageInfo(source)
                .withEventType("customize_ticket"))
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                // Non-numeric text or a value beyond Int throws here and is caught, so an invalid
                // entry leaves the dialog open. Values such as 0 or 10001 also fall through
                // without a callback.
                val value = binding.editor.editableText.trim().toString().toInt()
                if (countRange.contains(value)) {
                    BeaconReportUtil.reportPageClick(ReportBuilder()
                            .withPageInfo(source)
                            .withEventType("customize_ticket")
                            .withCategory("confirm")
                            .withExts(value.toString()))
                    callback.invoke(value)
                    dismiss()
                    // Returning false in every case lets the editor still apply its default
                    // handling of the action.
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (s == null) {
            return
        }
        updateHintVisibility()
        // Whitespace-only text counts as empty and disables confirm.
        if (s.trim().isEmpty()) {
            binding.tvConfirm.isEnabled = false
            return
        }

        try {
            val value = s.trim().toString().toInt()
            // For example, " 25 " enables confirm, while "0" or "10001" disables it.
            binding.tvConfirm.isEnabled = countRange.contains(value)
        } catch (e: Exception) {
            e.printStackTrace()
            binding.tvConfirm.isEnabled = false
        }
    }
}
