/*
 * A full-screen popup where the user types a short danmu with an emoji panel attached, capped at
 * 20 units where each "[:name:]" emoji code counts as one. Construction sets the activity window's
 * soft input mode and builds a keyboard helper whose hidden-keyboard callback dismisses the popup.
 * It also attaches a text watcher that truncates overflow and updates the remaining-count tip, and
 * binds the emoji panel to the edit field. showAtLocation focuses the field and opens the keyboard
 * after a short delay. Sending checks login, then network, then emptiness and length, and only
 * then hands the trimmed text to the listener and clears the field.
 */
package com.qq.ac.emoji.widget

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import toast.ToastUtil2
import com.qq.ac.android.library.manager.NetworkManager
import com.qq.ac.android.utils.KeyboardUtils
import com.qq.ac.android.utils.toPixels
import com.qq.ac.android.view.popupwindow.BasePopUpWindow
import com.qq.ac.emoji.StringIds
import com.qq.ac.emoji.databinding.SendDanmuPopupWindowLayoutBinding
import com.qq.ac.export.ILoginService
import app.ralratix.beacon.ReportTarget as IReport
import locator.ServiceLocator
import o6.SoftKeyboardHelper
import qq.Function1
import r6.KeyboardListener
import rl.CommentService
import v6.SizeAwareView
import java.util.regex.Pattern

class SendDanmuPopupWindow(private val activity: Activity) : BasePopUpWindow(activity) {
    private val binding = SendDanmuPopupWindowLayoutBinding.inflate(LayoutInflater.from(activity), null, false)
    /**
     * Stays null until setSendListener is called; while null, a valid send still clears the field
     * but the text goes nowhere.
     */
    private var sendListener: Function1<String, Void>? = null
    /**
     * Read once at construction and used for the emoji panel and the portrait margins; it does not
     * follow later rotations.
     */
    private val orientation = activity.resources.configuration.orientation

    init {
        contentView = binding.root
        // The activity window gets adjust-pan with the keyboard hidden, while the popup itself
        // uses adjust-resize, set a few lines below.
        setupSoftInputMode()
        initSoftKeyboardHelper()
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        binding.sendComment.setOnClickListener { onSendClicked(it) }
        bindTextWatcher()
        initEmojiPanel()
        adjustButtonMargins()
    }

    private fun onSendClicked(view: View) {
        sendComment()
    }

    // Each emoji code like "[:name:]" counts as a single character.
    private fun measureDanmuLength(s1: String): Int {
        var length = s1.length
        val pattern = "\\[:(.*?):\\]"
        val matcher = Pattern.compile(pattern).matcher(s1)
        var count = 0
        while (matcher.find()) {
            count++
            length -= matcher.group().length
        }
        length = length + count
        return length
    }

    private fun bindTextWatcher() {
        val remainColor = Color.parseColor("#999999")
        val errorColor = Color.RED
        binding.commentEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // remain is 20 minus the measured length. An empty field shows "..." in grey, 0 to 19
            // shows the number (red at 0), and a negative value truncates the text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) {
                    return
                }
                val str = s.toString()
                val remain = 20 - measureDanmuLength(str)
                var remainStr = "..."

