/*
 * Shows an input dialog pinned to the bottom of the screen that cannot be cancelled by back or
 * outside taps. The user types up to 80 effective characters, and the text goes to the constructor
 * callback on send. Construction inflates the binding and sets it as content. onCreate then
 * positions the window and calls initView, which opens the keyboard and wires the close, send,
 * touch and text listeners. The text watcher trims overlong input and toggles the send button.
 * setLoading shows or hides a loading overlay and is left to the caller, since sending does not
 * dismiss the dialog.
 */
package com.qq.ac.tuiacbase.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.qq.ac.ac.tuiacbase.R
import com.qq.ac.ac.tuiacbase.databinding.ShareTreeHoleDialogBinding
import com.tencent.mobileqq.pandora.Pandora
import app.toast.ToastHelper
import java.util.regex.Pattern

class ShareTreeHoleDialog(
    context: Context,
    private val callback: (text: String) -> Unit
) : FullScreenDialog(context) {

    val binding = ShareTreeHoleDialogBinding.inflate(layoutInflater)

    /**
     * Null when the context is not an Activity; the keyboard helpers then skip changing the host
     * window's soft-input mode.
     */
    private val hostActivity = context as? Activity

    init {
        setContentView(binding.root)
    }

    // Each "[:...:]" emoticon counts as a single character.
    private fun countEffectiveLength(text: String): Int {
        // Subtracts each match's raw length and adds one per match. For example, "ab[:smile:]" has
        // 11 chars and the match has 9, so 11 - 9 + 1 = 3. The non-greedy pattern makes
        // "[:a:][:b:]" count as two matches, not one.
        var resultLength = text.length
        var emoticonCount = 0
        val pattern = Pattern.compile("\\[:(.*?):\\]")
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            val emoticonText = matcher.group()
            emoticonCount++
            resultLength -= emoticonText.length
        }
        if (emoticonCount > 0) {
            resultLength += emoticonCount
        }
        return resultLength
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setGravity(Gravity.BOTTOM)
        // ADJUST_RESIZE lets the bottom-anchored input move up above the soft keyboard instead of
        // being covered.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // With back and outside taps disabled, the user closes the dialog through the close
        // button.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        initView()
    }

    private fun showKeyboard(){
        binding.chatMessageInput.requestFocus()
        val imm = Pandora.getSystemService(context, Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.chatMessageInput, 0)
        // Also resizes the host activity's window while typing; hideKeyboard switches it back to
        // ADJUST_NOTHING.
        hostActivity?.let { activity ->
            activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }


    private fun hideKeyboard(){
        binding.chatMessageInput.clearFocus()
        val imm = Pandora.getSystemService(context, Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.chatMessageInput.windowToken, 0)
        hostActivity?.let { activity ->
            activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    private fun initView() {
        showKeyboard()
        binding.shareTreeHoleClose.setOnClickListener {
            hideKeyboard()
            dismiss()
        }
        binding.shareTreeHoleSend.setOnClickListener {
            // Sends the raw text, including any emoticon markup, and only hides the keyboard; the
            // dialog stays open.
            callback.invoke(binding.chatMessageInput.text.toString())
            hideKeyboard()
        }
        binding.chatMessageInput.setOnTouchListener { v, event ->
            showKeyboard()
            // Returning false lets the EditText still handle the touch itself, such as placing the
            // cursor.
            return@setOnTouchListener false
        }
        // Starts disabled because no text has been entered yet; afterTextChanged enables it once
        // text appears.
        binding.shareTreeHoleSend.isEnabled = false
        binding.chatMessageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                text ?: return
                // The limit counts each emoticon as one character, so the raw text can be longer
                // than 80.
                val assistLen = 80 - countEffectiveLength(text.toString())
                if (assistLen < 0) {
                    try {
                        val spannableString = SpannableString.valueOf(text)
                        // assistLen is the overflow as a negative number. For example, 83
                        // effective chars gives -3, so the last 3 raw characters are cut and the
                        // cursor moves to the new end.
                        val newLen = spannableString.length + assistLen
                        binding.chatMessageInput.setText(spannableString.subSequence(0, newLen))
                        binding.chatMessageInput.setSelection(newLen)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    ToastHelper.showToast("最多输入80个字")
                }
            }

            override fun afterTextChanged(editable: Editable?) {
                // Any non-empty text enables send and swaps in the active background; null or
                // empty text disables it with the disabled background.
                binding.shareTreeHoleSend.isEnabled = editable?.isNotEmpty() == true
                if(editable?.isNotEmpty() == true){
                    binding.shareTreeHoleSend.setBackgroundResource(R.drawable.shape_share_to_tree_hole_send)
                } else{
                    binding.shareTreeHoleSend.setBackgroundResource(R.drawable.shape_share_to_tree_hole_send_disable)
                }
            }

        })
    }

    /**
     * Shows or hides the loading animation together with its background view, playing or pausing
     * the animation to match.
     */
    fun setLoading(isLoading: Boolean){
        if(isLoading){
            binding.dialogLoading.root.visibility = View.VISIBLE
            binding.dialogLoading.root.playAnimation()
            binding.shareTreeLoadingBg.visibility = View.VISIBLE
        } else{
            binding.dialogLoading.root.visibility = View.GONE
            binding.dialogLoading.root.pauseAnimation()
            binding.shareTreeLoadingBg.visibility = View.GONE
        }
    }
}
