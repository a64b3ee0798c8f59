/*
 * Input filter for the nickname field that strips every space from typed or pasted text and
 * returns null, accepting input unchanged, when it contains none.
 */
package com.qq.ac.android.user.edit

import android.text.InputFilter
import android.text.Spanned

internal object SpaceFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if (source != null && source.contains(" ")) {
            return source.replace(" ".toRegex(), "")
        }
        return null
    }

}
