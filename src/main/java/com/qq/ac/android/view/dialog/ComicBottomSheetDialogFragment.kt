/*
 * Builds on BottomSheetDialogFragment, using a translucent bottom sheet theme and setting up the
 * system bar the same way as the full-screen base. The style is set in onCreate before the dialog
 * exists, and the theme is applied to the dialog on each resume. After the view is created, the
 * navigation bar is set to white with dark icons unless a subclass turns it off.
 */
package com.qq.ac.android.view.dialog

import android.os.Bundle
import android.view.View
import commonres.ColorRes
import commonres.StyleRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.library.manager.ThemeManager

/**
 * 漫画中打开的弹窗，背景色半透明
 */
open class ComicBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the base class builds the dialog.
        setStyle(STYLE_NORMAL, StyleRes.TranslucentBottomSheetDialog)
    }

    override fun onResume() {
        super.onResume()
        dialog?.let { ThemeManager.applyToDialog(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (allowInitSystemBarConfig()) {
            initSystemBar()
        }
    }

    protected open fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    protected open fun onInitSystemBar(immersionBar: ImmersionBar): ImmersionBar {
        return immersionBar
    }

    private fun initSystemBar() {
        val immersionBar = ImmersionBar.with(this)
            .navigationBarColor(ColorRes.white)
            .navigationBarDarkIcon(true)
        // The hook's return value is discarded; only changes made to this builder take effect at
        // init.
        onInitSystemBar(immersionBar)
        immersionBar.init()
    }

}