                when {
                    str.isEmpty() -> {
                        binding.tvRemainderInputSizeTip.setTextColor(remainColor)
                    }
                    remain in 0..19 -> {
                        binding.tvRemainderInputSizeTip.setTextColor(
                            if (remain == 0) {
                                errorColor
                            } else {
                                remainColor
                            }
                        )
                        remainStr = "" + (remain)
                    }
                    remain < 0 -> {
                        try {
                            val charSequence = SpannableString.valueOf(s)
                            // Drops as many raw chars from the end as the overflow, e.g. 22 plain
                            // chars give remain -2 and keep the first 20. setText re-enters this
                            // watcher with the shorter text before this call sets the tip to "0"
                            // in red.
                            val targetText = charSequence.subSequence(0, charSequence.length + remain)
                            binding.commentEdit.setText(targetText)
                            binding.commentEdit.setSelection(targetText.length)
                        } catch (e: Exception) {
                            // If the cut fails, the field keeps its text and the tip still shows
                            // "0" in red.
                            e.printStackTrace()
                        }
                        binding.tvRemainderInputSizeTip.setTextColor(errorColor)
                        remainStr = "0"

                    }
                    else -> {
                        binding.tvRemainderInputSizeTip.setTextColor(Color.parseColor("#999999"))
                    }
                }
                binding.tvRemainderInputSizeTip.text = remainStr
            }

        })
    }

    private fun initEmojiPanel() {
        binding.emojiPanelLayout.setStyle(0)
        binding.emojiPanelLayout.setOrientation(orientation)
        binding.emojiPanelLayout.setupWithEditTex(binding.commentEdit)
        (activity as? IReport)?.run {
            binding.emojiPanelLayout.setIReport(this)
        }
    }

    private fun initSoftKeyboardHelper() {
        SoftKeyboardHelper.Builder(activity.window, binding.root).setListener(
            object : KeyboardListener {
                // Hiding the keyboard closes the whole popup, whereas hiding the emoji panel only
                // resets the toggle button.
                override fun onKeyboardHidden() {
                    binding.btnEmojiKeyboardSwitch.isSelected = false
                    dismiss()
                }

                override fun onPanelHidden() {
                    binding.btnEmojiKeyboardSwitch.isSelected = false
                }

                override fun onPanelShown(keyboardPanel: SizeAwareView?) {
                    binding.btnEmojiKeyboardSwitch.isSelected = true
                }

                override fun onSizeChanged(sizeAwareView: SizeAwareView?, isFromKeyboard: Boolean, oldWidth: Int, oldHeight: Int, width: Int, height: Int) {
                    (sizeAwareView as? View)?.run {
                        val layoutParams = this.layoutParams
                        // Layout params are reassigned only when the reported size differs, which
                        // avoids a relayout for an unchanged size.
                        if (layoutParams.width != width || layoutParams.height != height) {
                            layoutParams.width = width
                            layoutParams.height = height
                            this.layoutParams = layoutParams
                        }
                    }
                }
            }
        ).build()
    }

    /**
     * Checks run in a fixed order: login, then network, then empty text, then length. Any failure
     * returns before the listener is called.
     */
    private fun sendComment() {
        val loginService = ServiceLocator.getService(ILoginService::class.java)
        // With no login service registered, the login check is skipped and sending continues.
        if (loginService != null && !loginService.isLogin()) {
            (ServiceLocator.getService(CommentService::class.java))?.run {
                this.startLogin(activity)
            }
            dismiss()
            return
        }
        if (!NetworkManager.getInstance().isNetworkAvailable()) {
            ToastUtil2.showErrorToast(activity.getString(StringIds.net_error))
            return
        }
        // Length is measured on the trimmed text, so leading and trailing spaces do not count at
        // send time.
        val comment = binding.commentEdit.text.toString().trim()
        when {
            comment.isEmpty() -> {
                ToastUtil2.showToast("弹幕不能为空")
                return
            }
            measureDanmuLength(comment) > 20 -> {
                ToastUtil2.showToast("最多可输入20个弹幕")
                return
            }
            else -> {
                sendListener?.invoke(comment)
                // Clearing fires the watcher with empty text, which resets the tip to "..." in
                // grey.
                binding.commentEdit.editableText.clear()
            }
        }
    }

    private fun adjustButtonMargins() {
        // In portrait, the emoji toggle and the send button get a 14f margin converted by
        // toPixels. The params are changed in place before the first layout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            (binding.btnEmojiKeyboardSwitch.layoutParams as ConstraintLayout.LayoutParams)
                .apply {
                    marginStart = 14f.toPixels()
                }
            (binding.sendComment.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginEnd = 14f.toPixels()
            }
        }

    }

    private fun showKeyboard() {
        KeyboardUtils.showSoftInput(binding.commentEdit)
    }

    fun setSendListener(listener: Function1<String, Void>) {
        sendListener = listener
    }

    private fun setupSoftInputMode() {
        val window = activity.window
        window?.run {
            window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            )
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        binding.commentEdit.requestFocus()
        // Focus is requested at once, and the soft keyboard is requested 100 ms later.
        binding.commentEdit.postDelayed({
            showKeyboard()
        }, 100)
        // The emoji panel is notified with the same parent view the popup was shown on.
        binding.emojiPanelLayout.onShow(parent)
    }
}
