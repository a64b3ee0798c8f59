/*
 * Serves as a base DialogFragment for full-screen dialogs, bringing together theme choice, page
 * tracking, key handling and system bar setup. onCreate sets the style and creates a tracking
 * context, onResume and onPause record page in and out, and onDestroy removes the context.
 * Subclasses adjust behavior through the open hooks: getDialogTheme, onKey,
 * allowInitSystemBarConfig and onInitSystemBar. The system bar is set up in onViewCreated, after
 * the view exists, and dismissListener is called after every dismiss.
 */
package com.qq.ac.android.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import commonres.ColorRes
import commonres.StyleRes
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.library.manager.ThemeManager
import page.PageTracker

abstract class BaseFullScreenDialogFragment: DialogFragment() {

    /**
     * Read only in onCreate, so an override must not depend on state that is set up later.
     */
    open fun getDialogTheme(): Int {
        return StyleRes.FullScreenDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must happen before onCreateDialog builds the dialog, which is why it runs in
        // onCreate.
        setStyle(STYLE_NORMAL, getDialogTheme())
        PageTracker.getOrCreateContext(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Every key event goes to onKey; returning true there consumes it, and the default false
        // leaves it to the dialog.
        dialog.setOnKeyListener { dialog, keyCode, event ->  onKey(dialog, keyCode, event)}
        return dialog
    }

    protected open fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    /**
     * The return value is ignored by initSystemBar, so an override must change the passed builder
     * itself.
     */
    protected open fun onInitSystemBar(immersionBar: ImmersionBar): ImmersionBar {
        return immersionBar
    }

    open fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        PageTracker.removeContext(this)
    }

    /**
     * Called after the base onDismiss, whatever caused the dismiss; null means nothing is called.
     */
    var dismissListener: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    override fun onPause() {
        super.onPause()
        PageTracker.pageOut(this)
    }

    override fun onResume() {
        super.onResume()
        // The theme is applied again on each resume, so a theme change made while paused shows up
        // on return.
        dialog?.let { ThemeManager.applyToDialog(it) }
        PageTracker.pageIn(this, false)
    }



    private fun initSystemBar() {
        val immersionBar = ImmersionBar.with(this)
            .navigationBarColor(ColorRes.white)
            .navigationBarDarkIcon(true)
        onInitSystemBar(immersionBar)
        // init runs after the hook, so the hook's settings override the white navigation bar and
        // dark icons set above.
        immersionBar.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (allowInitSystemBarConfig()) {
            initSystemBar()
        }
    }
}
