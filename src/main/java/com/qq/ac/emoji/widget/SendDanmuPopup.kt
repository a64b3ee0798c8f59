/*
 * Full-screen popup where the user types a danmu of at most 20 counted characters, with an emoji
 * panel bound to the same edit text. Each [:name:] token counts as one character, both in the live
 * remainder tip and when sending. A keyboard listener keeps the switch button's selected state in
 * step with whether the panel or keyboard is up, and dismisses the popup once both are hidden.
 * Sending checks login and network first, then hands the trimmed text to the listener set by
 * setOnSendListener and clears the input.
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
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import callback.KeyboardListener
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.utils.DensityUtil
import com.qq.ac.android.utils.InputMethodUtils
import com.qq.ac.android.view.popupwindow.BasePopUpWindow
import com.qq.ac.emoji.R
import com.qq.ac.emoji.databinding.SendDanmuPopupWindowLayoutBinding
import com.qq.ac.export.ILoginService
import app.storage.JumpActions
import keyboard.ApiResult
import panel.Toggleable
import app.ralratix.beacon.ReportTarget
import locator.ServiceLocator as ServiceRouter
import toast.ToastHelper
import java.util.regex.Pattern

/**
 * 发送弹幕PopUpWindow
 */
class SendDanmuPopup(
    private val activity: Activity
) : BasePopUpWindow(activity) {

    companion object {
        private const val DANMU_INPUT_SIZE = 20
    }

    private val binding = SendDanmuPopupWindowLayoutBinding
        .inflate(LayoutInflater.from(activity), null, false)

    /**
     * Receives the trimmed content only after every check in submitComment passes; its return
     * value is ignored.
     */
    private var onSendListener: ((content: String) -> Void?)? = null

    /**
     * Read once at construction, so the panel orientation and the margins don't follow a later
     * rotation.
     */
    private val orientation = activity.resources.configuration.orientation

    init {
        contentView = binding.root

        setSoftInputModeAdjust()
        setupKeyboardListener()

        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.MATCH_PARENT
        // Focusable and outside-touchable, so the EditText can take input and a touch outside
        // dismisses the popup.
        isFocusable = true

        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The popup window resizes for the keyboard, while setSoftInputModeAdjust sets the
        // activity window to pan and keep its own keyboard hidden.
        softInputMode =
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED

        inputMethodMode = INPUT_METHOD_NEEDED

        binding.sendComment.setOnClickListener { submitComment() }

        setupCommentInput()
        setupEmojiPanel()

        adjustSwitchMargins()
    }

    private fun setupCommentInput() {
        val hintColor = Color.parseColor("#999999")
        binding.commentEdit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (null == s) return
                val text = s.toString()
                val remainderLength = DANMU_INPUT_SIZE - countCommentLength(text)
                binding.tvRemainderInputSizeTip.text =
                    if (text.isEmpty()) {
                        binding.tvRemainderInputSizeTip.setTextColor(hintColor)
                        "..."
                    } else if (remainderLength !in 0..19) {
                        if (remainderLength < 0) {
                            try {
                                val value = SpannableString.valueOf(s)
                                // Cuts -remainderLength raw characters from the end: 22 plain
                                // characters give remainder -2 and keep 20. setText fires this
                                // watcher again with the shorter text, which then shows a red 0.
                                val start = value.length + remainderLength
                                binding.commentEdit.setText(value.subSequence(0, start))
                                binding.commentEdit.setSelection(start)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            binding.tvRemainderInputSizeTip.setTextColor(Color.RED)
                            "0"
                        } else {
                            binding.tvRemainderInputSizeTip.setTextColor(Color.parseColor("#999999"))
                            "..."
                        }
                    } else {
                        // Remainders from 1 to 19 show in the hint color and exactly 0 in red.
                        val color = if (remainderLength == 0) {
                            Color.RED
                        } else {
                            hintColor
                        }
                        binding.tvRemainderInputSizeTip.setTextColor(color)
                        remainderLength.toString()

                    }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}

        })
    }

    private fun setupEmojiPanel() {
        binding.emojiPanelLayout.setStyle(0)
        binding.emojiPanelLayout.setOrientation(orientation)
        binding.emojiPanelLayout.setupWithEditTex(binding.commentEdit)
        if (activity is ReportTarget) {
            binding.emojiPanelLayout.setIReport(activity)
        }
    }

    private fun setupKeyboardListener() {
        ApiResult.Builder(activity.window, binding.root)
            .setListener(object : KeyboardListener {
                override fun onHideAll() {
                    binding.btnEmojiKeyboardSwitch.isSelected = false
                    // Hiding both keyboard and panel closes the whole popup.
                    dismiss()
                }

                override fun onKeyboardShown() {
                    binding.btnEmojiKeyboardSwitch.isSelected = false
                }

                override fun onPanelSizeChanged(view: Toggleable?, isInPortrait: Boolean, btnX: Int, btnY: Int, containerWidth: Int, containerHeight: Int) {
                    // Only views are resized, and only when the size differs, since assigning
                    // layoutParams requests a new layout.
                    if (view is View) {
                        (view as? View)?.let {
                            val oldPanelParams = it.layoutParams
                            //如果相等，则不需要更新了
                            if (oldPanelParams.width != containerWidth || oldPanelParams.height != containerHeight) {
                                oldPanelParams.width = containerWidth
                                oldPanelParams.height = containerHeight
                                it.layoutParams = oldPanelParams
                            }
                        }
                    }
                }

                override fun onPanelShown(view: Toggleable?) {
                    binding.btnEmojiKeyboardSwitch.isSelected = true
                }

            })
            .attach()
    }

    private fun submitComment() {
        // Login is checked only when the service is found; if not logged in, the JumpActions
        // service's openHome is called and the popup closes without sending.
        ServiceRouter.getService(ILoginService::class.java)?.let {
            if (!it.isLogin()) {
                ServiceRouter.getService(JumpActions::class.java)?.openHome(activity)
                dismiss()
                return
            }
        }
        if (!NetworkStateManager.getInstance().isConnected) {
            ToastHelper.showNoticeToast(activity.getString(R.string.net_error))
            return
        }
        val content = binding.commentEdit.text.toString().trim()
        if (content.isEmpty()) {
            ToastHelper.showErrorToast("弹幕不能为空")
        } else {
            // Counted with the same rule as the live tip, so each emoji token counts as one
            // character.
            val size = countCommentLength(content)
            if (size > DANMU_INPUT_SIZE) {
                ToastHelper.showErrorToast("最多可输入20个弹幕")
            } else {
                onSendListener?.invoke(content)
                // Cleared only after a successful hand-off, so failed checks keep the text for
                // another try.
                binding.commentEdit.editableText.clear()
            }
        }
    }

    private fun countCommentLength(content: String): Int {
        var size = content.length
        // Non-greedy match: "hi[:smile:]" has length 11, loses the 9-character token and adds 1,
        // giving 3, and "[:a:][:b:]" is two tokens, not one.
        val matcher = Pattern.compile("\\[:(.*?):\\]").matcher(content)
        var emojiCount = 0
        while (matcher.find()) {
            emojiCount++
            size -= matcher.group().length
        }
        size += emojiCount
        return size
    }

    private fun adjustSwitchMargins() {
        // Only portrait gets the 14 dp margins; other orientations keep the layout's values.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            (binding.btnEmojiKeyboardSwitch.layoutParams as ConstraintLayout.LayoutParams
                    ).marginStart = DensityUtil.dpToPx(14f)
            (binding.sendComment.layoutParams as ConstraintLayout.LayoutParams
                    ).marginEnd = DensityUtil.dpToPx(14f)
        }
    }

    private fun setSoftInputModeAdjust() {
        activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Focus comes first, and showing the keyboard waits 100 ms so it runs after the popup
        // window has been added; the emoji panel is then shown against the parent.
        binding.commentEdit.requestFocus()
        binding.commentEdit.postDelayed(
            { InputMethodUtils.showSoftInputFromEditText(binding.commentEdit) },
            100
        )
        binding.emojiPanelLayout.show(parent)
    }

    fun setOnSendListener(listener: (content: String) -> Void?) {
        this.onSendListener = listener
    }
}
