/*
 * An AppCompatEditText whose input connection is wrapped so that exceptions thrown while an input
 * method edits the text are caught. onCreateInputConnection builds the normal connection and wraps
 * it in InputConnectionWrapper2. The wrapper forwards every call it implements to the wrapped
 * connection. Three calls are guarded by try/catch: deleteSurroundingText, setComposingText and
 * commitText. They return false on an exception, which reports the edit as not applied instead of
 * crashing. If creating the connection itself throws, the method returns null, and the editor then
 * has no input connection.
 */
package com.qq.ac.android.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.CompletionInfo
import android.view.inputmethod.CorrectionInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputContentInfo
import androidx.appcompat.widget.AppCompatEditText

class SafeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle) : AppCompatEditText(context, attrs, defStyleAttr) {

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        return try {
            val superInputConnection = super.onCreateInputConnection(outAttrs)
            // A null connection from super passes through as null rather than being wrapped.
            superInputConnection
                ?.let(::InputConnectionWrapper2)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * This implements InputConnection directly rather than extending the framework's wrapper
     * class, so only the overrides below decide what reaches the wrapped connection.
     */
    private class InputConnectionWrapper2(target: InputConnection) : InputConnection {
        private val delegate: InputConnection = target

        override fun getTextBeforeCursor(n: Int, flags: Int): CharSequence? {
            return delegate.getTextBeforeCursor(n, flags)
        }

        override fun getTextAfterCursor(n: Int, flags: Int): CharSequence? {
            return delegate.getTextAfterCursor(n, flags)
        }

        override fun getSelectedText(flags: Int): CharSequence? {
            return delegate.getSelectedText(flags)
        }

        override fun getCursorCapsMode(reqModes: Int): Int {
            return delegate.getCursorCapsMode(reqModes)
        }

        override fun getExtractedText(request: ExtractedTextRequest?, flags: Int): ExtractedText? {
            return delegate.getExtractedText(request, flags)
        }

        /**
         * Any exception from the wrapped connection is swallowed here, and false tells the input
         * method that the deletion did not happen.
         */
        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            return try {
                delegate.deleteSurroundingText(beforeLength, afterLength)
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Unlike deleteSurroundingText, this code-point variant is not guarded, so exceptions from
         * it still propagate.
         */
        override fun deleteSurroundingTextInCodePoints(beforeLength: Int, afterLength: Int): Boolean {
            return delegate.deleteSurroundingTextInCodePoints(beforeLength, afterLength)
        }

        /**
         * Guarded like commitText, because this call rewrites the text in the composing span on
         * every key press of the input method.
         */
        override fun setComposingText(text: CharSequence?, newCursorPosition: Int): Boolean {
            return try {
                delegate.setComposingText(text, newCursorPosition)
            } catch (e: Exception) {
                false
            }
        }

        override fun setComposingRegion(start: Int, end: Int): Boolean {
            return delegate.setComposingRegion(start, end)
        }

        override fun finishComposingText(): Boolean {
            return delegate.finishComposingText()
        }

        /**
         * Returning false on an exception means the committed text is dropped rather than crashing
         * the view.
         */
        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            return try {
                delegate.commitText(text, newCursorPosition)
            } catch (e: Exception) {
                false
            }
        }

        override fun commitCompletion(text: CompletionInfo?): Boolean {
            return delegate.commitCompletion(text)
        }

        override fun commitCorrection(correctionInfo: CorrectionInfo?): Boolean {
            return delegate.commitCorrection(correctionInfo)
        }

        override fun setSelection(start: Int, end: Int): Boolean {
            return delegate.setSelection(start, end)
        }

        override fun performEditorAction(editorAction: Int): Boolean {
            return delegate.performEditorAction(editorAction)
        }

        override fun performContextMenuAction(id: Int): Boolean {
            return delegate.performContextMenuAction(id)
        }

        override fun beginBatchEdit(): Boolean {
            return delegate.beginBatchEdit()
        }

        override fun endBatchEdit(): Boolean {
            return delegate.endBatchEdit()
        }

        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            return delegate.sendKeyEvent(event)
        }

        override fun clearMetaKeyStates(states: Int): Boolean {
            return delegate.clearMetaKeyStates(states)
        }

        override fun reportFullscreenMode(enabled: Boolean): Boolean {
            return delegate.reportFullscreenMode(enabled)
        }

        override fun performPrivateCommand(action: String?, data: Bundle?): Boolean {
            return delegate.performPrivateCommand(action, data)
        }

        override fun requestCursorUpdates(cursorUpdateMode: Int): Boolean {
            return delegate.requestCursorUpdates(cursorUpdateMode)
        }

        /**
         * Kotlin property syntax calls getHandler() on the wrapped connection, so input-method
         * callbacks use its Handler.
         */
        override fun getHandler(): Handler? {
            return delegate.handler
        }

        override fun closeConnection() {
            delegate.closeConnection()
        }

        override fun commitContent(inputContentInfo: InputContentInfo, flags: Int, opts: Bundle?): Boolean {
            return delegate.commitContent(inputContentInfo, flags, opts)
        }
    }
}
