/*
 * Runs the callback only when an emitted theme differs from the last one seen, starting from the
 * current theme.
 */
package com.qq.ac.android.library.manager

import androidx.lifecycle.Observer

class ThemeObserver(private val block: () -> Unit) : Observer<String> {

    private var lastTheme: String? = ThemeManager.theme
    override fun onChanged(value: String?) {
        if (lastTheme != value) {
            block.invoke()
            lastTheme = value
        }
    }
}
