package app.hybrid

import android.widget.EditText

/**
 * The native editor's input callback that a page hands to [HybridPage.showNativeEditor]: the text
 * confirmed (sent) and the text as it changes.
 */
interface OnCommentInputListener {
    fun onConfirm(editor: EditText, content: String)

    fun onChange(editor: EditText, content: String)
}
