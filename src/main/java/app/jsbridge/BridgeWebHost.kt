/*
 * Callbacks the JS bridge invokes on a web-page host; all but reload have do-nothing, empty or
 * null defaults.
 */
package app.jsbridge

import android.graphics.Bitmap

interface BridgeWebHost {
    fun setTopBarType(type: String?) {}
    fun getTopBarType(): String? = ""
    fun setOrientation(portrait: Boolean) {}
    fun captureScreen(): Bitmap? = null
    fun reload()
    fun showNativeEditor(hidden: Boolean, iNativeEditorWacher: EditTextSetter) {}
    fun setWebBackCallback(callback: String?) {}
}
